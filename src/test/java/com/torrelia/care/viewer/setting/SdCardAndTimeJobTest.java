/*
 * Robolectric tests for the camera's SD card screen and its date and time screen, reached from the
 * camera row's settings. Formatting runs as click, confirm on the latest dialog, then
 * AppDriver.answers, after which the toast, the screen's state and the camera's used space are
 * checked. Time zone tests open the zone list activity, click an item, return its result to the
 * time screen, and check the label, the saved offset and a reopened screen.
 */
package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.setting.ImageSoundJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.TimeZoneBean;
import com.torrelia.framwork.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import hmsdk.standin.Cameras;
import hmsdk.standin.HmCloud;

/** The SD card's capacity and format, and the camera's date, time and zone. */
@RunWith(RobolectricTestRunner.class)
public class SdCardAndTimeJobTest {

    @Test
    public void sdCardShowsItsFreeSpaceAndIsFormatted() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        Cameras.Camera camera = HmCloud.camera(HmCloud.LIVING_ROOM);
        // Three quarters used leaves a quarter free, for example total 1000 gives used 750 and
        // "Free space: 25%"; the division is integer.
        camera.sdUsedMb = camera.sdTotalMb * 3 / 4;
        Activity sd = CameraRow.open(settings, R.id.sd_card_layout);
        assertEquals("Free space: 25%", text(sd, R.id.sd_free));

        AppDriver.click(sd, R.id.sd_format);
        // The format dialog needs its OK button pressed before any format request goes out.
        confirm();
        AppDriver.answers();

        assertEquals(sd.getString(R.string.format_success), AppDriver.toast());
        assertTrue(sd.isFinishing());
        // A successful format resets used space to 0, so reopening shows 100% free.
        assertEquals(0, camera.sdUsedMb);
        assertEquals("Free space: 100%", text(CameraRow.open(settings, R.id.sd_card_layout), R.id.sd_free));
    }

    @Test
    public void formatOfACameraThatWentOffFails() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        // 100 MB used gives a value the failed format must leave unchanged.
        HmCloud.camera(HmCloud.LIVING_ROOM).sdUsedMb = 100;
        Activity sd = CameraRow.open(settings, R.id.sd_card_layout);
        // The camera goes offline only after the screen has opened, so the screen loads but the
        // format fails and the screen stays open.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        AppDriver.click(sd, R.id.sd_format);
        confirm();
        AppDriver.answers();

        assertEquals(sd.getString(R.string.warnning_sd_card_format_failed), AppDriver.toast());
        assertFalse(sd.isFinishing());
        assertEquals(100, HmCloud.camera(HmCloud.LIVING_ROOM).sdUsedMb);
    }

    @Test
    public void pickedTimeZoneIsSavedToTheCamera() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        Activity time = CameraRow.open(settings, R.id.date_setting_layout);
        // The label starts at the GMT+08:00 zone and has the form offset, comma, name.
        assertTrue(text(time, R.id.set_timezone).startsWith("GMT+08:00,"));

        AppDriver.click(time, R.id.linlayout_settimezone);
        Activity zones = AppDriver.next(time);
        // Finds the index of the GMT+09:00 entry; the loop has no bound, so a missing entry ends
        // in IndexOutOfBoundsException.
        List<TimeZoneBean> listed = DensityUtils.getTimeZoneList(zones);
        int tokyo = 0;
        while (!"GMT+09:00".equals(listed.get(tokyo).getTime())) {
            tokyo++;
        }
        ((ListView) zones.findViewById(R.id.zoneListview)).performItemClick(null, tokyo, tokyo);
        // The picked zone reaches the time screen only through the returned result; the option
        // button then saves it.
        AppDriver.returnResult(time, zones);
        AppDriver.click(time, R.id.option_layout);
        AppDriver.answers();

        assertEquals(time.getString(R.string.warnning_save_successfully), AppDriver.toast());
        // The camera stores the offset in seconds: 9 × 3600 = 32400.
        assertEquals(9 * 3600, HmCloud.camera(HmCloud.LIVING_ROOM).timeZone);
        assertTrue(text(CameraRow.open(settings, R.id.date_setting_layout), R.id.set_timezone).startsWith("GMT+09:00,"));
    }

    /** The zone list, turned with the phone, still lists the zones, and the one picked reaches the time screen. */
    @Test
    public void zoneListTurnedWithThePhoneStillPicksAZone() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        Activity time = CameraRow.open(settings, R.id.date_setting_layout);
        AppDriver.click(time, R.id.linlayout_settimezone);
        // The "+land" qualifier turns the list to landscape before any item is clicked.
        Activity zones = AppDriver.rotate(AppDriver.next(time), "+land");
        ((ListView) zones.findViewById(R.id.zoneListview)).performItemClick(null, 0, 0);
        AppDriver.returnResult(time, zones);
        // The expected label is built from the first zone of the rotated activity's list, as
        // offset, comma, name.
        TimeZoneBean first = DensityUtils.getTimeZones(zones).get(0);
        assertEquals(first.getTime() + "," + first.getName(), text(time, R.id.set_timezone));
    }

    /** Taps OK on the dialog shown last. */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click, so the following answers and assertions see
        // its effects.
        AppDriver.idle();
    }
}

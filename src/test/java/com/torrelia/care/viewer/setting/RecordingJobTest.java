/*
 * Checks the scheduled recording and recording bitstream settings of the living room camera, both
 * reached from the camera row's settings. For schedules, time periods are picked with
 * MotionAlarmJobTest.spin and saved with option_layout, then read back from the lens's time record
 * list. For the bitstream, a choice saves as soon as it is handed back to the settings screen. The
 * last test takes the camera offline first and checks that the save fails and leaves the earlier
 * choice in place.
 */
package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.setting.ImageSoundJobTest.checked;
import static com.torrelia.care.viewer.setting.ImageSoundJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.TimeRecordInfo;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import hmsdk.standin.HmCloud;

/** Scheduled recording and the recording bitstream, from the camera row's settings. */
@RunWith(RobolectricTestRunner.class)
public class RecordingJobTest {

    @Test
    public void twoRecordingPeriodsAreSavedToTheCamera() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        Activity timing = CameraRow.open(settings, R.id.timing_record_rl);
        // The period 1 row stays hidden until timer 1 is switched on.
        assertFalse(timing.findViewById(R.id.record_timer_period1).isShown());

        AppDriver.click(timing, R.id.timer_1_switch);
        AppDriver.click(timing, R.id.record_timer_period1);
        Activity picker = AppDriver.next(timing);
        // The start wheel is turned to 8 and the end wheel to 18.
        MotionAlarmJobTest.spin(picker, R.id.start_hour_wv, 8);
        MotionAlarmJobTest.spin(picker, R.id.end_hour_wv, 18);
        AppDriver.click(picker, R.id.option_layout);
        AppDriver.returnResult(timing, picker);
        AppDriver.click(timing, R.id.timer_2_switch);
        AppDriver.click(timing, R.id.option_layout);
        AppDriver.answers();

        List<TimeRecordInfo> periods = HmCloud.camera(HmCloud.LIVING_ROOM).lens.getTimeRecordInfoList();
        ScheduleInfo first = periods.get(0).getScheduleInfo(), second = periods.get(1).getScheduleInfo();
        assertTrue(first.isEnable() && second.isEnable());
        assertEquals(8 * 3600, first.getStartSecond());
        // The end is saved as 18:59, so the whole end hour is included.
        assertEquals(18 * 3600 + 59 * 60, first.getEndSecond());
        // Timer 2 is switched on without picking a time, and is saved enabled with this end
        // second.
        assertEquals(86340, second.getEndSecond());
        Activity again = CameraRow.open(settings, R.id.timing_record_rl);
        // The same period is shown again as "08:00-18:59".
        assertEquals("08:00-18:59", text(again, R.id.time_1_tv));
        assertTrue(checked(again, R.id.timer_2_switch));
    }

    @Test
    public void bitstreamChoiceReachesTheCamera() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        // The HD label is shown before anything changes.
        assertEquals(settings.getString(R.string.streamer_qulity_label_hd), text(settings, R.id.bitstream_tv));
        Activity bitstream = CameraRow.open(settings, R.id.bitstream_layout);
        AppDriver.click(bitstream, R.id.bitstream_vga_rb);
        // Handing the choice back saves it right away, with no option_layout tap, and shows the
        // success toast.
        AppDriver.returnResult(settings, bitstream);

        assertEquals(settings.getString(R.string.warnning_save_successfully), AppDriver.toast());
        // The VGA choice is saved as stream type 1.
        assertEquals(1, HmCloud.camera(HmCloud.LIVING_ROOM).lens.getRecordStreamType());
        assertEquals(settings.getString(R.string.streamer_qulity_label_vga), text(settings, R.id.bitstream_tv));
        assertTrue(checked(CameraRow.open(settings, R.id.bitstream_layout), R.id.bitstream_vga_rb));
    }

    @Test
    public void bitstreamOfACameraThatWentOffIsNotSaved() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        Activity bitstream = CameraRow.open(settings, R.id.bitstream_layout);
        // The camera goes offline only after the bitstream screen has opened, so the save request
        // fails.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        AppDriver.click(bitstream, R.id.bitstream_vga_rb);

        assertEquals(settings.getString(R.string.warnning_request_failed), AppDriver.toast());
        assertFalse(bitstream.isFinishing());
        // The HD choice is checked again, the screen stays open, and the camera's stream type is
        // still 0.
        assertTrue(checked(bitstream, R.id.bitstream_hd_rb));
        assertEquals(0, HmCloud.camera(HmCloud.LIVING_ROOM).lens.getRecordStreamType());
    }
}

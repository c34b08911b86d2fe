/*
 * Checks the alarm notification screen opened from the settings hub's alarm notice row: choosing
 * GIF push with a cloud plan, being offered the plan without one, and SMS alerts refused while no
 * phone is bound. Each test resets HmCloud and opens the hub for one camera. openNotice stores
 * that hub in a field, and reopen taps the hub's row again, so openNotice must run first in every
 * test. Results are read back from HmCloud's camera record or from the dialog, toast and screen
 * the app shows.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixvevan.client.constant.PushType;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hmsdk.standin.HmCloud;

/** Alarm notifications (push on or off, text or GIF, SMS), from the hub's "alarm notifications" row. */
@RunWith(RobolectricTestRunner.class)
public class AlarmNoticeJobTest {

    /**
     * The settings hub opened by openNotice; reopen taps its row again each time it is called.
     */
    private Activity hub;

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void gifNoticesWithACloudPlanThenPushOff() throws Exception {
        // With a cloud plan on the camera, picking GIF is accepted and the mode screen closes;
        // without one, the next test shows the plan being offered instead.
        HmCloud.setCloudPlan(HmCloud.LIVING_ROOM, 30);
        Activity notice = openNotice(HmCloud.LIVING_ROOM);
        MotionAlarmJobTest.pick(notice, R.id.push_mode_rl, R.id.push_gif_layout);
        AppDriver.click(notice, R.id.option_layout);
        AppDriver.answers();
        // The GIF choice is stored as the push type of the camera's first dacs entry.
        assertEquals(PushType.PUSH_GIF.intValue(), HmCloud.camera(HmCloud.LIVING_ROOM).dacs.get(0).getDacSetting().getPushType());

        // Reopening from the same hub shows the saved GIF mode, and switching push off then saves
        // a CLOSE push flag with a success toast.
        Activity again = reopen();
        assertEquals(again.getString(R.string.notification_push_mode_gif_tips), SettingsHubJobTest.text(again, R.id.push_switch_tv));
        AppDriver.click(again, R.id.push_switch);
        AppDriver.click(again, R.id.option_layout);
        AppDriver.answers();
        assertEquals(again.getString(R.string.warnning_save_successfully), AppDriver.toast());
        assertEquals(SettingsHubJobTest.CLOSE, HmCloud.camera(HmCloud.LIVING_ROOM).info.getPushOpenFlag());
    }

    @Test
    public void gifWithoutACloudPlanOffersThePlan() throws Exception {
        Activity notice = openNotice(HmCloud.LIVING_ROOM);
        // Opened by hand rather than with pick, because the mode screen has to stay open while the
        // dialog is checked.
        AppDriver.click(notice, R.id.push_mode_rl);
        Activity mode = AppDriver.next(notice);
        AppDriver.click(mode, R.id.push_gif_layout);
        assertEquals(mode.getString(R.string.client_gif_push_buy_cloud_service_dialog_tips),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(mode.isFinishing());
    }

    @Test
    public void smsAlertsNeedABoundPhone() throws Exception {
        Activity notice = openNotice(HmCloud.FRONT_DOOR);
        AppDriver.click(notice, R.id.sms_switch);
        AppDriver.click(notice, R.id.option_layout);
        AppDriver.answers();
        assertEquals(notice.getString(R.string.alarm_setting_sms_unbind_phone_label),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(notice.isFinishing());
        // The SMS flag stays 0: nothing is saved while the camera's account has no bound phone.
        assertEquals(0, HmCloud.camera(HmCloud.FRONT_DOOR).info.getSMSOpenFlag());
    }

    private Activity openNotice(String deviceId) throws Exception {
        hub = SettingsHubJobTest.openHub(deviceId);
        return reopen();
    }

    /** The hub's row; the screen first asks for the draw-over-apps permission, which the user declines. */
    private Activity reopen() throws Exception {
        AppDriver.click(hub, R.id.alarm_notice_rl);
        Activity notice = AppDriver.next(hub);
        // The neutral button declines the permission; idling runs what the decline posts before
        // the notice screen is returned.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppDriver.idle();
        return notice;
    }
}

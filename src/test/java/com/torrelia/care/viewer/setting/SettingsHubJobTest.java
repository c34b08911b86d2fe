/*
 * Tests a camera's settings hub: renaming, the camera and lamp switches, reboot, removal, and how
 * an offline camera is handled. openHub signs in, owns the camera, launches the main screen, lets
 * it settle and taps the row's settings button. main is kept static so that reopen() can return to
 * the hub later in the same test. OPEN, CLOSE and text() are shared with the scene and sensor
 * tests.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hmsdk.standin.Cameras;
import hmsdk.standin.HmCloud;

/** The camera's settings hub, from the settings button of its row on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubJobTest {

    /**
     * The integer values of the switch statuses, used to compare the flags stored on cameras and
     * sensors.
     */
    static final int OPEN = DACSwitchStatus.OPEN.intValue(), CLOSE = DACSwitchStatus.CLOSE.intValue();
    /**
     * Set by openHub; reopen() relies on it, so openHub must run first in each test.
     */
    static Activity main;

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void renameSwitchOffLightOffAndReboot() throws Exception {
        Activity hub = openHub(HmCloud.LIVING_ROOM);
        assertEquals("Firmware: V2.0.5", text(hub, R.id.device_version_tv));
        // A name with '%' and quotes: the app only logs its URL-decoding, which fails on the lone '%'.
        AppDriver.click(hub, R.id.device_edit_info);
        Activity edit = AppDriver.next(hub);
        AppDriver.type(edit, R.id.camera_input, "Kid's room 100%");
        AppDriver.click(edit, R.id.update_camera);
        AppDriver.answers();
        // A successful rename closes the edit screen.
        assertTrue(edit.isFinishing());
        // Both switches start on, so each click turns one off, as the later asserts show.
        AppDriver.click(hub, R.id.device_switch);
        AppDriver.click(hub, R.id.lamp_switch);
        AppDriver.click(hub, R.id.restart_the_camera);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.answers();
        // Moves the main looper 3 s ahead so the delayed work after a reboot, the toast and
        // closing the hub, runs before it is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(hub.getString(R.string.reset_successful), AppDriver.toast());
        assertTrue(hub.isFinishing());

        Cameras.Camera camera = HmCloud.camera(HmCloud.LIVING_ROOM);
        assertEquals("Kid's room 100%", camera.info.getDeviceName());
        assertEquals(CLOSE, camera.info.getOpenFlag());
        assertEquals(CLOSE, camera.info.getLedOpenFlag());
        // Reopens the hub from main so the name and switches are read back from the camera, not
        // from the old screen.
        Activity again = reopen();
        assertEquals("Name: Kid's room 100%", text(again, R.id.device_name_tv));
        assertFalse(((SwitchCompat) again.findViewById(R.id.device_switch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.lamp_switch)).isChecked());
    }

    @Test
    public void removingACameraWithACloudPlanWarnsFirst() throws Exception {
        // With a cloud plan, removal first shows the warning below.
        HmCloud.setCloudPlan(HmCloud.LIVING_ROOM, 30);
        Activity hub = openHub(HmCloud.LIVING_ROOM);
        AppDriver.click(hub, R.id.online_device_btn);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(hub.getString(R.string.not_del_camera_when_purchase_cloud_tips),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.answers();
        // Removal shows up as the hub closing and the camera's groupId becoming null.
        assertTrue(hub.isFinishing());
        assertNull(HmCloud.camera(HmCloud.LIVING_ROOM).groupId);
    }

    @Test
    public void anOfflineCameraCanOnlyBeRemoved() throws Exception {
        Activity hub = openHub(HmCloud.LIVING_ROOM, false);
        // An offline hub hides editing and offers only its own delete button.
        assertEquals(View.GONE, hub.findViewById(R.id.device_edit_info).getVisibility());
        AppDriver.click(hub, R.id.offline_delete_device_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.answers();
        assertNull(HmCloud.camera(HmCloud.LIVING_ROOM).groupId);
    }

    @Test
    public void renamingASleepingCameraWakesItFirst() throws Exception {
        Activity hub = openHub(HmCloud.FRONT_DOOR);
        AppDriver.click(hub, R.id.device_edit_info);
        Activity edit = AppDriver.next(hub);
        AppDriver.type(edit, R.id.camera_input, "Porch");
        AppDriver.click(edit, R.id.update_camera);
        AppDriver.answers();
        // The rename only lands after the sleeping camera has been woken.
        assertFalse(HmCloud.camera(HmCloud.FRONT_DOOR).sleeping);
        assertEquals("Porch", HmCloud.camera(HmCloud.FRONT_DOOR).info.getDeviceName());
        assertEquals("Name: Porch", text(hub, R.id.device_name_tv));
    }

    @Test
    public void renameWithALongChineseNameKeepsAllThatFits() throws Exception {
        Activity hub = openHub(HmCloud.LIVING_ROOM);
        AppDriver.click(hub, R.id.device_edit_info);
        Activity edit = AppDriver.next(hub);
        // Two letters count 2, each Chinese character 3: nine of the ten fit in 30.
        AppDriver.type(edit, R.id.camera_input, "ab一楼客厅东边窗户旁边");
        // The field cuts the text while typing, so the saved name is exactly what is shown.
        assertEquals("ab一楼客厅东边窗户旁", text(edit, R.id.camera_input));
        AppDriver.click(edit, R.id.update_camera);
        AppDriver.answers();
        assertEquals("ab一楼客厅东边窗户旁", HmCloud.camera(HmCloud.LIVING_ROOM).info.getDeviceName());
    }

    @Test
    public void rebootRefusedByACameraGoneOffline() throws Exception {
        Activity hub = openHub(HmCloud.LIVING_ROOM);
        // The camera goes offline after the hub opened online; answers() delivers that change
        // before the reboot.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        AppDriver.answers();
        AppDriver.click(hub, R.id.restart_the_camera);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.answers();
        assertEquals(hub.getString(R.string.warnning_request_failed), AppDriver.toast());
        // A failed reboot leaves the hub open, with only the failure toast.
        assertFalse(hub.isFinishing());
    }

    /** Signed in with the camera, on the main screen, then its row's settings button. */
    public static Activity openHub(String deviceId) throws Exception {
        // Online by default; the two-argument form is used by the offline removal test.
        return openHub(deviceId, true);
    }

    static Activity openHub(String deviceId, boolean online) throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(deviceId);
        if (!online) {
            // Set offline before launch, so the hub opens in its offline layout.
            HmCloud.setOnline(deviceId, false);
        }
        main = AppDriver.launch();
        AppDriver.answers();
        // The list takes clicks once a camera is usable or its refresh times out; screens the main
        // screen opened by itself (e.g. the new camera's events) are left behind.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Pops each activity the main screen started by itself and idles in between, until none is
        // pending, so next() in reopen() returns the hub.
        while (shadowOf(main).getNextStartedActivity() != null) {
            AppDriver.idle();
        }
        return reopen();
    }

    /** The settings button of the camera's row on the main screen. */
    static Activity reopen() throws Exception {
        // Relies on the main screen showing the single owned camera's row.
        AppDriver.click(main, R.id.setting_layout);
        return AppDriver.next(main);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

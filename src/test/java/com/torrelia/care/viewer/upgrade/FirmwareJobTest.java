/*
 * Tests of the firmware check, download and upgrade screens opened from a camera's settings, using
 * the camera records in HmCloud. CameraRow opens the main list and settings, and each open taps a
 * button and returns the screen it starts. The happy path checks that the version in HmCloud
 * changes. The other paths leave it unchanged: a camera that cannot be upgraded, and a camera
 * switched offline between download and upgrade. shown measures the window first so that
 * visibility set by constraint Groups is in force.
 */
package com.torrelia.care.viewer.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.setting.CameraRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hmsdk.standin.HmCloud;

/** Upgrading a camera's firmware from its settings. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobTest {

    @Test
    public void oldCameraIsUpgradedToTheNewVersion() throws Exception {
        // OLD_CAMERA starts at V1.0.8 and has V2.1.0 on offer, so the check screen shows a new
        // version.
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.OLD_CAMERA));
        Activity check = CameraRow.open(settings, R.id.update_btn);
        assertTrue(shown(check, R.id.new_version_iv));
        assertFalse(shown(check, R.id.unable_upgrade_tips_tv));
        assertFalse(shown(check, R.id.confirm_know_btn));
        // The release notes are read from the notes screen; the versions and text come from the
        // cloud's data, not from the camera itself.
        Activity notes = CameraRow.open(check, R.id.release_note_tv); // the notice the cloud sent with the camera's presence
        assertEquals("V1.0.8", ((TextView) notes.findViewById(R.id.cur_version_tv)).getText().toString());
        assertEquals("V2.1.0", ((TextView) notes.findViewById(R.id.new_version_tv)).getText().toString());
        assertEquals("Faster start, steadier Wi-Fi, human detection.", ((TextView) notes.findViewById(R.id.release_note_tv)).getText().toString());

        AppDriver.click(check, R.id.start_download_btn);
        Activity download = AppDriver.next(check);
        AppDriver.answers();
        AppDriver.click(download, R.id.start_upgrade_btn);
        Activity upgrade = AppDriver.next(download);
        AppDriver.answers();

        // The upgrade succeeded only if HmCloud's record for the camera now reports the new
        // version.
        assertEquals("V2.1.0", HmCloud.camera(HmCloud.OLD_CAMERA).info.getOsVersion());
        assertFalse(shown(upgrade, R.id.upgrade_progress_tv));
        assertFalse(shown(upgrade, R.id.retry_upgrade_btn));
        AppDriver.click(upgrade, R.id.upgrade_success_btn);
        // The success button closes the upgrade screen.
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void cameraOffTheLanWithoutCardCannotBeUpgraded() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.GARAGE_4G));
        Activity check = CameraRow.open(settings, R.id.update_btn);
        // For this camera the tap opens no new screen; the check screen swaps in the
        // cannot-upgrade tips and the confirm button.
        AppDriver.click(check, R.id.start_download_btn);

        assertEquals(check.getString(R.string.cant_upgrade_firmware_tips2), AppDriver.texts(check.findViewById(R.id.unable_upgrade_tips_tv)).trim());
        assertFalse(shown(check, R.id.start_download_btn));
        AppDriver.click(check, R.id.confirm_know_btn);
        assertTrue(check.isFinishing());
        // The version stays at V2.0.5, so no upgrade was sent to the camera.
        assertEquals("V2.0.5", HmCloud.camera(HmCloud.GARAGE_4G).info.getOsVersion());
    }

    @Test
    public void upgradeOfACameraThatWentOffFailsAndOffersRetry() throws Exception {
        Activity upgrade = upgradeAfterGoingOff(HmCloud.OLD_CAMERA);

        assertEquals(upgrade.getString(R.string.upgrade_firmware_failed_tips), AppDriver.texts(upgrade.findViewById(R.id.upgrade_tips_tv)).trim());
        assertTrue(shown(upgrade, R.id.error_icon_iv));
        assertFalse(shown(upgrade, R.id.upgrade_success_btn));
        AppDriver.click(upgrade, R.id.retry_upgrade_btn);
        // Retry leads back to the version check, and the firmware stays at V1.0.8.
        assertEquals(CheckVersionActivity.class, AppDriver.next(upgrade).getClass());
        assertEquals("V1.0.8", HmCloud.camera(HmCloud.OLD_CAMERA).info.getOsVersion());
    }

    @Test
    public void remoteUpgradeOfACameraThatWentOffKeepsShowingItsFailure() throws Exception {
        // A camera with new firmware and an SD card upgrades itself from the cloud.
        Activity upgrade = upgradeAfterGoingOff(HmCloud.LIVING_ROOM);
        String failed = upgrade.getString(R.string.upgrade_firmware_failed_tips);
        assertEquals(failed, AppDriver.texts(upgrade.findViewById(R.id.upgrade_tips_tv)).trim());

        // Three seconds of looper time check that no later progress update replaces the failure
        // text; the progress text stays empty.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(failed, AppDriver.texts(upgrade.findViewById(R.id.upgrade_tips_tv)).trim());
        assertEquals("", ((TextView) upgrade.findViewById(R.id.upgrade_progress_tv)).getText().toString());
        assertTrue(shown(upgrade, R.id.retry_upgrade_btn));
    }

    /** Downloads the camera's new firmware, switches the camera off and starts the upgrade, up to the SDK's answer. */
    private static Activity upgradeAfterGoingOff(String camera) throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(camera));
        Activity check = CameraRow.open(settings, R.id.update_btn);
        AppDriver.click(check, R.id.start_download_btn);
        Activity download = AppDriver.next(check);
        AppDriver.answers();
        // The camera goes offline after the download but before the upgrade is started, so only
        // the upgrade step sees it off.
        HmCloud.setOnline(camera, false);
        AppDriver.click(download, R.id.start_upgrade_btn);
        Activity upgrade = AppDriver.next(download);
        AppDriver.answers();
        return upgrade;
    }

    /** On screen once laid out, as constraint Groups decide at layout. */
    static boolean shown(Activity activity, int id) {
        // measure(0, 0) asks for unspecified size both ways, which is enough to run the measure
        // pass that applies Group visibility before isShown is read.
        activity.getWindow().getDecorView().measure(0, 0);
        return activity.findViewById(id).isShown();
    }
}

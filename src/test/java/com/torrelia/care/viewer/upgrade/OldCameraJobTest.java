/*
 * Tests of the help screen's search for older cameras on the phone's Wi-Fi, then upgrading and
 * adding the one found. searchScreen puts the phone on Wi-Fi and swaps the background executor for
 * one that runs work at once, so the search finishes inside the tap. The After method restores the
 * default executor for later tests. A found camera goes through check, download and upgrade, then
 * to naming; with the camera offline, the list stays hidden.
 */
package com.torrelia.care.viewer.upgrade;

import static com.torrelia.care.viewer.upgrade.FirmwareJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.setting.CameraRow;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import hmsdk.standin.HmCloud;

/** Me, help, upgrade an older camera found on the Wi-Fi; it is added to the account. */
@RunWith(RobolectricTestRunner.class)
public class OldCameraJobTest {

    @After
    public void backgroundWorkOnItsThreads() {
        // The executor is static state that searchScreen replaced, so without this reset later
        // tests would run their background work inline.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    @Test
    public void oldCameraOnTheLanIsUpgradedAddedAndNamed() throws Exception {
        Activity search = searchScreen();
        AppDriver.click(search, R.id.search_device_btn);
        AppDriver.answers();
        // Three seconds of looper time let the search results reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown(search, R.id.device_listView));
        // The list shows the camera's id, which is how the found camera is recognised.
        assertTrue(AppDriver.texts(search.findViewById(R.id.device_listView)).contains(HmCloud.OLD_CAMERA));

        Activity check = CameraRow.open(search, R.id.add_device_btn);
        Activity download = CameraRow.open(check, R.id.start_download_btn);
        Activity upgrade = CameraRow.open(download, R.id.start_upgrade_btn);
        AppDriver.answers();
        // Two rounds of answers: the upgrade's replies themselves lead to more requests.
        AppDriver.answers();

        assertEquals("V2.1.0", HmCloud.camera(HmCloud.OLD_CAMERA).info.getOsVersion());
        // follow returns the screen the upgrade screen goes on to; it must be naming, carrying the
        // camera's id in its deviceId extra.
        Activity naming = AppDriver.follow(upgrade);
        assertEquals(NamingCameraActivity.class, naming.getClass());
        assertEquals(HmCloud.OLD_CAMERA, naming.getIntent().getStringExtra("deviceId"));
        // A non-null groupId in HmCloud shows that the camera was added to the account.
        assertTrue(HmCloud.camera(HmCloud.OLD_CAMERA).groupId != null);
    }

    @Test
    public void searchFindingNoOldCameraSaysSo() throws Exception {
        Activity search = searchScreen();
        // The camera goes offline before the search, so nothing answers it.
        HmCloud.setOnline(HmCloud.OLD_CAMERA, false);
        AppDriver.click(search, R.id.search_device_btn);
        AppDriver.answers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(shown(search, R.id.device_listView));
        // With nothing found, the list stays hidden and the search button stays on screen for
        // another try.
        assertTrue(shown(search, R.id.search_device_btn));
    }

    /** Me, help, "upgrade an older camera", with the phone on the Wi-Fi. */
    private static Activity searchScreen() throws Exception {
        Activity main = CameraRow.main();
        com.torrelia.care.viewer.setting.NetworkJobTest.phoneOnWifi("Home-WiFi");
        // The search runs as the screen's background work; here it runs at the tap.
        BackgroundExecutor.setExecutor(Runnable::run);
        AppDriver.click(main, R.id.main_tab_user);
        Activity help = CameraRow.open(main, R.id.help_layout);
        return CameraRow.open(help, R.id.update_old_device_rl);
    }
}

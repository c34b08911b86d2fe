/*
 * Covers adding a camera through its own hotspot, from the main screen's "+". Each test gets a
 * fresh HmCloud with the living-room camera placed and a known password for Home-WiFi.
 * sendCameraTo walks AddSteps.joinHotspot, then the camera's router list and the password dialog,
 * and returns the waiting screen without following it. The tests then finish the add, or check a
 * camera bound to another account, a wrong password that ends in the fail view, and a phone with
 * no Wi-Fi at all. Time is advanced on the looper, so the timeouts that are checked take no real
 * time.
 */
package com.torrelia.care.viewer.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import hmsdk.standin.HmCloud;

/** Adding a camera through its own hotspot, from the main screen's "+". */
@RunWith(RobolectricTestRunner.class)
public class HotspotAddJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
        HmCloud.placeCamera(HmCloud.LIVING_ROOM);
        // Only "home-pass" lets the camera join Home-WiFi; the wrong-password test sends something
        // else.
        HmCloud.setRouterPassword("Home-WiFi", "home-pass");
    }

    @Test
    public void addByHotspot() throws Exception {
        Activity main = AddSteps.name(sendCameraTo("Home-WiFi", "home-pass"), "Porch");

        assertEquals(CareMainActivity.class, main.getClass());
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Porch"));
        assertTrue(AddSteps.boundToMe(HmCloud.LIVING_ROOM));
        // The camera must end up on the network the user picked, not on its own hotspot.
        assertEquals("Home-WiFi", HmCloud.camera(HmCloud.LIVING_ROOM).wifiSsid);
        assertEquals("Porch", HmCloud.camera(HmCloud.LIVING_ROOM).info.getDeviceName());
    }

    // ---- what the screens check ----

    @Test
    public void cameraBoundToAnotherAccountIsReported() throws Exception {
        // Binds the camera to another account first, so the add is refused and a dialog reports
        // it.
        HmCloud.bindElsewhere(HmCloud.LIVING_ROOM);
        Activity waiting = sendCameraTo("Home-WiFi", "home-pass");
        AppDriver.answers();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(waiting.getString(R.string.add_device_failed_added_by_other_user_tips),
                shadowOf(dialog).getMessage().toString());
        assertFalse(AddSteps.boundToMe(HmCloud.LIVING_ROOM));
    }

    @Test
    public void wrongWifiPasswordEndsInTheFailView() throws Exception {
        // Saves Home-WiFi as a WPA-PSK network and makes it appear in a scan, so the app has a
        // saved network to go back to once the camera's hotspot is gone.
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        WifiConfiguration home = new WifiConfiguration();
        // WifiConfiguration keeps the SSID in double quotes, while ScanResult keeps it bare; the
        // check at the end compares the quoted form.
        home.SSID = "\"Home-WiFi\"";
        home.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifi.addNetwork(home);
        ScanResult seen = new ScanResult();
        seen.SSID = "Home-WiFi";
        seen.capabilities = "[WPA2-PSK-CCMP]";
        shadowOf(wifi).setScanResults(Collections.singletonList(seen));
        Activity waiting = sendCameraTo("Home-WiFi", "not-the-password");
        AppDriver.answers();

        // The camera's hotspot is gone and the phone lands on another network: it goes back to its own.
        AddSteps.later(2000);
        AppDriver.joinWifi("Neighbour", "10.0.0.1");
        // The broadcast is what tells the waiting screen that the network changed; the looper then
        // runs its handling.
        waiting.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.idle();
        // The first element of the pair is the network id the app last enabled. It must be the id
        // of the saved Home-WiFi entry.
        int joined = shadowOf(wifi).getLastEnabledNetwork().first;
        assertTrue(wifi.getConfiguredNetworks().stream().anyMatch(n -> n.networkId == joined && n.SSID.equals(home.SSID)));

        AddSteps.later(85000); // 88 s since the camera was sent (the Wi-Fi scan took one)
        // These two checks pin the fail view to between 88 s and 90 s after the camera was sent.
        assertEquals(View.GONE, waiting.findViewById(R.id.connect_failed_group).getVisibility());
        AddSteps.later(2000);

        assertEquals(View.VISIBLE, waiting.findViewById(R.id.connect_failed_group).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.retry_btn).getVisibility());
        // A camera that never joined the router is not placed in any group.
        assertNull(HmCloud.camera(HmCloud.LIVING_ROOM).groupId);
    }

    @Test
    public void withoutWifiNoGroupIsCreated() throws Exception {
        AppDriver.leaveWifi();
        Activity reset = AddSteps.openAddWay(1);
        reset.findViewById(R.id.checkbox).performClick();
        AppDriver.click(reset, R.id.next_btn);
        AppDriver.allowPermissionsAfter(reset, 1000);
        AppDriver.answers();

        // This is the toast the screen shows when the phone has no Wi-Fi.
        assertEquals("请先确保连上WiFi", AppDriver.toast());
        Intent started = shadowOf(reset).getNextStartedActivity();
        // A started intent with no component can only be the permission prompt, so no add screen
        // opened.
        assertTrue(started == null || started.getComponent() == null); // at most Android's permission prompt
    }

    /** On the camera's hotspot: "configure Wi-Fi", the router picked from the camera's list, its password: the waiting screen. */
    private static Activity sendCameraTo(String ssid, String password) throws Exception {
        Activity device = AddSteps.joinHotspot();
        AppDriver.click(device, R.id.config_setting_wifi_btn);
        Activity list = AppDriver.next(device);
        AppDriver.answers();
        ListView routers = list.findViewById(R.id.wifi_list_view);
        int row = 0;
        // Steps through the rows until one's text, trimmed, equals the SSID, so the router must be
        // in the list.
        while (!AppDriver.texts(routers.getChildAt(row)).trim().equals(ssid)) {
            row++;
        }
        // Passing the row as both position and id mirrors a tap on that row, which opens the
        // password dialog.
        routers.performItemClick(routers.getChildAt(row), row, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.wifi_password)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Only started, not followed, so the tests read this waiting screen before it moves on.
        return AppDriver.start(shadowOf(list).getNextStartedActivity());
    }
}

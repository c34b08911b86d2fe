/*
 * Covers adding a camera by the QR code the phone shows. showCode goes through "+", the QR way,
 * the permissions and the Wi-Fi password to the code screen. cameraReads has HmCloud's living-room
 * camera decode that code image with NetworkJobTest.decode, and waitInVain steps past Next and
 * lets a minute pass with no report. The tests check a full add with its firmware offer, a 4G
 * camera that skips the Wi-Fi step and opens a recharge page, a camera bound elsewhere, timeouts
 * for an offline camera or a wrong password, a cancelled wait and the route to Wi-Fi settings. A
 * fresh cloud is set before every test.
 */
package com.torrelia.care.viewer.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.qrcode.QRAddShowCodeActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.setting.NetworkJobTest;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import hmsdk.standin.HmCloud;

/** Adding a camera by the QR code the phone shows it, from the main screen's "+". */
@RunWith(RobolectricTestRunner.class)
public class QrCodeAddJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void addByQrCode() throws Exception {
        Activity showCode = showCode();
        // The camera reads the code before Next is tapped, so its report is already pending when
        // the waiting screen starts.
        cameraReads(showCode);
        AppDriver.click(showCode, R.id.next_btn);
        Activity waiting = AppDriver.next(showCode);
        // 1.5 s lets the pairing's delayed start run, then the camera's report.
        AddSteps.later(1500);
        Activity main = AddSteps.name(waiting, "Porch");

        assertEquals(CareMainActivity.class, main.getClass());
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Porch"));
        assertEquals("Porch", HmCloud.camera(HmCloud.LIVING_ROOM).info.getDeviceName());
        assertTrue(AddSteps.boundToMe(HmCloud.LIVING_ROOM));
        // The camera's firmware is older than the latest: the list offers the camera's upgrade, and says so.
        String offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The assertion message is the dialog text, so a failure shows what the dialog said.
        assertTrue(offer, offer.startsWith(main.getString(R.string.upgrade_body)) && offer.contains("firmware"));
    }

    @Test
    public void add4gCameraWithoutTheWifiStep() throws Exception {
        // The phone is on Wi-Fi, but the 4G type opens the code screen with no password step in
        // between.
        AppDriver.joinWifi("Home-WiFi", "192.168.1.1");
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.click(main, R.id.add_device_img);
        Activity ways = AppDriver.next(main);
        AppDriver.click(ways, R.id.add_device_by_qrcode);
        Activity types = AppDriver.next(ways);
        AppDriver.click(types, R.id.add_4g_device);
        Activity qrMain = AppDriver.next(types);
        qrMain.findViewById(R.id.checkbox).performClick();
        AppDriver.click(qrMain, R.id.next_btn);
        Activity showCode = AppDriver.next(qrMain);
        assertEquals(QRAddShowCodeActivity.class, showCode.getClass());
        ImageView code = showCode.findViewById(R.id.qrcode_iv);
        // Waits at most 100 × 50 ms, about 5 s of real time; the click listener appears only once
        // the code has been drawn.
        for (int i = 0; i < 100 && !code.hasOnClickListeners(); i++) { // the code is drawn once the group is created
            Thread.sleep(50);
            AppDriver.answers();
        }

        // The 4G camera reads the code as the living-room camera does in cameraReads.
        HmCloud.readWifiCode(HmCloud.GARAGE_4G, NetworkJobTest.decode(code));
        AppDriver.answers();
        AppDriver.click(showCode, R.id.next_btn);
        Activity recharge = AddSteps.name(showCode, "Shed");

        // a SIM card that never had a plan: its recharge page opens over the list
        assertEquals(GPRSWebViewActivity.class, recharge.getClass());
        // The recharge page's URL carries the name just typed.
        assertTrue(recharge.getIntent().getStringExtra("web_url").contains("deviceName=Shed"));
        assertEquals("Shed", HmCloud.camera(HmCloud.GARAGE_4G).info.getDeviceName());
        assertTrue(AddSteps.boundToMe(HmCloud.GARAGE_4G));
        // the arrow at the right of its bar leads straight to the list
        AppDriver.tap(recharge.findViewById(R.id.zanwei));
        // Finishing the recharge page leaves the list underneath it.
        assertTrue(recharge.isFinishing());
    }

    // ---- what the screens check ----

    @Test
    public void cameraBoundToAnotherAccountIsReported() throws Exception {
        // Bound elsewhere, so reading the code is enough to raise the refusal dialog, before Next
        // is tapped.
        HmCloud.bindElsewhere(HmCloud.LIVING_ROOM);
        Activity showCode = showCode();
        cameraReads(showCode);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(showCode.getString(R.string.add_device_failed_added_by_other_user_tips),
                shadowOf(dialog).getMessage().toString());
        assertFalse(AddSteps.boundToMe(HmCloud.LIVING_ROOM));
    }

    @Test
    public void cameraThatNeverReportsTimesOut() throws Exception {
        // An offline camera never reads the code, so nothing ever reports.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        Activity waiting = waitInVain(showCode());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.retry_btn).getVisibility());
        assertNull(HmCloud.camera(HmCloud.LIVING_ROOM).groupId);
    }

    @Test
    public void cameraGivenAWrongWifiPasswordTimesOut() throws Exception {
        // The password typed in showCode is "home-pass", so the camera cannot join the router and
        // never reports.
        HmCloud.setRouterPassword("Home-WiFi", "home-pass-2");
        Activity showCode = showCode();
        cameraReads(showCode);
        waitInVain(showCode);
        assertNull(HmCloud.camera(HmCloud.LIVING_ROOM).groupId);
    }

    @Test
    public void qrAddCancelledWhileWaitingAddsNoCamera() throws Exception {
        Activity showCode = showCode();
        cameraReads(showCode);
        AppDriver.click(showCode, R.id.next_btn);
        Activity waiting = AppDriver.next(showCode);
        // The option layout cancels the wait and goes back to the main screen.
        AppDriver.click(waiting, R.id.option_layout);
        assertEquals(CareMainActivity.class, AppDriver.follow(waiting).getClass());
        assertTrue(waiting.isDestroyed());
        AddSteps.later(1500); // past the pairing's delayed start, then the camera's report and any add
        AppDriver.answers();
        AppDriver.answers();

        // The pending report or add arriving after the cancel must not bind the camera.
        assertFalse(AddSteps.boundToMe(HmCloud.LIVING_ROOM));
        assertNull(HmCloud.camera(HmCloud.LIVING_ROOM).groupId);
    }

    /** "Next" under the code, then a minute with no camera reporting: the add fails. */
    private static Activity waitInVain(Activity showCode) throws Exception {
        AppDriver.click(showCode, R.id.next_btn);
        Activity waiting = AppDriver.next(showCode);
        // 1.5 s lets the pairing start; the 60 s that follow, with no report, run out its timeout.
        AddSteps.later(1500);
        AppDriver.answers();
        AddSteps.later(60000);
        assertEquals(waiting.getString(R.string.camera_connected_failed),
                ((TextView) waiting.findViewById(R.id.device_connect_status)).getText().toString());
        return waiting;
    }

    @Test
    public void withoutWifiTheUserIsSentToWifiSettings() throws Exception {
        AppDriver.leaveWifi();
        // Row 0 is the QR code way.
        Activity qrMain = AddSteps.openAddWay(0);
        qrMain.findViewById(R.id.checkbox).performClick();
        AppDriver.click(qrMain, R.id.next_btn);
        AppDriver.allowPermissionsAfter(qrMain, 1000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(qrMain.getString(R.string.connect_phone_to_wifi_tips), shadowOf(dialog).getMessage().toString());
        // The dialog's positive button must open the system Wi-Fi settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(qrMain).getNextStartedActivity().getAction());
    }

    /** The camera at hand (the living room's) reads the code the screen shows. */
    private static void cameraReads(Activity showCode) throws Exception {
        // The code image is read from the screen as drawn.
        HmCloud.readWifiCode(HmCloud.LIVING_ROOM, NetworkJobTest.decode(showCode.findViewById(R.id.qrcode_iv)));
        AppDriver.answers();
    }

    /** On the home Wi-Fi: "+", "QR code", the tick and Next (location allowed), the password, Next: the code shown. */
    private static Activity showCode() throws Exception {
        AppDriver.joinWifi("Home-WiFi", "192.168.1.1");
        Activity qrMain = AddSteps.openAddWay(0);
        qrMain.findViewById(R.id.checkbox).performClick();
        AppDriver.click(qrMain, R.id.next_btn);
        AppDriver.allowPermissionsAfter(qrMain, 1000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Either no dialog was shown or it was closed: on Wi-Fi, the "connect to Wi-Fi" prompt
        // must not appear.
        assertTrue(prompt == null || !prompt.isShowing());
        Activity selectWifi = AppDriver.next(qrMain);
        // The Wi-Fi step takes the SSID from the network the phone is on.
        assertEquals("Home-WiFi", ((TextView) selectWifi.findViewById(R.id.wifi_ssid_tv)).getText().toString());
        AppDriver.type(selectWifi, R.id.wifi_pwd_et, "home-pass");
        AppDriver.click(selectWifi, R.id.next_btn);
        Activity showCode = AppDriver.next(selectWifi);
        // Lets the code screen get its answers before the code is read.
        AppDriver.answers();
        return showCode;
    }
}

/*
 * Checks the camera's network screen: showing its Wi-Fi and wired state, moving it to another
 * Wi-Fi through the camera, failing with a wrong router password, and moving an offline camera by
 * QR code. The class uses native graphics, so the QR code is drawn with real pixels that decode
 * can read back. later advances the main looper's clock to reach the app's timed steps.
 * phoneOnWifi makes the phone appear to be on a given network, tapText finds buttons by their
 * text, and decode reads the QR image with ZXing. Results are checked against HmCloud's camera
 * record and against the screens.
 */
package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.setting.ImageSoundJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.ap.ApConfigGetWiFiListActivity;
import com.torrelia.care.viewer.main.CareMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

import hmsdk.standin.Cameras;
import hmsdk.standin.HmCloud;

/** The camera's network, and moving it to another Wi-Fi through the camera or by QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkJobTest {

    @Test
    public void networkIsShownAndTheCameraMovesToAnotherWifi() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        Activity info = CameraRow.open(settings, R.id.wifi_info_rl);
        // One second lets the info screen receive the camera's network details before they are
        // read.
        later(1);
        assertEquals("Home-WiFi", text(info, R.id.wifi_ssid_tv));
        assertEquals("80%", text(info, R.id.wifi_signal_tv));
        assertEquals(info.getString(R.string.network_disconnected_label), text(info, R.id.wired_status_tv));

        Activity waiting = sendToNeighbour(info);
        // Two seconds are enough for the waiting screen to close; one more second lets the info
        // screen show the new network.
        later(2);
        assertTrue(waiting.isFinishing());
        later(1);

        Cameras.Camera camera = HmCloud.camera(HmCloud.LIVING_ROOM);
        assertEquals("Neighbour", camera.wifiSsid);
        assertEquals("next-door", camera.wifiPassword);
        assertEquals("Neighbour", text(info, R.id.wifi_ssid_tv));
    }

    @Test
    public void aWrongWifiPasswordEndsInConnectFailed() throws Exception {
        Activity main = CameraRow.main(HmCloud.LIVING_ROOM);
        // The router now expects a password that differs from the "next-door" that gets typed, so
        // the camera cannot join it; this is set before the screens open.
        HmCloud.setRouterPassword("Neighbour", "door-next");
        Activity settings = CameraRow.settings(main);
        Activity info = CameraRow.open(settings, R.id.wifi_info_rl);
        later(1);
        Activity waiting = sendToNeighbour(info);
        // Sixty seconds go by, and the waiting screen is still open at the end of them.
        later(60);

        assertFalse(waiting.isFinishing());
        assertTrue(waiting.findViewById(R.id.retry_btn).isShown());
        // The camera keeps its old network.
        assertEquals("Home-WiFi", HmCloud.camera(HmCloud.LIVING_ROOM).wifiSsid);
    }

    /** "Set Wi-Fi", the list's third network ("Neighbour"), the password "next-door", OK: the waiting screen. */
    private static Activity sendToNeighbour(Activity info) throws Exception {
        // The button is found by the text it shows.
        tapText(info, R.string.label_set_wifi);
        Activity list = AppDriver.next(info);
        AppDriver.answers();
        assertEquals(ApConfigGetWiFiListActivity.class, list.getClass());
        ((ListView) list.findViewById(R.id.wifi_list_view)).performItemClick(null, 2, 2);
        // The item click at position 2 opens the password prompt, which is the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.wifi_password)).setText("next-door");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // After OK, the list screen starts the waiting screen.
        Activity waiting = AppDriver.next(list);
        AppDriver.answers();
        return waiting;
    }

    @Test
    public void oldFirmwareShowsItsWifiNotWired() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.OLD_CAMERA));
        Activity info = CameraRow.open(settings, R.id.wifi_info_rl);

        assertEquals("Home-WiFi", text(info, R.id.wifi_ssid_tv));
        assertEquals("192.168.1.104", text(info, R.id.ip_address_tv));
        // On the old camera the IP address is shown, but the network type is not.
        assertFalse(info.findViewById(R.id.network_type_tv).isShown());
    }

    @Test
    public void offlineCameraReadsTheNewWifiFromAQrCode() throws Exception {
        Activity main = CameraRow.main(HmCloud.LIVING_ROOM);
        // answers lets the app learn that the camera went offline before settings is opened.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        AppDriver.answers();
        // This must run before the QR screens read the phone's network.
        phoneOnWifi("Upstairs");
        Activity settings = CameraRow.settings(main);
        Activity qr = CameraRow.open(settings, R.id.qr_setwifi_rl);
        // The checkbox must be ticked before next_btn goes on.
        AppDriver.click(qr, R.id.checkbox);
        // CameraRow.open is used, so any permission the step asks for is granted.
        Activity wifi = CameraRow.open(qr, R.id.next_btn);
        // The SSID is filled in from the phone's current Wi-Fi.
        assertEquals("Upstairs", text(wifi, R.id.wifi_ssid_tv));
        AppDriver.type(wifi, R.id.wifi_pwd_et, "stairs-123");
        Activity code = CameraRow.open(wifi, R.id.next_btn);

        // The decoded text is passed to HmCloud as if the camera had read it, and the camera then
        // joins that Wi-Fi.
        HmCloud.readWifiCode(HmCloud.LIVING_ROOM, decode((ImageView) code.findViewById(R.id.qrcode_iv)));
        AppDriver.answers();
        AppDriver.click(code, R.id.next_btn);

        assertTrue(code.isFinishing());
        // next_btn closes the code screen and goes back to CareMainActivity.
        assertEquals(CareMainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        Cameras.Camera camera = HmCloud.camera(HmCloud.LIVING_ROOM);
        assertEquals("Upstairs", camera.wifiSsid);
        assertEquals("stairs-123", camera.wifiPassword);
        assertTrue(camera.powered);
    }

    /** The phone is on this Wi-Fi, with location on (Android shows the Wi-Fi's name only then). */
    public static void phoneOnWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // A connected, available Wi-Fi network, subtype 0.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // It is set both as the active network and as the TYPE_WIFI entry, so either lookup finds
        // it.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID(ssid);
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        shadowOf(wifiManager).setConnectionInfo(connection);
        // An empty DhcpInfo is given, so the Wi-Fi manager returns one when asked.
        shadowOf(wifiManager).setDhcpInfo(new DhcpInfo());
        // Location is switched on, and the GPS provider is enabled as well.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Time passes on the main looper. */
    static void later(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // answers then runs, as after the other steps.
        AppDriver.answers();
    }

    /** Taps the view that shows this text. */
    static void tapText(Activity activity, int text) {
        View found = null;
        // Only touchable views are searched; if several show the text, the last one is kept.
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            // The resource id is resolved to text before it is compared.
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(activity.getString(text))) {
                found = view;
            }
        }
        found.performClick();
        AppDriver.idle();
    }

    /** What the QR code on the screen says, read as a camera's lens would. */
    public static String decode(ImageView view) throws Exception {
        // The image view must hold a BitmapDrawable, or the cast throws.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel: a 300 by 300 code needs 90000.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so the rows are packed with no gaps.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing throws a NotFoundException if no QR code is found in the pixels.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                // the code fills the picture (the app draws it with no margin)
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}

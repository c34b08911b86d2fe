/*
 * Tests adding a sensor by scanning its QR sticker, refusals, naming, switching the sensor off,
 * deleting it, and its row among the scene rows. show() builds a camera preview frame with the QR
 * code drawn where the scanner crops, so the app's own decoding runs. LIVING_ROOM starts with two
 * entries in dacs, so a new sensor is dacs.get(2), yet the hub's list shows only the added sensor.
 * openScanner stores the scanner in the static lastScanner, which tests use when they chain
 * show(openScanner(hub), ...).
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CaptureOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.zxing.camera.CameraManager;
import hmsdk.standin.HmCloud;

/** Adding a sensor by its QR code, editing and deleting it, from the camera's settings hub. */
@RunWith(RobolectricTestRunner.class)
public class SensorJobTest {

    /** The sticker of an infrared (PIR, type 7) sensor with the id 0x1A2B. */
    static final String STICKER = "dacid=1A2B&dactype=07&flag=10";

    @Before
    public void freshCloud() {
        // Clears HmCloud so the camera again starts with its two entries and no added sensor.
        HmCloud.reset();
    }

    @Test
    public void addASensorByItsQrCode() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        Activity scanner = openScanner(hub);
        show(scanner, STICKER);
        Activity add = AppDriver.next(scanner);
        AppDriver.type(add, R.id.dac_name_et, "Hall");
        AppDriver.click(add, R.id.reset_next_btn);
        Activity paired = AppDriver.next(add);
        // The screen shown after naming tells which camera the sensor was paired with.
        assertEquals("Living room", SettingsHubJobTest.text(paired, R.id.associated_camera_name_tv));
        AppDriver.click(paired, R.id.associated_done_btn);
        AppDriver.answers();

        DacInfo sensor = HmCloud.camera(HmCloud.LIVING_ROOM).dacs.get(2);
        assertEquals(DACDevice.PIR.intValue(), sensor.getDacType());
        assertEquals(0x1A2B, sensor.getDacId());
        assertEquals("Hall", sensor.getDacName());
        assertEquals(SettingsHubJobTest.OPEN, sensor.getDacSetting().getAlarmFlag());
        ListView list = hub.findViewById(R.id.dac_list_view);
        // The hub lists one row even though the camera now has three entries.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AppDriver.texts(list.getAdapter().getView(0, null, list)).contains("Hall"));
    }

    /** A sensor of a type the list has no label for (a water sensor) is not called a doorbell. */
    @Test
    public void aSensorOfAnUnlabelledTypeClaimsNoType() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        show(openScanner(hub), "dacid=1A2C&dactype=08&flag=10");
        // The scanner was not kept in a local variable, so it is read from lastScanner.
        Activity add = AppDriver.next(lastScanner);
        AppDriver.type(add, R.id.dac_name_et, "Cellar");
        AppDriver.click(add, R.id.reset_next_btn);
        AppDriver.answers();
        ListView list = hub.findViewById(R.id.dac_list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(AppDriver.texts(list.getAdapter().getView(0, null, list)).contains(hub.getString(R.string.doorbell_label)));
    }

    @Test
    public void aSensorTheCameraAlreadyHasIsRefused() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        // Paired with the camera before (the SDK's own call, as an earlier pairing made it).
        HMViewer.getInstance().getHmViewerCmd().addDAC(HmCloud.LIVING_ROOM, DACDevice.PIR.intValue(), 0x1A2B, new DacSetting());
        // Delivers the addDAC reply so the camera already has three entries before the sticker is
        // scanned.
        AppDriver.answers();
        Activity scanner = openScanner(hub);
        show(scanner, STICKER);
        assertEquals(scanner.getString(R.string.add_sensor_already_exist_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refusal adds nothing, so the count stays at three.
        assertEquals(3, HmCloud.camera(HmCloud.LIVING_ROOM).dacs.size());
    }

    @Test
    public void aCameraGoneOfflineRefusesTheSensor() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        Activity scanner = openScanner(hub);
        // The camera goes offline only after the scanner is open, so the permission and preview
        // work normally and only the add request fails.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        show(scanner, STICKER);
        assertEquals(scanner.getString(R.string.add_failed_tips),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Still the two starting entries: nothing was added.
        assertEquals(2, HmCloud.camera(HmCloud.LIVING_ROOM).dacs.size());
    }

    @Test
    public void theSceneScreensAddSensorScansForThisCamera() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        AppDriver.click(hub, R.id.scene_layout);
        Activity scenes = AppDriver.next(hub);
        AppDriver.answers();
        AppDriver.click(scenes, R.id.mode_switch);
        // From the scene screen, the scanner is reached through an antenna screen and a permission
        // grant; the test checks that this leads to the same scanner class and then to
        // AddDACActivity.
        AppDriver.click(scenes, R.id.add_sensor_tv);
        Activity antenna = AppDriver.next(scenes);
        AppDriver.click(antenna, R.id.add_sensor_btn);
        AppDriver.allowPermissions(antenna);
        Activity scanner = AppDriver.next(antenna);
        assertEquals(CaptureOneActivity.class, scanner.getClass());
        show(scanner, STICKER);
        assertEquals(AddDACActivity.class, AppDriver.next(scanner).getClass());
    }

    @Test
    public void switchOffThenDeleteASensor() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        show(openScanner(hub), STICKER);
        Activity add = AppDriver.next(lastScanner);
        AppDriver.type(add, R.id.dac_name_et, "Hall");
        AppDriver.click(add, R.id.reset_next_btn);
        AppDriver.answers();
        ListView list = hub.findViewById(R.id.dac_list_view);
        // Tapping the sensor's row opens its edit screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppDriver.idle();
        Activity edit = AppDriver.next(hub);
        AppDriver.click(edit, R.id.dac_switch);
        AppDriver.answers();
        // The switch reaches the camera as the sensor's open flag set to CLOSE.
        assertEquals(SettingsHubJobTest.CLOSE, HmCloud.camera(HmCloud.LIVING_ROOM).dacs.get(2).getDacSetting().getOpenFlag());
        AppDriver.click(edit, R.id.delete_dac_btn);
        // Deleting needs the confirmation; afterwards the camera is back to its two starting
        // entries.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.answers();
        assertEquals(2, HmCloud.camera(HmCloud.LIVING_ROOM).dacs.size());
    }

    @Test
    public void aSensorPairedAfterTheModesKeepsItsModeSwitch() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        Activity scenes = SceneModeJobTest.openScenes(hub);
        // Modes are switched on and saved before pairing, so the new sensor joins scenes that
        // already exist.
        AppDriver.click(scenes, R.id.mode_switch);
        AppDriver.click(scenes, R.id.option_layout);
        AppDriver.answers();
        show(openScanner(hub), STICKER);
        Activity add = AppDriver.next(lastScanner);
        AppDriver.type(add, R.id.dac_name_et, "Hall");
        AppDriver.click(add, R.id.reset_next_btn);
        AppDriver.answers();
        // Rows: the camera, its motion and person detection, the new sensor. Away turns it on, the user off.
        scenes = SceneModeJobTest.openScenes(hub);
        SceneModeJobTest.tapRow(scenes, 3);
        Activity sensor = AppDriver.next(scenes);
        AppDriver.click(sensor, R.id.switch_off_rl);
        AppDriver.returnResult(scenes, sensor);
        AppDriver.click(scenes, R.id.option_layout);
        AppDriver.answers();
        // A fresh scene screen shows the saved Off on the sensor's row, not Away's On.
        assertEquals("Hall\nMotion sensor\nOff\n", SceneModeJobTest.rowText(SceneModeJobTest.openScenes(hub), 3));
    }

    /**
     * Set on every openScanner call; reading it before any call in a test gives null or a previous
     * test's scanner.
     */
    static Activity lastScanner;

    /** The hub's "add sensor" row: the camera permission, then the scanner. */
    static Activity openScanner(Activity hub) throws Exception {
        AppDriver.click(hub, R.id.add_sensor_rl);
        // The permission is requested from the hub, so it is granted there before the scanner is
        // taken.
        AppDriver.allowPermissions(hub);
        lastScanner = AppDriver.next(hub);
        return lastScanner;
    }

    /**
     * The phone's camera sees the QR code: Android creates the preview surface, and the next
     * preview frame (landscape luminance, as cameras deliver it) shows the code in the scan frame.
     */
    static void show(Activity scanner, String text) throws Exception {
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // Calls every registered surface callback, which is what makes the scanner open the
        // phone's camera; the camera field is only read after this.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scanner's CameraManager keeps the camera in a private field named "camera", read by
        // reflection.
        Camera camera = ReflectionHelpers.getField(((CaptureOneActivity) scanner).getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The preview frame is landscape, width × height, as the camera delivers it.
        int width = size.width, height = size.height;
        // The portrait picture the scanner crops after turning the frame: height wide, width high.
        int screenWidth = scanner.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = scanner.getResources().getDisplayMetrics().heightPixels;
        // Scales the framing rect from screen pixels to the turned picture: x by
        // height/screenWidth and y by width/screenHeight. For example, with a 480-pixel-wide
        // screen and a 640 × 480 preview, x scales by 480/480 = 1.
        Rect frame = CameraManager.getFramingRect(screenWidth);
        int left = frame.left * height / screenWidth, top = frame.top * width / screenHeight;
        // Uses the smaller scaled side, so the square code fits inside the crop in both
        // directions.
        int side = Math.min(frame.width() * height / screenWidth, frame.height() * width / screenHeight);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // The first width × height bytes are luminance; the extra half is room for the chroma of a
        // YUV 4:2:0 frame. 0xFF makes the background white.
        byte[] frameData = new byte[width * height * 3 / 2];
        Arrays.fill(frameData, (byte) 0xFF);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Portrait pixel (height - y - 1, x) of the turned picture.
                int px = height - y - 1 - left, py = x - top;
                if (px >= 0 && py >= 0 && px < side && py < side && code.get(px, py)) {
                    // Only luminance bytes are darkened; 0 is black, for a set module of the code.
                    frameData[y * width + x] = 0;
                }
            }
        }
        // Hands the frame to the scanner's preview callback; decoding can finish off the main
        // thread, hence the polling below.
        shadowOf(camera).invokePreviewCallback(frameData);
        // Polls up to 100 times, 10 ms apart, until the scanner finishes, starts an activity, or
        // shows a dialog other than a ProgressDialog, such as a refusal. A progress dialog alone
        // does not stop the wait.
        for (int i = 0; i < 100 && !scanner.isFinishing() && shadowOf(scanner).peekNextStartedActivity() == null
                && (ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); i++) {
            Thread.sleep(10);
            AppDriver.answers();
        }
        // Delivers any replies still pending after the loop ends.
        AppDriver.answers();
    }
}

/*
 * Tests the QR scanner reached from the home screen, feeding it codes made with ZXing's
 * QRCodeWriter. openScanner taps the scan control twice around granting permissions. One test then
 * raises the preview surface and pushes a camera frame with the code drawn into the scan window;
 * the others pick a PNG of the code through the gallery chooser. nextScreenOrDialog polls until
 * the scanner starts a screen or shows a message dialog, and the tests check the target screen and
 * its extra for each flag value.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.QRLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.zxing.camera.CameraManager;
import hmsdk.standin.HmCloud;

/** Home "Scan" opens the scanner, which routes a code read from the camera or a gallery picture by its flag. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @Before
    public void freshCloud() throws Exception {
        // Both are reset before each test so nothing from a previous one carries over.
        AppDriver.freshEventBus();
        HmCloud.reset();
    }

    /** Home "Scan": the camera permission is allowed, then a second tap opens the scanner. */
    private static CaptureOneActivity openScanner() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        Activity main = AppDriver.launch();
        AppDriver.click(main, R.id.relayout_qrcode);
        AppDriver.allowPermissions(main);
        AppDriver.click(main, R.id.relayout_qrcode);
        return (CaptureOneActivity) AppDriver.next(main);
    }

    /** Waits (briefly) for the scanner's decode thread and the main-looper work it posts. */
    private static Intent nextScreenOrDialog(Activity scanner) throws InterruptedException {
        // Up to 300 rounds with a 10 ms sleep each, about 3 s plus idle time, before giving up.
        for (int i = 0; i < 300; i++) {
            AppDriver.idle();
            Intent next = shadowOf(scanner).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A ProgressDialog is an AlertDialog too and shows while work runs, so it is skipped;
            // only a message dialog counts as the scanner's answer, returned as null.
            if (dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return null;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the scanner did nothing");
    }

    private static BitMatrix qr(String text, int side) throws Exception {
        // Encodes the text as a square QR BitMatrix whose side is given in pixels; get(x, y) is
        // true for dark modules.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    }

    @Test
    public void aWebLoginCodeInTheCameraOpensTheLoginScreen() throws Exception {
        CaptureOneActivity scanner = openScanner();
        // The phone's camera surface comes up.
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // The holder's callbacks are called by hand, so the scanner reacts as if its surface had
        // been created.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        AppDriver.idle();
        // CameraManager's private camera field is read by reflection to reach the Camera whose
        // preview size and preview callback the frame needs.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A landscape frame (luma plane) that, turned to portrait, shows the code in the scan frame.
        DisplayMetrics screen = scanner.getResources().getDisplayMetrics();
        Rect frame = CameraManager.getFramingRect(screen.widthPixels);
        // Scales the framing rect from screen to preview: screen width maps to preview height and
        // screen height to preview width, as the preview is landscape and the screen portrait.
        // With a 1080-wide screen and a 480-high preview, a left of 200 becomes 200 * 480 / 1080 =
        // 88.
        int left = frame.left * size.height / screen.widthPixels;
        int top = frame.top * size.width / screen.heightPixels;
        // The smaller of the two scaled sides keeps the square code inside the window on both
        // axes.
        int side = Math.min(frame.width() * size.height / screen.widthPixels, frame.height() * size.width / screen.heightPixels);
        BitMatrix code = qr("https://web.example/qrlogin?auth=TOKEN42&flag=50", side);
        byte[] luma = new byte[size.width * size.height];
        // The frame starts all white, so only the code's dark modules are dark.
        java.util.Arrays.fill(luma, (byte) 255);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                int portraitX = left + x, portraitY = top + y;
                // Turns each portrait point into the landscape buffer: portrait x gives row
                // size.height - 1 - x and portrait y gives the column, in rows size.width long.
                // With a 640x480 preview, portrait (10, 20) lands at (479 - 10) * 640 + 20 =
                // 300180.
                luma[(size.height - 1 - portraitX) * size.width + portraitY] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Hands the frame to the preview callback the scanner registered, as if the camera had
        // produced it.
        shadowOf(camera).invokePreviewCallback(luma);

        Intent next = nextScreenOrDialog(scanner);
        // If nothing started, the failure message shows the latest dialog's text, which tells a
        // rejected code apart from no decode.
        assertNotNull(String.valueOf(ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), next);
        assertEquals(QRLoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the auth value from the code's query is passed on under qr_login_url, not the whole
        // link.
        assertEquals("TOKEN42", next.getStringExtra("qr_login_url"));
    }

    /** Taps "from the gallery" (allowing storage once) and picks a picture of the code. */
    private static Intent pickPicture(CaptureOneActivity scanner, String text) throws Exception {
        // A 200-pixel code drawn black on white, one bitmap pixel per matrix cell, then saved as a
        // PNG in the scanner's external cache directory.
        BitMatrix code = qr(text, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(scanner.getExternalCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage was allowed at the app's start.
        assertEquals(scanner.getString(R.string.label_album), AppDriver.texts(scanner.findViewById(R.id.image_qrcode_tv)).trim());
        // The album control starts a GET_CONTENT chooser; receiveResult hands back the file's uri
        // as if a picture had been picked, and the scanner decodes it.
        AppDriver.click(scanner, R.id.image_qrcode_tv);
        Intent gallery = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return nextScreenOrDialog(scanner);
    }

    @Test
    public void anOwnershipCodeFromTheGalleryOpensTheOwnershipScreen() throws Exception {
        CaptureOneActivity scanner = openScanner();
        String text = "https://web.example/transfer?uid=77&flag=30";
        Intent next = pickPicture(scanner, text);
        assertNotNull(next);
        assertEquals(HumanOwnerChangeActivity.class.getName(), next.getComponent().getClassName());
        // Here the whole scanned text is passed on, unlike the login code, where only the auth
        // value is.
        assertEquals(text, next.getStringExtra("qr_human_owner_change_url"));
    }

    @Test
    public void anUnknownCodeShowsTheInvalidCodeDialog() throws Exception {
        CaptureOneActivity scanner = openScanner();
        // A flag with no route starts no screen and shows the qr_invalid dialog instead, so the
        // helper returns null.
        assertEquals(null, pickPicture(scanner, "https://web.example/x?flag=99"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(scanner.getString(R.string.qr_invalid), shadowOf(dialog).getMessage().toString());
    }
}

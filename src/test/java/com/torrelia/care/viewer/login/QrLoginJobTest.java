/*
 * Tests logging a web page in by scanning its code from the main screen. WebCloud opens a login
 * page and returns the code text. scan taps home's scan entry, feeds the capture screen's camera a
 * generated preview frame showing that code, and waits for QRLoginActivity. confirm taps the
 * confirm button and waits for the service. Decoding and the service's answer run on other
 * threads, so await keeps idling the main looper until its condition holds or ten seconds pass.
 * main is set before each test by signing in on a cleared HmCloud.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CaptureOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.zxing.camera.CameraManager;
import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;

/** Scanning a web page's login code from home and confirming logs that page in as this user. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginJobTest {

    private Activity main;

    @Before
    public void signedIn() throws Exception {
        HmCloud.reset();
        main = AppDriver.launchSignedIn("ann@example.com", "secret1");
    }

    @Test
    public void scannedLoginCodeConfirmedLogsTheWebPageIn() throws Exception {
        String code = WebCloud.openLoginPage();
        Activity login = confirm(scan(code));
        assertTrue(login.isFinishing());
        assertEquals(login.getString(R.string.login_success_tips), AppDriver.toast());
        // The page must end up logged in as the signed-in user's id.
        assertEquals(HMViewer.getInstance().getHmViewerUser().getUsrId(), WebCloud.loginPageUser(code));
    }

    @Test
    public void refusedOrFailedLoginKeepsTheScreenOpenWithoutLoggingIn() throws Exception {
        String code = WebCloud.openLoginPage();
        confirm(scan(code));
        String user = WebCloud.loginPageUser(code);
        // Clearing toasts here means the later null-toast checks see only the refused and failed
        // attempts.
        ShadowToast.reset();

        // A code is good for one login: the service refuses it a second time.
        Activity refused = confirm(scan(code));
        assertFalse(refused.isFinishing());
        assertNull(AppDriver.toast());
        // The page keeps the user from the first login.
        assertEquals(user, WebCloud.loginPageUser(code));

        // A login address nothing answers at: the call fails.
        Activity failed = confirm(scan("https://web.example/qr?auth=https://web.example/qrlogin/x&flag=50"));
        assertFalse(failed.isFinishing());
        assertNull(AppDriver.toast());
    }

    /** Home "Scan" (allowing the camera, then tapping again), and the camera's frames show the code. */
    private Activity scan(String text) throws Exception {
        AppDriver.click(main, R.id.relayout_qrcode);
        Intent next = shadowOf(main).getNextStartedActivity();
        // An intent without a component is treated as the permission request rather than the
        // capture screen, so permissions are granted and the tap is repeated.
        if (next.getComponent() == null) {
            AppDriver.allowPermissions(main);
            AppDriver.click(main, R.id.relayout_qrcode);
            next = shadowOf(main).getNextStartedActivity();
        }
        CaptureOneActivity capture = (CaptureOneActivity) AppDriver.follow(AppDriver.start(next));
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Calling surfaceCreated on every registered callback starts the camera as a real surface
        // would. Copying the list first keeps the iteration intact if a callback adds or removes
        // callbacks.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Reads the camera from CameraManager's private field "camera", so renaming that field
        // breaks this lookup.
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "camera");
        // Delivers a single preview frame. Decoding finishes off the main thread, and then the
        // capture screen starts the next activity, which is what await watches for.
        shadowOf(camera).invokePreviewCallback(frame(camera.getParameters().getPreviewSize(), text));
        await(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Activity login = AppDriver.next(capture);
        assertSame(QRLoginActivity.class, login.getClass());
        return login;
    }

    /**
     * A landscape NV21 preview frame of the camera pointed at the code: on the portrait screen
     * (the frame turned a quarter clockwise) the code fills the scanner's frame.
     */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // The frame is w wide and h high, and portrait display turns it a quarter clockwise, so
        // screen x scales by h / screen width and screen y by w / screen height. Example: a
        // 1080×1920 screen with a 1920×1080 preview and a box at left 270, top 480 gives left 270
        // and top 480. side is the smaller of the scaled box sides, so the square code fits inside
        // the box.
        int w = size.width, h = size.height;
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Rect box = CameraManager.getFramingRect(screen.widthPixels);
        int left = box.left * h / screen.widthPixels, top = box.top * w / screen.heightPixels;
        int side = Math.min(box.width() * h / screen.widthPixels, box.height() * w / screen.heightPixels);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a w*h luminance plane followed by a half-size chroma plane, so the array needs
        // w*h*3/2 bytes. Filling with 128 leaves the chroma neutral, and the loop writes only
        // luminance: 0 for dark modules and 255 for everything else.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // col is 0 at y = h-1-left and grows as y falls, while row is 0 at x = top. Any
                // point outside the side-by-side square stays light.
                int col = h - 1 - y - left, row = x - top;
                boolean dark = col >= 0 && row >= 0 && col < side && row < side && code.get(col, row);
                nv21[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }

    /** Taps "Confirm login" and waits for the service's answer. */
    private static Activity confirm(Activity login) throws Exception {
        // The confirm button is the first Button found depth first under the content view. Its
        // label is checked so that a different first button fails clearly.
        View confirm = button((ViewGroup) login.findViewById(android.R.id.content));
        assertEquals(login.getString(R.string.label_confirm_login), ((Button) confirm).getText().toString());
        confirm.performClick();
        // The tap has to have shown a dialog, because a null latest dialog makes this check throw.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return login;
    }

    private static View button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A Button child is returned at once, a nested group is searched, and any other view
            // yields null.
            View found = child instanceof Button ? child : child instanceof ViewGroup ? button((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the work of another thread (decoding, the service's answer) is done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds from the call. The condition is checked before each round, so
        // one that is already true returns without idling. Each round asserts the deadline, idles
        // the main looper and sleeps 10 ms.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppDriver.idle();
        }
    }
}

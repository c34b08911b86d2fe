/*
 * Robolectric tests that drive the app through AppDriver to check camera sharing between two
 * accounts kept in HmCloud, which is emptied before each test. The helpers build on one another.
 * openShareScreen signs both accounts in and opens Ann's share screen for the living-room camera.
 * shareWithBob and sharePicture go on from there, by account or by QR picture. bobsList then signs
 * Bob in and reads his camera list. await and clickText let the main looper catch up with work
 * done on other threads, and reach dialog buttons that have no id.
 */
package com.torrelia.care.viewer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.util.StringUtils;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;

/** Sharing a camera with another account, which then sees it; the owner revokes it, a shared user leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /**
     * Both accounts use the same password, so one constant serves every sign-in.
     */
    public static final String ANN = "ann@example.com", BOB = "bob@example.com", PASSWORD = "secret1";

    @Before
    public void freshCloud() {
        // Every test starts with no accounts, cameras or shares, so nothing one test shares can
        // appear in another's list.
        HmCloud.reset();
    }

    /** Bob has an account; Ann owns the living-room camera and opens its share screen from the row's share icon. */
    static Activity openShareScreen() throws Exception {
        // Bob is signed in first only so that his account exists; Ann, signed in last, is the one
        // whose camera and screens the rest of the method drives.
        AppDriver.signIn(BOB, PASSWORD);
        AppDriver.signIn(ANN, PASSWORD);
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        // The list's requests are answered before the share icon is tapped, because the icon
        // belongs to the camera row the answers fill in.
        AppDriver.answers();
        AppDriver.click(main, R.id.share_device_img);
        return AppDriver.next(main);
    }

    /** The cameras the account's list shows, as the list's texts. */
    public static String listed(Activity main) {
        return AppDriver.texts(main.findViewById(R.id.device_listView));
    }

    public static String cameraName() {
        // The name comes from HmCloud's record for LIVING_ROOM rather than a literal, so the list
        // checks follow whatever name that camera is given.
        return HmCloud.camera(HmCloud.LIVING_ROOM).info.getDeviceName();
    }

    /** Ann shares the camera with Bob by his account, on the share screen opened from the row. */
    static Activity shareWithBob() throws Exception {
        Activity share = openShareScreen();
        AppDriver.click(share, R.id.share_device_rl);
        Activity ways = AppDriver.next(share);
        AppDriver.click(ways, R.id.share_by_account_ll);
        Activity byAccount = AppDriver.next(ways);
        AppDriver.type(byAccount, R.id.account_et, BOB);
        // The account lookup is answered before share_btn is tapped, so the share goes to a
        // resolved account.
        AppDriver.click(byAccount, R.id.get_accountInfo_btn);
        AppDriver.answers();
        AppDriver.click(byAccount, R.id.share_btn);
        AppDriver.answers();
        // The success toast is the only sign here that the share went through. The share screen is
        // returned, not the by-account screen, so that callers can read its list of users.
        assertEquals(byAccount.getString(R.string.share_device_success_tips), AppDriver.toast());
        return share;
    }

    /** Signs Bob in and starts the app: his list. */
    public static Activity bobsList() throws Exception {
        AppDriver.signIn(BOB, PASSWORD);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        // The list's refresh ends when a camera is usable, else after its 5-second wait; the
        // camera's first alarm screen, which the bound camera raises meanwhile, the user closes unread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The empty loop drains every start intent recorded on main, because the condition itself
        // pops them; a later check then sees only activities started after this point.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    @Test
    public void sharedByAccountBobSeesTheCameraUntilHeLeavesIt() throws Exception {
        shareWithBob();
        Activity bob = bobsList();
        // The list's own text is the failure message, so a failing run shows what was listed.
        assertTrue(listed(bob), listed(bob).contains(cameraName()));

        AppDriver.click(bob, R.id.setting_layout);
        Activity settings = AppDriver.next(bob);
        AppDriver.click(settings, R.id.exit_share_btn);
        // Leaving is confirmed in a plain AlertDialog, whose positive button is the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.answers();
        // A fresh bobsList reloads Bob's list from HmCloud, so the camera's absence reflects the
        // cloud's state and not a stale screen.
        assertFalse(listed(bobsList()).contains(cameraName()));
    }

    @Test
    public void annRevokesTheShareFromItsRow() throws Exception {
        Activity share = shareWithBob();
        ListView users = share.findViewById(R.id.share_user_listview);
        assertEquals(1, users.getAdapter().getCount());

        // The row's view is built through the adapter and handed to performItemClick, which fires
        // the list's item-click listener as a tap would.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        AppDriver.idle();
        // The revoke button in the dialog is found by its text, because clickText walks the
        // dialog's whole window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), share.getString(R.string.share_cancel_authorize_btn));
        AppDriver.answers();
        // none_share_rl becomes visible when no shared user is left.
        assertEquals(View.VISIBLE, share.findViewById(R.id.none_share_rl).getVisibility());
        assertFalse(listed(bobsList()).contains(cameraName()));
    }

    /** Ann's share screen by QR code, once it shows the link: the picture it saved to send. */
    static File sharePicture() throws Exception {
        Activity share = openShareScreen();
        AppDriver.click(share, R.id.share_device_rl);
        Activity ways = AppDriver.next(share);
        AppDriver.click(ways, R.id.share_by_qrcode_ll);
        ShareByQrCodeActivity qr = (ShareByQrCodeActivity) AppDriver.next(ways);
        // shareUrl is set off the main thread, so the test polls until it is non-null before
        // reading the saved picture's path.
        await(() -> qr.shareUrl != null);
        return new File(StringUtils.getShareImagePath());
    }

    @Test
    public void sharedByQrCodeBobScansThePictureAndSeesTheCamera() throws Exception {
        // Bob gets the picture and scans it from his gallery.
        File picture = sharePicture();
        Activity capture = scanPicture(bobsList(), picture);
        // Joined, the scanner closes a few seconds later.
        await(() -> {
            // Each poll advances the main looper by 500 ms, so the scanner's delayed finish can
            // fall due; await still gives up after 30 s of real time.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return capture.isFinishing();
        });
        Activity bob = bobsList();
        // Up to 100 tries 100 ms apart, about 10 s in all, give the join time to reach Bob's list
        // before the final check.
        for (int i = 0; i < 100 && !listed(bob).contains(cameraName()); i++) {
            Thread.sleep(100);
            AppDriver.answers();
        }
        assertTrue(listed(bob).contains(cameraName()));
    }

    @Test
    public void anExpiredShareLinkIsRefused() throws Exception {
        File picture = sharePicture();
        // The links expire after the picture is made, so the link inside it is already stale when
        // Bob scans it.
        WebCloud.expireLinks();
        Activity capture = scanPicture(bobsList(), picture);
        // The refusal shows as a dialog carrying ok_btn; the scanner stays open behind it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        assertFalse(capture.isFinishing());
        assertFalse(listed(bobsList()).contains(cameraName()));
    }

    /** Home "Scan", then the scanner's album button, and the picture chosen in the gallery. */
    public static Activity scanPicture(Activity main, File picture) throws Exception {
        // Permissions are granted up front so that neither the scanner nor the album pick stops at
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(main, R.id.relayout_qrcode);
        Activity capture = AppDriver.next(main);
        AppDriver.click(capture, R.id.image_qrcode_tv);
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // No gallery runs; the pick intent is answered directly with the file's Uri, as a gallery
        // returning that picture would.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return capture;
    }

    /** Runs the main looper until the work of another thread (decoding, the service's answer) is done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 30000 ms of real time. The assert runs before each idle, so a condition
        // that never comes true fails with "timed out" instead of hanging, and the 10 ms sleep
        // lets the other thread progress.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppDriver.idle();
        }
    }

    /** Taps the view showing this text. */
    static void clickText(View root, String text) {
        // contentEquals compares the view's CharSequence with the text. A match is clicked and
        // ends that branch only; siblings elsewhere in the tree are still searched, so every view
        // showing the text gets clicked.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            AppDriver.idle();
            return;
        }
        // A view that is not a ViewGroup ends the recursion, because the loop condition fails at
        // once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }
}

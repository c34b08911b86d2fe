/*
 * Sends vendor push payloads into the app's receivers: XG and Mi pushes arrive as broadcasts
 * addressed to this package, and OPPO pushes as a command to OPPOPushService. Each test then
 * checks the notification posted, or the activity the app started, and some start that activity
 * through AppDriver to read its screen. Before every test, freshProcess resets the cloud and two
 * singletons, and most tests sign in first; the GIF tests also own a camera and launch the app.
 * Work that finishes off the main thread, such as downloads and SDK answers, is waited for with
 * ShareJobTest.await. Local-notification tests first save alarm settings, then press Home through
 * AppDriver.
 */
package com.torrelia.care.viewer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.coloros.mcssdk.PushService;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.AlarmMsgActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.SplashActivity;
import com.torrelia.care.viewer.setting.MotionAlarmJobTest;
import com.torrelia.care.viewer.setting.SettingsHubJobTest;
import com.torrelia.care.viewer.push.mediapush.GIFShowActivity;
import com.torrelia.care.viewer.push.mediapush.GIFShowPushActivity;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.push.oppo.OPPOPushService;
import com.torrelia.care.viewer.share.ShareJobTest;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import java.lang.reflect.Field;

import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;

/** Pushes delivered to the app's receivers, the notifications they post and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * The test's application: broadcasts target its package, and activities started from its
     * context are recorded on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // signIn registers the same email in several tests, so the cloud is reset before each one.
        HmCloud.reset();
        // PushHandler keeps the context it was first made with and NotificationManager the last push's time (motion
        // pushes are spaced): both start anew, as in a fresh process.
        for (Class<?> singleton : new Class<?>[] {PushHandler.class, com.torrelia.care.viewer.push.mediapush.NotificationManager.class}) {
            // Only the field name is relied on; if either class renames its instance field, every
            // test here fails in setup with NoSuchFieldException.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // The field is static, so the receiver argument is null; the second null clears the
            // held object.
            instance.set(null, null);
        }
    }

    /** The payload the vendor's push server sends for a camera's alarm of the given DAC type. */
    private static String payload(int type) {
        // Built by concatenation, with a fixed title and body and the living-room camera as did;
        // the GIF tests edit it by text replacement, so the substring "pushmode":1 must stay
        // exactly as written.
        return "{\"media_info\":{\"title\":\"Living room\",\"body\":\"Motion detected\",\"type\":" + type
                + ",\"did\":\"" + HmCloud.LIVING_ROOM + "\",\"id\":0,\"pushmode\":1}}";
    }

    @Test
    public void xgPushPostsANotificationWhoseTapOpensTheAlarmPopup() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, payload(100)));
        // Robolectric delivers the broadcast through the main looper, so the receiver runs only
        // once the looper idles.
        AppDriver.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one: a duplicate post for the same push fails here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Living room", notification.extras.getString(Notification.EXTRA_TITLE));
        // Reads the intent wrapped in the PendingIntent, so the tap is checked without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlarmMsgActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(HmCloud.LIVING_ROOM, tap.getStringExtra("deviceId"));
    }

    @Test
    public void miPushTapOpensTheAlarmPopup() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        // KIND_CLICKED stands for the user tapping the Mi notification, so the receiver starts a
        // screen itself instead of posting one.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, payload(100)));
        AppDriver.idle();
        // Started from a receiver's context, the intent lands on the application's shadow, not on
        // any activity's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmMsgActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("from_push", false));
        // The popup's two buttons say what they do.
        Activity popup = AppDriver.start(opened);
        String words = AppDriver.texts(popup.getWindow().getDecorView());
        assertTrue(words, words.contains(popup.getString(R.string.cancel_btn)) && words.contains(popup.getString(R.string.label_watch_live)));
    }

    @Test
    public void oppoDoorbellPushOpensLiveVideo() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        // buildService followed by create and startCommand(0, 1) hands the intent to the service
        // with flags 0 and start id 1; type 34 should lead to live video.
        Robolectric.buildService(OPPOPushService.class,
                new Intent().putExtra(PushService.EXTRA_CONTENT, payload(34)).putExtra(PushService.EXTRA_DESCRIPTION, "Someone rang"))
                .create().startCommand(0, 1);
        AppDriver.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PushRealTimeVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(HmCloud.LIVING_ROOM, opened.getStringExtra("deviceId"));
    }

    /** The app is open (Android lists its task) when a Mi push with no target is tapped: the app's start screen shows. */
    @Test
    public void miPushWithNoTargetTappedWhileTheAppIsOpenOpensTheApp() throws Exception {
        // The main screen stays resumed, so the driver's reported task lists the app when the push
        // is tapped.
        AppDriver.launchSignedIn("ann@example.com", "secret1");
        tapMiPushWithNoTarget();
        assertAppOpened();
    }

    /** In the background the app's stopped screens still make up its task, which Android lists. */
    @Test
    public void miPushWithNoTargetTappedWhileTheAppIsInTheBackgroundOpensTheApp() throws Exception {
        AppDriver.launchSignedIn("ann@example.com", "secret1");
        // Home pauses and stops the screens without finishing them, so they still count toward the
        // listed task.
        AppDriver.home();
        tapMiPushWithNoTarget();
        assertAppOpened();
    }

    @Test
    public void oppoMotionPushWhileTheAppIsOpenOpensTheApp() throws Exception {
        AppDriver.launchSignedIn("ann@example.com", "secret1");
        oppoMotionPush();
        assertAppOpened();
    }

    @Test
    public void oppoMotionPushWhileTheAppIsInTheBackgroundOpensTheApp() throws Exception {
        AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.home();
        oppoMotionPush();
        assertAppOpened();
    }

    private void tapMiPushWithNoTarget() {
        // Type -1 gives the push no target screen, so the tap falls back to opening the app.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, payload(-1)));
        AppDriver.idle();
    }

    private static void oppoMotionPush() {
        Robolectric.buildService(OPPOPushService.class,
                new Intent().putExtra(PushService.EXTRA_CONTENT, payload(100)).putExtra(PushService.EXTRA_DESCRIPTION, "Motion detected"))
                .create().startCommand(0, 1);
        AppDriver.idle();
    }

    /** The start screen, as a passive launch, which leads to the main screen. */
    private void assertAppOpened() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each test can consume only the
        // one start it expects.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The default is true, so a missing extra fails the check just as a true one does.
        assertFalse(opened.getBooleanExtra("active_launch", true));
        // follow passes through the splash screen's finish and whatever it starts, and must end on
        // the main screen.
        assertTrue(AppDriver.follow(AppDriver.start(opened)) instanceof CareMainActivity);
    }

    /** A GIF push (the XG receiver hands every push on as one for the background): the GIF from the web service. */
    @Test
    public void gifPushPostsThePictureSavedUnderCareCloudWhoseTapPlaysIt() throws Exception {
        // External storage is marked mounted because the picture is expected to be saved under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        AppDriver.launch();
        // The returned event id appears both in the GIF url and in the saved file's name.
        String event = HmCloud.simulateMotion(HmCloud.LIVING_ROOM);
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, payload(100).replace("\"pushmode\":1",
                        "\"pushmode\":4,\"url\":\"" + WebCloud.gifUrl(HmCloud.LIVING_ROOM, event) + "\"")));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda record the notification it matched, since a lambda
        // can't assign a local variable.
        Notification[] gif = new Notification[1];
        // anyMatch stops at the first notification whose tap opens GIFShowPushActivity, so any
        // earlier notification is skipped and gif[0] holds the match.
        ShareJobTest.await(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> shadowOf((gif[0] = n).contentIntent)
                .getSavedIntent().getComponent().getClassName().equals(GIFShowPushActivity.class.getName())));
        assertEquals(320, gif[0].extras.<Bitmap>getParcelable(Notification.EXTRA_PICTURE).getWidth());
        // Expected path: Care/cloud/<device id>/cloudfile/<event id>.data under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Care/cloud/" + HmCloud.LIVING_ROOM + "/cloudfile/" + event + ".data").isFile());
        // The tap's intent names the saved file in its push_gifs extra, which GIFShowPushActivity
        // reads to show the picture.
        ImageView picture = AppDriver.start(shadowOf(gif[0].contentIntent).getSavedIntent()).findViewById(R.id.gif_image_iv);
        assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    /** An OPPO GIF push, shown at once: the GIF plays under the payload's own title. */
    @Test
    public void oppoGifPushPlaysThePictureUnderThePayloadTitle() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        AppDriver.launch();
        String event = HmCloud.simulateMotion(HmCloud.LIVING_ROOM);
        Robolectric.buildService(OPPOPushService.class, new Intent()
                .putExtra(PushService.EXTRA_CONTENT, payload(100).replace("\"pushmode\":1",
                        "\"pushmode\":4,\"url\":\"" + WebCloud.gifUrl(HmCloud.LIVING_ROOM, event) + "\""))
                .putExtra(PushService.EXTRA_DESCRIPTION, "Motion detected"))
                .create().startCommand(0, 1);
        Intent[] gif = new Intent[1];
        // Each poll consumes one started intent, so starts of other screens are dropped until the
        // GIF screen's intent turns up.
        ShareJobTest.await(() -> (gif[0] = shadowOf(app).getNextStartedActivity()) != null
                && gif[0].getComponent().getClassName().equals(GIFShowPushActivity.class.getName()));
        Activity shown = AppDriver.start(gif[0]);
        // The title comes from the payload, not from the camera's stored name.
        assertEquals("Living room", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        ImageView picture = shown.findViewById(R.id.gif_image_iv);
        assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    /** With the camera's full-screen alert off, its event while the app is in the background posts a local notification. */
    @Test
    public void anEventInTheBackgroundWithTheFullScreenAlertOffPostsALocalNotification() throws Exception {
        fullScreenAlertOffThenHome(false);
        HmCloud.simulateMotion(HmCloud.LIVING_ROOM);
        Notification notification = awaitNotification();
        assertEquals(app.getString(R.string.alarm_motion_detect_label), notification.extras.getString(Notification.EXTRA_TITLE));
        // the bean's type is the event's (motion, 1), read as a DAC type: below MOTION (100) it opens live video
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushRealTimeVideoActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(HmCloud.LIVING_ROOM, tap.getStringExtra("deviceId"));
        // With the full-screen alert off, the event must not start any screen directly.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** With GIF notices chosen, the local notification's tap plays the event's cloud picture. */
    @Test
    public void aLocalGifNotificationPlaysTheEventsPicture() throws Exception {
        // A cloud plan is set before the settings are opened, so the event has a cloud picture to
        // play.
        HmCloud.setCloudPlan(HmCloud.LIVING_ROOM, 30);
        fullScreenAlertOffThenHome(true);
        HmCloud.simulateMotion(HmCloud.LIVING_ROOM);
        Intent tap = shadowOf(awaitNotification().contentIntent).getSavedIntent();
        assertEquals(GIFShowActivity.class.getName(), tap.getComponent().getClassName());
        ImageView picture = AppDriver.start(tap).findViewById(R.id.gif_image_iv);
        // The picture loads asynchronously; until then the view holds no BitmapDrawable.
        ShareJobTest.await(() -> picture.getDrawable() instanceof BitmapDrawable);
    }

    /** In the camera's alarm settings the user turns its full-screen alert off (and picks GIF notices), saves, and presses Home. */
    private static void fullScreenAlertOffThenHome(boolean gif) throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        AppDriver.click(hub, R.id.alarm_notice_rl);
        // The click only records the start; next starts the notice screen and follows it.
        Activity notice = AppDriver.next(hub);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // no drawing over apps
        if (gif) {
            // Chooses GIF as the push mode before the switch is changed and the settings saved.
            MotionAlarmJobTest.pick(notice, R.id.push_mode_rl, R.id.push_gif_layout);
        }
        // Switch first, then the option row that saves; saving first would store the alert still
        // on.
        AppDriver.click(notice, R.id.motion_switch);
        AppDriver.click(notice, R.id.option_layout);
        // Waits for the SDK to answer the save, so the setting is stored before the app goes to
        // the background.
        AppDriver.answers();
        // Home leaves the app in the background, the state the event must arrive in.
        AppDriver.home();
    }

    private Notification awaitNotification() throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one is awaited: if two were posted, the condition would never hold.
        ShareJobTest.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The main screen asks FCM for a push token; with no Google Play services the request fails, as the code handles it. */
    @Test
    public void theStartsFcmTokenRequestFailsWithoutPlayServices() throws Exception {
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        // The request fails on a worker thread, so the log is polled until the failure line
        // appears.
        ShareJobTest.await(() -> ShadowLog.getLogsForTag("PushHandler").stream().anyMatch(l -> l.msg.equals("getInstanceId failed")));
        ShadowLog.LogItem failed = ShadowLog.getLogsForTag("PushHandler").stream().filter(l -> l.msg.equals("getInstanceId failed")).findFirst().get();
        // The throwable's message names the missing service the request needed.
        assertEquals("MISSING_INSTANCEID_SERVICE", failed.throwable.getMessage());
        // The failure must neither finish nor replace the main screen.
        assertTrue(main instanceof CareMainActivity && !main.isFinishing());
    }
}

package com.torrelia.care.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import hmsdk.standin.HmCloud;

/**
 * Drives the app as a user would: starts an activity, answers Android's permission prompts by
 * tapping Allow, and follows the activities the app starts until one stays on screen.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the manifest's launcher activity and follows it. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(start(intent));
    }

    /** Builds, creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        System.out.println("STARTED " + type.getName());
        return activity;
    }

    /** Allows what the activity asked for and follows what it starts, while it finishes itself. */
    public static Activity follow(Activity activity) throws Exception {
        for (int hop = 0; hop < 10; hop++) {
            allowPermissions(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null || !activity.isFinishing()) {
                return activity;
            }
            activity = start(next);
        }
        return activity;
    }

    /** A user tapping Allow on each permission prompt the activity shows. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest answered = null;
        ShadowActivity.PermissionsRequest request;
        while ((request = shadowOf(activity).getLastRequestedPermission()) != null && request != answered) {
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers an email account in the cloud and logs in through the SDK. The app's cache of
     * account details starts empty, as in a fresh process (the same account id recurs across tests).
     */
    public static void signIn(String email, String password) throws InterruptedException {
        UserConfigCache.getInstance(RuntimeEnvironment.getApplication()).clearCache();
        HMViewerUser user = HMViewer.getInstance().getHmViewerUser();
        user.registerByEmail(email, password);
        user.loginByEmail(email, password);
        HmCloud.drain();
    }

    /** Signs in, then starts the app. */
    public static Activity launchSignedIn(String email, String password) throws Exception {
        signIn(email, password);
        return launch();
    }

    /** Waits for the SDK's answers and the main looper's work they post. */
    public static void answers() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            HmCloud.drain();
            idle();
        }
    }

    /** Types the text into the activity's field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the activity's view (pressed while clicked, as under a finger), then runs what the tap posted. */
    public static void click(Activity activity, int id) {
        android.view.View view = activity.findViewById(id);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** Hands the finished activity's result to the activity that opened it for a result. */
    public static void returnResult(Activity opener, Activity opened) {
        shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(),
                shadowOf(opened).getResultIntent());
        idle();
    }

    /** Starts the activity this one opened last (e.g. by a click) and follows it. */
    public static Activity next(Activity activity) throws Exception {
        return follow(start(shadowOf(activity).getNextStartedActivity()));
    }
}

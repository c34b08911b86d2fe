package com.torrelia.care.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.LockSupport;

import hmsdk.standin.HmCloud;

/**
 * Drives the app as a user would: starts an activity, answers Android's permission prompts by
 * tapping Allow, and follows the activities the app starts until one stays on screen.
 */
public final class AppDriver {

    /** The activities the driver started, to move them through their lifecycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();
    private static final Set<Activity> paused = Collections.newSetFromMap(new WeakHashMap<>());
    /** When the driver started each activity, to order the app's task (first screen at its base, last on top). */
    private static final Map<Activity, Long> startOrder = new WeakHashMap<>();
    private static long started;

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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        controllers.put(activity, controller);
        startOrder.put(activity, ++started);
        idle();
        System.out.println("STARTED " + type.getName());
        return activity;
    }

    /** The user presses Home: each screen the driver started that is still up is paused and stopped. */
    public static void home() {
        for (Map.Entry<Activity, ActivityController<? extends Activity>> open : new ArrayList<>(controllers.entrySet())) {
            pause(open.getKey());
            open.getValue().stop();
        }
        idle();
    }

    /** Allows what the activity asked for and follows what it starts, while it finishes itself. */
    public static Activity follow(Activity activity) throws Exception {
        for (int hop = 0; hop < 10; hop++) {
            allowPermissions(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null || !activity.isFinishing()) {
                return activity;
            }
            Activity finished = activity;
            pause(finished);
            activity = start(next);
            // Gone from the screen: stopped and destroyed, as Android does with a finished activity.
            ActivityController<? extends Activity> gone = controllers.remove(finished);
            if (gone != null) {
                gone.stop().destroy();
            }
            idle();
        }
        return activity;
    }

    /** Pauses the activity if it is resumed (the driver started it and has not paused it). */
    private static void pause(Activity activity) {
        if (resumed(activity)) {
            controllers.get(activity).pause();
            paused.add(activity);
        }
    }

    private static boolean resumed(Activity activity) {
        return controllers.containsKey(activity) && !paused.contains(activity);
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
            // Android's prompt is an activity of its own: the asking activity pauses under it.
            boolean wasResumed = resumed(activity);
            pause(activity);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle();
            if (wasResumed && !activity.isFinishing()) {
                controllers.get(activity).resume();
                paused.remove(activity);
                idle();
            }
        }
    }

    public static void idle() {
        reportTask();
        shadowOf(Looper.getMainLooper()).idle();
        reportTask();
    }

    /**
     * Android lists the app's own task in ActivityManager.getRunningTasks while any of its screens
     * exists (neither finished nor destroyed; stopped ones too, as after home()): the driver reports it
     * so, its first such screen at the base and the last on top; none once all are finished. Robolectric
     * lists none.
     */
    private static void reportTask() {
        List<Activity> up = new ArrayList<>();
        for (Activity activity : controllers.keySet()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                up.add(activity);
            }
        }
        up.sort(Comparator.comparing(startOrder::get));
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!up.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.id = task.taskId = 1;
            task.baseActivity = up.get(0).getComponentName();
            task.topActivity = up.get(up.size() - 1).getComponentName();
            task.numActivities = task.numRunning = up.size();
            tasks.add(task);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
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

    /** Taps the activity's view as a finger does (see {@link #tap}), then runs what the tap posted. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null || !view.isShown()) {
            throw new AssertionError("not on screen: " + activity.getResources().getResourceEntryName(id));
        }
        tap(view);
    }

    /**
     * A finger's tap on the view: it is scrolled into sight, then a down and an up touch at the centre of the part
     * of it that shows (not cut off by its containers or the window) go to its window's decor view, which hands them
     * to whatever view lies on top there, as Android does. A view of no size, or one out of sight, can't be tapped.
     */
    public static void tap(View view) {
        idle();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("of no size, can't be tapped: " + name(view));
        }
        Rect shown = inSight(view);
        View root = view.getRootView();
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            touch(root, down, SystemClock.uptimeMillis(), action, x, y);
        }
        idle();
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    /**
     * Scrolls the view into sight, as Android does for a view a finger is to touch, and looks again a moment later
     * while the screen is still changing under it; @return the part of it that shows.
     */
    public static Rect inSight(View view) {
        Rect shown = new Rect();
        for (int look = 0; look < 10; look++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle();
            if (view.getGlobalVisibleRect(shown)) {
                return shown;
            }
            LockSupport.parkNanos(50_000_000);
        }
        throw new AssertionError("out of sight, can't be tapped: " + name(view) + " at " + view.getLeft() + "," + view.getTop()
                + " in a window of " + view.getRootView().getWidth() + "x" + view.getRootView().getHeight());
    }

    /** A finger's touch at x, y of the window, handed to its root view. */
    public static void touch(View root, long down, long time, int action, float x, float y) {
        MotionEvent touch = MotionEvent.obtain(down, time, action, x, y, 0);
        touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(touch);
        touch.recycle();
    }

    /** The latest toast's text, also when it was shown with a view of its own (utilcode's ToastUtils). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        return text != null || toast == null || toast.getView() == null ? text : texts(toast.getView()).trim();
    }

    /** The texts the view shows, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The camera joins a new group of the logged-in account, as the add screens do through the SDK. */
    public static void ownCamera(String deviceId) throws InterruptedException {
        HMViewerUser user = HMViewer.getInstance().getHmViewerUser();
        user.createNewGroup();
        HmCloud.drain();
        user.addDeviceByDeviceId(user.getGroupList().get(0).getGroupId(), deviceId);
        HmCloud.drain();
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

    /**
     * EventBus is a process-wide singleton that outlives each test's app: earlier tests' screens
     * stay subscribed (Robolectric never destroys them), so every activity the driver started, and
     * its fragments, is unsubscribed, as if the earlier process had ended; and its main-thread
     * poster may still wait on a message the looper's reset dropped, so it is sent a new one.
     */
    public static void freshEventBus() throws ReflectiveOperationException {
        EventBus bus = EventBus.getDefault();
        for (Activity open : new ArrayList<>(controllers.keySet())) {
            List<Object> subscribers = new ArrayList<>();
            subscribers.add(open);
            if (open instanceof FragmentActivity) {
                subscribers.addAll(((FragmentActivity) open).getSupportFragmentManager().getFragments());
            }
            for (Object subscriber : subscribers) {
                if (bus.isRegistered(subscriber)) {
                    bus.unregister(subscriber);
                }
            }
        }
        controllers.clear();
        paused.clear();
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        Handler mainThread = (Handler) poster.get(bus);
        mainThread.sendMessage(mainThread.obtainMessage());
    }

    /**
     * Answers the pending permission prompt with Allow after the user has read it this long: the
     * asking activity stays paused under the prompt meanwhile, as under Android's own.
     */
    public static void allowPermissionsAfter(Activity activity, long millis) {
        boolean wasResumed = resumed(activity);
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            pause(activity);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        allowPermissions(activity);
        if (wasResumed && !resumed(activity) && !activity.isFinishing()) {
            controllers.get(activity).resume();
            paused.remove(activity);
            idle();
        }
    }

    /** The phone joins this Wi-Fi network (the SSID as typed); its DHCP server hands out the gateway. */
    public static void joinWifi(String ssid, String gateway) {
        android.net.NetworkInfo network = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        for (String part : gateway.split("\\.")) {
            dhcp.gateway = dhcp.gateway >>> 8 | Integer.parseInt(part) << 24;
        }
        setNetwork(network, info, dhcp);
    }

    /** The phone has no network at all (Wi-Fi and mobile data off). */
    public static void leaveWifi() {
        setNetwork(null, org.robolectric.shadows.ShadowWifiInfo.newInstance(), new android.net.DhcpInfo());
    }

    private static void setNetwork(android.net.NetworkInfo network, android.net.wifi.WifiInfo info, android.net.DhcpInfo dhcp) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, network != null ? network
                : org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, false, android.net.NetworkInfo.State.DISCONNECTED));
        android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /**
     * Turns the phone (e.g. "+land"); an activity that handles the change itself is told of it, as Android does,
     * and any other is recreated. Returns the activity shown then.
     */
    public static Activity rotate(Activity activity, String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        ActivityController<? extends Activity> controller = controllers.get(activity);
        controller.configurationChange(activity.getApplicationContext().getResources().getConfiguration());
        idle();
        return controller.get();
    }

    /** The user comes back to the app after home(): its top screen, this one, starts and resumes again. */
    public static void comeBack(Activity top) {
        controllers.get(top).restart().resume();
        paused.remove(top);
        idle();
    }

    /** What the app starts within 3 s (e.g. from a worker thread), answering the SDK meanwhile; null if nothing. */
    public static Intent awaitStarted() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            answers();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }
}

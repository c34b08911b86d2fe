/*
 * Stand-in for the camera SDK's closed native libraries (hm_sdk and the libraries loaded beside it)
 * and for the vendor's cloud and cameras behind them. They can't be had here, so Robolectric
 * shadows of the Native* classes answer from the state kept in Accounts, Cameras and Media.
 */
package hmsdk.standin;

import android.util.Log;

import com.google.gson.Gson;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud's entry points for tests and its delivery of answers. Asynchronous answers go as the
 * native library sends them: the call returns a request id, then NativeInternal's private on*
 * receivers are called on the stand-in's own thread, a little later.
 */
public final class HmCloud {

    /** Simulated cameras: a Wi-Fi camera, a battery camera that sleeps, a 4G camera off the LAN, an old-firmware camera. */
    public static final String LIVING_ROOM = "HM00000000000001", FRONT_DOOR = "HM00000000000002",
            GARAGE_4G = "HM00000000000003", OLD_CAMERA = "HM00000000000004";

    static final String TAG = "HmCloud";
    static final Gson GSON = new Gson();
    private static final AtomicInteger requestIds = new AtomicInteger(1000);
    private static final AtomicInteger pending = new AtomicInteger();
    private static ScheduledExecutorService callbackThread = newCallbackThread();
    static File cacheDir = new File(System.getProperty("java.io.tmpdir"), "hm_sdk/cache");
    static File logDir = new File(System.getProperty("java.io.tmpdir"), "hm_sdk/log");
    /** init's folders, below the app's data folder where they lie there: the app starts the SDK once a process, each test's app has a data folder of its own. */
    private static String cachePath, logPath;

    private HmCloud() {
    }

    private static ScheduledExecutorService newCallbackThread() {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "hm_sdk-callback");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** A fresh cloud for the next test: no accounts or groups, the simulated cameras reset, the web services started and emptied. */
    public static synchronized void reset() {
        callbackThread.shutdownNow();
        pending.set(0);
        callbackThread = newCallbackThread();
        WebCloud.reset();
        Accounts.reset();
        Cameras.reset();
        Media.reset();
        ShadowNativeClient.noNet = false;
        placeFolders(null, null);
    }

    /** Places the SDK's cache and log folders (init's paths) in the data folder of the app now running. */
    static void placeFolders(String cache, String log) {
        String data = RuntimeEnvironment.getApplication().getFilesDir().getParent() + "/";
        if (cache != null) {
            cachePath = cache.startsWith(data) ? cache.substring(data.length()) : cache;
            logPath = log.startsWith(data) ? log.substring(data.length()) : log;
        }
        if (cachePath != null) {
            cacheDir = cachePath.startsWith("/") ? new File(cachePath) : new File(data, cachePath);
            logDir = logPath.startsWith("/") ? new File(logPath) : new File(data, logPath);
        }
    }

    /** Waits until every answer sent so far has been delivered to the SDK. */
    public static void drain() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (pending.get() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("hm_sdk answers still pending");
            }
            Thread.sleep(5);
        }
    }

    static int nextRequestId() {
        return requestIds.incrementAndGet();
    }

    /** Calls the private receiver NativeInternal.name(args) on the callback thread. */
    static void deliver(String name, Object... args) {
        pending.incrementAndGet();
        callbackThread.schedule(() -> {
            try {
                invoke(name, args);
            } catch (Throwable e) {
                Log.e(TAG, "receiver " + name + " failed", e);
            } finally {
                pending.decrementAndGet();
            }
        }, 20, TimeUnit.MILLISECONDS);
    }

    private static void invoke(String name, Object... args) throws Exception {
        Object internal = HMViewer.getInstance().getNativeInternal();
        for (Method method : internal.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                method.invoke(internal, args);
                return;
            }
        }
        throw new IllegalStateException("no receiver " + name);
    }

    /** Sends a request's answer to receiver(requestId, rest...) and returns the request id. */
    static int request(String receiver, Object... rest) {
        int id = nextRequestId();
        Object[] args = new Object[rest.length + 1];
        args[0] = id;
        System.arraycopy(rest, 0, args, 1, rest.length);
        deliver(receiver, args);
        return id;
    }

    /** Answers a request through onCommonRequestResult and returns its id. */
    static int answer(HmError error) {
        return request("onCommonRequestResult", error.intValue());
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T bean) {
        return bean == null ? null : (T) GSON.fromJson(GSON.toJson(bean), bean.getClass());
    }

    static <T> ArrayList<T> copyAll(List<T> beans) {
        ArrayList<T> copies = new ArrayList<>();
        for (T bean : beans) {
            copies.add(copy(bean));
        }
        return copies;
    }

    /** @return the account stored under this email, phone number or "third:type:uid", or null */
    public static Accounts.Account account(String key) {
        return Accounts.find(key);
    }

    /** @return the verification code last issued for this email or phone number and not yet used */
    public static String verifyCode(String key) {
        return Accounts.code(key);
    }

    /** Issues a code as an SMS service would (e.g. one MobSDK sent), so the cloud accepts it. */
    public static String issueVerifyCode(String key) {
        return Accounts.issueCode(key);
    }

    /** Ends the logged-in session as an expired token does: the SDK reports HM_ERR_SVR_UTOKEN_NOTEXIST. */
    public static void expireSession() {
        Accounts.expire();
    }

    public static Cameras.Camera camera(String deviceId) {
        return Cameras.get(deviceId);
    }

    /** The camera the phone pairs with next over its hotspot. */
    public static void placeCamera(String deviceId) {
        Cameras.place(deviceId);
    }

    /** Sets the Wi-Fi password of a router: a camera sent to it with another password can't join it and never answers. */
    public static void setRouterPassword(String ssid, String password) {
        Cameras.router(ssid, password);
    }

    /**
     * The camera reads the QR code the phone shows, joins that Wi-Fi (or a 4G camera that group), comes
     * online and, when the code adds it, reports itself to the phone; with a password the router refuses, nothing.
     */
    public static void readWifiCode(String deviceId, String code) {
        Cameras.readWifiCode(deviceId, code);
    }

    /** Binds the camera to another account, as if someone else had added it. */
    public static void bindElsewhere(String deviceId) {
        Cameras.bindElsewhere(deviceId);
    }

    /** Powers the camera on or off; its owner's app hears of it through onDeviceStateChange. */
    public static void setOnline(String deviceId, boolean online) {
        Cameras.power(deviceId, online);
    }

    /** The camera is renamed elsewhere (e.g. on another phone); the app hears of it through onDeviceConfigUpdate. */
    public static void rename(String deviceId, String name) {
        Cameras.setInfo(deviceId, info -> info.setDeviceName(name));
    }

    /** The camera detects motion now: an event, a recorded clip and the notices. @return the event id */
    public static String simulateMotion(String deviceId) {
        return Cameras.raise(deviceId, com.ixvevan.client.constant.DACDevice.MOTION.intValue(), 0);
    }

    /** Sets the camera's paid cloud recording plan (0: none, the default). */
    public static void setCloudPlan(String deviceId, int days) {
        Cameras.plan(deviceId, days);
    }

    /**
     * The cloud sends a system announcement through the SDK's notice callback: the content is JSON
     * with its GMT creation time (a minute ago), duration in seconds (a day), brief and page URL.
     * Level 1 is an announcement the user can't close.
     */
    public static void announce(String subject, String brief, String url, int level) {
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("createtime", gmt.format(System.currentTimeMillis() - 60000));
        content.put("duration", 86400);
        content.put("brief", brief);
        content.put("url", url);
        deliver("onSystemAnnounceNotice", subject, GSON.toJson(content), level);
    }

    /** The cloud announces a new app version through the SDK's app-version callback; content is JSON with its brief. */
    public static void announceAppVersion(String version, String subject, String brief, boolean forced) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("brief", brief);
        deliver("onAppVersionNotice", version, subject, GSON.toJson(content), forced ? 1 : 0);
    }
}

/*
 * Stand-in for the camera SDK's closed native libraries (hm_sdk and the libraries loaded beside it)
 * and for the vendor's cloud and cameras behind them. They can't be had here, so Robolectric
 * shadows of the Native* classes answer from the state kept in this class.
 */
package hmsdk.standin;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud's state: accounts and the logged-in session. Asynchronous answers are delivered the way
 * the native library does: the call returns a request id, then NativeInternal's private on* receivers
 * are called on the stand-in's own thread.
 */
public final class HmCloud {

    /** An account of the cloud, keyed by its email or its phone number. */
    public static final class Account {
        public final String userId;
        public String password;

        Account(String userId, String password) {
            this.userId = userId;
            this.password = password;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final AtomicInteger requestIds = new AtomicInteger(1000);
    private static ExecutorService callbackThread = newCallbackThread();

    private static Account current;
    private static String token;

    private HmCloud() {
    }

    private static ExecutorService newCallbackThread() {
        return Executors.newSingleThreadExecutor(r -> new Thread(r, "hm_sdk-callback"));
    }

    /** Clears every account and the session: a fresh cloud for the next test. */
    public static synchronized void reset() {
        accounts.clear();
        current = null;
        token = null;
        callbackThread.shutdownNow();
        callbackThread = newCallbackThread();
    }

    /** Waits until every answer sent so far has been delivered to the SDK. */
    public static void drain() throws InterruptedException {
        try {
            callbackThread.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int nextRequestId() {
        return requestIds.incrementAndGet();
    }

    /** Calls the private receiver NativeInternal.name(args) on the callback thread. */
    static void deliver(String name, Object... args) {
        callbackThread.execute(() -> invoke(name, args));
    }

    private static void invoke(String name, Object... args) {
        Object internal = HMViewer.getInstance().getNativeInternal();
        for (Method method : internal.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    method.invoke(internal, args);
                    return;
                } catch (Exception e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        throw new IllegalStateException("no receiver " + name);
    }

    /** Answers a request through onCommonRequestResult and returns its id. */
    static int answer(HmError error) {
        int requestId = nextRequestId();
        deliver("onCommonRequestResult", requestId, error.intValue());
        return requestId;
    }

    static synchronized int register(String account, String password) {
        if (accounts.containsKey(account)) {
            return answer(HmError.HM_ERR_SVR_ACCOUNT_ISEXIST);
        }
        accounts.put(account, new Account("u" + (accounts.size() + 1) + "_" + Math.abs(account.hashCode()), password));
        return answer(HmError.HM_OK);
    }

    static synchronized int login(String account, String password) {
        Account found = accounts.get(account);
        HmError error;
        if (found == null) {
            error = HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST;
        } else if (!found.password.equals(password)) {
            error = HmError.HM_ERR_SVR_USER_ACCOUNT_PWD_ERR;
        } else {
            error = HmError.HM_OK;
            current = found;
            token = UUID.randomUUID().toString();
        }
        int requestId = answer(error);
        deliver("onSelfAuthStateChange",
                (error == HmError.HM_OK ? ServerStatus.SUCCESS : ServerStatus.FAIL).intValue(), error.intValue());
        return requestId;
    }

    static synchronized int logout() {
        current = null;
        token = null;
        return 0;
    }

    static synchronized boolean isLogin() {
        return current != null;
    }

    static synchronized String token() {
        return token;
    }

    static synchronized String userId() {
        return current == null ? null : current.userId;
    }

    /** @return the account stored under this email or phone number, or null */
    public static synchronized Account account(String account) {
        return accounts.get(account);
    }
}

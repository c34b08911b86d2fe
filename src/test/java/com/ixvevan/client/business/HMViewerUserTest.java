/*
 * Robolectric test of email registration and login through HMViewerUser. Setup starts the SDK once
 * per process with a helper that queues every self-auth state change, and registers one
 * common-request listener that records each request id's error in a shared map. Each test resets
 * HmCloud and the auth queue, issues requests, then resultOf drains HmCloud and reads the error
 * recorded for that id. Because the map and listener are static, results from earlier tests stay
 * in the map under their ids.
 */
package com.ixvevan.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UserCfgItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import hmsdk.standin.HmCloud;

/** Registers and logs in an email account through the SDK's user API, as the app's start does. */
@RunWith(RobolectricTestRunner.class)
public class HMViewerUserTest {

    // The SDK starts once per process, as in the app, so its listeners outlive a single test.
    private static final Map<Integer, HmError> results = new HashMap<>();
    /**
     * Filled from the helper's callback and polled with a timeout, so a login that never reports
     * an auth state fails the test instead of hanging it.
     */
    private static final BlockingQueue<Object[]> authStates = new LinkedBlockingQueue<>();
    /**
     * Guards the one-time start; the helper and listener registered then serve every later test.
     */
    private static boolean started;
    private HMViewerUser user;

    @Before
    public void startSdk() {
        // Runs before every test even though the SDK itself is started only once.
        HmCloud.reset();
        authStates.clear();
        user = HMViewer.getInstance().getHmViewerUser();
        if (started) {
            return;
        }
        started = true;
        Context context = RuntimeEnvironment.getApplication();
        new HMViewerHelper() {
            @Override public String getAppID() { return "app"; }
            @Override public String getCompanyID() { return "company"; }
            @Override public void onDeviceConfigUpdate(String deviceId, DeviceCfgItem cfg) { }
            @Override public void onDeviceStateChange(String deviceId, String name, DevicePresenceState state) { }
            @Override public void onOwnerCfgUpdate(UserCfgItem cfg) { }
            @Override public void onUserCfgUpdate(String userId, UserCfgItem cfg) { }
            @Override public void onSelfAuthStateChange(ServerStatus state, HmError error) {
                authStates.add(new Object[] {state, error});
            }
        }.start(context);
        // Writes under the map's lock, as resultOf reads under it.
        NativeEventDispatcher.getInstance().addCommonRequestListener((id, error) -> {
            synchronized (results) {
                results.put(id, error);
            }
        });
    }

    private HmError resultOf(int requestId) throws InterruptedException {
        // Drains first so the request's answer is recorded before the lookup; a missing entry
        // yields null and fails the equality assertion.
        HmCloud.drain();
        synchronized (results) {
            return results.get(requestId);
        }
    }

    @Test
    public void registerThenLogInByEmail() throws Exception {
        int register = user.registerByEmail("ann@example.com", "secret1");
        // A positive id is what the result map is keyed on.
        assertTrue(register > 0);
        assertEquals(HmError.HM_OK, resultOf(register));
        // Registering alone does not log the user in.
        assertFalse(user.isLogin());

        int login = user.loginByEmail("ann@example.com", "secret1");
        assertEquals(HmError.HM_OK, resultOf(login));
        // A successful login shows twice: as the request's HM_OK and as a SUCCESS auth state from
        // the helper.
        Object[] auth = authStates.poll(5, TimeUnit.SECONDS);
        assertEquals(ServerStatus.SUCCESS, auth[0]);
        assertTrue(user.isLogin());
        assertEquals(HmCloud.account("ann@example.com").userId, user.getUsrId());
    }

    @Test
    public void wrongPasswordUnknownAccountAndTakenEmailAreRefused() throws Exception {
        user.registerByEmail("bob@example.com", "pw1");
        // A second registration of the same email is refused whatever its password.
        assertEquals(HmError.HM_ERR_SVR_ACCOUNT_ISEXIST, resultOf(user.registerByEmail("bob@example.com", "pw2")));
        assertEquals(HmError.HM_ERR_SVR_USER_ACCOUNT_PWD_ERR, resultOf(user.loginByEmail("bob@example.com", "bad")));
        assertEquals(HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST, resultOf(user.loginByEmail("nobody@example.com", "pw1")));
        assertFalse(user.isLogin());
        // An empty email is answered at once with -1 instead of a request id, so no result is
        // looked up.
        assertEquals(-1, user.loginByEmail("", "pw1"));
    }
}

/*
 * Stand-in for the camera SDK's native client module (NativeClient in hm_sdk): start-up, settings
 * handed to the library, and its log; init's paths place the stand-in's cache and log (the log
 * in the log folder's "log" subfolder, where the app's send-log screens look for it).
 */
package hmsdk.standin;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.ServerStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@Implements(className = "com.ixvevan.client.business.NativeClient", isInAndroidSdk = false)
public class ShadowNativeClient {

    @Implementation
    protected static int writeLog(String log) {
        HmCloud.logDir.mkdirs();
        try (FileWriter out = new FileWriter(new File(HmCloud.logDir, "hm_sdk.log"), true)) {
            out.write(log + "\n");
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int init(String dirPath, String logPath) {
        HmCloud.placeFolders(new File(dirPath, "hm_cache").getPath(), new File(logPath, "log").getPath());
        return 0;
    }

    /** A session kept from before reconnects: the app hears its auth state and its cameras again. */
    @Implementation
    protected int start() {
        if (Accounts.current() != null) {
            HmCloud.deliver("onSelfAuthStateChange", ServerStatus.SUCCESS.intValue(), HmError.HM_OK.intValue());
            Cameras.announceAll();
        }
        return 0;
    }

    @Implementation
    protected int destroy() {
        return 0;
    }

    @Implementation
    protected int setDebugMode(boolean debug) {
        return 0;
    }

    @Implementation
    protected int setAppVersion(String version) {
        return 0;
    }

    @Implementation
    protected int setOsVersion(String version) {
        return 0;
    }

    @Implementation
    protected int setLanguage(int language) {
        return 0;
    }

    /** Whether the phone has no network, as the app last told the library. */
    static boolean noNet;

    /** Back on a network from none, the library reconnects: the app hears its cameras' presence again. */
    @Implementation
    protected int setLocalNetStatus(int netType) {
        boolean reconnected = noNet && netType != NetWorkType.NONET.intValue();
        noNet = netType == NetWorkType.NONET.intValue();
        if (reconnected && Accounts.current() != null) {
            Cameras.announceAll();
        }
        return 0;
    }

    @Implementation
    protected int setPushToken(String token, String payloadJson) {
        return 0;
    }

    @Implementation
    protected int setOSType(int osType) {
        return 0;
    }

    @Implementation
    protected int setAuthInfo(String authInfo, String sign, String ssid) {
        return 0;
    }

    @Implementation
    protected int setDevRegionInf(String region) {
        return 0;
    }
}

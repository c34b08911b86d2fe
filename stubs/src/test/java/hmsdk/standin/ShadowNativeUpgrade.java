/*
 * Stand-in for the camera SDK's native upgrade module (NativeUpgrade in hm_sdk): firmware checks,
 * downloads and upgrades of the simulated cameras, reported through the on*Version* receivers.
 */
package hmsdk.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ixvevan.client.business.NativeUpgrade", isInAndroidSdk = false)
public class ShadowNativeUpgrade {

    @Implementation
    protected int getCanUpdateToHmDevList() {
        return Cameras.legacyOnLan();
    }

    @Implementation
    protected int checkVersion(String deviceId) {
        return Cameras.checkVersion(deviceId);
    }

    @Implementation
    protected int downVersion(String deviceId) {
        return Cameras.download(deviceId, false);
    }

    @Implementation
    protected int cancelDownVersion(String deviceId) {
        return Cameras.download(deviceId, true);
    }

    @Implementation
    protected int updateVersion(String deviceId) {
        return Cameras.upgrade(deviceId);
    }
}

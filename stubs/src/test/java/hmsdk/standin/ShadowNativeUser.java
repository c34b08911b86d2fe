/*
 * Stand-in for the camera SDK's native user module (NativeUser in hm_sdk): accounts and the session,
 * answered from HmCloud.
 */
package hmsdk.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ixvevan.client.business.NativeUser", isInAndroidSdk = false)
public class ShadowNativeUser {

    @Implementation
    protected int registerByEmail(String email, String password) {
        return HmCloud.register(email, password);
    }

    @Implementation
    protected int loginByEmail(String email, String password) {
        return HmCloud.login(email, password);
    }

    @Implementation
    protected int isLogin() {
        return HmCloud.isLogin() ? 1 : 0;
    }

    @Implementation
    protected int logout() {
        return HmCloud.logout();
    }

    @Implementation
    protected String getUsrToken() {
        return HmCloud.token();
    }

    @Implementation
    protected String getUsrId() {
        return HmCloud.userId();
    }
}

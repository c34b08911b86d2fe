/*
 * Keeps one shared set of social-login platforms and starts sign-in on them. On first use it reads
 * ShareSDK's platform list, drops unsupported and custom platforms, and builds a Google sign-in
 * client that asks for an ID token and email. Login requests authorize through a new
 * ShareAuthHelper, whose ThirdPartyAuthCallback stores the user's id, name and icon here and
 * reports them to the LoginListener. Native Google sign-in instead starts an activity for result
 * and reports through loginByGoogle. Logout clears authorization on the loaded platforms and signs
 * the Google client out.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ixvevan.client.constant.AccountType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareViewerApplication;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {

    /**
     * 平台名称
     */
    public static final String WECHAT = "Wechat";
    public static final String QQ = "QQ";
    public static final String SINA_WEIBO = "SinaWeibo";
    public static final String GOOGLE_PLUS = "GooglePlus";
    public static final String FACEBOOK = "Facebook";
    public static final String TWITTER = "Twitter";

    /**
     * Created on the first getInstance call, which is also the only time the constructor reads
     * ShareSDK's platform list. Platforms that appear later are not picked up.
     */
    private static LoginManager instance;
    final String logTag = LoginManager.class.getSimpleName();
    private final String googleClientId = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Written by ThirdPartyAuthCallback on each successful ShareSDK authorization. It keeps the
     * last user's value until the next one.
     */
    String thirdPartyUid;
    String thirdPartyName;
    String thirdPartyIcon;
    private List<Platform> platforms = new ArrayList<>();
    private GoogleSignInClient googleClient;

    private LoginManager() {
        loadPlatforms();
    }

    private void initGoogleClient() {
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleClientId).requestEmail().build();
        googleClient = GoogleSignIn.getClient(CareViewerApplication.getInstance()
                .getContext(), googleSignInOptions);
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Appends to platforms without clearing it, so a second call would add each platform twice and
     * replace the Google client. A null list from ShareSDK leaves platforms empty, but the Google
     * client is still created.
     */
    void loadPlatforms() {
        Platform[] platformList = ShareSDK.getPlatformList();
        if (null != platformList) {
            for (Platform plat : platformList) {
                if (isSupportedPlatform(plat)) {
                    if (plat instanceof CustomPlatform) {
                        // 跳过自定义平台
                        continue;
                    }
                    platforms.add(plat);
                }
            }
        }
        initGoogleClient();
    }

    /**
     * 注销登录
     */
    public void logout() {
        // Only platforms kept by loadPlatforms are touched, and only those that still hold a valid
        // authorization.
        if (platforms.size() > 0) {
            for (Platform plat : platforms) {
                if (plat.isAuthValid()) {
                    plat.removeAccount(true);
                }
            }
        }
        if (googleClient != null) {
            googleClient.signOut();
        }
    }

    /**
     * 登录
     *
     * @param platformName 平台名称
     * @param listener     登录监听器
     */
    public void login(Context context, String platformName, LoginListener listener) {
        // Matches the exact platform name among the loaded platforms and starts at most one
        // authorization.
        boolean isFind = false;
        for (Platform platform : platforms) {
            if (platformName.equals(platform.getName())) {
                isFind = true;
                startAuthorize(context, platform.getName(), listener);
                break;
            }
        }
        // Any name that is not found falls back to Google Plus. For example, login(ctx, "QQ", l)
        // when QQ was not loaded authorizes Google Plus instead, and the listener then receives
        // the Google account type.
        if (!isFind) {
            Platform platform = ShareSDK.getPlatform(GooglePlus.NAME);
            if (GOOGLE_PLUS.equals(platform.getName())) {
                startAuthorize(context, platform.getName(), listener);
            }
        }
    }

    /**
     * 开始授权
     *
     * @param context        上下文
     * @param platformName   平台名称
     * @param loginListener  授权监听器
     */
    private void startAuthorize(Context context, String platformName, LoginListener loginListener) {
        // Each attempt gets its own helper, so each callback carries the listener of its own
        // attempt.
        ShareAuthHelper helper = new ShareAuthHelper();
        helper.setPlatformName(platformName);
        helper.setCallback(new ThirdPartyAuthCallback(this, loginListener));
        helper.authorize();
    }

    /**
     * 使用已安装的客户端登录
     *
     * @param loginListener 登录监听器
     */
    public void loginWithInstalledClient(Context context, String platformName,
                                         LoginListener loginListener) {
        // Searches ShareSDK's full list rather than the filtered platforms, so a name dropped by
        // isSupportedPlatform can still be used here. A name that is not found does nothing, and
        // the listener is never called.
        Platform[] platformList = ShareSDK.getPlatformList();
        if (null != platformList) {
            for (Platform plat : platformList) {
                if (platformName.equals(plat.getName())) {
                    // 平台须要客户端支持
                    if (!plat.isClientValid()) {
                        // A missing client app ends the attempt through onCancel, which for
                        // ThirdPartyLoginListener closes the progress dialog.
                        Toast.makeText(context, R.string.wxclient_is_not_installed_tips,
                                Toast.LENGTH_SHORT).show();
                        loginListener.onCancel();
                        break;
                    }
                    // Clears the stored authorization first so the user signs in again instead of
                    // reusing an old account.
                    if (plat.isAuthValid()) {
                        // 移除授权信息
                        plat.removeAccount(true);
                    }
                    startAuthorize(context, plat.getName(), loginListener);
                    break;
                }
            }
        }
    }

    public void startGoogleSignIn(Activity activity) {
        // The result arrives in the activity's onActivityResult under request code 8033.
        // googleClient is built in the constructor, so it exists once getInstance has returned.
        activity.startActivityForResult(googleClient.getSignInIntent(), 8033);
    }

    public void loginByGoogle(GoogleSignInAccount googleSignInAccount, LoginListener listener) {
        // The token is the Google ID token requested by requestIdToken in initGoogleClient.
        String uid = googleSignInAccount.getId();
        String token = googleSignInAccount.getIdToken();
        String displayName = googleSignInAccount.getDisplayName();
        Uri photoUrl = googleSignInAccount.getPhotoUrl();
        HmLog.i(logTag, "loginByGoogle thirdUid:" + uid);
        // A missing photo is sent as an empty string rather than null.
        listener.onLoginResult(AccountType.GOOGLE.intValue(),
                uid, token, displayName, photoUrl == null ? "" : photoUrl.toString());
    }

    /**
     * 过滤掉不支持的第三方平台，客户端未安装的平台
     *
     * @param plat 平台
     * @return 是否支持该平台
     */
    public boolean isSupportedPlatform(Platform plat) {
        // A null platform is rejected. Wechat and Google Plus pass only when their client app is
        // installed, and every name in the list below is rejected. Any other platform, such as
        // Facebook, passes whether or not its client is installed.
        if (null == plat) {
            return false;
        }
        String name = plat.getName();
        if (WECHAT.equals(name) && !plat.isClientValid()) {
            return false;
        }
        if (GOOGLE_PLUS.equals(name) && !plat.isClientValid()) {
            return false;
        }
        if ("WechatMoments".equals(name)
                || "WechatFavorite".equals(name)
                || "ShortMessage".equals(name)
                || "Email".equals(name)
                || "Pinterest".equals(name)
                || "Yixin".equals(name)
                || "YixinMoments".equals(name)
                || "Line".equals(name)
                || "Bluetooth".equals(name)
                || "WhatsApp".equals(name)
                || "Pocket".equals(name)
                || "BaiduTieba".equals(name)
                || "Laiwang".equals(name)
                || "LaiwangMoments".equals(name)
                || "Alipay".equals(name)) {
            return false;
        }
        return true;
    }

    /**
     * 第三方登录监听器
     */
    public interface LoginListener {

        /**
         * 第三方授权成功
         *
         * @param thirdPlatformUid   用户ID
         * @param thirdPlatformToken 用户Token
         * @param userName           用户名称
         * @param userIcon           用户头像
         */
        void onLoginResult(int accountType, String thirdPlatformUid, String thirdPlatformToken, String userName, String userIcon);

        /** 取消第三方授权 */
        void onCancel();
    }
}

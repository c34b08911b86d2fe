/*
 * Logs in through a third-party account. accountType, the platform uid and the platform token are
 * sent, while nickname and userIcon are kept only for local storage. On success it marks the login
 * as third-party and saves the uid, nickname and icon in preferences. Both hooks record a login
 * event labelled by account type.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.constant.AccountType;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.request.BaseRequest;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.Map;

public class LoginByThirdRequest extends BaseRequest {

    private int accountType;
    private String thirdPlatformUid;
    private String thirdPlatformToken;
    private String nickname;
    private String userIcon;

    public LoginByThirdRequest(Context context, int accountType, String thirdPlatformUid, String thirdPlatformToken, String nickname, String userIcon) {
        super(context);
        this.accountType = accountType;
        this.thirdPlatformUid = thirdPlatformUid;
        this.thirdPlatformToken = thirdPlatformToken;
        this.nickname = nickname;
        this.userIcon = userIcon;
    }

    /**
     * Maps accountType through AccountType.valueOfInt to a label; a GOOGLE type yields "Google".
     * Any type without a case leaves the label as the empty string, so the tracked event then
     * carries an empty label.
     */
    private String getAccountTypeName(){
        String type = "";
        switch (AccountType.valueOfInt(accountType)){
            case QQ: type = "QQ"; break;
            case GOOGLE: type = "Google"; break;
            case TWITER: type = "Twiter"; break;
            case WEIXIN: type = "微信"; break;
            case WEIBO: type = "微博"; break;
        }
        return type;
    }

    @Override
    public void onSuccess() {
        // The store's put methods return the store, so the four writes chain. Only the uid is
        // passed through DensityUtils.encode; nickname and icon are saved as given.
        PreferenceStore.getInstance(context).putBoolean("isLoginByThird", true).putString("useraccount", DensityUtils.encode(thirdPlatformUid))
                        .putString("nickname",nickname).putString("userIcon",userIcon);
        EventTracker.trackAccountLogin(context,getAccountTypeName(),true);
    }

    @Override
    public void onFailure() {
        EventTracker.trackAccountLogin(context,getAccountTypeName(),false);
    }

    @Override
    public Map getParams() {
        // nickname and userIcon are not sent; they are only written locally in onSuccess.
        extras.put("accountType",accountType);
        extras.put("thirdPlatformUid",thirdPlatformUid);
        extras.put("thirdPlatformToken",thirdPlatformToken);
        return extras;
    }

    @Override
    public String getRequestName() {
        return "login_by_third";
    }
}

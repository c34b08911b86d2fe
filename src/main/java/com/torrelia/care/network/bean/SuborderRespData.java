/*
 * Read-only holder that Gson fills from the sub-order reply; which fields are set depends on the
 * payment platform, and the rest stay null.
 */
package com.torrelia.care.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The order a sub-order request created: its number, and the payment parameters the chosen
 * platform takes (WeChat's app id, partner id, prepay id, package, nonce, time stamp and
 * signature; Alipay's order string in package).
 */
public class SuborderRespData {
    private String orderno;
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOrderno() {
        return orderno;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

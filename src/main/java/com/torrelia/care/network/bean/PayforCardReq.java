/*
 * Builds a request to pay with a coupon card: app_id, company_id, did, uid, language, show url,
 * coupon code and verify code. Two fields carry defaults, so a fresh instance already names its
 * platform and trade type.
 */
package com.torrelia.care.network.bean;

public class PayforCardReq {
    private String app_id;
    private String company_id;
    private String did;
    private String language;
    /**
     * Defaults to "coupon"; setPlatform can overwrite it, including with null.
     */
    private String platform = "coupon";
    private String show_url;
    private String uid;
    /**
     * Coupon and verifycode mirror the two fields of CardPayInfo and are null until set.
     */
    private String coupon;
    private String verifycode;
    /**
     * Defaults to "APP", the same value as SuborderReqBean.TRADE_TYPE_APP, though this class does
     * not reference that constant.
     */
    private String trade_type="APP";

    public String getApp_id() {
        return app_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getDid() {
        return did;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlatform() {
        return platform;
    }

    public String getShow_url() {
        return show_url;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getUid() {
        return uid;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}

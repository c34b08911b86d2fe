/*
 * Request body for the "order/suborder" call, built by CloudView.createSuborderReq from the
 * device, user, price id, app, company, language and platform. trade_type starts as APP and
 * switches to MWEB, together with show_url, only for H5 purchases. @Keep stops code shrinking from
 * renaming the snake_case fields.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.support.annotation.Keep;

@Keep
class SuborderReqBean {
    /**
     * Device id; CloudView checks its presence state first unless the purchase is SMS.
     */
    private String did;
    private String uid;
    /**
     * Price id copied from PayInfoBean.getPoid.
     */
    private int poid;
    private String app_id;
    private String company_id;
    private String platform;
    private String coupon;
    /**
     * HMUtil.getCurLanguage() turned into text by string concatenation.
     */
    private String language;
    /**
     * Default for every request not started through onBuyCloudServiceWebscr.
     */
    private String trade_type = TRADE_TYPE_APP;
    /**
     * Filled from PayInfoBean only when trade_type is MWEB, and null otherwise.
     */
    private String show_url;

    /**
     * 微信 支付类型 APP：APP支付
     */
    public static final String TRADE_TYPE_APP = "APP";
    /**
     * 微信 支付类型 MWEB：H5支付
     */
    public static final String TRADE_TYPE_MWEB = "MWEB";
    /**
     * 微信 支付类型 NATIVE：扫码支付
     */
    public static final String TRADE_TYPE_NATIVE = "NATIVE";
    /**
     * 微信 支付类型 JSAPI：公众号支付
     */
    public static final String TRADE_TYPE_JSAPI = "JSAPI";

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

    public int getPoid() {
        return poid;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getUid() {
        return uid;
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

    public void setPoid(int poid) {
        this.poid = poid;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

}

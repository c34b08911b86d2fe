/*
 * Builds a request to submit an order: app_id, company_id, did, uid, language, platform, show url,
 * coupon, iccid, an int poid and a trade type. The four TRADE_TYPE constants list the trade types
 * the class names, and trade_type starts as TRADE_TYPE_APP.
 */
package com.torrelia.care.network.bean;

public class SuborderReqBean {
    private String app_id;
    private String company_id;
    private String did;
    private String language;
    private String platform;
    private String show_url;
    private String uid;
    private String coupon;
    private String iccid;
    /**
     * poid is a primitive int, so an unset value reads 0 rather than null.
     */
    private int poid;
    /**
     * Declared before the constants but still gets "APP", because a static final String set from a
     * literal is a compile-time constant and is inlined.
     */
    private String trade_type = TRADE_TYPE_APP ;
    public static final String TRADE_TYPE_APP = "APP";
    public static final String TRADE_TYPE_NATIVE = "NATIVE";
    public static final String TRADE_TYPE_JSAPI = "JSAPI";
    public static final String TRADE_TYPE_MWEB = "MWEB";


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

    public String getIccid() {
        return iccid;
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

    public String getShow_url() {
        return show_url;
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

    public void setIccid(String iccid) {
        this.iccid = iccid;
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

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    /**
     * Accepts any string, not only the four TRADE_TYPE constants, and does not check it.
     */
    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Request body for the "order/paidorder" call that CloudView.verifyOrder posts after a payment,
 * naming the order, the payment id and the payment platform. @Keep stops code shrinking from
 * renaming its fields.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.support.annotation.Keep;

@Keep
class PaidOrderReq {
    private String orderno;
    private String payedid;
    /**
     * The three-argument constructor leaves payedno null; only setPayedno fills it.
     */
    private String payedno;
    private String platform;

    /**
     * Leaves every field null until the setters run.
     */
    public PaidOrderReq() {
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPayedid() {
        return payedid;
    }

    public String getPayedno() {
        return payedno;
    }

    public String getPlatform() {
        return platform;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPayedid(String payedid) {
        this.payedid = payedid;
    }

    public void setPayedno(String payedno) {
        this.payedno = payedno;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Used by verifyOrder; platform is the same platform string the payment was made with.
     */
    public PaidOrderReq(String orderno, String payedid, String platform) {
        this.orderno = orderno;
        this.payedid = payedid;
        this.platform = platform;
    }
}

/*
 * Holds the order number of a suborder answer; @Keep keeps the class and its members through code
 * shrinking.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.support.annotation.Keep;

/**
 * Data of an order/suborder answer; handed back to the page as JSON.
 */
@Keep
class SuborderRespData {
    private String orderno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}

/*
 * Read-only reply holder whose fields are filled by deserialisation; @Keep stops code shrinking
 * from removing or renaming them.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.support.annotation.Keep;

/**
 * Answer of order/paidorder: code 1000 means the server accepted the paid order.
 */
@Keep
class PaidOrderResp {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

/*
 * Read-only reply holder with no setters; code and desc come from field-level JSON parsing.
 */
package com.torrelia.care.network.bean;

/**
 * Reply to a paid-order check; code 1000 means the payment was confirmed.
 */
public class PaidOrderResp {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

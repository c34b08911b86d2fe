/*
 * Read-only reply holder with no setters, so both fields come from JSON parsing.
 */
package com.torrelia.care.network.bean;

/**
 * Reply to an ownership change; code 1000 is success, otherwise desc says why.
 */
public class HumanOwnerChangeResp {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

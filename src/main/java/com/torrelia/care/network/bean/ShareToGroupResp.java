/*
 * Read-only reply holder with no setters; code and desc are filled by JSON parsing.
 */
package com.torrelia.care.network.bean;

/**
 * Reply to a share-to-group request; code 1000 is success.
 */
public class ShareToGroupResp {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

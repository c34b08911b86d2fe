/*
 * Immutable request carrying a single user id set by the constructor.
 */
package com.torrelia.care.network.bean;

/**
 * Request that adds the given user to the group a scanned share link stands for.
 */
public class ShareToGroupReq {
    private String uid;

    public ShareToGroupReq(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}

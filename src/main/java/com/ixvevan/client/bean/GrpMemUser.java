/*
 * Plain data holder for one user id string, read and written through accessors.
 */
package com.ixvevan.client.bean;

/**
 * A user who shares a group.
 */
public class GrpMemUser {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

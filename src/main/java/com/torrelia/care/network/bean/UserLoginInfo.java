/*
 * Stores the app_id, uid, company_id, name and face values of a user, all as strings with plain
 * getters and setters. Each field is null until set, and no setter checks or trims its input, so
 * empty or null values pass through unchanged.
 */
package com.torrelia.care.network.bean;

/**
 * 存储第三方登陆获取的用户信息
 */

public class UserLoginInfo {
    private String app_id;
    private String uid;
    private String company_id;
    private String name;
    private String face;

    public String getApp_id() {
        return app_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getFace() {
        return face;
    }

    public String getName() {
        return name;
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

    public void setFace(String face) {
        this.face = face;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Plain mutable holder for an account's email, mobile number, user id and zone, plus a third-party
 * id, token and int type. Each setter stores its argument as given with no checks. Unset strings
 * stay null, and thirdType stays 0.
 */
package com.ixvevan.client.bean;

public class AccountInfo {
    private String email;
    private String mobile;
    private String thirdId;
    private String thirdToken;
    private int thirdType;
    private String userId;
    private String zone;

    public String getEmail() {
        return this.email;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getThirdId() {
        return this.thirdId;
    }

    public String getThirdToken() {
        return this.thirdToken;
    }

    public int getThirdType() {
        return this.thirdType;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getZone() {
        return this.zone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}

/*
 * Plain data holder for the two strings of an account card, a nickname and a mobile number, each
 * with its own getter and setter.
 */
package com.ixvevan.client.bean;

/**
 * An account's card: nickname and bound mobile number.
 */
public class UserVCardInfo {
    private String nickname;
    private String mobile;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

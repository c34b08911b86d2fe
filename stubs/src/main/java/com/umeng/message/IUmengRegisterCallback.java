/*
 * Stand-in for com.umeng.message.IUmengRegisterCallback (Umeng push SDK), written from this project's
 * callers: the answer to a push registration.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}

/*
 * Stand-in for com.tencent.android.tpush.XGPushRegisterResult (Tencent XG push SDK), written from this
 * project's callers, which only log it.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}

/*
 * Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK), written from this project's callers. No payment
 * is made: pay answers that the user cancelled, as Alipay's result string
 * "resultStatus={6001};memo={...};result={}". Only a test's own call to setResult gives another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={user cancelled};result={}";
    private static volatile String result = CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the raw result string the next payments answer; null restores the cancel.
     */
    public static void setResult(String rawResult) {
        result = rawResult == null ? CANCELLED : rawResult;
    }

    /**
     * Blocks like the real call, so callers run it off the main thread.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        return result;
    }
}

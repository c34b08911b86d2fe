/*
 * Stand-in for com.android.vending.billing.util.BillingHelper (the vendor's Google Play billing helper),
 * written from this project's callers, which read its answers as messages on the Handler they pass in:
 * what 1 = the products with their store prices, -1 = no store prices (the app keeps its own), 2 = paid
 * (obj: the paid order), 3 = the purchase did not happen, 4 = it failed. There is no Play store: prices
 * answer -1 and every purchase answers 3, both on the handler's looper. Only a test's own call to
 * setPurchaseAnswer gives another answer to purchases.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import java.util.List;

public class BillingHelper {
    public static final int MSG_PAID = 2;
    public static final int MSG_NOT_PURCHASED = 3;
    public static final int MSG_NO_PRICES = -1;

    private static volatile int purchaseWhat = MSG_NOT_PURCHASED;
    private static volatile Object purchaseObj;

    private Handler handler;

    public BillingHelper(Activity activity, Handler handler) {
        this.handler = handler;
    }

    /**
     * For tests only: the message the next purchases answer with (e.g. MSG_PAID and the app's paid
     * order); (MSG_NOT_PURCHASED, null) restores the default.
     */
    public static void setPurchaseAnswer(int what, Object obj) {
        purchaseWhat = what;
        purchaseObj = obj;
    }

    public void initBilling(List<?> products) {
        send(MSG_NO_PRICES, null);
    }

    public void doGooglePay(String productId, String orderNo) {
        send(purchaseWhat, purchaseObj);
    }

    /**
     * The stand-in starts no store screen, so there is no store result to check here.
     */
    public void verifyGooglePay(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        handler = null;
    }

    private void send(int what, Object obj) {
        Handler current = handler;
        if (current != null) {
            current.sendMessage(current.obtainMessage(what, obj));
        }
    }
}

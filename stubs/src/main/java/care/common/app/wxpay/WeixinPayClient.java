/*
 * Stand-in for care.common.app.wxpay.WeixinPayClient (the vendor's WeChat pay helper), written from this
 * project's callers. No payment is made: pay takes the order and answers, on the main looper, with the
 * broadcast the app's receivers listen for (action "<package>.wxpay", int extra "resultCode") carrying
 * WeChat's "user cancelled" code -2. Only a test's own call to setResultCode gives another answer.
 */
package care.common.app.wxpay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * The result code is static and volatile, so one setResultCode call changes the answer of every
 * client until it is set again.
 */
public class WeixinPayClient {
    public static final int RESULT_CANCELLED = -2;
    private static volatile int resultCode = RESULT_CANCELLED;

    private final Context context;

    public WeixinPayClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * For tests only: the resultCode the next payments answer with (0 is paid).
     */
    public static void setResultCode(int code) {
        resultCode = code;
    }

    /**
     * @param order the order as the app's server made it
     * @return whether the request was handed over (always: the stand-in plays the WeChat client)
     */
    public boolean pay(Object order) {
        final Intent answer = new Intent(context.getPackageName() + ".wxpay")
                .setPackage(context.getPackageName())
                .putExtra("resultCode", resultCode);
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(answer));
        return true;
    }
}

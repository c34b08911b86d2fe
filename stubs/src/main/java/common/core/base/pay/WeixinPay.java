/*
 * Stand-in for common.core.base.pay.WeixinPay (the vendor's WeChat pay helper for the store page),
 * written from this project's callers, which only create it; payment answers reach the app through its
 * own "<package>.wxpay" receiver (see care.common.app.wxpay.WeixinPayClient).
 */
package common.core.base.pay;

import android.app.Activity;

public class WeixinPay {

    public WeixinPay(Activity activity) {
    }
}

/*
 * Builds and starts Alipay payments on a worker thread and sends the SDK's result string to the
 * caller's Handler. pay assembles a quoted key=value order string and signs it with RSA using the
 * stored private key. It then URL-encodes the signature and appends it along with the sign type.
 * payWithOrderString skips all of that and uses a ready-made string. Either way a new Thread runs
 * the pay task, so the calling thread does not wait for the SDK.
 */
package com.torrelia.care.viewer.cloud.alipay;

import android.app.Activity;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayClient {
    /**
     * Named result status values that callers can compare against; nothing in this class reads
     * them.
     */
    public static final String RESULT_CANCELLED = "6001";
    public static final String RESULT_FAILED = "4000";
    public static final String RESULT_NETWORK_ERROR = "6002";
    public static final String RESULT_PENDING = "8000";
    public static final String RESULT_SUCCESS = "9000";
    private static final String PARTNER_ID = "YOUR_ALIPAY_PARTNER_ID";
    private static final String SELLER_ID = "YOUR_ALIPAY_SELLER_ID";
    private static final String RSA_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

    /**
     * The task classes read both fields: the activity builds the SDK's PayTask, and the handler
     * receives the result message.
     */
    Activity activity;
    Handler handler;

    public AlipayClient(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Each value is wrapped in double quotes and is not URL-encoded. The total uses Java's double
     * formatting, so 12.5 becomes "12.5" and 10 becomes "10.0".
     */
    private String buildOrderInfo(String subject, String body, String orderId, double total, String notifyUrl) {
        String orderInfo = "partner=" + "\"" + PARTNER_ID + "\"";
        orderInfo += "&seller_id=" + "\"" + SELLER_ID + "\"";
        orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + total + "\"";
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        return orderInfo;
    }

    public void pay(String subject, String body, String orderId, double total, String notifyUrl) {
        String orderInfo = buildOrderInfo(subject, body, orderId, total, notifyUrl);
        String sign = sign(orderInfo);
        try {
            // UTF-8 is always supported, so this catch is not expected to run; if it did, the
            // unencoded signature would be sent.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The string ends like this: ...&it_b_pay="30m"&sign="<encoded
        // signature>"&sign_type="RSA".
        String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"&" + getSignType();
        AlipaySignedPayTask task = new AlipaySignedPayTask(this, payInfo);
        new Thread(task).start();
    }

    public void payWithOrderString(String orderInfo) {
        AlipayPayTask task = new AlipayPayTask(this, orderInfo);
        new Thread(task).start();
    }

    private String sign(String content) {
        return RsaSigner.sign(content, RSA_PRIVATE_KEY);
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }
}

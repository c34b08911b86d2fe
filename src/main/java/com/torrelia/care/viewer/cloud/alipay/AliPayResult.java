/*
 * parse splits the raw answer on semicolons and keeps the value of each known key with its braces
 * removed. getPayedId then searches the result part for a trade number. The parsed parts stay in
 * the object until a later parse overwrites them.
 */
package com.torrelia.care.viewer.cloud.alipay;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's raw pay answer, "resultStatus={9000};memo={...};result={...}", split into its parts.
 * Status 9000 means paid; the payment's trade number is read from the result part.
 */
public class AliPayResult {
    // trade_no, but not out_trade_no, as a JSON key or a URL parameter
    private static final Pattern TRADE_NO = Pattern.compile("(?<![A-Za-z_])trade_no\"?\\s*[:=]\\s*\"?([^\"&,}]+)");

    private String resultStatus;
    private String memo;
    private String result;

    public void parse(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result"; in the
            // other order the status would be stored as the result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        // Drops the key and the "=": "resultStatus={9000}" gives "{9000}", and removing the braces
        // leaves "9000".
        String value = part.substring(key.length() + 1);
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * The Alipay trade number of the payment, or null when the result does not carry one.
     */
    public String getPayedId() {
        if (result == null) {
            return null;
        }
        // For {"trade_no":"T1","out_trade_no":"O1"} the lookbehind skips out_trade_no, so group 1
        // is "T1".
        Matcher matcher = TRADE_NO.matcher(result);
        return matcher.find() ? matcher.group(1) : null;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

/*
 * Sends results back to the page by loading javascript: URLs that call torrelia.success or
 * torrelia.failure with the request's functionId. The functionId is inserted as raw script text,
 * so it must be a valid JavaScript expression such as 7. Payloads serialized with JsonUtil are
 * wrapped in single quotes, so the page receives them as a JSON string, while the orderno and
 * number variants pass an object literal.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.webkit.WebView;

import com.ixvevan.client.internal.HmLog;

class JsCallbackInvoker {
    private final String tag = JsCallbackInvoker.class.getSimpleName();
    private static JsCallbackInvoker mJsCallbackInvoker;

    /**
     * Lazily created singleton; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized JsCallbackInvoker getInstance() {
        if (mJsCallbackInvoker == null) {
            mJsCallbackInvoker = new JsCallbackInvoker();
        }
        return mJsCallbackInvoker;
    }

    public void callSuccessWithOrderNo(WebView webview, String orderno, String functionId) {
        webview.loadUrl("javascript:torrelia.success(" + functionId + ", {\"orderno\":\"" + orderno + "\"});");
    }

    public void callSuccess(WebView webview, String functionId) {
        webview.loadUrl("javascript:torrelia.success(" + functionId + ");");
    }

    /**
     * The number is quoted, so the page sees a string; for example, 5 becomes {"number":"5"}.
     */
    public void callSuccessWithNumber(WebView webview, int number, String functionId) {
        webview.loadUrl("javascript:torrelia.success(" + functionId + ", {\"number\":\"" + number + "\"});");
    }

    public void callSuccessWithDeviceInfo(WebView webview, String functionId, String uuid, String deviceType, String agentLocation, String deviceName) {
        webview.loadUrl("javascript:torrelia.success(" + functionId + ", '" + JsonUtil.toJson(new GetDeviceInfoRsp(uuid, deviceType, agentLocation, deviceName)) + "');");
    }

    public void callFailure(WebView webview, String functionId, int errno, String errmsg) {
        webview.loadUrl("javascript:torrelia.failure(" + functionId + ", '" + JsonUtil.toJson(new ErrorRsp(errno, errmsg)) + "');");
    }

    public void callSuccessWithSuborder(WebView webview, String functionId, SuborderRespData data) {
        String url = "javascript:torrelia.success(" + functionId + ", '" + JsonUtil.toJson(data) + "');";
        HmLog.i("payPalCallback", "url:" + url);
        webview.loadUrl(url);
    }
}

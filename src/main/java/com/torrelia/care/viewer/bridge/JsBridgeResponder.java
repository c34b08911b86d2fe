/*
 * Sends the results of bridge calls back into the page by loading javascript: URLs into the
 * WebView. Every method builds a call to torrelia.success, or to torrelia.failure for errors. The
 * page's functionId is the first argument and is spliced in without quotes, so the page receives
 * it as a script expression. Payloads are mostly JSON from JsonSerializer wrapped in single
 * quotes, so the page receives a string; sendOrderNo and sendNumber splice in an object literal
 * instead, and sendSuccess sends no payload. The class is a lazily created process-wide singleton
 * and keeps no state besides its log tag.
 */
package com.torrelia.care.viewer.bridge;

import android.util.Log;
import android.webkit.WebView;

import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.network.bean.SuborderRespData;
import com.torrelia.care.network.bean.UserLoginInfo;
import com.torrelia.care.viewer.JsBridge.bean.BuyCloudSuccessRsp;
import com.ixvevan.client.business.cloud.purchase.ErrorRsp;
import com.ixvevan.client.business.cloud.purchase.GetDeviceInfoRsp;
import com.torrelia.care.viewer.JsBridge.bean.GooglePlayInfo;
import com.torrelia.framwork.network.JsonSerializer;

import java.util.List;

public class JsBridgeResponder {

    private static JsBridgeResponder instance;

    /**
     * Synchronized lazy creation gives one shared instance to all callers.
     */
    public static synchronized JsBridgeResponder getInstance() {
        if (instance == null) {
            instance = new JsBridgeResponder();
        }
        return instance;
    }

    private final String logTag = JsBridgeResponder.class.getSimpleName();

    /**
     * 云服务购买成功的回调方法
     *
     * @param webview    webview
     * @param code       成功code
     * @param functionId 方法id
     */
    public void sendBuyCloudSuccess(WebView webview, int code, String functionId) {
        // The response keeps the code at the top level, with the client app id and the current
        // language inside the data bean.
        BuyCloudSuccessRsp buyCloudSuccessRsp = new BuyCloudSuccessRsp();
        BuyCloudSuccessRsp.DataBean dataBean = new BuyCloudSuccessRsp.DataBean();
        buyCloudSuccessRsp.setCode(code);
        dataBean.setClient_app_id(Integer.parseInt("YOUR_APP_ID"));
        dataBean.setLanguage(HMUtil.getCurLanguage());
        buyCloudSuccessRsp.setData(dataBean);
        // The serialized JSON goes between single quotes, so the page gets a string, for example
        // torrelia.success(7, '{"code":...}').
        webview.loadUrl("javascript:torrelia.success(" + functionId + ", '" + JsonSerializer.toJson(buyCloudSuccessRsp) + "');");
    }

    /**
     * Send get4 g device list info.
     *
     * @param webview    the webview
     * @param functionId the function id
     * @param result     the result
     */
    public void sendGet4GDeviceListInfo(WebView webview, String functionId, String result) {
        // result is already JSON text; it is placed between quotes without being serialized again.
        String method = "javascript:torrelia.success(" + functionId + ", '" + result + "');";
        HmLog.i("get4GDeviceListInfo", "url:" + method);
        webview.loadUrl(method);

    }

    /**
     * 根据云服务的订单号，交易单号设置跳转链接的回调函数
     *
     * @param webview    本地通知web的webview
     * @param orderNo    订单号
     * @param functionId 方法id
     */
    public void sendOrderNo(WebView webview, String orderNo, String functionId) {
        // Sends an object literal rather than a quoted string: orderNo A1 with functionId 7 gives
        // torrelia.success(7, {"orderno":"A1"}).
        webview.loadUrl("javascript:torrelia.success(" + functionId + ", {\"orderno\":\"" + orderNo + "\"});");

    }


    public void sendSuccess(WebView webview, String functionId) {
        // Success with no payload; the page's callback gets only the functionId.
        webview.loadUrl("javascript:torrelia.success(" + functionId + ");");
    }

    /**
     * 获取商品多个shangp
     *
     * @param webView    webView
     * @param list       list
     * @param functionId 方法id
     */
    public void sendGooglePlayProducts(WebView webView, List<GooglePlayInfo> list, String functionId) {
        // The whole list is serialized as one JSON value and sent as a single quoted string.
        String json = JsonSerializer.toJson(list);
        HmLog.i(logTag, "google result setPoductInfo===" + json);
        webView.loadUrl("javascript:torrelia.success(" + functionId + ", '" + json + "');");
    }

    /**
     * 获取短信数量
     *
     * @param webview    webview
     * @param number     数量
     * @param functionId 函数id
     */
    public void sendNumber(WebView webview, int number, String functionId) {
        // The count is quoted inside the literal, so the page sees a string: 5 becomes
        // {"number":"5"}.
        webview.loadUrl("javascript:torrelia.success(" + functionId + ", {\"number\":\"" + number + "\"});");
    }

    public void sendBuyServiceByCard(WebView webview, String json, String functionId) {
        // json is passed through as given; it is not serialized here, and the full URL is logged
        // before loading.
        String method = "javascript:torrelia.success(" + functionId + ", '" + json + "');";
        Log.e(logTag, "buyServiceByCardCallback: " + method);
        webview.loadUrl(method);
    }

    public void sendDeviceInfo(WebView webview, String functionId, String productId, String device_id,
                               String device_type, String software_version) {
        // The four device fields are wrapped in GetDeviceInfoRsp and serialized together.
        GetDeviceInfoRsp deviceInfoRsp = new GetDeviceInfoRsp(productId, device_id, device_type, software_version);
        String json = JsonSerializer.toJson(deviceInfoRsp);
        Log.e("GetDeviceInfoRsp", "GetDeviceInfoRsp = " + json);
        webview.loadUrl("javascript:torrelia.success(" + functionId + ", '" + json + "');");
    }

    public void sendFailure(WebView webview, String functionId, int code, String msg) {
        // Failures go to torrelia.failure instead of success, with the code and message as quoted
        // JSON. JsWebChromeClient calls this with functionId -1, code -3 and an empty message when
        // a bridge URL cannot be parsed.
        ErrorRsp errorRsp = new ErrorRsp(code, msg);
        String json = JsonSerializer.toJson(errorRsp);
        webview.loadUrl("javascript:torrelia.failure(" + functionId + ", '" + json + "');");
    }

    public void sendPayPalResult(WebView webview, String functionId, SuborderRespData suborderRespData) {

        // The suborder response is serialized as it is and sent as a quoted string, and the URL is
        // logged first.
        String json = JsonSerializer.toJson(suborderRespData);
        String url = "javascript:torrelia.success(" + functionId + ", '" + json + "');";
        HmLog.i("payPalCallback", "url:" + url);
        webview.loadUrl(url);

    }

    /**
     * 判断是否首次购买
     *
     * @param webview       webview
     * @param functionId    函数id
     * @param firstPurchase 是否首次购买
     */
    public void sendFirstPurchaseStatus(WebView webview, String functionId, boolean firstPurchase) {
        // true gives {"status":"yes"} and false gives {"status":"no"}; the result is sent as a
        // quoted string.
        String status = "{\"status\":\"" + (firstPurchase ? "yes" : "no") + "\"}";
        String method = "javascript:torrelia.success(" + functionId + ", '" + status + "');";
        HmLog.e(logTag, "firstPurchaseCallback: " + method);
        webview.loadUrl(method);
    }

    /**
     * 获取用户登录信息
     *
     * @param webView       webView
     * @param functionId    functionId
     * @param userLoginInfo 登录信息
     */
    public void sendUserLoginInfo(WebView webView, String functionId, UserLoginInfo userLoginInfo) {
        // The whole UserLoginInfo object is serialized inline into the call.
        String method = "javascript:torrelia.success(" + functionId + ", '" + JsonSerializer.toJson(userLoginInfo) + "');";
        HmLog.i("getUserLoginInfoCallback", "url:" + method);
        webView.loadUrl(method);
    }
}

/*
 * Process-wide forwarder between the WebView bridge and the screen that handles purchase and
 * account requests. JsWebChromeClient parses a bridge call and invokes the matching method here.
 * Each method passes the page's functionId, and the JSON text where there is one, unchanged to the
 * single registered JsBridgeCallback. The handler later answers the page through JsBridgeResponder
 * using that same functionId. No method checks or parses its arguments, and none returns a value.
 */
package com.torrelia.care.viewer.bridge;

import com.torrelia.care.viewer.bridge.callback.JsBridgeCallback;

public class JsBridgeDispatcher {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static JsBridgeDispatcher instance;
    /**
     * Starts null, so setCallback must run before any forwarding method; otherwise each forwarding
     * call throws a NullPointerException.
     */
    private JsBridgeCallback callback;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static JsBridgeDispatcher getInstance() {
        if (instance == null) {
            instance = new JsBridgeDispatcher();
        }
        return instance;
    }

    /**
     * jsonInfo is the raw text that followed the first '?' in the bridge URL.
     */
    public void buyCloudServiceByMoney(String functionId, String jsonInfo) {
        callback.onBuyCloudServiceByMoney(functionId, jsonInfo);
    }

    public void buyCloudServiceWebscr(String functionId, String jsonInfo) {
        callback.onBuyCloudServiceWebscr(functionId, jsonInfo);
    }

    /**
     * 获取用户短信配额
     *
     * @param functionId 函数id
     */
    public void getSMSNum(String functionId) {
        callback.onGetSMSNum(functionId);
    }

    /**
     * 获取用户登录信息
     *
     * @param functionId 函数id
     */
    public void getUserLoginInfo(String functionId) {
        callback.onGetUserLoginInfo(functionId);
    }

    public void getDeviceInfo(String functionId, String jsonInfo) {
        callback.onGetDeviceInfo(functionId, jsonInfo);
    }

    /**
     * 支付方式切换时通知APP
     *
     * @param functionId 函数id
     * @param jsonInfo   服务id，支付id
     */
    public void noticePaypalStatus(String functionId, String jsonInfo) {
        callback.onNoticePaypalStatus(functionId, jsonInfo);
    }

    /**
     * Provides product info to the APP
     *
     * @param functionId 函数id
     * @param jsonInfo   json数据
     */
    public void obtainAppStorePrice(String functionId, String jsonInfo) {
        callback.onObtainAppStorePrice(functionId, jsonInfo);
    }

    public void clickSuccess(String functionId) {
        callback.clickSuccess(functionId);
    }

    /**
     * 判断是否首次购买
     *
     * @param functionId 函数id
     */
    public void firstPurchase(String functionId) {
        callback.onFirstPurchase(functionId);
    }

    /**
     * 购买短信配额
     *
     * @param functionId 函数id
     * @param jsonInfo   productId，数量
     */
    public void buySMSServiceByMoney(String functionId, String jsonInfo) {
        callback.onBuySMSServiceByMoney(functionId, jsonInfo);
    }

    /**
     * Get 4 g device list info.
     *
     * @param functionId the function id
     * @param jsonInfo   the json info
     */
    public void get4GDeviceListInfo(String functionId, String jsonInfo) {
        callback.get4GDeviceListInfo(functionId, jsonInfo);
    }

    /**
     * Replaces any earlier handler; only the latest one receives bridge calls.
     */
    public void setCallback(JsBridgeCallback callback) {
        this.callback = callback;
    }

    public void buyCloudServiceByCloudCard(String functionId, String jsonInfo) {
        callback.onBuyCloudServiceByCloudCard(functionId, jsonInfo);
    }


    public void buyBackMain(String functionId) {
        callback.onBuyBackMain(functionId);
    }
}

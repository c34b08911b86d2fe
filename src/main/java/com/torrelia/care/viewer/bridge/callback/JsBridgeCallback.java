/*
 * Contract that the app screen implements to handle bridge calls forwarded by JsBridgeDispatcher.
 * Each method receives the page's functionId, to be echoed back through JsBridgeResponder, and
 * most also receive the raw JSON text from the bridge URL.
 */
package com.torrelia.care.viewer.bridge.callback;

/**
 * 函数id 用于本地通知web调用成功的回调方法
 */

public interface JsBridgeCallback {

    /**
     * notify apps to purchase cloud services by balance
     *
     * @param functionId function id
     * @param jsonInfo   server id payment id
     */
    void buyCloudServiceByMoney(String functionId, String jsonInfo);

    /**
     * JsBridgeDispatcher calls this for the buyCloudServiceByMoney bridge method.
     */
    void onBuyCloudServiceByMoney(String functionId, String jsonInfo);

    void onBuyCloudServiceWebscr(String functionId, String jsonInfo);

    void onBuyCloudServiceByCloudCard(String functionId, String jsonInfo);

    /**
     * provide commodity info
     *
     * @param functionId function id
     * @param jsonInfo   google product id
     */
    void onObtainAppStorePrice(String functionId, String jsonInfo);

    void onNoticePaypalStatus(String functionId, String jsonInfo);

    void onGetSMSNum(String functionId);

    void onBuySMSServiceByMoney(String functionId, String jsonInfo);

    void onGetDeviceInfo(String functionId, String jsonInfo);

    /**
     * Named without the "on" prefix, as get4GDeviceListInfo is; the dispatcher calls both.
     */
    void clickSuccess(String functionId);

    void onBuyBackMain(String functionId);

    void onFirstPurchase(String functionId);

    /**
     * 获取用户登录信息
     *
     * @param functionId 函数id
     */
    void onGetUserLoginInfo(String functionId);

    /**
     * Get 4 g device list info.
     *
     * @param functionId the function id
     * @param jsonInfo   the json info
     */
    void get4GDeviceListInfo(String functionId, String jsonInfo);
}

/*
 * Declares the calls the purchase page makes into native code. CloudView implements it and
 * registers itself with PurchaseBridge. Most methods take the page's callback id, funID, so the
 * result can go back to the matching JavaScript callback.
 */
package com.ixvevan.client.business.cloud.purchase;

/**
 * @description js回调接口
 */
interface JsBridgeCallback {

    /**
     * 支付结束之后要返回主界面
     */
    void onBuyBackMain(String data);

    /**
     * In CloudView, data for each buy method is the pay-info JSON parsed into a PayInfoBean.
     */
    void onBuyCloudServiceByMoney(String funID, String data);

    void onBuyCloudServiceWebscr(String funID, String data);

    void onBuySMSServiceByMoney(String funID, String data);

    /**
     * 获取设备信息
     * @param callbackId js页面回调id
     */
    void onGetDeviceInfo(String callbackId, String deviceId);

    /**
     * 获取短信数量
     */
    void onGetSMSNum(String callbackId);

    void onNoticePaypalStatus(String funID, String data);	//通知购买状态--H5

    void onObtainAppStorePrice(String funID, String data);
}

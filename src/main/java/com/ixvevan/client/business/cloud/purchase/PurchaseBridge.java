/*
 * Singleton relay between the JavaScript bridge and native code. Each method forwards its
 * functionId, and its JSON where given, to the single registered JsBridgeCallback. setCallback
 * must run before any bridge call arrives, or the forwarding calls throw NullPointerException.
 */
package com.ixvevan.client.business.cloud.purchase;

class PurchaseBridge {
    private static PurchaseBridge mPurchaseBridge;
    /**
     * Only one receiver is kept; a later setCallback replaces the earlier one, and the singleton
     * holds it until it is replaced.
     */
    private JsBridgeCallback mCallback;

    /**
     * Synchronized so that two simultaneous first calls cannot create two bridges.
     */
    public static synchronized PurchaseBridge getInstance() {
        if (mPurchaseBridge == null) {
            mPurchaseBridge = new PurchaseBridge();
        }
        return mPurchaseBridge;
    }

    public void getSmsNum(String functionId) {
        mCallback.onGetSMSNum(functionId);
    }

    public void buySmsServiceByMoney(String functionId, String jsonInfo) {
        mCallback.onBuySMSServiceByMoney(functionId, jsonInfo);
    }

    public void getDeviceInfo(String functionId, String jsonInfo) {
        mCallback.onGetDeviceInfo(functionId, jsonInfo);
    }

    public void noticePaypalStatus(String functionId, String jsonInfo) {
        mCallback.onNoticePaypalStatus(functionId, jsonInfo);
    }

    public void obtainAppStorePrice(String functionId, String jsonInfo) {
        mCallback.onObtainAppStorePrice(functionId, jsonInfo);
    }

    public void buyCloudServiceWebscr(String functionId, String jsonInfo) {
        mCallback.onBuyCloudServiceWebscr(functionId, jsonInfo);
    }

    public void setCallback(JsBridgeCallback cb) {
        mCallback = cb;
    }

    public void buyCloudServiceByMoney(String functionId, String jsonInfo) {
        mCallback.onBuyCloudServiceByMoney(functionId, jsonInfo);
    }

    public void buyBackMain(String functionId) {
        mCallback.onBuyBackMain(functionId);
    }

}

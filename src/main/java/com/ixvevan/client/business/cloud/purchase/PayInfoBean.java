/*
 * Pay information sent by the purchase page as JSON and parsed in
 * CloudView.buyCloudServiceByMoney. Its values feed the suborder request and CloudView's saved
 * price, currency and poid. @Keep stops code shrinking from renaming the fields the JSON parse
 * fills.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.support.annotation.Keep;

/**
 * @description  Java获取云服务信息返回的bean
 */
@Keep
class PayInfoBean {
    private String currency_symbol;//币种
    private String google_key;//Google支付需要的key值
    /**
     * Compared with "paypal", "google", "alipay" and "weixin" in CloudView and SuborderCallback;
     * only "paypal" starts a payment flow there.
     */
    private String platform;//平台
    /**
     * Copied into the suborder request and saved as CloudView.poid.
     */
    private int poid;//产品ID价格ID
    /**
     * Kept as text and stored unparsed in CloudView.price.
     */
    private String price;//价格
    /**
     * Copied into the suborder request only for H5 (MWEB) purchases.
     */
    private String show_url;

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getGoogle_key() {
        return google_key;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPoid() {
        return poid;
    }

    public String getPrice() {
        return price;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setGoogle_key(String google_key) {
        this.google_key = google_key;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPoid(int poid) {
        this.poid = poid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

}

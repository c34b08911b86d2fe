package com.torrelia.care.viewer.JsBridge.bean;

/**
 * One store product as the cloud shop page lists it for Google Play pricing, parsed from and sent
 * back to the page as JSON: the product id, and the price once the store has given one.
 */
public class GooglePlayInfo {
    private String productId;
    private String price;

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

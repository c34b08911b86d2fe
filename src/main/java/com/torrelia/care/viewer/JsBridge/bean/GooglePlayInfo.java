/*
 * Holds two private strings and no methods, so both stay null unless filled from outside normal
 * Java calls.
 */
package com.torrelia.care.viewer.JsBridge.bean;

/**
 * One store product as the cloud shop page lists it for Google Play pricing, parsed from the
 * page's JSON and sent back to it: the product id, and the price once the store has given one.
 */
public class GooglePlayInfo {
    private String productId;
    private String price;
}

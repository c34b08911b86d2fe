/*
 * Immutable request body: both values are set in the constructor and are read only through
 * getters.
 */
package com.torrelia.framwork.network.model;

/**
 * Body of the ad-list request: the page the ads are for and the ad position code
 * (e.g. "Android_en_launch_screen").
 */
public class AdvertisingRequst {
    private String url;
    private String adcode;

    public AdvertisingRequst(String url, String adcode) {
        this.url = url;
        this.adcode = adcode;
    }

    public String getUrl() {
        return url;
    }

    public String getAdcode() {
        return adcode;
    }

    @Override
    public String toString() {
        // Both values print inside quotes, and a null value prints as null.
        return "AdvertisingRequst{url='" + url + "', adcode='" + adcode + "'}";
    }
}

/*
 * Immutable request: the constructor fixes both values, which can only be read afterwards, and it
 * does not check them for null.
 */
package com.torrelia.care.network.bean;

/**
 * Request that logs in the page behind a scanned QR code with the signed-in user's id and token.
 */
public class QRLoginReq {
    private String uid;
    private String utoken;

    public QRLoginReq(String uid, String utoken) {
        this.uid = uid;
        this.utoken = utoken;
    }

    public String getUid() {
        return uid;
    }

    public String getUtoken() {
        return utoken;
    }
}

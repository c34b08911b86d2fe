/*
 * Holds the reply to a QR login: a token, an error text, a creation time and an expiry, all as
 * strings.
 */
package com.torrelia.care.network.bean;

public class QRLoginResp {

    private String create_time;
    private String error;
    /**
     * Kept as a string, so any numeric check or time arithmetic needs the caller to parse it
     * first.
     */
    private String expires_in;
    private String token;

    public String getCreate_time() {
        return create_time;
    }

    public String getError() {
        return error;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getToken() {
        return token;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Mutable request holder filled through its three setters; a field left unset stays null, and
 * nothing here checks the values.
 */
package com.torrelia.care.network.bean;

/**
 * Request for a temporary ownership-transfer link of a device: its group, the device and the
 * owner's user token.
 */
public class HumanOwnerReq {
    private String gid;
    private String did;
    private String utoken;

    public String getGid() {
        return gid;
    }

    public String getDid() {
        return did;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }
}

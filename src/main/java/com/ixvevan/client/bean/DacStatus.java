package com.ixvevan.client.bean;

/**
 * Pairs a dac's long id and int type with an int status, so a status can be matched to a DacInfo
 * by id.
 */
public class DacStatus {
    private long dacId;
    private int dacType;
    private int status;

    public long getDacId() {
        return this.dacId;
    }

    public int getDacType() {
        return this.dacType;
    }

    public int getStatus() {
        return this.status;
    }

    public void setDacId(long dacId) {
        this.dacId = dacId;
    }

    public void setDacType(int dacType) {
        this.dacType = dacType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.ixvevan.client.bean;

/**
 * Exposes one package's id, start time, expiry and an in-effect test read-only, with no setters in
 * this class.
 */
public class ChargePackageInfo {
    private String expireDate;
    private int flag;
    private int packageId;
    private String startTime;

    public String getExpireDate() {
        return this.expireDate;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    /**
     * Any positive flag counts as in effect, so a flag of 2 gives true while 0 or -1 gives false.
     */
    public boolean isInEffect() {
        return this.flag > 0;
    }
}

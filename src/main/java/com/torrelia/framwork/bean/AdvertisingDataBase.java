/*
 * LitePal model: saving an instance writes its three fields as a table row, and queries return
 * rows as instances of this class. It holds no ad content, only what is needed to find the entry
 * in the file cache, filter by type and judge expiry.
 */
package com.torrelia.framwork.bean;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal-stored index row of one cached ad: the key of its JSON entry in the "AdvertisingResp"
 * file cache, the ad type, and the expiry (0 when the ad has no end date).
 */
public class AdvertisingDataBase extends LitePalSupport {
    private String advertisingKey;
    private String adType;
    /**
     * 0 means the ad has no end date, so any comparison with the current time must treat 0 on its
     * own.
     */
    private long timeEnd;

    public String getAdvertisingKey() {
        return advertisingKey;
    }

    public void setAdvertisingKey(String advertisingKey) {
        this.advertisingKey = advertisingKey;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }
}

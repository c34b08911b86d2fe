/*
 * Identifies one cloud event image by device id and cloud event id. equals and hashCode use both
 * fields, so two models holding the same pair act as the same Glide cache key.
 */
package com.torrelia.care.viewer.glide.cloudImage;

import java.io.Serializable;

public class CloudImageModel implements Serializable {

    private String deviceId;
    private String cloudEid;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CloudImageModel.class != obj.getClass()) {
            return false;
        }
        CloudImageModel key = (CloudImageModel) obj;
        return  deviceId.equals(key.deviceId) && cloudEid.equals(key.cloudEid);
    }

    public String getCloudEid() {
        return cloudEid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int hashCode() {
        // Example: field hashes a and b give (17*31 + a)*31 + b in int arithmetic, wrapping on
        // overflow.
        int result = 17;
        result = 31 * result + deviceId.hashCode();
        result = 31 * result + cloudEid.hashCode();
        return result;
    }

    public void setCloudEid(String cloudEid) {
        this.cloudEid = cloudEid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

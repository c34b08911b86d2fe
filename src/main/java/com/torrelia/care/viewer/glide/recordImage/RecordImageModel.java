/*
 * Identifies one recorded event image by device id, local event id and cloud event id, the three
 * values RecordImageFetcher passes to the SDK. equals and hashCode cover all three, so models
 * differing in any one are distinct cache keys.
 */
package com.torrelia.care.viewer.glide.recordImage;

import java.io.Serializable;

public class RecordImageModel implements Serializable {

    private String deviceId;
    private String localEid;
    private String cloudEid;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RecordImageModel.class != obj.getClass()) {
            return false;
        }
        RecordImageModel key = (RecordImageModel) obj;
        return  deviceId.equals(key.deviceId) && localEid.equals(key.localEid)&&cloudEid.equals(key.cloudEid);
    }

    public String getCloudEid() {
        return cloudEid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLocalEid() {
        return localEid;
    }

    @Override
    public int hashCode() {
        // Example: field hashes a, b and c give ((17*31 + a)*31 + b)*31 + c, wrapping on int
        // overflow.
        int result = 17;
        result = 31 * result + deviceId.hashCode();
        result = 31 * result + localEid.hashCode();
        result = 31 * result + cloudEid.hashCode();
        return result;
    }

    public void setCloudEid(String cloudEid) {
        this.cloudEid = cloudEid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLocalEid(String localEid) {
        this.localEid = localEid;
    }
}

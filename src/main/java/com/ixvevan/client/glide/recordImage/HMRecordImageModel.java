/*
 * Identifies a recorded event image by device id, local event id and cloud event id. equals and
 * hashCode both cover all three fields, so Glide's ObjectKey treats two models as one cache entry
 * only when every field matches.
 */
package com.ixvevan.client.glide.recordImage;

public class HMRecordImageModel {
    private String deviceId;
    private String localEid;
    private String cloudEid;

    public String getCloudEid() {
        return cloudEid;
    }

    public void setCloudEid(String cloudEid) {
        this.cloudEid = cloudEid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLocalEid() {
        return localEid;
    }

    public void setLocalEid(String localEid) {
        this.localEid = localEid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact-class check keeps subclasses from comparing equal.
        if (o == null || o.getClass() != HMRecordImageModel.class) {
            return false;
        }

        HMRecordImageModel imageModel = (HMRecordImageModel) o;
        return deviceId.equals(imageModel.deviceId)
                && localEid.equals(imageModel.localEid) && cloudEid.equals(imageModel.cloudEid);
    }

    @Override
    public int hashCode() {
        // 17/31 combination in field order: device id, then local event id, then cloud event id.
        int result = 17;

        result = 31 * result + deviceId.hashCode();
        result = 31 * result + localEid.hashCode();
        result = 31 * result + cloudEid.hashCode();

        return result;
    }
}

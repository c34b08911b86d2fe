/*
 * Identifies a cloud event image by device id and cloud event id. equals and hashCode both use
 * exactly these two fields, so the ObjectKey built from it matches any model with the same pair.
 */
package com.ixvevan.client.glide.cloudImage;

public class HMCloudImageModel {
    private String deviceId;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact-class check means a subclass instance never equals this class.
        if (o == null || o.getClass() != HMCloudImageModel.class) {
            return false;
        }

        HMCloudImageModel imageModel = (HMCloudImageModel) o;
        return deviceId.equals(imageModel.deviceId) && cloudEid.equals(imageModel.cloudEid);
    }

    @Override
    public int hashCode() {
        // Standard 17/31 combination; for example, swapping the two field values usually gives a
        // different hash.
        int result = 17;

        result = 31 * result + deviceId.hashCode();
        result = 31 * result + cloudEid.hashCode();

        return result;
    }
}

/*
 * Groups the cloud, event and notice charge details for one device. Each getter creates an empty
 * instance on first use when its field is null and keeps it, so the getters never return null. A
 * setter can store null, and the next getter call then replaces it with a fresh default.
 */
package com.ixvevan.client.bean;

public class ChargeInfo {
    private CloudChargeInfo cloudChargeInfo;
    private EventChargeInfo eventChargeInfo;
    private NoticeChargeInfo noticeChargeInfo;

    public CloudChargeInfo getCloudChargeInfo() {
        // Once created here, the same instance is returned on later calls, so changes made to it
        // are kept.
        if (this.cloudChargeInfo == null) {
            this.cloudChargeInfo = new CloudChargeInfo();
        }
        return this.cloudChargeInfo;
    }

    public EventChargeInfo getEventChargeInfo() {
        if (this.eventChargeInfo == null) {
            this.eventChargeInfo = new EventChargeInfo();
        }
        return this.eventChargeInfo;
    }

    public NoticeChargeInfo getNoticeChargeInfo() {
        if (this.noticeChargeInfo == null) {
            this.noticeChargeInfo = new NoticeChargeInfo();
        }
        return this.noticeChargeInfo;
    }

    /**
     * Passing null here clears the field. The next getCloudChargeInfo call then builds a new
     * default with support false and 0 days.
     */
    public void setCloudChargeInfo(CloudChargeInfo cloudChargeInfo) {
        this.cloudChargeInfo = cloudChargeInfo;
    }

    public void setEventChargeInfo(EventChargeInfo eventChargeInfo) {
        this.eventChargeInfo = eventChargeInfo;
    }

    public void setNoticeChargeInfo(NoticeChargeInfo noticeChargeInfo) {
        this.noticeChargeInfo = noticeChargeInfo;
    }
}

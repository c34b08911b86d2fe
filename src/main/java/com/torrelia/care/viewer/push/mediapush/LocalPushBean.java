/*
 * Plain mutable holder: every field has a getter and a setter that store values as given, with no
 * checks, so unset strings stay null and numbers zero.
 */
package com.torrelia.care.viewer.push.mediapush;

/**
 * One local notification built from an in-app alarm event: its texts, event type, device, the
 * sensor (DAC) id that raised it and the event's cloud image.
 */
public class LocalPushBean {
    private String title;
    private String body;
    private String time;
    /**
     * Raw event type code, stored as received with no mapping to a named constant.
     */
    private int type;
    /**
     * Device id as a string; no format is enforced.
     */
    private String did;
    /**
     * Held as a long, so ids beyond the int range fit.
     */
    private long id;
    private String cloudImageFileId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCloudImageFileId() {
        return cloudImageFileId;
    }

    public void setCloudImageFileId(String cloudImageFileId) {
        this.cloudImageFileId = cloudImageFileId;
    }
}

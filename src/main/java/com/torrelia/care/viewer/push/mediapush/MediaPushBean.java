/*
 * Wraps a single media_info object. MediaInfoBean fields are read through getters, and only title
 * and body have setters, so those two can be replaced after parsing while the others keep their
 * parsed values.
 */
package com.torrelia.care.viewer.push.mediapush;

/**
 * An alarm push as the push services deliver it, parsed from its JSON payload. media_info holds
 * the alarm: texts, time, event type, device, the sensor id that raised it, the push mode (text or
 * GIF) and, for GIF pushes, the url to ask for the GIF's download details.
 */
public class MediaPushBean {
    /**
     * Stays null unless the parsed payload supplies it, so readers must allow for a missing
     * object.
     */
    private MediaInfoBean media_info;

    public MediaInfoBean getMedia_info() {
        return media_info;
    }

    public static class MediaInfoBean {
        private String title;
        private String body;
        private String time;
        private int type;
        private String did;
        /**
         * Sensor id held as a long.
         */
        private long id;
        /**
         * Raw push mode int; which value means text or GIF is decided by the code reading it.
         */
        private int pushmode;
        private String url;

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

        public int getType() {
            return type;
        }

        public String getDid() {
            return did;
        }

        public long getId() {
            return id;
        }

        public int getPushmode() {
            return pushmode;
        }

        public String getUrl() {
            return url;
        }
    }
}

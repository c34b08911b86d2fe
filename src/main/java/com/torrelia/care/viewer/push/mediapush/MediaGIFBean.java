/*
 * Has only getters and no constructor, so its fields are filled from outside by whatever parses
 * the response; any field not supplied stays null or zero.
 */
package com.torrelia.care.viewer.push.mediapush;

/**
 * Where a push's GIF can be downloaded: on code 1000, data names the storage host and path, the
 * signed request headers to send with the download, and the file id it is saved under.
 */
public class MediaGIFBean {
    /**
     * Status of the response; data is described only for code 1000, so other codes give no
     * download details to rely on.
     */
    private int code;
    private String desc;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String host;
        private String path;
        private String fid;
        /**
         * The three header values are stored and returned as received; nothing here recomputes or
         * checks them.
         */
        private String xamzcontentsha256;
        private String xAmzDate;
        private String authorization;

        public String getHost() {
            return host;
        }

        public String getPath() {
            return path;
        }

        public String getFid() {
            return fid;
        }

        public String getXamzcontentsha256() {
            return xamzcontentsha256;
        }

        public String getXAmzDate() {
            return xAmzDate;
        }

        public String getAuthorization() {
            return authorization;
        }
    }
}

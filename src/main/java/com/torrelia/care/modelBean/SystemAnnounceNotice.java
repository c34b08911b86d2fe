/*
 * Holds a system announcement: subject, int flag and a Content with brief, url, duration, end time
 * and creation time. Creation time is stored as given and converted to local time only when read.
 */
package com.torrelia.care.modelBean;

import com.torrelia.framwork.util.DateUtils;

public class SystemAnnounceNotice {

    public class Content {

        private String createtime;
        private String brief;
        private String url;
        private int duration;
        private String endTime;

        public String getBrief() {
            return brief;
        }

        /**
         * Converts on every call through DateUtils.convertGmtToLocal, so the value returned
         * differs from the one passed to setCreatetime; endTime, by contrast, is returned
         * unchanged.
         */
        public String getCreatetime() {
            return DateUtils.convertGmtToLocal(createtime);
        }

        public int getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getUrl() {
            return url;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    private Content content;
    private int flag;
    private String subject;

    /**
     * Never returns null: a missing Content is replaced by a new empty one that is stored, so
     * later reads see the same object.
     */
    public Content getContent() {
        if (content == null) {
            content = new Content();
        }
        return content;
    }

    public int getFlag() {
        return flag;
    }

    public String getSubject() {
        return subject;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}

/*
 * A write-only holder with setters and no getters, in which data nests the app id and language
 * under the result code.
 */
package com.torrelia.care.viewer.JsBridge.bean;

/**
 * Reply to the shop page after a purchase went through, serialised to JSON: the result code and
 * the app id and language the page needs.
 */
public class BuyCloudSuccessRsp {
    private int code;
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both values are ints, so an unset one holds 0 rather than null.
         */
        private int client_app_id;
        private int language;

        public void setClient_app_id(int client_app_id) {
            this.client_app_id = client_app_id;
        }

        public void setLanguage(int language) {
            this.language = language;
        }
    }
}

/*
 * Response model filled from the ad-list answer. It has only getters, so whatever deserializes it
 * sets the fields. Parts missing from the answer stay null, and code stays 0.
 */
package com.torrelia.framwork.network.model;

import java.util.List;

/**
 * Answer of the ad-list request: code 1000 with desc "Success" carries the ads in data.list.
 */
public class AdvertisingResp {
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

    @Override
    public String toString() {
        // Only the number of ads is printed. A missing data or list counts as 0, so this never
        // touches a null list.
        return "AdvertisingResp{code=" + code + ", desc='" + desc + "', ads="
                + (data == null || data.list == null ? 0 : data.list.size()) + "}";
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }
}

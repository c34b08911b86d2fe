/*
 * Read-only model of one ad. It has no setters, so its fields come from deserializing the server
 * answer or the cached JSON, and missing ones stay null or 0. Callers must apply the scheduling
 * rules in the class comment; nothing here checks them.
 */
package com.torrelia.framwork.network.model;

import java.util.List;

/**
 * One ad of the ad list, as the server sends it and as it is cached. show_time_type 1 shows it
 * always; 2 only in the hours of rate_times ("9-18") on the weekdays of rate_week ("1,2,3").
 * show_time_end is its last day; imglist holds the images of "zzy" (own) ads.
 */
public class ListBean {
    private String adcode;
    private String adtype;
    private String adsource;
    private String adsourcecode;
    private int skip;
    private int click;
    private String click_url;
    private int show_time_type;
    private int show_time_length;
    /**
     * The end day arrives as text, so comparing it with a date needs parsing, and a missing value
     * is null.
     */
    private String show_time_end;
    private String rate_times;
    /**
     * Weekday numbers are separated by commas, so a reader splits on "," before testing the
     * current day.
     */
    private String rate_week;
    /**
     * This is null when the answer has no imglist, so check it before iterating.
     */
    private List<ImgBean> imglist;

    public String getAdcode() {
        return adcode;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getAdsource() {
        return adsource;
    }

    public String getAdsourcecode() {
        return adsourcecode;
    }

    public int getSkip() {
        return skip;
    }

    public int getClick() {
        return click;
    }

    public String getClick_url() {
        return click_url;
    }

    public int getShow_time_type() {
        return show_time_type;
    }

    public int getShow_time_length() {
        return show_time_length;
    }

    public String getShow_time_end() {
        return show_time_end;
    }

    public String getRate_times() {
        return rate_times;
    }

    public String getRate_week() {
        return rate_week;
    }

    public List<ImgBean> getImglist() {
        return imglist;
    }

    /** One image of an own ad and where tapping it leads. */
    public static class ImgBean {
        private String img_url;
        private String jump_url;

        public String getImg_url() {
            return img_url;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}

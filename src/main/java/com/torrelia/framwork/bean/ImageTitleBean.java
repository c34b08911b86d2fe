package com.torrelia.framwork.bean;

import java.io.Serializable;

/**
 * A serializable record of one image item: its title, image and click URLs, source codes, and
 * numeric click, show_time_length, skip and id values. There is no validation, and the shown code
 * does not define the units or allowed values of the ints. No serialVersionUID is declared, so
 * Java derives one from the class structure. Adding, removing or retyping fields can therefore
 * stop older serialized copies from deserializing.
 */
public class ImageTitleBean implements Serializable {
    private String adsourcecode;
    private String adsource;
    private String adcode;
    private String imageUrl;
    private String clickUrl;
    private String title;
    private int click;
    /**
     * The accessors keep this underscore name, getShow_time_length and setShow_time_length, so
     * renaming the field does not rename them.
     */
    private int show_time_length;
    private int skip;
    private int imageId;

    public String getAdcode() {
        return adcode;
    }

    public String getAdsource() {
        return adsource;
    }

    public String getAdsourcecode() {
        return adsourcecode;
    }

    public int getClick() {
        return click;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShow_time_length() {
        return show_time_length;
    }

    public int getSkip() {
        return skip;
    }

    public String getTitle() {
        return title;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAdsource(String adsource) {
        this.adsource = adsource;
    }

    public void setAdsourcecode(String adsourcecode) {
        this.adsourcecode = adsourcecode;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShow_time_length(int show_time_length) {
        this.show_time_length = show_time_length;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Wraps the reply to a suborder request: an int code, a desc text and a SuborderRespData payload,
 * each kept as received with no checks here.
 */
package com.torrelia.care.network.bean;

public class SuborderRespBean {

    private int code;
    private SuborderRespData data;
    private String desc;

    public int getCode() {
        return code;
    }

    public SuborderRespData getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SuborderRespData data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}

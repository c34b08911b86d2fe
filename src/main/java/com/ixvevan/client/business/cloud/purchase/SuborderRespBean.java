/*
 * Reply body of the suborder call. SuborderCallback treats code 1000 with non-null data as a
 * created order and reads the order number from data.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.support.annotation.Keep;

@Keep
class SuborderRespBean {
    private int code;
    private String desc;
    private SuborderRespData data;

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

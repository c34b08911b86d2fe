/*
 * Carries a device's id, name, OS type and version, all as strings: the same four values
 * CloudView.onGetDeviceInfo sends to the page. @Keep stops code shrinking from renaming the
 * snake_case fields, so any name-based mapping keeps working.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.support.annotation.Keep;

/**
 * @description  获取设备信息
 */
@Keep
public class GetDeviceInfoRsp {
    private String did;
    private String name;
    private String os_type;
    private String version;

    public GetDeviceInfoRsp(String did, String name, String os_type, String version) {
        this.did = did;
        this.name = name;
        this.os_type = os_type;
        this.version = version;
    }

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getOs_type() {
        return os_type;
    }

    public String getVersion() {
        return version;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

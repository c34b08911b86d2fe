/*
 * Row that LitePal stores with its two fields as columns; userName has only a setter, so this
 * class writes it but never reads it back.
 */
package com.torrelia.grouping.data.entity;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal-stored multi-screen group: the uuid that keys its member rows (LocalDataGroupBean) and
 * the user name of the account it was made under.
 */
public class DeviceGroup extends LitePalSupport {
    private String userName;
    private String uuid;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

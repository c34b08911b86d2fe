/*
 * Stores one slot of a saved split-screen group in LitePal: the group's uuid, id and name, the
 * slot number, a creation time, and the device placed in that slot with its status and sharing
 * owner. copyDataBean fills the device fields from a ListDeviceBean. createTime and groupName are
 * set only through their setters. GroupVideoViewModel loads these rows by uuid and picks one by
 * selectNum. As in ListDeviceBean, equality and the hash depend only on deviceID.
 */
package com.torrelia.grouping.data.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class LocalDataGroupBean extends LitePalSupport implements Serializable {

    private long createTime;
    private String uuid;
    private String groupID;
    private String groupName;
    private int selectNum;
    private String deviceName;
    private String deviceID;
    private boolean deviceStatus;
    private String ownerID;
    private boolean isOwner;


    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isDeviceStatus() {
        return deviceStatus;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Equal when both ids are null or both match. A null id on this side is turned into an empty
     * string and kept in the field, so a row with no device never equals one that has a device.
     */
    @Override
    public boolean equals(Object obj) {
        LocalDataGroupBean bean = (LocalDataGroupBean) obj;
        if (getDeviceID() == null && bean.getDeviceID() == null) {
            return true;
        }

        this.deviceID = getDeviceID() == null ? "" : getDeviceID();
        return this.deviceID.equals(bean.getDeviceID());
    }


    /**
     * Matches equals: a null id hashes to 0, otherwise the hash is the id string's own hash.
     */
    @Override
    public int hashCode() {
        //使用到List、Set、Map等数据结构时，需要重写hashCode()方法
        return this.getDeviceID() == null ? 0 : this.getDeviceID().hashCode();
    }

    /**
     * Overwrites eight device fields from bean and leaves createTime and groupName alone.
     * imageUrl, deviceSateText and selectStatu of bean are not carried over. It returns this so
     * the call fits in one expression, such as list.add(new
     * LocalDataGroupBean().copyDataBean(item)).
     */
    public LocalDataGroupBean copyDataBean(ListDeviceBean bean) {
        deviceID = bean.getDeviceID();
        deviceStatus = bean.isDeviceStatus();
        groupID = bean.getGroupID();
        selectNum = bean.getSelectNum();
        uuid = bean.getUuid();
        ownerID = bean.getOwnerID();
        isOwner = bean.isOwner();
        deviceName = bean.getDeviceName();
        return this;
    }
}

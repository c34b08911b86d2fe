/*
 * Holds one device entry for the grouping list: its name, status text, ids, selection flag and
 * slot number, and the sharing owner data. LitePalSupport lets LitePal store it, and it can be
 * passed between components as Serializable or through a Parcel. equals and hashCode look only at
 * deviceID, so sets and list lookups treat two beans with the same device id as the same entry.
 * writeToParcel fixes the Parcel layout, and the Parcel constructor that CREATOR calls must read
 * it back in the same order.
 */
package com.torrelia.grouping.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ListDeviceBean extends LitePalSupport implements Serializable, Parcelable {
    private boolean selectStatu;
    private int imageUrl;
    private String deviceName;
    private boolean deviceStatus;
    private String deviceSateText;
    private String deviceID;
    private String groupID;
    /**
     * Slot number. copyDataBean carries it into LocalDataGroupBean, where
     * GroupVideoViewModel.findGroupBean compares it with a split-screen index.
     */
    private int selectNum;
    private String uuid;
    private boolean isOwner;// 是否为分享者
    private String ownerID;// 分享者id


    /**
     * This is declared because the Parcel constructor would otherwise remove the implicit
     * no-argument constructor that new ListDeviceBean() needs.
     */
    public ListDeviceBean() {
    }


    /**
     * Two beans whose deviceID is null are equal. Otherwise a null id on this side is replaced by
     * an empty string and written back into the field, so a bean with no id never equals one that
     * has an id. Example: two beans with id "d1" but different names and groups are equal.
     */
    @Override
    public boolean equals(Object obj) {
        ListDeviceBean bean = (ListDeviceBean) obj;
        if (deviceID == null && bean.getDeviceID() == null) {
            return true;
        }
        this.deviceID = getDeviceID() == null ? "" : deviceID;
        return this.deviceID.equals(bean.getDeviceID());

    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSateText() {
        return deviceSateText;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getImageUrl() {
        return imageUrl;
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

    /**
     * Consistent with equals: beans with the same deviceID get the same hash, and a null id hashes
     * to 0.
     */
    @Override
    public int hashCode() {
        //使用到List、Set、Map等数据结构时，需要重写hashCode()方法
        return this.getDeviceID() == null ? 0 : this.getDeviceID().hashCode();
    }

    public boolean isDeviceStatus() {
        return deviceStatus;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isSelectStatu() {
        return selectStatu;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSateText(String deviceSateText) {
        this.deviceSateText = deviceSateText;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setSelectStatu(boolean selectStatu) {
        this.selectStatu = selectStatu;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Android finds this public static field to rebuild beans from a Parcel, and it hands off to
     * the protected Parcel constructor.
     */
    public static final Creator<ListDeviceBean> CREATOR = new ListDeviceBeanCreator();
    /**
     * Returning 0 marks the parcel as holding no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 or 0. These eleven writes set the order that the
     * Parcel constructor reads, so a new field must go into both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.selectStatu ? 1 : 0));
        dest.writeInt(this.imageUrl);
        dest.writeString(this.deviceName);
        dest.writeByte((byte) (this.deviceStatus ? 1 : 0));
        dest.writeString(this.deviceSateText);
        dest.writeString(this.deviceID);
        dest.writeString(this.groupID);
        dest.writeInt(this.selectNum);
        dest.writeString(this.uuid);
        dest.writeByte((byte) (this.isOwner ? 1 : 0));
        dest.writeString(this.ownerID);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and any nonzero byte reads
     * as true.
     */
    protected ListDeviceBean(Parcel in) {
        this.selectStatu = in.readByte() != 0;
        this.imageUrl = in.readInt();
        this.deviceName = in.readString();
        this.deviceStatus = in.readByte() != 0;
        this.deviceSateText = in.readString();
        this.deviceID = in.readString();
        this.groupID = in.readString();
        this.selectNum = in.readInt();
        this.uuid = in.readString();
        this.isOwner = in.readByte() != 0;
        this.ownerID = in.readString();
    }

}

/*
 * Extends the framework Device with a group name, a uuid and four observable video slot states for
 * data binding. copyData fills the device id, group id and owner data from a LocalDataGroupBean
 * row. Each ObservableField starts empty, so initData must run before the slots are read.
 */
package com.torrelia.grouping.data.bean;

import android.annotation.SuppressLint;
import android.databinding.ObservableField;

import com.torrelia.framwork.bean.Device;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;

import java.io.Serializable;

public class VideoStateBean extends Device implements Serializable {

    @SuppressLint("StaticFieldLeak")
    private volatile static VideoStateBean INSTANCE;

    private String groupName;
    private String uuid;

    /**
     * Four slot states. Calling set() on one of them notifies the observers bound to it.
     */
    public ObservableField<DeviceVideoStatus> video1 = new ObservableField<>();
    public ObservableField<DeviceVideoStatus> video2 = new ObservableField<>();
    public ObservableField<DeviceVideoStatus> video3 = new ObservableField<>();
    public ObservableField<DeviceVideoStatus> video4 = new ObservableField<>();

    /**
     * 复制groupbean的数据
     *
     * @param bean
     */
    public void copyData(LocalDataGroupBean bean) {
        setDeviceId(bean.getDeviceID());
        setGroupId(bean.getGroupID());
        setOwner(bean.isOwner());
        setOwnerId(bean.getOwnerID());
    }

    /**
     * Returns only this class's own field, so only the setGroupName override below affects it.
     */
    @Override
    public String getGroupName() {
        return groupName;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Gives all four slots fresh DeviceVideoStatus objects at once, resetting their flags to
     * defaults and notifying every observer.
     */
    public void initData() {
        video1.set(new DeviceVideoStatus());
        video2.set(new DeviceVideoStatus());
        video3.set(new DeviceVideoStatus());
        video4.set(new DeviceVideoStatus());
    }


    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Rebuilds ListDeviceBean instances from a Parcel through its protected constructor, and allocates
 * typed arrays of the requested size when a Parcel reads an array.
 */
package com.torrelia.grouping.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ListDeviceBeanCreator implements Parcelable.Creator<ListDeviceBean> {
    @Override
    public ListDeviceBean createFromParcel(Parcel source) {
        return new ListDeviceBean(source);
    }

    @Override
    public ListDeviceBean[] newArray(int size) {
        return new ListDeviceBean[size];
    }
}

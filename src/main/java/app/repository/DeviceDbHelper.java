/*
 * Reads the selection flag of a device from LitePal ListDeviceBean rows and lists all stored group
 * member rows.
 */
package app.repository;

import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import java.util.List;

import org.litepal.LitePal;

public class DeviceDbHelper {

    public DeviceDbHelper() {

    }

    // 判断设备是否被选取
    public boolean isDeviceSelected(String deviceID) {
        // If several rows share the id, only the first returned is used; no row means not
        // selected.
        List<ListDeviceBean> listDeviceBeans = LitePal.where("deviceID = ?", deviceID).find(ListDeviceBean.class);
        if (listDeviceBeans != null && listDeviceBeans.size() > 0) {
            ListDeviceBean listDeviceBean = listDeviceBeans.get(0);
            return listDeviceBean.isSelectStatu();
        }
        return false;
    }

    public List<LocalDataGroupBean> getAllLocalGroups() {
        List<LocalDataGroupBean> localBeans = LitePal.findAll(LocalDataGroupBean.class);
        return localBeans;
    }
}

/*
 * Callback reporting a changed device together with its selection number.
 */
package app.callback;

import com.torrelia.grouping.data.bean.ListDeviceBean;

public interface DeviceChangeListener {
    void onDeviceChanged(int selectNum, ListDeviceBean item);
}

/*
 * Callback for a click on a device list item and position.
 */
package app.callback;

import android.view.View;

import com.torrelia.grouping.data.bean.ListDeviceBean;

public interface DeviceItemClickListener {
    void itemClick(View view, ListDeviceBean localBean, int position);
}

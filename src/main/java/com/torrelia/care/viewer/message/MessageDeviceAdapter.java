/*
 * Feeds a drop-down list of devices whose row 0 is an "all devices" header and whose row i shows
 * deviceList entry i - 1. setCheckItem records the chosen row, puts its label in the menu tab,
 * closes the menu and redraws, so rows highlight the choice. getCurrentDevice then returns the
 * chosen device id, or HEADER_NAME when the header is chosen. updateDeviceList and removeDevice
 * change the rows and refresh the list.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.view.DropDownMenu;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageDeviceAdapter extends BaseAdapter {

	private final int TYPE_HEADER = 0;
	private final int TYPE_ITEM = 1;
	/**
	 * Static and reassigned by each constructor from the current resources; it also serves as the
	 * selection value that means all devices.
	 */
	public static String HEADER_NAME;
	private List<Device> deviceList = new ArrayList(0);
	private Context context;
	/**
	 * Counted in adapter rows, so 0 is the header and device i is at i + 1.
	 */
	private int checkItemPosition = 0;
	private String selectDeviceId;

	public MessageDeviceAdapter(Context context) {
		super();
		this.context = context;
		HEADER_NAME = context.getResources().getString(
				R.string.message_all_devices_label);
		selectDeviceId = HEADER_NAME;
	}

	@Override
	public int getCount() {
		// One extra row for the header, so an empty device list still gives a count of 1.
		return (deviceList.size() + 1);
	}

	public String getCurrentDevice() {
		return selectDeviceId;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_HEADER;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View row = convertView;
		// Both row types use the same layout, so any recycled row fits. fillValue sets the id
		// view's visibility on every call, so a reused row does not keep the header's hidden id or
		// a device's shown one.
		if (row == null) {
			viewHolder = new ViewHolder();
			row = LayoutInflater.from(context).inflate(
					R.layout.message_device_item, null);
			viewHolder.nameView = (TextView) row
					.findViewById(R.id.device_name_tv);
			viewHolder.idView = (TextView) row.findViewById(R.id.device_id_tv);
			viewHolder.selectedIcon = (ImageView) row
					.findViewById(R.id.selected_iv);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}
		fillValue(position, viewHolder);
		return row;
	}

	public void removeDevice(String deviceId) {
		if (deviceList != null && deviceList.size() > 0) {
			Device device = null;
			for (Iterator<Device> iterator = deviceList.iterator(); iterator
					.hasNext();) {
				device = iterator.next();
				// Every matching device is removed, and removing through the iterator avoids a
				// ConcurrentModificationException. The list is refreshed even when nothing
				// matched.
				if (device.getDeviceId().equals(deviceId)) {
					iterator.remove();
				}
			}
		}
		this.notifyDataSetChanged();
	}

	private void fillValue(int position, ViewHolder viewHolder) {
		if (getItemViewType(position) == TYPE_HEADER) {
			viewHolder.nameView.setText(HEADER_NAME);
			viewHolder.idView.setVisibility(View.GONE);
		} else {
			Device device = deviceList.get(position - 1);
			String deviceName = DeviceManager.getInstance().getDeviceName2(
					device.getDeviceId());
			if (StringUtils.isNotEmpty(deviceName)) {
				viewHolder.nameView.setText(deviceName);
			} else {
				viewHolder.nameView.setText(R.string.default_new_device_name);
			}
			viewHolder.idView.setVisibility(View.VISIBLE);
			viewHolder.idView.setText(device.getDeviceId());
		}
		// A value of -1 leaves the row's text color and icon as they were.
		if (checkItemPosition != -1) {
			if (checkItemPosition == position) {
				viewHolder.nameView.setTextColor(context.getResources()
						.getColor(R.color.message_text_selected));
				viewHolder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.nameView.setTextColor(context.getResources()
						.getColor(R.color.device_list_name_text_color));
				viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * For example, position 3 selects deviceList.get(2). The tab falls back to the device id when
	 * the name is empty, while rows show the default name string instead.
	 */
	public void setCheckItem(int position, DropDownMenu dropDownMenu) {
		checkItemPosition = position;
		if (getItemViewType(checkItemPosition) == TYPE_HEADER) {
			dropDownMenu.setTabText(HEADER_NAME);
			selectDeviceId = HEADER_NAME;
		} else {
			Device device = deviceList.get(checkItemPosition - 1);
			String deviceName = DeviceManager.getInstance().getDeviceName2(
					device.getDeviceId());
			if (StringUtils.isNotEmpty(deviceName)) {
				dropDownMenu.setTabText(deviceName);
			} else {
				dropDownMenu.setTabText(device.getDeviceId());
			}
			selectDeviceId = device.getDeviceId();
		}
		dropDownMenu.closeMenu(true);
		notifyDataSetChanged();
	}

	public void updateDeviceList(List<Device> list) {
		// The adapter keeps its own list, so later changes to the caller's list show only after
		// the next update.
		deviceList.clear();
		deviceList.addAll(list);
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView nameView;
		TextView idView;
		ImageView selectedIcon;
	}
}

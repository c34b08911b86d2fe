/*
 * Backs the message list: each row shows one cloud event's icon, label, description with the
 * device or sensor name, time-of-day and an optional thumbnail. Rows are recycled through a tag
 * holder, and setView rewrites every visible field for each event type so a reused row never keeps
 * another event's content. Once setApMode is called, rows use the fixed device id and local record
 * images instead of each event's own id and cloud image. setEventList, removeDeviceMessage and
 * setCheckItem change the data and redraw.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.glide.ImageLoader;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.DensityUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list; setEventList copies into it rather than keeping the caller's list.
     */
    private List<Event> eventList = new ArrayList<Event>();
    private int checkItemPosition;
    /**
     * Once setApMode sets it, it stays set: every row then uses apDeviceId and loads images by
     * local eid.
     */
    private boolean apMode;
    private String apDeviceId;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int i) {
        return eventList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListItemHolder holder = null;
        if (view == null) {
            holder = new ListItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
            holder.verticalLine = (TextView) view.findViewById(R.id.vertical_line_tv);
            holder.typeName = (TextView) view.findViewById(R.id.message_type_tv);
            holder.infoText = (TextView) view.findViewById(R.id.message_info_tv);
            holder.detailsText = (TextView) view.findViewById(R.id.message_details_tv);
            holder.timeText = (TextView) view.findViewById(R.id.message_time_tv);

            holder.typeIcon = (ImageView) view.findViewById(R.id.message_type_iv);
            holder.thumbnail = (RoundedImageView) view.findViewById(R.id.message_thumbnail_iv);

            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }
        // Only the first row's vertical line gets a 16dp top margin. The margin is reset to 0 for
        // every other row because a recycled first-row view may be reused further down.
        if (i == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.verticalLine
                    .getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(context, 16.0F);
            holder.verticalLine.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.verticalLine
                    .getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(context, 0.0F);
            holder.verticalLine.setLayoutParams(layoutParams);
        }
        setView(i, holder);

        return view;
    }

    /**
     * Fills one row by event type. Unknown types get an empty row with only the time, so nothing
     * the recycled row last showed remains.
     */
    private void setView(int i, ListItemHolder holder) {
        Event event = eventList.get(i);
        int eventType = event.getEventType();
        String time = praseTime(event.getCreateTime());
        String deviceId;
        if (apMode) {
            deviceId = apDeviceId;
        } else {
            deviceId = event.getDeviceId();
        }

        // Falls back to the default new-device name when DeviceManager has none.
        String deviceName = DeviceManager.getInstance().getDeviceName2(deviceId);
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = context.getResources().getString(R.string.default_new_device_name);
        }

        //移动侦测报警
        if (eventType == EventType.MOTION.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.message_motion);
            holder.typeName.setText(context.getResources().getString(R.string.alarm_motion_detect_label));
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.message_motion_detect_tips), deviceName)));
            holder.timeText.setText(time);
            // requestImage decides whether the detail text and thumbnail are shown, depending on
            // whether the event has an image id.
            requestImage(event, holder, deviceId);
        } else if (eventType == EventType.HUMAN_DETECT.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.person_alert);
            holder.typeName.setText(context.getResources().getString(R.string.push_body_detected_alert_title));
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.message_person_detect_tips), deviceName)));
            holder.timeText.setText(time);
            requestImage(event, holder, deviceId);
        } else if (eventType == EventType.DEVICE_ONLINE.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.message_online);
            holder.typeName.setText(context.getResources().getString(R.string.message_type_online_label));
            // Sensor, online, offline and doorbell rows name the accessory through getDacName,
            // using the DAC id and type from the event's extended properties rather than
            // deviceName.
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.messgae_device_online_tips), DeviceManager.getInstance().getDacName(deviceId,
                    event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
            holder.timeText.setText(time);
            // Image rows may have left these views visible, so every type without an image hides
            // them explicitly.
            holder.detailsText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        } else if (eventType == EventType.DEVICE_OFFLINE.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.message_offline);
            holder.typeName.setText(context.getResources().getString(R.string.message_type_offline_label));
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.message_device_offline_tips), DeviceManager.getInstance().getDacName(deviceId,
                    event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
            holder.timeText.setText(time);
            holder.detailsText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        } else if (eventType == EventType.HUMAN_ALARM.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.message_body);
            holder.typeName.setText(context.getResources().getString(R.string.setting_body_sensor_label));
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.message_body_sensor_triggered_tips), DeviceManager.getInstance().getDacName(deviceId,
                    event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
            holder.timeText.setText(time);
            holder.detailsText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        } else if (eventType == EventType.DOOR_ALARM.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.message_gate);
            holder.typeName.setText(context.getResources().getString(R.string.setting_gate_sensor_label));
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.message_magnetometer_sensor_triggered_tips),
                    DeviceManager.getInstance().getDacName(deviceId,
                            event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
            holder.timeText.setText(time);
            holder.detailsText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        } else if (eventType == EventType.SMOKE_ALARM.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.message_smoke);
            holder.typeName.setText(context.getResources().getString(R.string.setting_smoke_sensor_label));
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.message_smoke_sensor_triggered_tips),
                    DeviceManager.getInstance().getDacName(deviceId,
                            event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
            holder.timeText.setText(time);
            holder.detailsText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        } else if (eventType == EventType.GAS_ALARM.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.gas_sensor);
            holder.typeName.setText(context.getResources().getString(R.string.setting_gas_sensor_label));
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.message_gas_sensor_triggered_tips),
                    DeviceManager.getInstance().getDacName(deviceId,
                            event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
            holder.timeText.setText(time);
            holder.detailsText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        } else if (eventType == EventType.DOORBELL.intValue() ||
                eventType == EventType.INNER_DOORBELL.intValue()) {
            holder.typeIcon.setImageResource(R.drawable.doorbell_small);
            holder.typeName.setText(R.string.doorbell_label);
            holder.infoText.setText(Html.fromHtml(String.format(context.getResources()
                    .getString(R.string.doorbell_someone_tap_tips),
                    DeviceManager.getInstance().getDacName(deviceId,
                            event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
            holder.timeText.setText(time);
            holder.detailsText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        } else {
            holder.typeIcon.setImageDrawable(null);
            holder.typeName.setText("");
            holder.infoText.setText("");
            holder.timeText.setText(time);
            holder.detailsText.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the text after the first space, so "X 08:15:30" shows "08:15:30". With no space the
     * index is out of bounds; that error, or any other, is caught and the input is returned
     * unchanged.
     */
    private String praseTime(String datetime) {
        try {
            return datetime.split(" ")[1];
        } catch (Exception e) {
            e.printStackTrace();
            return datetime;
        }
    }

    public void setCheckItem(int checkItemPosition) {
        this.checkItemPosition = checkItemPosition;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole content and redraws; the list passed in is copied, not kept.
     */
    public void setEventList(List<Event> list) {
        eventList.clear();
        eventList.addAll(list);
        notifyDataSetChanged();
    }

    public void setApMode(String deviceId) {
        apMode = true;
        apDeviceId = deviceId;
    }

    /**
     * In AP mode the image is keyed by local and cloud eid; otherwise it is keyed by the cloud
     * image file id. A missing key hides both the thumbnail and the detail text. The default icon
     * is the placeholder while an image loads.
     */
    private void requestImage(Event event, ListItemHolder holder, String deviceId) {
        if (apMode) {
            if (TextUtils.isEmpty(event.getLocalEid())) {
                holder.detailsText.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.GONE);
            } else {
                holder.detailsText.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadRecordImage(context,
                        deviceId, event.getLocalEid(), event.getCloudEid(),
                        holder.thumbnail, R.drawable.message_default_icon);
            }
        } else {
            String imageId = event.getCloudImageFileId();
            if (TextUtils.isEmpty(imageId)) {
                holder.detailsText.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.GONE);
            } else {
                holder.detailsText.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .loadCloudImage(context, deviceId, imageId, holder.thumbnail, R.drawable.message_default_icon);
            }
        }
    }

    /**
     * Removes through the iterator so that deleting during the loop is allowed, then redraws even
     * if nothing matched.
     */
    public void removeDeviceMessage(String deviceId) {
        if (eventList != null && eventList.size() > 0) {
            Iterator<Event> it = eventList.iterator();
            while (it.hasNext()) {
                Event event = it.next();
                if (event.getDeviceId().equals(deviceId)) {
                    it.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes to it appear after the next redraw.
     */
    public List<Event> getEventList() {
        return eventList;
    }

    /**
     * Cached child views of one row, stored as the row's tag so findViewById runs only when a row
     * is first inflated.
     */
    class ListItemHolder {
        TextView verticalLine;
        TextView typeName;
        TextView infoText;
        TextView detailsText;
        TextView timeText;

        ImageView typeIcon;
        RoundedImageView thumbnail;
    }
}

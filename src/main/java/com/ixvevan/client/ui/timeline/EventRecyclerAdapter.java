/*
 * RecyclerView adapter that shows events as rows with a type label, a time of day, a duration and
 * a thumbnail. setEvents replaces the whole list and setSelectedPosition highlights one row, and
 * both rebind every row. setDeviceAndMode only stores the device and mode that choose between
 * cloud and record thumbnails, so it should be called before events are set. Row taps are handled
 * by an EventItemClickListener built from this adapter and the holder.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.glide.GlideImageManager;
import com.ixvevan.client.util.HMUtil;

import java.util.ArrayList;
import java.util.List;

class EventRecyclerAdapter extends RecyclerView.Adapter<EventRecyclerAdapter.EventViewHolder> {
    private Context context;
    /**
     * The adapter owns this list: setEvents copies into it, so later changes to the caller's list
     * show only after the next setEvents call.
     */
    private List<Event> events = new ArrayList<Event>();
    private int timeLineMode;
    private String deviceId;
    class EventViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView thumbnailView;
        TextView typeText;
        TextView createTimeText;
        TextView durationText;
        public EventViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbnailView = (ImageView) itemView.findViewById(R.id.event_icon_iv);
            typeText = (TextView) itemView.findViewById(R.id.event_type_tv);
            createTimeText = (TextView) itemView.findViewById(R.id.event_createtime_tv);
            durationText = (TextView) itemView.findViewById(R.id.event_duration_tv);

        }
    }

    /**
     * A value of -1 means no row is highlighted, and so does any value that matches no bound
     * position.
     */
    private int selectedPosition = -1;
    public EventRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }

    /**
     * Only stores the values; rows already bound keep their thumbnails until they are rebound.
     */
    public void setDeviceAndMode(String deviceId, int timeLineMode) {
        this.deviceId = deviceId;
        this.timeLineMode = timeLineMode;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.timeline_list_item, viewGroup, false);
        return new EventViewHolder(view);
    }

    public void setEvents(List<Event> nextEvents) {
        // nextEvents must be non-null. selectedPosition is not reset, so the same index stays
        // highlighted in the new list.
        events.clear();
        events.addAll(nextEvents);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        onItemClickListener = onItemClick;
    }

    /**
     * Splits a duration in seconds into hours, minutes within the hour and seconds within the
     * minute, then picks the shortest format. For example, 3725 gives 1 h, 62 − 60 = 2 min and 5
     * s, so the hour format is used; 125 gives 2 min 5 s; 45 shows seconds only.
     */
    private void bindDuration(EventViewHolder holder,int duration){
        int hour = duration / 3600;
        int mins = (duration / 60)- hour*60 ;
        int sec = (duration - ((duration / 60) * 60));

        if(hour != 0){
            holder.durationText.setText(String.format(context.getString(R.string.record_video_hour_min_sec), hour, mins, sec));
        }else if (mins != 0) {
            holder.durationText.setText(String.format(context.getString(R.string.video_list_video_time_duration_label), mins, sec));
        } else {
            holder.durationText.setText(String.format(context.getString(R.string.video_list_video_time_duration_label_sec), sec));
        }
    }

    private void bindClickListener(EventViewHolder holder) {
        EventItemClickListener listener = new EventItemClickListener(this, holder);
        holder.itemView.setOnClickListener(listener);

    }
    @Override
    public void onBindViewHolder(@NonNull EventViewHolder eventViewHolder, int i) {

        // A new listener is attached on every bind, replacing whatever listener the recycled row
        // view had.
        bindClickListener(eventViewHolder);
        Event event = events.get(i);
        // Only an exact MOTION type gets the motion label; every other value, including combined
        // flags, gets the body-detected label.
        if (event.getEventType() == EventType.MOTION.intValue()) {
            eventViewHolder.typeText.setText(R.string.alarm_motion_detect_label);
        } else {
            eventViewHolder.typeText.setText(R.string.push_body_detected_alert_title);
        }
        // Reduces the full date-time creation string to its HH:mm:ss part.
        eventViewHolder.createTimeText.setText(HMUtil.dateString2dateString(event.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        // getExtendedProperties() must be non-null for every event, and its duration is read as
        // seconds.
        bindDuration(eventViewHolder, event.getExtendedProperties().getDuration());

        // Cloud mode looks up thumbnails by the cloud image file id; any other mode value uses the
        // local and cloud event ids.
        if (timeLineMode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            GlideImageManager.getInstance().requestCloudEventImage(
                    context, deviceId, event.getCloudImageFileId(), eventViewHolder.thumbnailView,
                    R.drawable.snap_default);
        } else {
            GlideImageManager.getInstance().requestRecordEventImage(
                    context, deviceId, event.getLocalEid(), event.getCloudEid(), eventViewHolder.thumbnailView,
                    R.drawable.snap_default);
        }

        // Both branches set a background, so a recycled row loses a highlight left over from its
        // previous position.
        if (i == selectedPosition) {
            eventViewHolder.itemView.setBackgroundResource(R.color.camera_list_btn);
        } else {
            eventViewHolder.itemView.setBackgroundResource(R.color.white);
        }
    }
}

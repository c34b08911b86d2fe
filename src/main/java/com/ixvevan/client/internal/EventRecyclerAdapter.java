/*
 * Binds a list of events to timeline rows. Each row shows a label for the event type, the creation
 * time as HH:mm:ss, a formatted duration and a thumbnail. setEvents supplies the list together
 * with the device id and event source that binding needs to choose the image loader. Clicks go
 * through an ItemClickHandler per row to the adapter's itemClickListener, and selectedPosition
 * decides which row gets the highlight background.
 */
package com.ixvevan.client.internal;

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

public class EventRecyclerAdapter extends RecyclerView.Adapter<EventRecyclerAdapter.EventViewHolder> {

    /**
     * Starts empty rather than null, so an adapter with no setEvents call reports zero items; a
     * null passed later is also counted as zero.
     */
    private List<Event> events = new ArrayList<>();

    /**
     * Package-private so ItemClickHandler can read it at click time; when null, clicks do nothing.
     */
    OnItemClickListener itemClickListener;

    private String deviceId;
    private int eventSource;

    /**
     * -1 matches no adapter position, so no row is highlighted.
     */
    private int selectedPosition = -1;

    private Context context;

    public EventRecyclerAdapter(Context context) {
        this.context = context;
    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView typeView;
        TextView createTimeView;
        TextView durationView;
        View itemView;

        public EventViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(R.id.event_icon_iv);
            typeView = itemView.findViewById(R.id.event_type_tv);
            createTimeView = itemView.findViewById(R.id.event_createtime_tv);
            durationView = itemView.findViewById(R.id.event_duration_tv);
        }
    }

    /**
     * Example: 3725 s gives 1 h 2 min 5 s and uses the hour format; 125 s gives 2 min 5 s; 45 s
     * uses the seconds-only format.
     */
    private void setDurationText(EventViewHolder viewHolder, int duration_sec) {
        int hour_part = (duration_sec / 3600);
        int minute_part = (duration_sec / 60) - hour_part * 60;
        int sec_part = duration_sec - (duration_sec / 60 ) * 60;
        if (hour_part != 0) {
            viewHolder.durationView.setText(String.format(context.getString(R.string.record_video_hour_min_sec),hour_part, minute_part, sec_part));
        } else if (minute_part == 0){
            viewHolder.durationView.setText(String.format(context.getString(R.string.video_list_video_time_duration_label_sec), sec_part));
        } else {
            viewHolder.durationView.setText(String.format(context.getString(R.string.video_list_video_time_duration_label), minute_part, sec_part));
        }
    }

    /**
     * Must be called before binding: thumbnails load by the device id, from the cloud when the
     * source is 1003.
     */
    public void setEvents(List<Event> events, String deviceId, int eventSource) {
        this.events = events;
        this.deviceId = deviceId;
        this.eventSource = eventSource;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_list_item, parent, false);
        EventViewHolder holder = new EventViewHolder(view);
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private void bindClickListener(final EventViewHolder holder) {
        // A new handler is set on each bind, and it reads the holder's position at click time
        // rather than capturing the bound position.
        holder.itemView.setOnClickListener(new ItemClickHandler(this, holder));
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, final int position) {
        bindClickListener(holder);

        Event currentEvent = events.get(position);

        if (currentEvent.getEventType() == EventType.MOTION.intValue()) {
            holder.typeView.setText(R.string.alarm_motion_detect_label);
        } else {
            holder.typeView.setText(R.string.push_body_detected_alert_title);
        }

        // createTime is expected as yyyy-MM-dd HH:mm:ss; only the time part is shown.
        String dateString = HMUtil.dateString2dateString(currentEvent.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
        holder.createTimeView.setText(dateString);
        setDurationText(holder, currentEvent.getExtendedProperties().getDuration());
        // 1003: thumbnails come from the cloud event image
        if (eventSource == 1003) {
            GlideImageManager.getInstance()
                    .requestCloudEventImage(context, deviceId, currentEvent.getCloudImageFileId(),
                            holder.iconView, R.drawable.snap_default);
        } else {
            GlideImageManager.getInstance()
                    .requestRecordEventImage(context, deviceId, currentEvent.getLocalEid(),
                            currentEvent.getCloudEid(), holder.iconView, R.drawable.snap_default);
        }

        // Both branches set a background because recycled holders would otherwise keep a highlight
        // from an earlier row.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.color.camera_list_btn);
        }else {
            holder.itemView.setBackgroundResource(R.color.white);
        }

    }


}

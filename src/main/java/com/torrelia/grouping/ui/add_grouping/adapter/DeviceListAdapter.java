/*
 * Binds each ListDeviceBean of a list owned by the caller to a row binding, then fills in what the
 * binding does not: the thumbnail through the shared image loader, the tile badge and the
 * shared-device mark. Only the list reference is kept, so the caller changes the beans or the list
 * and notifies the adapter itself.
 */
package com.torrelia.grouping.ui.add_grouping.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.DeviceItemClickListener;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.care.viewer.binding.AddedDeviceListItemBinding;
import com.torrelia.grouping.data.bean.ListDeviceBean;

import java.util.List;

/**
 * The cameras to pick for a multi-screen group, one added_device_list_item row each: name, state,
 * a check mark, the thumbnail, the badge of the tile the camera fills (its imageUrl holds the badge
 * icon, -1 or 0 for none) and a mark on cameras shared with this account. Taps go to the handler
 * with the row's bean and position. The list is shown as given, so selection flags live on its
 * beans.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ItemHolder> {
    private final LayoutInflater inflater;
    /**
     * The caller's list as passed in; null is allowed and counts as empty.
     */
    private final List<ListDeviceBean> devices;
    private final DeviceItemClickListener handler;

    public DeviceListAdapter(Context context, List<ListDeviceBean> devices, DeviceItemClickListener handler) {
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
        this.handler = handler;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(AddedDeviceListItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        AddedDeviceListItemBinding binding = holder.binding;
        ListDeviceBean device = devices.get(position);
        binding.setDevice(device);
        binding.setHandler(handler);
        // The position is what the handler receives back along with the bean when the row is
        // tapped.
        binding.setPosition(position);
        String deviceId = device.getDeviceID();
        // A bean with an empty or null device ID shows no picture at all, not even the
        // placeholder.
        if (TextUtils.isEmpty(deviceId)) {
            binding.icon.setImageBitmap(null);
        } else {
            // The placeholder goes in first, so a recycled row never keeps the previous device's
            // picture while the loader works.
            binding.icon.setImageResource(R.mipmap.demo_video_thumbnail);
            // The loader only fills a view whose tag is still the device it was asked for.
            binding.icon.setTag(deviceId);
            ImageLoader.getInstance().showImage(deviceId, binding.icon);
        }
        // The badge needs both a selected camera and a positive resource id in imageUrl.
        if (device.isSelectStatu() && device.getImageUrl() > 0) {
            binding.subscribeIcon.setImageResource(device.getImageUrl());
            binding.subscribeIcon.setVisibility(View.VISIBLE);
        } else {
            binding.subscribeIcon.setVisibility(View.GONE);
        }
        // Cameras this account does not own get the shared mark.
        binding.sharedDevice.setVisibility(device.isOwner() ? View.GONE : View.VISIBLE);
        // Applies the binding variables now rather than on the next frame, so the row already
        // holds its data when the RecyclerView measures it.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return devices == null ? 0 : devices.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final AddedDeviceListItemBinding binding;

        ItemHolder(AddedDeviceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Lets the user pick a visible device to pair with and returns its id in the "deviceId" result
 * extra. onCreate loads DeviceManager's visible devices and marks the entry whose id matches the
 * incoming "deviceId" extra. Tapping a row selects it and finishes, the option button returns an
 * empty id, and back returns the current id. DeviceListAdapter draws each device's name, online
 * state, selection tick and a cached thumbnail, and its selection state decides whether thumbnails
 * keep loading.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.device.RoundedBlurTransform;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PairDeviceActivity
    extends BaseActivity
    implements AdapterView.OnItemClickListener
{
    private DeviceListAdapter deviceListAdapter;
    private List<Device> deviceList = new ArrayList<>();

    /**
     * Id handed back to the caller. It starts as the incoming extra, which is null if none was
     * passed.
     */
    private String deviceId;

    private void onActivityBack()
    {
        Intent intent = new Intent();
        intent.putExtra("deviceId", deviceId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        onActivityBack();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Any other view is ignored. back_layout returns the current id, and option_layout
            // drops out of the switch into the clearing code below.
            default:
                return;
            case R.id.back_layout:
                onActivityBack();
                return;
            case R.id.option_layout:
        }
        // An empty id is returned, and the tick is cleared.
        deviceId = "";
        onActivityBack();
        deviceListAdapter.setSelectedPosition(-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_device_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.pair_with_camera_label, R.string.back_nav_item, R.string.cancel_pair_label, 0);
        ListView listView = (ListView)findViewById(R.id.device_listView);
        // The adapter reads the activity's deviceList field on every call, so it shows the list
        // assigned below.
        deviceListAdapter = new DeviceListAdapter();
        listView.setAdapter(deviceListAdapter);
        listView.setOnItemClickListener(this);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceList = DeviceManager.getInstance().getVisibleDevices();
        // With no incoming id nothing is preselected, so firstBind stays true until the first
        // click.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Each id match calls setSelectedPosition. With duplicate ids the last match wins, and the
        // later calls count as changes.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceId().equals(deviceId)) {
                deviceListAdapter.setSelectedPosition(i);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Ignores taps while the list is empty.
        if ((deviceList == null) || (deviceList.size() <= 0)) {
            return;
        }
        deviceListAdapter.setSelectedPosition(position);
        deviceId = deviceList.get(position).getDeviceId();
        onActivityBack();
    }
    
    class DeviceListAdapter
            extends BaseAdapter
    {
        /**
         * Set by the second and later setSelectedPosition calls; once it is true, getView stops
         * loading thumbnails.
         */
        private boolean changed;
        private int selectedPosition = -1;
        /**
         * Lets the first selection, such as the preselect from onCreate, pass without setting
         * changed.
         */
        private boolean firstBind = true;

        @Override
        public int getCount()
        {
            return deviceList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(PairDeviceActivity.this).inflate(R.layout.pair_device_item, null);
                holder = new ViewHolder();
                holder.screenshotView = ((ImageView)convertView.findViewById(R.id.device_screenshot_iv));
                holder.selectView = ((ImageView)convertView.findViewById(R.id.select_iv));
                holder.nameView = ((TextView)convertView.findViewById(R.id.device_name_tv));
                holder.stateView = ((TextView)convertView.findViewById(R.id.device_state_tv));
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            Device device = deviceList.get(position);
            // The status text and colour come from DeviceManager's live online check on every
            // bind.
            if (DeviceManager.getInstance().isDeviceOnline(device.getDeviceId()))
            {
                holder.stateView.setText(R.string.online_label);
                holder.stateView.setTextColor(getResources().getColor(R.color.device_status_online_color));
            }
            else
            {
                holder.stateView.setText(R.string.offline_label);
                holder.stateView.setTextColor(getResources().getColor(R.color.device_status_offline_color));
            }
            String str = DeviceConfigCache.getInstance().getDeviceConfig(device.getDeviceId()).getDeviceInfo().getDeviceName();
            // An empty device name falls back to the default name string.
            holder.nameView.setText(TextUtils.isEmpty(str) ? getString(R.string.default_new_device_name) : str);
            holder.selectView.setImageResource(selectedPosition == position ? R.drawable.tick : R.drawable.tick_unselected);
            // Thumbnails are only loaded until the selection has been changed once
            if (!changed)
            {
                // Glide.with does not accept a destroyed activity. isDestroyed exists only from
                // API 17, so older versions skip this check.
                if ((Build.VERSION.SDK_INT >= 17) && PairDeviceActivity.this.isDestroyed())
                {
                    return convertView;
                }
                // The thumbnail path is the device id under the external image directory, so id
                // "cam1" gives ".../Care/app_files/image/cam1.jpg".
                String filePath = FileUtil.getExternalDir("Care/app_files/image").getAbsolutePath() + "/" + device.getDeviceId() + ".jpg";
                RoundedBlurTransform transform = new RoundedBlurTransform(PairDeviceActivity.this, DensityUtils.dp2px(PairDeviceActivity.this, 10.0F));
                transform.setCorners(false, true, false, true);
                // Disk caching is off, so the file is decoded again on each bind; the placeholder
                // shows while it loads.
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.mipmap.demo_video_thumbnail).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).transform(transform);
                com.bumptech.glide.Glide.with(PairDeviceActivity.this).load(filePath).apply(options).into(holder.screenshotView);
            }
            return convertView;
        }

        void setSelectedPosition(int position)
        {
            // Example: a preselect at position 2 in onCreate only clears firstBind. A later tap at
            // position 0 sets changed, and the refresh below redraws the ticks without reloading
            // thumbnails.
            selectedPosition = position;
            if (firstBind) {
                firstBind = false;
            } else {
                changed = true;
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolder
    {
        ImageView screenshotView;
        TextView nameView;
        TextView stateView;
        ImageView selectView;
    }
}

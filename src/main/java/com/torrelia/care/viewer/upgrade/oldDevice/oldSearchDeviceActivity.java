/*
 * Lets the user search the local network for devices that can be upgraded, list their IDs and open
 * the version check for one. A tap on the search button shows a progress dialog, clears
 * searchDeviceList and starts the background query. The HMViewer callback adds each reported ID,
 * and after a fixed 3000 ms a SearchResultRunnable on the main looper shows the list or the empty
 * view. searchDeviceList is shared by the callback, the result step and the adapter rows.
 */
package com.torrelia.care.viewer.upgrade.oldDevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.CanUpdateToHmDevCallback;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

@EActivity
  public class oldSearchDeviceActivity extends BaseActivity implements CanUpdateToHmDevCallback {

      private HMViewer hmViewer;

      Group add_tips_view;

      Group listview_group;

      Group none_device_view;


      private ListView device_listView;

      DeviceListAdapter lanSearchDeviceAdapter;

      Button search_device_btn;

      TextView device_count_tv;

      /**
       * Holds the IDs reported by the current search, with no duplicates. It is cleared at the
       * start of each search and read by the adapter and the result step.
       */
      List<String> searchDeviceList = new ArrayList<String>(0);

      @Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Window features must be requested before setContentView, which is why this call comes
          // first.
          requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
          setContentView(R.layout.lansearch_add_device);
          customTitleBar(R.layout.custom_title_bar_main, R.string.device_add_title, R.string.back_nav_item, 0, 2);
          hmViewer = HMViewer.getInstance();
          // Registers this activity as the receiver of HMViewer's device callbacks, which feed
          // searchDeviceList.
          hmViewer.setCanUpdateToHmDevCallback(this);
          initView();
      }

      private void initView() {

          add_tips_view = (Group) findViewById(R.id.add_tips_view);
          listview_group = (Group) findViewById(R.id.listview_group);
          none_device_view = (Group) findViewById(R.id.none_device_view);

          // Before any search, only the tips group is visible; SearchResultRunnable later hides it
          // and shows either the list or the no-device group.
          add_tips_view.setVisibility(View.VISIBLE);
          listview_group.setVisibility(View.GONE);
          none_device_view.setVisibility(View.GONE);

          device_listView = (ListView) findViewById(R.id.device_listView);

          lanSearchDeviceAdapter = new DeviceListAdapter();
          device_listView.setAdapter(lanSearchDeviceAdapter);

          search_device_btn = (Button) findViewById(R.id.search_device_btn);

          search_device_btn.setOnClickListener(this);

          device_count_tv = (TextView) findViewById(R.id.device_count_tv);
      }


      @Override
      protected void onDestroy() {
          super.onDestroy();
      }

      @Background
      void getCanUpdateToHmDevList() {
          hmViewer.getCanUpdateToHmDevList();

      }

      Runnable runnable = new SearchResultRunnable(this);

      Handler handler = new UiHandler(this, Looper.getMainLooper());


      @Override
      public void onGetCanUpdateToHmDevice(String deviceId) {
          HmLog.i(TAG, "onGetCanUpdateToHmDevice  deviceId:" + deviceId);
          // A device reported more than once is kept only once, so the count title and the rows
          // match distinct IDs.
          if (!searchDeviceList.contains(deviceId)) {
              searchDeviceList.add(deviceId);
          }

      }

      @Override
      public void onClick(View view) {
          switch (view.getId()) {
              case R.id.search_device_btn:
                  // a mobile network means no Wi-Fi connection
                  if (NetworkUtil.getNetworkType(this) == NetworkUtil.TYPE_MOBILE) {
                      showToast(R.string.client_setwifi_not_wifi_tips);
                      return;
                  }
                  // The list is cleared before the query starts so IDs from an earlier search
                  // never show. Results are displayed after a fixed 3000 ms rather than on a
                  // completion signal.
                  progressDialogs();
                  searchDeviceList.clear();

                  getCanUpdateToHmDevList();
                  handler.postDelayed(runnable, 3000);

                  break;
              case R.id.back_layout:

                  // Leaving the page stops the local network search before the activity finishes.
                  hmViewer.getHmViewerUser().stopLanSearch();
                  finish();
                  break;
          }
      }


      /**
       * Rows come straight from searchDeviceList by position, so notifyDataSetChanged has to
       * follow changes to it, as SearchResultRunnable does.
       */
      class DeviceListAdapter extends BaseAdapter {

          @Override
          public int getCount() {

              return searchDeviceList.size();
          }

          @Override
          public Object getItem(int position) {
              return searchDeviceList.get(position);
          }

          @Override
          public long getItemId(int position) {
              return position;
          }

          @Override
          public View getView(final int position, View convertView, ViewGroup parent) {
              final DeviceViewHolder holder;

              // Recycled rows keep their holder in the view tag, so inflation and view lookups
              // happen once per row view.
              if (convertView == null) {
                  holder = new DeviceViewHolder();
                  convertView = LayoutInflater.from(oldSearchDeviceActivity.this).inflate(R.layout.lansearch_device_item, null);
                  holder.typeText = (TextView) convertView.findViewById(R.id.device_type_tv);
                  holder.ipText = (TextView) convertView.findViewById(R.id.device_ip_tv);
                  holder.idText = (TextView) convertView.findViewById(R.id.device_id_tv);
                  holder.addButton = (Button) convertView.findViewById(R.id.add_device_btn);
                  convertView.setTag(holder);
              } else {
                  holder = (DeviceViewHolder) convertView.getTag();
              }
              // The IP field is hidden on every row because the list holds only device IDs.
              holder.ipText.setVisibility(View.GONE);
              if (searchDeviceList != null && searchDeviceList.size() > 0) {
                  final String deviceId = searchDeviceList.get(position);

                  holder.typeText.setText(String.format(getString(R.string.device_type_label), getString(R.string.tabbar_deviceList_tips)));
                  holder.idText.setText(String.format(getString(R.string.setting_device_id_label), deviceId));
                  holder.addButton.setText(getString(R.string.cloudlist_cloud_service_upgrade_btn));
                  // A new listener per bind captures this row's ID, so a recycled view never opens
                  // the version check for a previous device.
                  holder.addButton.setOnClickListener(new UpgradeClickListener(this, deviceId, oldSearchDeviceActivity.this));

              }
              return convertView;
          }
      }

      class DeviceViewHolder {
          TextView typeText;
          TextView ipText;
          TextView idText;
          Button addButton;

      }

      @Override
      public void onPause() {
          super.onPause();
          // The same page name is passed to onPageStart in onResume, so the tracker brackets the
          // time the page is visible.
          EventTracker.onPageEnd("\u5c40\u57df\u7f51\u6dfb\u52a0");
          EventTracker.onPause(this);

      }

      @Override
      public void onResume() {
          super.onResume();
          EventTracker.onPageStart("\u5c40\u57df\u7f51\u6dfb\u52a0");
          EventTracker.onResume(this);
      }
  }

/*
 * Shows the signed-in user's cameras and camera groups in a pull-to-refresh list, together with an
 * optional ad header, a system announcement banner, and dialogs for moving or deleting a group.
 * onAttach stores the activity as context, the DeviceManager and the screen size. onCreate obtains
 * the grouping view model. onCreateView binds the views, then adds the announcement, the ad header
 * and the adapter in that order. onActivityCreated, onStart, setUserVisibleHint and several
 * EventBus events call refreshDeviceList to rebuild the rows. The static refreshing flag, the
 * main-looper handler and the single mBuilder dialog field are shared by the refresh, click and
 * dialog paths.
 */
package com.torrelia.care.viewer.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.annotation.Marker;
import app.model.ItemSummary;
import app.callback.VideoStateClickListener;
import app.viewmodel.ViewModelFactory;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.SystemAnnounceNotice;
import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.analytics.AnnounceManager;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.analytics.VersionUpdater;
import com.torrelia.care.viewer.binding.DeleteGroupPromptBinding;
import com.torrelia.care.viewer.binding.DeviceItemMoveselectBinding;
import com.torrelia.care.viewer.device.DeviceUtils;
import com.torrelia.care.viewer.feedback.HelpAndFeedbackActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.message.CloudEventManager;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.care.viewer.webview.WebViewActivity;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.bean.ImageTitleBean;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.AdvertisingManager;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.common.DensityUtil;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.NetworkUtil;
import com.torrelia.framwork.util.StringUtils;
import com.torrelia.framwork.view.ImageSlideshow;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.ui.MoreScreenGroupActivity;
import com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class DeviceListFragment extends BaseViewerFragment implements AdapterView.OnItemClickListener, View.OnClickListener, VideoStateClickListener {

	public static String TAG = "DeviceListFragment";
	private ConstraintLayout noneDeviceView;
	private TextView network_info_txt;

	ListView deviceListView;
	/**
	 * Filled by refreshDeviceList with the group entries first and the sorted devices after them;
	 * the same list is handed to the adapter.
	 */
	private List<Device> deviceList;
	SmartRefreshLayout smartRefreshLayout;
	Context context;
	DeviceManager deviceManager;
	RelativeLayout notice_rl;
	TextView notice_body;
	DeviceListViewAdapter deviceListViewAdapter;

	View mFooterView;
	// 广告标志
	ViewGroup mHeiderView;
	AdView mAdView;
	/**
	 * Stays null until addHeaderImageSlide runs, which is why refreshDeviceList checks it for null
	 * before using it for the footer logic.
	 */
	private ArrayList<ImageTitleBean> mAdvertising;
	int mAdViewHeight;

	/**
	 * Looks up the ads for the list banner slot, and the first ad decides which header is built: a
	 * slideshow when its source is "zzy", or a mobile-ads banner when its code is the English list
	 * banner slot. onCreateView calls this before setAdapter, and older ListView versions require
	 * header views to be added before the adapter is set.
	 */
	private void addHeaderImageSlide() {
		// 查找所有广告
		mAdvertising = AdvertisingManager.Companion.getOrCreate(getContext()).getAdvertising(getContext(), "Android_en_list_banner");
		// With no ads, no header is added and refreshDeviceList later skips all footer handling.
		if (mAdvertising.isEmpty() || mAdvertising.size() <= 0) return;
		
		ImageTitleBean temp = mAdvertising.get(0);
		if ("zzy".equals(temp.getAdsource())) {
			ImageSlideshow slideshow = new ImageSlideshow(getContext());
			// When the slideshow's header animation fires, the list scrolls by the slideshow's own
			// height over one second, which moves the header out of view.
			slideshow.setHeaderAnimatorCallback(() -> deviceListView.smoothScrollBy(slideshow.getHeight(), 1000));
			slideshow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 100.0F)));
			slideshow.setImageTitleBeanList(mAdvertising);
			slideshow.setOnItemClickListener((view, position) -> {
				// Taps on ads without a click URL do nothing; otherwise the URL of the tapped
				// slide opens in the in-app web view.
				if (!TextUtils.isEmpty(mAdvertising.get(position).getClickUrl())) {
					Intent intent = new Intent(getContext(), WebViewActivity.class);
					intent.putExtra("title", "广告跳转");
					intent.putExtra("web_url", mAdvertising.get(position).getClickUrl());
					startActivity(intent);
				}
			});
			deviceListView.addHeaderView(slideshow);
			slideshow.setDotSpace(DensityUtil.dip2px(getContext(), 6.0F));
			slideshow.setDotSize(DensityUtil.dip2px(getContext(), 12.0F));
			// show_time_length is in seconds, and zero falls back to five seconds; for example 3
			// gives 3000 ms and 0 gives 5000 ms.
			slideshow.setDelay(temp.getShow_time_length() == 0 ? 5000 : temp.getShow_time_length() * 1000);
			slideshow.commit();

		} else if ("Android_cn_list_banner".equals(temp.getAdcode())) {

		} else if ("Android_en_list_banner".equals(temp.getAdcode())) {

			// Without this guard getContext can be null once the fragment is detached, and the ad
			// views below would be built with no context.
			if (!isAdded()) {
				return;
			}
			// 谷歌广告
			MobileAds.initialize(getContext(), "kkk");
			// The banner sits inside a FrameLayout so the hide image added by addHindView can
			// overlay it.
			mHeiderView = new FrameLayout(getContext());
			ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mHeiderView.setLayoutParams(params);
			mAdView = new AdView(getContext());
			mHeiderView.addView(mAdView);
			// getLayoutParams returns parent-generated FrameLayout params only because the AdView
			// was added to the FrameLayout on the line above; calling it earlier would return
			// null.
			FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mAdView.getLayoutParams();
			params2.height = FrameLayout.LayoutParams.MATCH_PARENT;
			params2.width = FrameLayout.LayoutParams.MATCH_PARENT;
			mAdView.setLayoutParams(params2);

			AdSize adSize = new AdSize(300, 50);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			// The ad unit id comes from the first ad's adsourcecode, the same entry that chose
			// this branch.
			mAdView.setAdUnitId(mAdvertising.get(0).getAdsourcecode());
			ImageView view = addHindView(mHeiderView, mAdView);

			// The listener receives the hidden image from addHindView together with this fragment.
			mAdView.setAdListener(new DeviceListAdListener(this, view));
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			deviceListView.addHeaderView(mHeiderView);

		}

	}

	@NonNull
	private ImageView addHindView(ViewGroup group, View view) {
		ImageView view1 = new ImageView(getContext());
		view1.setImageResource(R.mipmap.put_away);
		group.addView(view1);
		view1.setVisibility(View.GONE);
		FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view1.getLayoutParams();
		params2.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		params2.width = FrameLayout.LayoutParams.WRAP_CONTENT;
		params2.gravity = Gravity.RIGHT;
		params2.setMargins(0, DensityUtil.dip2px(getContext(), 10.0F), DensityUtil.dip2px(getContext(), 10.0F), 0);
		view1.setLayoutParams(params2);
		view1.setClickable(true);
		view1.setOnClickListener((view2) -> {
			deviceListView.smoothScrollBy(view.getHeight(), 1000);
		});
		return view1;
	}

	/**
	 * Static, so it is shared across instances. It is true from refreshState until a usable device
	 * event or the timeout runnable. While it is true, onItemClick ignores taps.
	 */
	public static boolean refreshing;
	/**
	 * Bound to the main looper, so every delayed task in this fragment runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	private static final int REQUEST_ADD_DEVICE = 8015;
	private static final int PREMISSON_CAMERA = 1;
	private String userId;
	private int mDisplayWidth;
	private int mDisplayHeight;

	/**
	 * On Android 6.0 and above the camera permission is requested when it is missing, and scanning
	 * starts at once when it is already granted. Below 6.0 scanning starts directly. The Activity
	 * cast relies on context being the activity stored in onAttach.
	 */
	private void applyCameraPermission() {

		// 检查是否已经拥有摄像头访问权限，早期运行时权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// 如果还没有访问摄像头权限，则申请
				ActivityCompat.requestPermissions((Activity) context, new String[] { Manifest.permission.CAMERA },
						PREMISSON_CAMERA);
			} else {
				// 如果已经有访问摄像头权限，则开始添加设备
				startAddDevice();
			}
		} else {
			// 如果址于API 23(6.0)之下，不需要检查，直接开始添加设备
			startAddDevice();
		}

	}

	private boolean canRefresh = true;

	/**
	 * Throttles adapter reloads to one per second. The first call schedules updateDeviceList one
	 * second later, and calls made before it runs are dropped. For example, events at 0, 300 and
	 * 900 ms produce a single update at 1000 ms.
	 */
	private void refreshListView() {
		if (!canRefresh)
			return;
		canRefresh = false;
		handler.postDelayed(() -> {
			canRefresh = true;
			if (deviceListViewAdapter != null) {
				deviceListViewAdapter.updateDeviceList();
			}
		}, 1000);
	}

	/**
	 * When there is no network, every adapter row is marked offline and the network banner is
	 * shown; otherwise the banner is hidden.
	 */
	private void checkNetWork() {
		if (network_info_txt != null && !NetworkUtil.isNetworkAvailable(getContext())) {
			deviceListViewAdapter.setAllStateOffline();
			network_info_txt.setVisibility(View.VISIBLE);
		} else {
			network_info_txt.setVisibility(View.GONE);
		}
	}

	private void initEvent(View view) {
		view.findViewById(R.id.relayout_qrcode).setOnClickListener(this);
		view.findViewById(R.id.relayout_opt).setOnClickListener(this);
		view.findViewById(R.id.ap_setting_rl).setOnClickListener(this);
		view.findViewById(R.id.add_device_img).setOnClickListener(this);
		view.findViewById(R.id.play_rtmp_image).setOnClickListener(this);

		deviceListView.setOnItemClickListener(this);

		smartRefreshLayout.setOnRefreshListener(new DeviceRefreshListener(this));
	}

	/**
	 * The ClassicsHeader labels are static fields, so these strings apply to every refresh header
	 * in the app, not only this one.
	 */
	private void initView() {
		ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
		ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.refresh_header_release_label);
		ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.refresh_header_refreshing_label);
		ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.refresh_header_finish_label);
		ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.refresh_header_failed_label);
	}

	/**
	 * Upper bound, in milliseconds, that refreshState lets the refresh animation run before
	 * refreshRunnable fires.
	 */
	private final int DELAY_MILLIS = 5 * 1000;
	long refreshStart;

	/**
	 * Starts a refresh cycle: it records the start time, blocks item clicks, shows the pull-down
	 * animation and arms the timeout. Removing the pending runnable first keeps only one timeout
	 * queued when the cycle is restarted, for example by status 1066.
	 */
	private void refreshState() {
		refreshStart = System.currentTimeMillis();
		refreshing = true;
		smartRefreshLayout.autoRefresh();
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, DELAY_MILLIS);
	}

	Runnable refreshRunnable = new DeviceListRefreshRunnable(this);

	/**
	 * Reports the refresh time in whole seconds, truncated by integer division. Durations from 1
	 * to 999 ms are raised to 1000 so they report "1" instead of "0", 2500 ms reports "2", and 0
	 * stays "0".
	 */
	final void onDeviceListRefreshEvent(long duration) {
		if (duration > 0 && duration < 1000) {
			duration = 1000 * 1;
		}
		EventTracker.trackDeviceListRefresh(context, String.valueOf(duration / 1000), hasPaidDevice());
	}

	/**
	 * Rebuilds the rows: it loads devices, derives group video states from them, sorts the
	 * devices, and then puts the reversed group states in front. VideoStateBean entries go into
	 * the List<Device>, so group rows share the adapter list with devices. When ads exist, a
	 * padding footer is kept only while exactly one row exists. The result is pushed to the
	 * adapter and to the user config, calendar and device managers, or the empty view is shown.
	 * Returns the combined list.
	 */
	final List refreshDeviceList() {

		deviceList = deviceManager.loadDevices(false);
		// The group states are derived before sorting, so they come from the order in which
		// loadDevices returned the devices.
		List<VideoStateBean> mVideoStateBeans = mViewModel.toVideoStates(deviceList);
		StringUtils.sortDevices(context, deviceList);
		Collections.reverse(mVideoStateBeans);
		deviceList.addAll(0, mVideoStateBeans);

		// add footer
		ViewGroup temp = mHeiderView;
		if (mAdvertising != null && mAdvertising.size() > 0) {
			Log.i("mFooterView", "deviceSize = " + deviceList.size());

			// With more than one row, a previously added padding footer is removed and
			// isSetFootView is cleared so a later single-row state can add it again.
			if (mFooterView != null && deviceList != null && deviceList.size() > 1) {
				// remove
				if (deviceListView.getFooterViewsCount() > 0) {
					deviceListView.removeFooterView(mFooterView);
					isSetFootView = false;
				}
			} else if (deviceListView.getFooterViewsCount() == 0 && deviceList != null && deviceList.size() == 1 && !isSetFootView) {
				// add
				isSetFootView = true;
				setFooterView(mAdViewHeight);
			}
		}

		// An empty result switches to the empty view and skips the config and calendar refreshes.
		if (deviceList != null && deviceList.size() != 0) {
			UserConfigCache.getInstance(context).refreshOwnerUserConfig(userId); // 刷新用户配置
			CloudEventManager.getInstance(context).queryCalendars(deviceList);
			deviceListViewAdapter.setDeviceList(deviceList);
			deviceManager.refreshDevices(deviceList);
			noneDeviceView.setVisibility(View.GONE);
			deviceListView.setVisibility(View.VISIBLE);
		} else {
			deviceListView.setVisibility(View.GONE);
			noneDeviceView.setVisibility(View.VISIBLE);
		}

		return deviceList;
	}

	/**
	 * Set as soon as a footer is scheduled. setFooterView adds the footer four seconds later, and
	 * until then getFooterViewsCount is still zero, so without this flag every refresh in that
	 * window would schedule another footer.
	 */
	boolean isSetFootView;

	/**
	 * After four seconds, adds the blank footer sized to the list height minus one row and the ad
	 * height. For example, a 1600 px list with a 200 px row and a 150 px ad gives a 1250 px
	 * footer.
	 */
	private void setFooterView(int adViewHeight) {

		handler.postDelayed(() -> {

			deviceListView.addFooterView(mFooterView);
			int surplusHeight = deviceListView.getHeight() - deviceListViewAdapter.getItemHeight() - adViewHeight;
			Log.i("mFooterView", surplusHeight + "   =smartRefreshLayout.getHeight()  = " + deviceListView.getHeight() + "   adViewHeight = " + adViewHeight + "       deviceListViewAdapter.getItemHeight() = " + deviceListViewAdapter.getItemHeight());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, surplusHeight);
			mFooterView.setLayoutParams(params);

		}, 4000);

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view model is scoped to this fragment. refreshDeviceList and the delete_group click
		// depend on it, so it must exist before the first refreshDeviceList in onActivityCreated.
		mViewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(getActivity().getApplication())).get(AddGroupingViewModel.class);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view lookups must finish before showSystemAnnounce, initEvent and
		// addHeaderImageSlide, which all use the fields set here.
		View view = inflater.inflate(R.layout.device_list_main, container, false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mTitle_relayout = view.findViewById(R.id.title_layout);
			// Pads the title bar by the status bar height so its content starts below the status
			// bar.
			mTitle_relayout.setPadding(0, DensityUtils.getStatusBarHeight(context), 0, 0);
		}

		network_info_txt = view.findViewById(R.id.network_info_txt);
		noneDeviceView = view.findViewById(R.id.none_device_view);
		smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
		deviceListView = view.findViewById(R.id.device_listView);

		// Warns once per view creation when the connection is mobile data.
		if (NetworkUtil.getNetworkType(context) == NetworkUtil.TYPE_MOBILE) {// 网络种类
			showToast(R.string.net_type_prompt);
		}
		notice_rl = view.findViewById(R.id.notice_rl);
		notice_body = view.findViewById(R.id.notice_body);
		notice_close = view.findViewById(R.id.notice_close);
		notice_iv = view.findViewById(R.id.notice_iv);
		notice_rl.setOnClickListener(this);
		notice_close.setOnClickListener(this);
		showSystemAnnounce();
		initView();
		initEvent(view);
		// HeaderList
		addHeaderImageSlide();
		// Created here but only attached to the list by setFooterView.
		mFooterView = new View(getContext());
		deviceListViewAdapter = new DeviceListViewAdapter(this, deviceListView);
		deviceListView.setAdapter(deviceListViewAdapter);
		return view;
	}

	/**
	 * Opens the QR scanner. A successful result comes back through onActivityResult under
	 * REQUEST_ADD_DEVICE and reloads the adapter.
	 */
	public void startAddDevice() {
		Intent intent = new Intent();
		intent.setClass(context, CaptureOneActivity.class);
		intent.putExtra("qrcode_type", 3);
		startActivityForResult(intent, REQUEST_ADD_DEVICE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps during a refresh cycle and rapid repeated taps.
		if (refreshing || DeviceUtils.isFastClick()) return;
		String net_info = String.valueOf(NetworkUtil.getNetState(context));
		// The parent adapter wraps header views, so taps on the ad header return a null item and
		// are dropped by the next line.
		Device device = (Device) parent.getAdapter().getItem(position);
		if (device == null) return;
		// A net state of "0" takes the no-connection toast path.
		if (net_info.equals("0")) {
			Toast.makeText(context, R.string.warnning_no_internet_connection, Toast.LENGTH_SHORT).show();
		} else {
			// 获取设备状态进行判断
			boolean isOnline = DeviceManager.getInstance().isDeviceOnline(device.getDeviceId());
			if (isOnline) {
				Intent intent = new Intent(context, LiveVideoActivity_.class);
				intent.putExtra("groupId", device.getGroupId());
				intent.putExtra("deviceId", device.getDeviceId());
				startActivity(intent);
			} else {
				int streamTypeId = DeviceConfigCache.getInstance().getDeviceConfig(device.getDeviceId()).getDeviceInfo().isSimMode() ? R.string.warnning_4gdevice_offline : R.string.warnning_streamer_offline;
				showToast(streamTypeId);
			}

		}

	}

	/**
	 * Shows the cached announcement, or hides the banner when there is no announcement or its
	 * subject is empty. Subjects wider than the screen minus 120 dp get trailing spaces so that
	 * scrolling text has a gap between repeats. Status 1057 calls this again to reload the banner.
	 */
	private void showSystemAnnounce() {
		// 取出系统公告
		systemAnnounceNotice = AnnounceManager.getInstance().getSystemAnnounce();
		if (systemAnnounceNotice == null) {
			notice_rl.setVisibility(View.GONE);
			return;
		}

		String temp = systemAnnounceNotice.getSubject();

		if (TextUtils.isEmpty(temp)) {
			notice_rl.setVisibility(View.GONE);
			return;
		}

		notice_rl.setVisibility(View.VISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels - DensityUtils.dip2px(context, 120.0F);
		TextPaint p = notice_body.getPaint();

		if (p.measureText(temp) > width) {
			// 文字过长时补空格，便于滚动显示
			notice_body.setText(temp + "                                                       ");
		} else {
			notice_body.setText(temp);
		}

		// The focus task runs five seconds after display, and the announcement listener is
		// registered on every call.
		handler.postDelayed(new NoticeBodyFocusRunnable(this), 5000);

		AnnounceManager.getInstance().setListener(new DeviceListNoticeCallback(this));

		// Flag 1 marks a notice the user cannot dismiss: it shows an arrow icon and disables the
		// close area.
		if (systemAnnounceNotice.getFlag() == 1) {
			// 不可清除
			notice_iv.setImageResource(R.drawable.notice_arrow);
			notice_close.setClickable(false);

		} else {
			notice_iv.setImageResource(R.drawable.notice_close);
			notice_close.setClickable(true);

		}

	}

	// 系统公告
	private SystemAnnounceNotice systemAnnounceNotice;
	// 系统公告区域的对象信息
	private RelativeLayout notice_close, mTitle_relayout;
	private ImageView notice_iv;

	/**
	 * Handles toolbar buttons, the announcement banner and the group dialogs. The move-select
	 * sheet and the delete prompt both live in mBuilder, so opening one replaces the reference to
	 * the other. mUuid and groupName, set by itemClick, select the group used by chege_name and
	 * delete_group.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.add_device_img:
		case R.id.relayout_opt:
			Intent toPeparatory = new Intent(context, SimplifiedDistributionNetActivity.class);
			startActivity(toPeparatory);
			break;
		case R.id.relayout_qrcode:
			applyCameraPermission();
			EventTracker.trackHpTopButton(this.context, "扫一扫");
			break;
		case R.id.ap_setting_rl:
			Intent intent = new Intent(context, HelpAndFeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.notice_rl: {
			// 跳转
			if (systemAnnounceNotice == null) return;
			String url = systemAnnounceNotice.getContent().getUrl();
			if (TextUtils.isEmpty(url)) return;
			Intent intent1 = new Intent(context, ShowWebViewActivity.class);
			intent1.putExtra("web_url", url);
			intent1.putExtra("title", getResources().getString(R.string.client_title_is_none));
			startActivity(intent1);

		}
			break;
		case R.id.notice_close: {
			if (systemAnnounceNotice == null) return;
			// Checked again here because the close area can receive a click even when the notice
			// cannot be dismissed.
			if (systemAnnounceNotice.getFlag() == 1) return;
			notice_rl.setVisibility(View.GONE);
			AnnounceManager.getInstance().clearSystemAnnounce();

		}
			break;
		case R.id.play_rtmp_image: {
			Intent intent1 = new Intent(context, ShowWebViewActivity.class);
			intent1.putExtra("title", getString(R.string.devicelist_novice_video_tutorials_tips));
			// The current language code from HMUtil is filled into the tutorial page address.
			intent1.putExtra("web_url", String.format("http://tutorials.example/wap/use/?language=%1$s", HMUtil.getCurLanguage()));
			startActivity(intent1);

		}
			break;

		case R.id.chege_name:
			Intent intent1 = new Intent(getContext(), MoreScreenGroupActivity.class);
			intent1.putExtra("uuid", mUuid);
			intent1.putExtra("groupName", groupName);
			// Result code 1801 is handled in onActivityResult, which closes the move sheet and
			// reloads the list.
			startActivityForResult(intent1, 1801);

			break;
		case R.id.delete_item: {
			showMoveSelect(false);
			View delete_group_prompt = LayoutInflater.from(getContext()).inflate(R.layout.delete_group_prompt, null);
			mBuilder = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
			DeleteGroupPromptBinding deleteGroupPromptBinding = DataBindingUtil.bind(delete_group_prompt);
			deleteGroupPromptBinding.setFragment(this);
			mBuilder.show();
			Window window = mBuilder.getWindow();
			window.setContentView(deleteGroupPromptBinding.getRoot());
			WindowManager.LayoutParams lp = window.getAttributes();
			// The prompt is three quarters of the screen width, so a 1080 px screen gives 810 px.
			lp.width = 3 * mDisplayWidth / 4; // 设置宽度
			window.setAttributes(lp);
		}
			break;
		case R.id.cancel: {
			showMoveSelect(false);
		}
			break;
		case R.id.delete_group_cancel:
			if (null != mBuilder) mBuilder.dismiss();
			break;
		case R.id.delete_group: {
			// After the view model binds the group id, resetting the adapter and reloading rebuild
			// the rows from current data.
			mViewModel.bindGroupUuid(mUuid);
			deviceListView.setAdapter(deviceListViewAdapter);
			refreshDeviceList();
			if (null != mBuilder) mBuilder.dismiss();
			break;
		}
		default:
			break;
		}

	}

	/**
	 * With true, opens a full-width move sheet at the bottom of the screen, bound to this fragment
	 * so its buttons route back to onClick. With false, dismisses whatever dialog mBuilder holds
	 * if it is showing.
	 */
	private void showMoveSelect(boolean b) {
		if (b) {
			View move_select = LayoutInflater.from(getContext()).inflate(R.layout.device_item_moveselect, null);
			mBuilder = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
			DeviceItemMoveselectBinding deviceItemMoveselectBinding = DataBindingUtil.bind(move_select);
			deviceItemMoveselectBinding.setFragment(this);
			mBuilder.show();
			Window window = mBuilder.getWindow();
			window.setContentView(deviceItemMoveselectBinding.getRoot());
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
		} else if (null != mBuilder && mBuilder.isShowing()) {
			mBuilder.dismiss();
		}
	}

	private String mUuid;
	private String groupName;
	private AlertDialog mBuilder;
	private AddGroupingViewModel mViewModel;

	public DeviceListFragment() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Releases the adapter and the banner ad; either may be null if the view was never created.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (deviceListViewAdapter != null) {
			deviceListViewAdapter.destroy();
		}
		if (mAdView != null) {
			mAdView.destroy();
		}
	}

	/**
	 * Skipped when the host activity is already destroyed. The dialog cannot be cancelled by back,
	 * so the user must choose one of the two buttons, and the positive button receives newVersion.
	 */
	public void showUpdateDialog(final String newVersion, String versionInfo) {

		if (isActivityDestroy()) {
			return;
		}
		CHSAlertDialog.Builder customBuilder = new CHSAlertDialog.Builder(getContext());
		customBuilder.setTitle(R.string.upgrade_title).setMessage(getString(R.string.upgrade_body) + "\n" + versionInfo).setCancelable(false).setPositiveButton(R.string.ok_btn, new UpgradeDialogClickListener(this, newVersion)).setNegativeButton(R.string.cancel_btn, new DismissListener(this));
		customBuilder.show();
	}

	/**
	 * Group row taps open the combined live view. The move button stores the group's uuid and name
	 * for later onClick cases and opens the move sheet.
	 */
	@Override
	public void itemClick(View view, VideoStateBean state) {
		switch (view.getId()) {
		case R.id.group_item:
			//进入组合直播
			Intent intent = new Intent(getContext(), GroupLiveVideoActivity1.class);
			intent.putExtra("uuid", state.getUuid());
			intent.putExtra("groupName", state.getGroupName());
			startActivity(intent);
			break;
		case R.id.move_select:
			mUuid = state.getUuid();
			groupName = state.getGroupName();
			showMoveSelect(true);
			break;
		default:
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNewEventNotify(ItemSummary itemSummary) {
		deviceListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Reloads the list each time the fragment becomes visible to the user.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refreshDeviceList();
		}
	}

	/**
	 * Dispatches app status codes: 1066 restarts the refresh cycle, 1034 rechecks the network
	 * after two seconds, the redraw codes only refresh rows, 1013 reloads the list, 1057 reloads
	 * the announcement, 1000 checks a version string, and 1054 scrolls to the top.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHandleMessageEvent(StatusHolder holder) {
		switch (holder.getStatus()) {
		case 1066:
			refreshState();
			break;
		case 1034:

			handler.postDelayed(() -> {
				checkNetWork();
			}, 2 * 1000);

			break;
		case 1020:
		case 1028:
		case 1031:
		case 1043:
		case 1052:
			deviceListViewAdapter.notifyDataSetChanged();
			break;
		case 1013:

			refreshDeviceList();
			break;
		case 1057:
			// 重新加载公告
			showSystemAnnounce();
			break;
		case 1000: {
			String versionInfo = (String) holder.getValue();
			VersionUpdater.getInstance().checkVersion(versionInfo, new VersionNoticeCallback(this, versionInfo));
		}

			break;
		case 1054:
			deviceListView.smoothScrollToPositionFromTop(0, 0);
			break;
		case 1022:

			// Uses the adapter's static device list: an update runs only with at least two
			// entries, and an empty list switches to the empty view.
			if (deviceListViewAdapter != null && DeviceListViewAdapter.deviceList.size() >= 2) {
				deviceListViewAdapter.updateDeviceList();
			}
			if (DeviceListViewAdapter.deviceList.size() == 0) {
				deviceListView.setVisibility(View.GONE);
				noneDeviceView.setVisibility(View.VISIBLE);
			}

			break;
		default:
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceStateEvent(DeviceStateEvent event) {
		if (event.getDeviceState() == 0) {
			List list = refreshDeviceList();
			deviceListViewAdapter.setDeviceList(list);
		}

		refreshListView();
		if (!refreshing) {
			return;
		}

		if (deviceManager.isDeviceInList(event.getDeviceId()) && event.getDeviceState() == DevicePresenceState.CANUSE.intValue()) {
			refreshing = false;
			handler.removeCallbacks(refreshRunnable);
			smartRefreshLayout.finishRefresh();
			long duration = System.currentTimeMillis() - refreshStart;
			onDeviceListRefreshEvent(duration);

		}
	}

	/**
	 * Stores the activity as context and caches the screen size, which sizes the delete prompt
	 * width.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		deviceManager = DeviceManager.getInstance();

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mDisplayWidth = metrics.widthPixels;
		mDisplayHeight = metrics.heightPixels;
	}

	/**
	 * Loads the list, reads the signed-in user's id and then starts a refresh cycle, which stays
	 * open until a usable device event or the five-second timeout.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		refreshDeviceList();

		userId = HMViewer.getInstance().getHmViewerUser().getUsrId();
		HmLog.i(TAG, "userId====" + userId);

		refreshState();

		hasPaidDevice();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A successful add reloads the adapter and returns; other results fall through to the base
		// handling only.
		case REQUEST_ADD_DEVICE:
			if (resultCode == Activity.RESULT_OK) {
				if (deviceListViewAdapter != null) {
					deviceListViewAdapter.updateDeviceList();
				}
				return;
			}
			break;
		case 1801:
			showMoveSelect(false);
			refreshDeviceList();
			deviceListViewAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Reloads the list each time the fragment starts and checks the network two seconds later.
	 */
	@Override
	public void onStart() {
		super.onStart();
		refreshDeviceList();

		handler.postDelayed(() -> {
			checkNetWork();
		}, 2 * 1000);
		Log.i("deviceonstart", " checkNetWork();");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking start here is paired with the page end in onPause.
		EventTracker.onPageStart("我的设备");
		EventTracker.onResume(context);

	}

	@Override
	public void onPause() {
		super.onPause();
		EventTracker.onPageEnd("我的设备");
		EventTracker.onPause(context);
	}

	/**
	 * Scans the adapter's static device list and returns true at the first device that has a
	 * charge package currently in effect. Devices with no packages are skipped, and a null or
	 * empty list returns false. Used as a parameter of the refresh analytics event.
	 */
	public boolean hasPaidDevice() {
		List<Device> deviceList = DeviceListViewAdapter.deviceList;
		if (deviceList == null || deviceList.size() == 0) return false;

		for (Device device : deviceList) {
			String deviceId = device.getDeviceId();

			List<ChargePackageInfo> packages = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getChargePackageInfoList();
			if (packages == null || packages.size() == 0) continue;
			for (ChargePackageInfo chargePackage : packages) {
				if (chargePackage != null && chargePackage.isInEffect()) {
					return true;
				}
			}
		}
		Log.e("childChargeMag", "hasPaidDevice");
		return false;
	}
}

/*
 * Binds a static, shared device list to a ListView with two row kinds. Entries with a non-empty
 * group name are cast to VideoStateBean and drawn through a data-binding layout with four video
 * slots; the rest are single-device rows whose views are cached in a SceneModeViewHolder. For
 * single rows, getView runs setView, is4GCamera, listener binding and signalStrengthAndSignalType
 * in that order, reading each device's DeviceConfig from DeviceConfigCache and its presence from
 * DeviceManager. One DeviceItemClickListener per row view is rebound on every bind and routes taps
 * to settings, playback, alarms, scene switching, sharing and recharge, while UI updates that may
 * come from other threads are posted with runOnUiThread.
 */
package com.torrelia.care.viewer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.constant.SimNetType;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.care.viewer.binding.DeviceListItemBinding;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.DeviceListFragment;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.request.SwitchSceneRequest;
import com.torrelia.care.viewer.setting.AlarmSettingActivity;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.share.ShareDeviceMainActivity;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;
import com.torrelia.care.viewer.video.VideoStateHolder;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.framwork.SceneModeViewHolder;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.device2.NetworkManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.common.DensityUtil;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.TextUtil;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceListViewAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance reads and writes the same rows; setDeviceList replaces its
     * contents in place and destroy() empties it for all of them.
     */
    public static List<Device> deviceList = new ArrayList<Device>();
    /**
     * Row type ids returned by getItemViewType; ListView requires them to stay within 0 to
     * getViewTypeCount() minus 1.
     */
    private final static int GROUP_VIEW_TYPE = 0;
    private final static int SINGLE_VIEW_TYPE = 1;
    /**
     * Created lazily by progressDialogs and reused until dismissDialog drops the reference.
     */
    private ProgressDialog progressDialog;
    private ListView listview;
    Activity context;
    private DeviceListFragment deviceListFragment;
    /**
     * Height in pixels of a laid-out single-device row, captured once in getView; stays 0 until
     * such a row has been bound.
     */
    private int itemHeight;
    private ChargeHelper chargeManager;
    /**
     * Set by the motion-detection prompt's "no longer" button; while true, the cloud-video tap
     * skips that prompt for the rest of this adapter's life.
     */
    private boolean noMoreAlert;

    /**
     * The poll task runs on the Timer's own background thread, not on the main thread, so anything
     * it touches in the UI must be posted back.
     */
    private Timer timer = new Timer();
    Handler handler = new Handler(Looper.getMainLooper());
    private TimerTask timerTask = new DeviceListPollTask(this);

    /**
     * The context is taken from the fragment here, so the fragment must already be attached to an
     * activity when the adapter is built.
     */
    public DeviceListViewAdapter(DeviceListFragment deviceListFragment, ListView listview) {
        super();
        this.deviceListFragment = deviceListFragment;
        context = deviceListFragment.getActivity();
        this.listview = listview;
        chargeManager = ChargeHelper.getInstance();
        // First run after 1000 ms, then every 600000 ms (ten minutes), until destroy() cancels the
        // task and the timer.
        timer.schedule(timerTask, 1000, 600000);
    }

    /**
     * Walks the device's DAC list and returns the open flag of the first entry whose type is
     * MOTION, or 0 when there is none; the config for deviceId must already be cached, since the
     * lookup result is used without a null check.
     */
    private int getOpenFlag(String deviceId) {

        DeviceConfig deviceCfg = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        List<DacInfo> dacInfoList = deviceCfg.getDacInfoList();
        for (DacInfo info : dacInfoList) {
            if (info.getDacType() == DACDevice.MOTION.intValue()) {
                return info.getDacSetting().getOpenFlag();
            }
        }
        return 0;
    }

    /**
     * Shows the SIM traffic area only for SIM-mode devices. A SIM id that is non-empty and lacks
     * the run of fourteen zeros hides the cloud-video entry and requests package info with the id
     * as "iccid"; otherwise the no-SIM label replaces the traffic text. Non-SIM rows restore the
     * cloud-video entry and hide the SIM controls a recycled row may still show.
     */
    private void is4GCamera(Device mDevice, SceneModeViewHolder deviceHolder,
                            DeviceConfig deviceCfg) {

        DeviceInfo ci = deviceCfg.getDeviceInfo();
        Log.i("is4GCamera", "isSimmode = " + ci.isSimMode() + "   deviceID = " + mDevice.getDeviceId());
        deviceHolder.getTrafficAndSignals().setVisibility(ci.isSimMode() ? View.VISIBLE : View.GONE);
        if (ci.isSimMode()) {
            // Made visible here; signalStrengthAndSignalType runs later in getView and hides them
            // again when the net type or signal strength is unknown.
            deviceHolder.getNetworkType().setVisibility(View.VISIBLE);
            deviceHolder.getNetIcon().setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ci.getSimCardID()) && !ci.getSimCardID().contains("00000000000000")) {
                deviceHolder.getCloudVideoLayout().setVisibility(View.GONE);
                HashMap<String, String> userParamsMap = new HashMap<>();
                userParamsMap.put("iccid", ci.getSimCardID());
                NetworkManager manager = NetworkManager.Companion.get(context);
                // The tag records which device this row showed when the request started, since a
                // ListView row can be recycled for another device before the answer arrives.
                deviceHolder.getTrafficTv().setTag(mDevice.getDeviceId());
                manager.requestPackageInfo(deviceCfg, mDevice, deviceHolder, userParamsMap);
            } else {
                deviceHolder.getNoSimTv().setVisibility(View.VISIBLE);
                deviceHolder.getTrafficTv().setVisibility(View.GONE);
            }

        } else {
            deviceHolder.getTrafficTv().setVisibility(View.GONE);
            deviceHolder.getToRechargeBtn().setVisibility(View.GONE);
            deviceHolder.getNoSimTv().setVisibility(View.GONE);
            deviceHolder.getCloudVideoLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prompt shown when cloud video is opened while motion detection is off. It cannot be
     * cancelled by back or outside taps, so one of its three buttons closes it: "no longer" also
     * sets noMoreAlert, cancel only dismisses, and ok opens AlarmSettingActivity for deviceId.
     */
    private void openMotionDialog(String deviceId) {

        AlertDialog dialog = new CHSAlertDialog.Builder(context).create();

        View view = LayoutInflater.from(context).inflate(R.layout.motion_detection_prompt_layout, null, false);

        dialog.setCancelable(false);
        dialog.show();

        // The custom layout is installed after show(), so it replaces the content the dialog
        // builds when it is shown; the width is then set to the screen width less 30 dp.
        Window window = dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.width = metrics.widthPixels - DensityUtil.dip2px(context, 30);
        window.setAttributes(params);
        view.findViewById(R.id.no_longer).setOnClickListener(v -> {
            dialog.dismiss();
            noMoreAlert = true;
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(context, AlarmSettingActivity.class);
            intent.putExtra("deviceId", deviceId);
            context.startActivity(intent);
        });
    }

    /**
     * Confirmation for a device with no scene mode set; it cannot be dismissed by back or outside
     * taps, and the positive button hands deviceId to OpenSceneModeListener.
     */
    private void openSceneDialog(String deviceId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.devicelist_mode_not_open_tips);
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.cancel_btn, new AdapterDialogDismissListener(this, builder));
        builder.setPositiveButton(R.string.ok_btn, new OpenSceneModeListener(this, builder, deviceId));
        builder.show();

    }

    /**
     * Posts the holder update to the UI thread, so callers such as request callbacks may run on
     * any thread.
     */
    final void refreshSceneMode(final SceneModeViewHolder sceneHolder, final String deviceId, final int sceneId) {
        context.runOnUiThread(new SceneModeUpdateRunnable(this, deviceId, sceneId, sceneHolder));
    }

    /**
     * Fills the four thumbnails of a group row from video1 to video4. Each present slot is tagged
     * with its device id, gets the placeholder, then asks ImageLoader for the real image; an empty
     * slot clears its drawable so a recycled row shows nothing from the previous group.
     */
    private void setDeviceImage(VideoStateHolder holder, VideoStateBean bean) {

        if (bean.video1.get() != null) {
            holder.getController().toolbarBinding.addedImage.setTag(bean.video1.get().getDeviceId());
            holder.getController().toolbarBinding.addedImage.setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().showImage(bean.video1.get().getDeviceId(), holder.getController().toolbarBinding.addedImage);
        } else {
            holder.getController().toolbarBinding.addedImage.setImageDrawable(null);
        }

        if (bean.video2.get() != null) {
            holder.getController().infoBinding.addedImage.setTag(bean.video2.get().getDeviceId());
            holder.getController().infoBinding.addedImage.setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().showImage(bean.video2.get().getDeviceId(), holder.getController().infoBinding.addedImage);
        } else {
            holder.getController().infoBinding.addedImage.setImageDrawable(null);
        }

        if (bean.video3.get() != null) {
            holder.getController().controlBinding.imageView.setTag(bean.video3.get().getDeviceId());
            holder.getController().controlBinding.imageView.setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().showImage(bean.video3.get().getDeviceId(), holder.getController().controlBinding.imageView);
        } else {
            holder.getController().controlBinding.imageView.setImageDrawable(null);
        }

        if (bean.video4.get() != null) {
            holder.getController().menuBinding.addedImage.setTag(bean.video4.get().getDeviceId());
            holder.getController().menuBinding.addedImage.setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader.getInstance().showImage(bean.video4.get().getDeviceId(), holder.getController().menuBinding.addedImage);
        } else {
            holder.getController().menuBinding.addedImage.setImageDrawable(null);
        }
    }

    /**
     * Turns the device's presence into the slot's offline flag: online or usable gives false,
     * offline gives true, and any other state leaves the flag as it was. Slots with no status or
     * no device id are skipped.
     */
    private void setDeviceStatus(ObservableField<DeviceVideoStatus> video) {
        DeviceVideoStatus deviceVideoStatus = video.get();
        if (deviceVideoStatus == null || TextUtils.isEmpty(deviceVideoStatus.getDeviceId()))
            return;
        int presenceState = DeviceManager.getInstance().getPresenceState(deviceVideoStatus.getDeviceId());
        if (presenceState == DevicePresenceState.ONLINE.intValue() || presenceState == DevicePresenceState.CANUSE.intValue()) {
            deviceVideoStatus.setDeviceStatus(false);
        } else if (presenceState == DevicePresenceState.OFFLINE.intValue()) {
            deviceVideoStatus.setDeviceStatus(true);
        }
        video.set(deviceVideoStatus);
    }

    /**
     * Binds the per-device visuals of a single row: presence banner, sharing label, screenshot,
     * name, sensor icon, cloud package badge, unread badge, divider, scene mode and battery. Most
     * parts set visibility both ways because rows are recycled.
     */
    private void setView(Device mDevice, SceneModeViewHolder deviceHolder,
                         DeviceConfig deviceCfg) {
        try {
            deviceHolder.getDeviceScreenshot().setTag(mDevice.getDeviceId());

            int presenceState = DeviceManager.getInstance().getPresenceState(mDevice.getDeviceId());
            // While the list is refreshing, every row is drawn as online whatever DeviceManager
            // reports.
            if (DeviceListFragment.refreshing) {
                presenceState = DevicePresenceState.ONLINE.intValue();
            }
            // A recycled row keeps the text of the state it showed before; only offline and
            // starting set one.
            deviceHolder.getDeviceStateTv().setText("");
            if (presenceState == DevicePresenceState.ONLINE.intValue() || presenceState == DevicePresenceState.CANUSE.intValue()) {
                deviceHolder.getDeviceStateLl().setBackgroundResource(R.drawable.shape_device_state);
                deviceHolder.getDeviceStatusImg().setVisibility(View.GONE);
                deviceHolder.getSleepModeIv().setVisibility(View.GONE);
            } else if (presenceState == DevicePresenceState.OFFLINE.intValue()) {
                deviceHolder.getDeviceStateLl().setBackgroundColor(context.getResources().getColor(
                        R.color.device_status_offline_color));
                deviceHolder.getDeviceStatusImg().setVisibility(View.VISIBLE);
                deviceHolder.getDeviceStateTv().setText(R.string.devicelist_offline_tips);
                deviceHolder.getSleepModeIv().setVisibility(View.GONE);
            } else if (presenceState == DevicePresenceState.INIT.intValue()) {
                DeviceInfo ci = deviceCfg.getDeviceInfo();
                deviceHolder.getDeviceStateLl().setBackgroundColor(context.getResources().getColor(
                        R.color.device_status_offline_color));
                deviceHolder.getDeviceStatusImg().setVisibility(View.VISIBLE);
                deviceHolder.getDeviceStateTv().setText(R.string.devicelist_init_tips);
                deviceHolder.getSleepModeIv().setVisibility(View.GONE);
            } else if (presenceState == DevicePresenceState.SLEEP.intValue()) {
                deviceHolder.getDeviceStateLl().setBackgroundResource(R.drawable.shape_device_state);
                deviceHolder.getDeviceStatusImg().setVisibility(View.GONE);
                deviceHolder.getSleepModeIv().setVisibility(View.VISIBLE);
            } else {
                // Unknown presence states get the offline colour but neither the status icon nor
                // any text.
                deviceHolder.getDeviceStateLl().setBackgroundColor(context.getResources().getColor(
                        R.color.device_status_offline_color));
                deviceHolder.getDeviceStatusImg().setVisibility(View.GONE);
                deviceHolder.getSleepModeIv().setVisibility(View.GONE);
            }

            // Shared devices show who shared them instead of the share button. The name is the
            // owner's nickname, then their mobile, then the default label; for example, an empty
            // nickname and an empty mobile both lead to the default label.
            if (DeviceManager.getInstance().isSharedDevice(mDevice.getDeviceId())) {
                deviceHolder.getShareDeviceImg().setVisibility(View.GONE);
                deviceHolder.getShareBySomeoneTv().setVisibility(View.VISIBLE);
                String name = "";
                UserConfig shareUserConfig = UserConfigCache.getInstance(context).getUserConfig(mDevice.getOwnerId());
                if (shareUserConfig != null) {
                    UserVCardInfo card = shareUserConfig.getShareVCardInfo();
                    if (card != null) {
                        name = card.getNickname();
                        if (TextUtils.isEmpty(name)) {
                            name = card.getMobile();
                        }
                    }
                }

                deviceHolder.getShareBySomeoneTv().setText(String.format(context.getString(R.string.share_by_other_people_label),
                        TextUtils.isEmpty(name) ? context.getResources().getString(R.string.share_default_people_label) : name));
            } else {
                deviceHolder.getShareDeviceImg().setVisibility(View.VISIBLE);
                deviceHolder.getShareBySomeoneTv().setVisibility(View.GONE);
            }

            // The placeholder goes in first so a recycled row does not keep the previous device's
            // screenshot while ImageLoader works; the loader is keyed by the device id stored in
            // the tag at the top of this method.
            deviceHolder.getDeviceScreenshot().setImageResource(R.mipmap.demo_video_thumbnail);
            ImageLoader loader = ImageLoader.getInstance();
            loader.showImage((String) deviceHolder.getDeviceScreenshot().getTag(), deviceHolder.getDeviceScreenshot());

            DeviceInfo ci = deviceCfg.getDeviceInfo();
            String realName = ci.getDeviceName();
            deviceHolder.getDeviceNameTv().setText(realName == null || "".equals(realName) ? context.getString(R.string.default_new_device_name) : realName);

            AppDevCfg cloudDeviceCfg = deviceCfg.getAppDevCfg();
            if (cloudDeviceCfg != null && cloudDeviceCfg.isSupportRd()) {
                // 有外接探头功能的设备
                deviceHolder.getStatusSensorIv().setVisibility(View.VISIBLE);

                boolean isAntennaFlag = ci.isAntennaFlag();
                if (isAntennaFlag) {
                    // 显示外接探头图标
                    deviceHolder.getStatusSensorIv().setImageResource(R.drawable.status_sensor_on);
                } else {
                    deviceHolder.getStatusSensorIv().setImageResource(R.drawable.status_sensor_off);
                }
            } else {
                // 没有外接探头功能的设备
                deviceHolder.getStatusSensorIv().setVisibility(View.GONE);
            }

            // Maps the package id to a badge: 1, 2, 3, 5, 6 and 7 each have their own icon, and
            // any other value, such as 0 or 4, shows the inactive badge.
            int pkgid = chargeManager.getPackageId2(context,mDevice.getDeviceId());
            switch (pkgid) {
                case 1:
                    deviceHolder.getCloudServiceIv().setImageResource(R.drawable.base_cloud_service);
                    break;
                case 2:
                    deviceHolder.getCloudServiceIv().setImageResource(R.drawable.standard_cloud_service);
                    break;
                case 3:
                    deviceHolder.getCloudServiceIv().setImageResource(R.drawable.pro_cloud_service_on);
                    break;
                case 5:
                    deviceHolder.getCloudServiceIv().setImageResource(R.drawable._24h_3d_cloud_service);
                    break;
                case 6:
                    deviceHolder.getCloudServiceIv().setImageResource(R.drawable._24h_7day_cloud_service);
                    break;
                case 7:
                    deviceHolder.getCloudServiceIv().setImageResource(R.drawable._24h_30d_cloud_service);
                    break;
                default:
                    deviceHolder.getCloudServiceIv().setImageResource(R.drawable.pro_cloud_service_off);
                    break;
            }

            // Unread events are stored in PreferenceStore under the device id followed by "Event".
            // Counts over 9 use the wider red_pop background and counts over 99 show "99+": 5
            // gives red_icon with "5", 42 gives red_pop with "42", 150 gives red_pop with "99+".
            final int unreadCount = PreferenceStore.getInstance(context).getInt(mDevice.getDeviceId() + "Event", 0);
            if (unreadCount > 0) {
                deviceHolder.getRedIcon().setVisibility(View.VISIBLE);
                if (unreadCount > 9) {
                    deviceHolder.getRedIcon().setBackgroundResource(R.drawable.red_pop);
                } else {
                    deviceHolder.getRedIcon().setBackgroundResource(R.drawable.red_icon);
                }
                if (unreadCount > 99) {
                    deviceHolder.getRedIcon().setText("99+");
                } else {
                    deviceHolder.getRedIcon().setText(String.valueOf(unreadCount));
                }
            } else {
                deviceHolder.getRedIcon().setVisibility(View.GONE);
            }
            // The divider is hidden when the whole static list holds exactly one device, not just
            // when this row is last.
            if (deviceList.size() == 1) {
                deviceHolder.getDividerTv().setVisibility(View.GONE);
            } else {
                deviceHolder.getDividerTv().setVisibility(View.VISIBLE);
            }

            // Only these four scene ids set the icon and text; any other id leaves whatever the
            // row showed before.
            int sceneId = deviceCfg.getCurSceneId();
            if (sceneId == SceneID.NO_MODE.intValue()) {
                deviceHolder.getModeSetImg().setImageResource(R.drawable.mode_close);
                deviceHolder.getModeTv().setText(R.string.devicelist_mode_switch_tips);
            } else if (sceneId == SceneID.SLEEP.intValue()) {
                deviceHolder.getModeSetImg().setImageResource(R.drawable.sleep_mode);
                deviceHolder.getModeTv().setText(R.string.alarm_sleep_mode_tips);
            } else if (sceneId == SceneID.HOME.intValue()) {
                deviceHolder.getModeSetImg().setImageResource(R.drawable.home_mode);
                deviceHolder.getModeTv().setText(R.string.alarm_home_mode_tips);
            } else if (sceneId == SceneID.AWAY.intValue()) {
                deviceHolder.getModeSetImg().setImageResource(R.drawable.away_mode);
                deviceHolder.getModeTv().setText(R.string.alarm_away_mode_tips);
            }

            // The battery block is hidden only when DeviceManager does not report battery mode and
            // the battery flag is 0 or less.
            if (!DeviceManager.getInstance().isBatteryMode(mDevice.getDeviceId()) && ci.getBatteryFlag() <= 0) {
                deviceHolder.getBatteryMain().setVisibility(View.GONE);
            } else {
                deviceHolder.getBatteryMain().setVisibility(View.VISIBLE);
                //有外接电源
                if (ci.isPowerSupply()) {
                    deviceHolder.getBatteryMain().setBackgroundResource(R.drawable.battery_charging);
                    deviceHolder.getBatteryIv().setVisibility(View.GONE);
                    deviceHolder.getBatteryLevel().setVisibility(View.GONE);
                } else { //无外接电源
                    deviceHolder.getBatteryMain().setBackgroundResource(R.drawable.battery_empty);
                    deviceHolder.getBatteryIv().setVisibility(View.VISIBLE);
                    deviceHolder.getBatteryLevel().setVisibility(View.VISIBLE);

                    // The level is clamped to 0 to 100; values from 0 to 20 pick the low
                    // background and 21 to 100 the full one, while a value that had to be clamped
                    // keeps the background already set.
                    int powerLevel = ci.getPowerLevel();
                    if (powerLevel > 100) {
                        powerLevel = 100;
                    } else if (powerLevel < 0) {
                        powerLevel = 0;
                    } else if (powerLevel <= 20) { //达到低电量提醒
                        deviceHolder.getBatteryIv().setBackgroundResource(R.drawable.battery_low);
                    } else {
                        deviceHolder.getBatteryIv().setBackgroundResource(R.drawable.battery_full);
                    }

                    deviceHolder.getBatteryLevel().setText(powerLevel + "%");
                    // The fill width scales linearly with the level: if 30 dp comes to 90 px, a
                    // level of 45 gives 90 * 45 / 100 = 40 px after integer division.
                    int bowWidth = DensityUtils.dp2px(context, 30) * powerLevel / 100;
                    ViewGroup.LayoutParams layoutParams = deviceHolder.getBatteryIv().getLayoutParams();
                    layoutParams.width = bowWidth;
                    deviceHolder.getBatteryIv().setLayoutParams(layoutParams);
                }
            }
        } catch (OutOfMemoryError ex) {
            // An OutOfMemoryError raised anywhere above, such as during image loading, is only
            // printed, and the row stays partly bound.
            ex.printStackTrace();
        }
    }

    /**
     * Ignores a null or empty list; otherwise the dialog work is posted to the UI thread, so
     * callers may run on any thread.
     */
    final void showFailListDialog(final String deviceId, final ArrayList<DacStatus> failList) {
        if (null == failList || failList.size() == 0) return;
        context.runOnUiThread(new ShowDacFailedRunnable(this, failList, deviceId));
    }

    private void showToast(final int res) {
        context.runOnUiThread(() -> Toast.makeText(context, res, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows 4G, 3G or 2G text and a five-level signal icon: strength over 80 gives network_5, over
     * 60 network_4, over 40 network_3, over 20 network_2, over 0 network_1, so 55 gives network_3.
     * Unknown types and strengths of 0 or less hide the view; nothing here makes it visible again,
     * since is4GCamera does that first.
     */
    private void signalStrengthAndSignalType(SceneModeViewHolder deviceHolder, DeviceConfig deviceCfg) {
        int simNetType = deviceCfg.getDeviceInfo().getSimNetType();
        if (simNetType == SimNetType._4G.intValue()) {
            deviceHolder.getNetworkType().setText("4G");
        } else if (simNetType == SimNetType._3G.intValue()) {
            deviceHolder.getNetworkType().setText("3G");
        } else if (simNetType == SimNetType._2G.intValue()) {
            deviceHolder.getNetworkType().setText("2G");
        } else {
            deviceHolder.getNetworkType().setVisibility(View.GONE);
        }
        int simSignalStrength = deviceCfg.getDeviceInfo().getSimSignalStrength();
        if (simSignalStrength > 80) {
            deviceHolder.getNetIcon().setImageResource(R.mipmap.network_5);
        } else if (simSignalStrength > 60) {
            deviceHolder.getNetIcon().setImageResource(R.mipmap.network_4);
        } else if (simSignalStrength > 40) {
            deviceHolder.getNetIcon().setImageResource(R.mipmap.network_3);
        } else if (simSignalStrength > 20) {
            deviceHolder.getNetIcon().setImageResource(R.mipmap.network_2);
        } else if (simSignalStrength > 0) {
            deviceHolder.getNetIcon().setImageResource(R.mipmap.network_1);
        } else {
            deviceHolder.getNetIcon().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the shared progress dialog before the request is issued; the result goes to
     * SceneModeCallback, and dismissDialog is what hides the dialog.
     */
    final void switchScene(final SceneModeViewHolder deviceHolder, final String deviceId, int value) {
        progressDialogs();
        SwitchSceneRequest request = new SwitchSceneRequest(context,deviceId, value);
        request.request(new SceneModeCallback(this, deviceHolder, deviceId, value, request));
    }

    /**
     * Must be called when the owning screen goes away: cancelling stops the periodic poll,
     * clearing the static list empties it for any other adapter too, and the shared ImageLoader is
     * released.
     */
    public void destroy() {
        timerTask.cancel();
        timer.cancel();
        deviceList.clear();
        ImageLoader.getInstance().release();
    }

    /**
     * Does nothing while the activity is finishing, which leaves the reference set; otherwise the
     * reference is dropped so progressDialogs builds a new dialog next time.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !context.isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    public int getDeviceListSize() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {

        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns 0 until getView has captured the height of a laid-out row.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Any entry with a non-empty group name is treated as a group row and must be a
     * VideoStateBean, since getView casts it to one.
     */
    @Override
    public int getItemViewType(int position) {
        String groupName = deviceList.get(position).getGroupName();
        if (!TextUtils.isEmpty(groupName)) {
            return GROUP_VIEW_TYPE;
        } else {
            return SINGLE_VIEW_TYPE;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new group row builds its binding and VideoStateHolder; a recycled row reuses the
        // holder from its tag. In both cases the holder is rebound to the bean at this position
        // below, so the bean given at creation does not stick.
        if (getItemViewType(position) == GROUP_VIEW_TYPE) {
            VideoStateHolder holder;
            if (convertView == null) {

                DeviceListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_list_item_layout, null, false);
                binding.setFragment(deviceListFragment);
                convertView = binding.getRoot();
                binding.thumbnailFrame.setRoundMode(1);
                binding.thumbnailFrame.setCornerRadius(DensityUtil.dip2px(context, 5));
                VideoStateBean bean = (VideoStateBean) deviceList.get(position);
                holder = new VideoStateHolder(bean, binding);
                convertView.setTag(holder);
            } else {
                holder = (VideoStateHolder) convertView.getTag();
            }

            // The four slot statuses are updated before setVideoState, so the holder receives them
            // in the same pass.
            VideoStateBean bean = (VideoStateBean) deviceList.get(position);
            setDeviceStatus(bean.video1);
            setDeviceStatus(bean.video2);
            setDeviceStatus(bean.video3);
            setDeviceStatus(bean.video4);
            holder.setVideoState(bean);
            setDeviceImage(holder, bean);

        } else if (getItemViewType(position) == SINGLE_VIEW_TYPE) {
            SceneModeViewHolder deviceHolder;
            DeviceItemClickListener listener;
            Device mDevice = deviceList.get(position);
            // View lookups, auto-sizing and listener creation happen once per inflated row; only
            // the binding after this block runs on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.device_list_item, null);

                deviceHolder = new SceneModeViewHolder();
                deviceHolder.setDeviceStateTv((TextView) convertView.findViewById(R.id.device_state_tv));
                deviceHolder.setDeviceNameTv((TextView) convertView.findViewById(R.id.device_name_tv));
                deviceHolder.setDeviceStatusImg((ImageView) convertView.findViewById(R.id.device_status_img));
                deviceHolder.setShareDeviceImg((ImageButton) convertView.findViewById(R.id.share_device_img));
                deviceHolder.setDeviceScreenshot((ImageView) convertView.findViewById(R.id.device_screenshot));
                deviceHolder.setRedIcon((TextView) convertView.findViewById(R.id.red_icon));
                deviceHolder.setModeLayout(convertView.findViewById(R.id.mode_layout));
                deviceHolder.setModeSetImg((ImageView) convertView.findViewById(R.id.mode_set_img));
                deviceHolder.setAlarmMessageLayout(convertView.findViewById(R.id.alarm_message_layout));
                deviceHolder.setCloudVideoLayout(convertView.findViewById(R.id.cloud_video_layout));
                deviceHolder.setHistoryVideoLayout(convertView.findViewById(R.id.history_video_layout));
                deviceHolder.setSettingLayout(convertView.findViewById(R.id.setting_layout));
                deviceHolder.setDeviceStateLl((LinearLayout) convertView.findViewById(R.id.device_state_ll));
                deviceHolder.setCloudServiceIv((ImageView) convertView.findViewById(R.id.cloud_service_iv));
                deviceHolder.setStatusSensorIv((ImageView) convertView.findViewById(R.id.status_sensor_iv));

                deviceHolder.setShareBySomeoneTv((TextView) convertView.findViewById(R.id.share_by_someone_tv));

                deviceHolder.setTrafficAndSignals(convertView.findViewById(R.id.traffic_and_signals));
                deviceHolder.setNetIcon((ImageView) convertView.findViewById(R.id.net_icon));
                deviceHolder.setNetworkType((TextView)convertView.findViewById(R.id.network_type));
                deviceHolder.setTrafficTv((TextView) convertView.findViewById(R.id.traffic_tv));

                deviceHolder.setDividerTv((TextView) convertView.findViewById(R.id.divider_tv));
                deviceHolder.setModeTv((TextView) convertView.findViewById(R.id.mode_tv));

                deviceHolder.setNoSimTv(convertView.findViewById(R.id.no_sim_tv));
                deviceHolder.setToRechargeBtn(convertView.findViewById(R.id.to_recharge_btn));

                TextView textView5 = (TextView) convertView.findViewById(R.id.textView5);
                TextView textView6 = (TextView) convertView.findViewById(R.id.textView6);
                TextView cloudText = (TextView) convertView.findViewById(R.id.cloud_tv);
                TextView cloudStatus = (TextView) convertView.findViewById(R.id.textView7);

                // Auto-sizing is based on each label's current text size from the layout, so it
                // runs once at inflation.
                TextUtil.setAutoSizeText(deviceHolder.getModeTv(), deviceHolder.getModeTv().getTextSize());
                TextUtil.setAutoSizeText(textView5, textView5.getTextSize());
                TextUtil.setAutoSizeText(textView6, textView6.getTextSize());
                TextUtil.setAutoSizeText(cloudText, cloudText.getTextSize());
                TextUtil.setAutoSizeText(cloudStatus, cloudStatus.getTextSize());

                deviceHolder.setBatteryMain((ConstraintLayout) convertView.findViewById(R.id.battery_main));
                deviceHolder.setBatteryIv((ImageView) convertView.findViewById(R.id.battery_iv));
                deviceHolder.setBatteryLevel((TextView) convertView.findViewById(R.id.battery_level));

                deviceHolder.setSleepModeIv((ImageView) convertView.findViewById(R.id.sleep_mode_iv));

                convertView.setTag(deviceHolder);

                // One listener serves all seven clickable views of the row and tells them apart in
                // onClick.
                listener = new DeviceItemClickListener();
                deviceHolder.getSettingLayout().setOnClickListener(listener);

                deviceHolder.getHistoryVideoLayout().setOnClickListener(listener);
                deviceHolder.getAlarmMessageLayout().setOnClickListener(listener);
                deviceHolder.getCloudVideoLayout().setOnClickListener(listener);
                deviceHolder.getModeLayout().setOnClickListener(listener);
                deviceHolder.getToRechargeBtn().setOnClickListener(listener);
                deviceHolder.getShareDeviceImg().setOnClickListener(listener);
                // The listener is stored as a keyed tag because the plain tag already holds the
                // holder; the key is the setting layout's resource id, which meets View.setTag's
                // rule that keys be application resource ids.
                convertView.setTag(deviceHolder.getSettingLayout().getId(), listener);
            } else {
                deviceHolder = (SceneModeViewHolder) convertView.getTag();
                listener = (DeviceItemClickListener) convertView.getTag(deviceHolder.getSettingLayout().getId());
            }

            String deviceId = mDevice.getDeviceId();

            // Order matters: is4GCamera makes SIM views visible before signalStrengthAndSignalType
            // may hide them, and bind points the listener at this position's device instead of the
            // one the recycled row showed. The config is used without a null check, so every
            // listed device must be in DeviceConfigCache.
            DeviceConfig deviceCfg = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
            setView(mDevice, deviceHolder, deviceCfg);

            is4GCamera(mDevice, deviceHolder, deviceCfg);
            listener.bind(deviceHolder, mDevice, deviceCfg);

            // getHeight() is 0 for a view that has not been laid out, so a freshly inflated row
            // leaves itemHeight at 0 and the value comes from a later recycled row.
            if (itemHeight == 0) {
                itemHeight = convertView.getHeight();
            }

            signalStrengthAndSignalType(deviceHolder, deviceCfg);
        }

        return convertView;
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; showing is skipped while the
     * activity is finishing.
     */
    public void progressDialogs() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!context.isFinishing())
            progressDialog.show();
    }

    /**
     * Removes only the first device with a matching id. The loop breaks right after remove(),
     * before its iterator is used again, which would otherwise throw
     * ConcurrentModificationException. The list is refreshed even when no device matched.
     */
    public void removeByDeviceId(String deviceId) {
        for (Device m : deviceList) {
            if (deviceId.equals(m.getDeviceId())) {
                deviceList.remove(m);
                break;
            }
        }
        updateDeviceList();
    }

    /**
     * Writes the OFFLINE presence value into DeviceConfigCache for every listed device, then
     * relays out and redraws the list.
     */
    public void setAllStateOffline() {
        for (Device m : deviceList) {
            String _deviceId = m.getDeviceId();
            DeviceConfigCache.getInstance().putDeviceIntValue(_deviceId,
                    DevicePresenceState.OFFLINE.intValue());
        }

        listview.requestLayout();
        this.notifyDataSetChanged();
    }

    /**
     * Copies the given devices into the static list, replacing its contents. Because clear() runs
     * first, passing DeviceListViewAdapter.deviceList itself would leave it empty.
     */
    public void setDeviceList(List<Device> deviceList) {
        DeviceListViewAdapter.deviceList.clear();
        DeviceListViewAdapter.deviceList.addAll(deviceList);
        updateDeviceList();
    }

    /**
     * Redraws the list, then posts a StatusHolder with code 1029 on the default EventBus; removals
     * and full replacements both pass through here.
     */
    public void updateDeviceList() {
        notifyDataSetChanged();
        EventBus.getDefault().post(new StatusHolder(1029));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Per-row click handler. bind() caches the device, its config, display name and presence each
     * time the row is drawn, and onClick compares the tapped view with the holder's views by
     * reference to choose an action. Online checks in onClick query DeviceManager again instead of
     * using the cached presenceState.
     */
    class DeviceItemClickListener implements View.OnClickListener {
        String deviceId;
        String deviceName;
        Device device;
        DeviceConfig config;
        SceneModeViewHolder deviceHolder;
        Integer presenceState;
        final DeviceListViewAdapter adapter = DeviceListViewAdapter.this;

        public void bind(SceneModeViewHolder deviceHolder, Device mDevice,
                         DeviceConfig deviceCfg) {
            this.deviceHolder = deviceHolder;
            device = mDevice;
            this.config = deviceCfg;
            deviceId = mDevice.getDeviceId();
            presenceState = DeviceManager.getInstance().getPresenceState(mDevice.getDeviceId());

            String realName = deviceCfg.getDeviceInfo().getDeviceName();
            // Same fallback as the row title: an empty name becomes the default new-device name.
            deviceName = TextUtils.isEmpty(realName) ? context.getString(R.string.default_new_device_name) : realName;
        }

        @Override
        public void onClick(View v) {
            // Every tap is ignored while the list is refreshing, matching setView's forced online
            // state.
            if (DeviceListFragment.refreshing)
                return;
            if (v == deviceHolder.getSettingLayout()) { // 设置按钮
                Intent intent = new Intent(context, DeviceSettingActivity.class);
                intent.putExtra("groupId", device.getGroupId());
                intent.putExtra("deviceId", device.getDeviceId());
                // Started through the fragment with request code 3, so the result is delivered to
                // the fragment rather than the activity.
                deviceListFragment.startActivityForResult(intent, 3);
                EventTracker.trackMenuClick(context, "设置");

            } else if (v == deviceHolder.getHistoryVideoLayout()) { // SD卡查询
                EventTracker.trackMenuClick(context, "SD卡查询");

                // SD-card playback needs the device online and holding a card; each failure shows
                // a toast and ends the tap, and a missing card is also tracked before the toast.
                if (!DeviceManager.getInstance().isDeviceOnline(device.getDeviceId())) {
                    showToast(R.string.devicelist_click_offline_tips);
                    return;
                }

                if (!DeviceManager.getInstance().hasSdCard(deviceId)) {
                    EventTracker.trackSdcardQuery(context, "Failed：无TF卡");

                    showToast(R.string.warnning_sd_card_not_found);
                    return;
                }

                EventTracker.trackSdcardQuery(context, "Successful");

                Intent intent = new Intent(context, TimeLineActivity_.class);
                intent.putExtra("groupId", device.getGroupId());
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("device_name", deviceName);
                intent.putExtra("time_line_mode", 1002);
                intent.putExtra("isfisheyecamera", DeviceManager.getInstance().isPanoramicLens(device.getDeviceId()));
                deviceListFragment.startActivity(intent);

            } else if (v == deviceHolder.getAlarmMessageLayout()) { //报警按钮

                // Only the view is hidden; the stored count is untouched here, so setView shows
                // the badge again on the next bind while it stays above 0. The context must be a
                // CareMainActivity, since it is cast without a check.
                deviceHolder.getRedIcon().setVisibility(View.GONE);
                ((CareMainActivity) context).jumpToMessage(deviceId);

                EventTracker.trackMenuClick(context, "报警");

            } else if (v == deviceHolder.getCloudVideoLayout()) { //云录制按钮
                EventTracker.trackMenuClick(context, "云录制");

                // With no effective package and no valid cached time, the purchase page opens
                // instead of playback.
                if (!ChargeHelper.getInstance().hasEffectivePackage(deviceId) && !ChargeHelper.getInstance().isTimeCacheValid(context, deviceId)) {
                    Intent intent = new Intent(context, CloudBuyActivity_.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("source_page", "云录制");
                    context.startActivity(intent);

                } else {

                    // The prompt appears only when it was not suppressed, motion detection is off,
                    // the device is online and it is not shared; in every other case the cloud
                    // timeline opens in mode 1003.
                    if (!noMoreAlert && DeviceManager.getInstance().isMotionDetectionOff(deviceId) && DeviceManager.getInstance().isDeviceOnline(deviceId)) {

                        if (!DeviceManager.getInstance().isSharedDevice(device.getDeviceId())) {
                            openMotionDialog(deviceId);
                            return;
                        }
                    }

                    Intent intent = new Intent(context, TimeLineActivity_.class);
                    intent.putExtra("groupId", device.getGroupId());
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("device_name", deviceName);
                    intent.putExtra("time_line_mode", 1003);
                    intent.putExtra("isfisheyecamera", DeviceManager.getInstance().isPanoramicLens(device.getDeviceId()));
                    deviceListFragment.startActivity(intent);
                }
            } else if (v == deviceHolder.getModeLayout()) { // 情景模式
                EventTracker.trackMenuClick(context, "情景模式");

                // Scene mode is refused with a toast for shared or offline devices. With no scene
                // set, the enable dialog opens; otherwise an action sheet offers away, home, sleep
                // and scene editing, and each handler receives this listener so it can read the
                // bound device.
                if (DeviceManager.getInstance().isSharedDevice(device.getDeviceId())) {
                    showToast(R.string.warnning_shared_device_cant_operation);
                    return;
                }

                if (!DeviceManager.getInstance().isDeviceOnline(device.getDeviceId())) {
                    showToast(R.string.devicelist_click_offline_tips);
                    return;
                }
                int sceneId = config.getCurSceneId();
                if (sceneId == SceneID.NO_MODE.intValue()) {
                    openSceneDialog(deviceId);
                } else {

                    ActionSheetDialog dialog = new ActionSheetDialog(context).builder();
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.addSheetItem(context.getResources().getString(R.string.alarm_away_mode_tips), ActionSheetDialog.SheetItemColor.Care, new AwaySceneClickListener(this));
                    dialog.addSheetItem(context.getResources().getString(R.string.alarm_home_mode_tips), ActionSheetDialog.SheetItemColor.Care, new HomeSceneClickListener(this));
                    dialog.addSheetItem(context.getResources().getString(R.string.alarm_sleep_mode_tips), ActionSheetDialog.SheetItemColor.Care, new SleepSceneClickListener(this));
                    dialog.addSheetItem(context.getResources().getString(R.string.scene_edit_title), ActionSheetDialog.SheetItemColor.Care, new OpenSceneSettingListener(this));
                    dialog.show();
                }
            } else if (v == deviceHolder.getShareDeviceImg()) {
                Intent intent = new Intent(context, ShareDeviceMainActivity.class);
                intent.putExtra("groupId", device.getGroupId());
                intent.putExtra("deviceId", device.getDeviceId());
                context.startActivity(intent);
            } else if (v.getId() == deviceHolder.getToRechargeBtn().getId()) {
                DeviceInfo deviceInfo = config.getDeviceInfo();
                Intent intent = new Intent(context, GPRSWebViewActivity.class);
                String deviceName = context.getResources().getString(R.string.default_new_device_name);
                intent.putExtra("web_url", String.format("http://charge.example/4G/charge/?language=%1$s&deviceName=%2$s&phoneNo=%3$s", Uri.encode(HMUtil.getCurLanguage() + ""), Uri.encode(!TextUtils.isEmpty(deviceInfo.getDeviceName()) ? deviceInfo.getDeviceName() : deviceName), Uri.encode(deviceInfo.getSimCardID())));
                intent.putExtra("title", context.getResources().getString(R.string.camera_data_recharge));
                intent.putExtra("phone_number", deviceInfo.getSimCardID());
                context.startActivity(intent);
            }
        }
    }
}

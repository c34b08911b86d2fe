/*
 * Shows live video for up to four devices of one stored group, with one presenter object per slot,
 * and points every toolbar, rocker, talk, record, light and sensor control at the slot that holds
 * the selected device id. onCreate runs initValue, which loads the group beans and picks the
 * starting device, then loadDeviceConfig, which fills the capability flags, then initView, whose
 * layout choices read those flags. Selection changes arrive through setSelectStatus, addedDevice
 * and onDeviceStateEvent, which swap mDeviceId and reload the same flags. Event bus handlers and
 * delayed runnables on one main-thread handler update the screen, and onDestroy cancels the timer,
 * sensor polling, the four render streams and every pending handler callback.
 */
package com.torrelia.care.viewer.main;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.annotation.Marker;
import app.callback.LocalGroupClickListener;
import app.group.live.GroupLiveDevicePresenter;
import app.group.live.GroupLivePresenter;
import app.group.live.GroupLiveSlotPresenter;
import app.group.live.LiveVideoPresenter;
import app.group.live.VideoUiHelper;
import app.ui.state.DeviceFlagState;
import app.viewmodel.ViewModelFactory;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerCmd;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.care.viewer.analytics.AnnounceManager;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.analytics.InnerLightScheduler;
import com.torrelia.care.viewer.binding.GroupLiveVideoMainBinding;
import com.torrelia.care.viewer.device.AlertPlayer;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.request.GetLedStatusRequest;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.user.VideoListActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.common.DensityUtil;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.ui.GroupVideoViewModel;
import com.torrelia.grouping.ui.activity.SelectDeviceActivity;
import com.torrelia.grouping.ui.add_grouping.DeviceSelectFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Activity behind the group live screen; it is also the click, touch and long-click listener for
 * its own views and the LocalGroupClickListener that the device picker fragment reports to through
 * itemClick.
 */
@Marker
public class GroupLiveVideoActivity1 extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, LocalGroupClickListener {

    ImageView ir_auto_iv, ir_close_10_iv, land_control_img, message_type_iv, landscape_mic_image, light_auto_iv,
            control_left_pressed_iv, control_right_pressed_iv, control_up_pressed_iv, control_down_pressed_iv, landscape_record_video,
            light_open_1_iv, light_open_3_iv, light_open_6_iv, light_open_10_iv, light_ir_iv, landscape_sound_image, last_image_iv, mic_image;
    Button ir_cancel_btn, light_cancel_btn;
    SwitchCompat device_switch;
    RelativeLayout recording_rl, setting_rl, land_left_rocker_rl, land_screen_rl, land_right_rocker_rl, no_dac_view, relative_down, relative_up, title_rl, video_bg_rl, land_control_img_rl, dac_layout;
    ConstraintLayout ptz_layout, infrared_setting, weak_alarm_view, light_setting;
    TextView recording_time_tv, decoder_tv, message_info_tv, current_quality_tv, camera_name, open_device_tv, land_camera_name, awaken_device_tv, land_current_quality_tv, message_type_tv,
            record_capture_prompt_label, land_record_capture_prompt_label;
    LinearLayout bottom_ll, back_ll, mic_layout, connect_fail_view, quality_btn_ll, record_capture_prompt_layout, land_quality_btn_ll, land_record_capture_prompt_layout, device_close_rl,
            record_capture_prompt_close, record_capture_prompt_look, record_capture_prompt_share,
            land_record_capture_prompt_close, land_record_capture_prompt_look, land_record_capture_prompt_share;
    ImageButton weak_close_btn, direction_down_imgBtn, direction_up_imgBtn, sound_imgBtn, fullScreen_imgBtn, capture_imgBtn,
            infrared_imgBtn, dac_imgBtn, ptz_imgBtn, mic_imgBtn, record_imgBtn, light_imgBtn;
    ProgressBar sound_progress, loading_progressbar;
    View light_open_1, light_open_3, light_open_6, light_open_10, light_auto, light_ir, ir_auto, ir_close_10, disable_view;
    RecyclerView recycler_view;
    Group fish_zoom_layout;
    RockerView rocker_view, land_left_rocker, land_right_rocker;
    HMMediaRenderView hmMediaRenderView;
    ImageView land_left_control_left_pressed_iv, land_left_control_right_pressed_iv, land_left_control_up_pressed_iv, land_left_control_down_pressed_iv,
            land_right_control_left_pressed_iv, land_right_control_right_pressed_iv, land_right_control_up_pressed_iv,
            land_right_control_down_pressed_iv;
    Animation slide_bottom_in;
    Animation slide_bottom_out;
    Animation alpha_in;
    Animation alpha_out;
    Animation slide_up_in;
    Animation slide_up_out;
    Animation slide_left_in;
    Animation slide_left_out;
    Animation push_bottom_in;
    Animation push_bottom_out;
    private Animation list_fragment_in;
    private Animation list_fragment_out;
    Animation slide_up_alpha_in;
    Animation slide_up_alpha_out;
    private RelativeLayout.LayoutParams title_params;
    private RelativeLayout.LayoutParams video_bg_params;
    /**
     * Working copy of the selected device's sensor list after filtering and sorting;
     * refreshDACRecyclerView clears and refills this same list object, and initRecyclerView builds
     * the adapter over it.
     */
    private List<DacInfo> dacInfoList = new ArrayList<>();
    private DacListAdapter recyclerAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Command channel from the HMViewer singleton, set in initValue; in this class it is only used
     * to stop PTZ movement when the selection leaves a device whose rocker is moving.
     */
    protected HMViewerCmd hmViewerCmd;
    private DeviceConfig deviceConfig;
    protected DeviceInfo deviceInfo;
    protected String deviceName;
    protected String groupId;
    protected Disposable connectFailDisp;
    /**
     * Camera index passed with IR mode and PTZ stop commands; no method in this class assigns it.
     */
    public int cameraIndex;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    /**
     * Capability flags below are copied from AppDevCfg by loadDeviceConfig; initViews and
     * onConfigurationChanged read them to decide which controls and panels appear.
     */
    public boolean supportAttachPTZ;
    public boolean playAudio;
    public boolean showImage = true;
    public int promptType;
    public boolean apMode;
    public boolean fishEyeCamera;
    public boolean isShared;
    public boolean supportPtz;
    public boolean supportRd;
    public boolean supportIRLed;
    public boolean supportMultiLight;
    public boolean supportCtrlBulb;
    /**
     * Light schedule code in the range 100 to 105, shared by getLightInterval, showLightSetting
     * and the light setters; each code maps to one button icon and one ticked row in the light
     * panel.
     */
    public int lightInterval;
    public boolean oneStream;
    public boolean exit;
    public boolean irAuto = true;
    /**
     * Starts as OPEN; onResume overwrites it with the selected device's open flag and uses it to
     * lock or free the orientation and the disable overlay.
     */
    public int deviceOpenFlag = DACSwitchStatus.OPEN.intValue();
    /**
     * orientationStatus is 1 in portrait and 2 in landscape; comparisons against
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT work because that platform constant is also 1.
     */
    public int mDisplayWidth, orientationStatus = 1;
    public int mDisplayHeight;
    /**
     * isLandRockerShowing is true while the landscape right rocker panel is open; while it is set,
     * landscapeViewAnimate leaves the top and bottom bars alone.
     */
    public boolean isLandRockerShowing, callStopStream;
    int PValue = -1, TValue = -1;
    private boolean isHD;
    /**
     * recording mirrors the last setRecordUI call; the record button and onStop choose between
     * starting and stopping from it. When isRockerViewMove is true, setSelectStatus sends a PTZ
     * stop before switching devices.
     */
    boolean recording, isRockerViewMove;
    /**
     * All delayed UI work (control auto-hide, prompt hide, dialog timeout, orientation reset) goes
     * through this main-looper handler, so onDestroy can drop it with a single
     * removeCallbacksAndMessages call.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Single background timer that repeats virtual joystick commands; onDestroy cancels it, and a
     * cancelled Timer accepts no further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Slot numbers 1 to 4 as used by addedDevice; they match the select numbers that getCreentBean
     * and getCurrentVideo take.
     */
    private final int VIDEOINDEX_1 = 1;
    private final int VIDEOINDEX_2 = 2;
    private final int VIDEOINDEX_3 = 3;
    private final int VIDEOINDEX_4 = 4;
    /**
     * Posted 5 s after each IR or light command; status 1031 removes it after dismissing the
     * dialog itself, so it only runs when no answer came back in time.
     */
    Runnable dismissRunnable = new DismissDialogRunnable(this);
    /**
     * Posted 5 s after the landscape controls appear, and removed when they are hidden by hand or
     * the rocker panel opens; getRunnable hands it out to other classes.
     */
    Runnable runnable = new HideControlsRunnable(this);
    boolean isPause = false;
    long currentSecond = 0;
    private Runnable timeRunable = new RecordingTimerTask(this);
    /**
     * Posted 5 s after a capture or record prompt appears; every post is preceded by a remove, and
     * manual close or rotation removes it too, so at most one is pending.
     */
    Runnable hideRunnable = new HidePromptTask(this);

    /**
     * Drives the fisheye up and down buttons: a press starts the repeating joystick task for this
     * direction and a release or cancel stops it. Returning false leaves the event to the button's
     * own handling.
     */
    private class VirtualJoystickTouchListener implements View.OnTouchListener {
        private VRVirtualJoysticDirection direction;

        public VirtualJoystickTouchListener(VRVirtualJoysticDirection direction) {
            this.direction = direction;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    VirtualJoysticControlStart(direction);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    VirtualJoysticControlStop();
                    break;
            }
            return false;
        }
    }

    private GroupVideoViewModel mViewModel;

    /**
     * Group bean of the selected slot; setShareText reads its owner id to name who shared the
     * device.
     */
    private LocalDataGroupBean mCreentBean;
    protected String mDeviceId;
    private String mUUID;
    /**
     * One presenter per slot, created in initView: slot 1 GroupLivePresenter on memberBinding,
     * slot 2 GroupLiveDevicePresenter on errorBinding, slot 3 GroupLiveSlotPresenter on
     * signalBinding, slot 4 LiveVideoPresenter on statusBinding.
     */
    private GroupLiveDevicePresenter mVideoUIHelp2;
    private GroupLiveSlotPresenter mVideoUIHelp3;
    private LiveVideoPresenter mVideoUIHelp4;
    private VideoStateBean mVideoStateBean;
    private VrPtzTimerTask vrPtzTimerTask;
    private String mGroupName;
    private DeviceFlagState mPtzStatus;
    private GroupLiveVideoMainBinding mBinding;
    /**
     * Last slot number passed to setSelectStatus.
     */
    private int position;
    /**
     * Beans of the group loaded for mUUID; addedDevice appends to it, and getCreentBean searches
     * it by select number.
     */
    private List<LocalDataGroupBean> mGroupData;
    /**
     * Set together with isZoomed by screenAll and true while one slot is enlarged; setSelectStatus
     * ignores slot taps in that state.
     */
    private boolean mIsZoom;
    private GroupLivePresenter mVideoUIHelp1;
    /**
     * Selected bottom tab: 1 PTZ, 2 mic, 3 sensor list; initViews keeps the sensor panel open only
     * when it is 3.
     */
    private int mSelectItem;
    private View mOneVideo, mTwoVideo, mThreeVideo, mFourVideo;
    /**
     * Read by screenAll before it flips: false means every slot is showing and the next call
     * enlarges the selected one; true means one is enlarged and the next call restores the others.
     */
    boolean isZoomed;
    /**
     * Copied from setRelativeUI; screenAll takes a different branch for the background and quality
     * button depending on it.
     */
    private boolean isOnline;

    /**
     * Builds the screen only on a fresh start and keeps the display awake while live video runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and the data binding call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With saved state the activity finishes at once instead of rebuilding, so the group,
        // presenters and streams are never set up from a restored instance.
        if (savedInstanceState == null) {
            mBinding = DataBindingUtil.setContentView(this, R.layout.group_live_video_main);
            // Order matters: initValue sets mDeviceId, loadDeviceConfig turns it into capability
            // flags and the device name, and initView lays out controls from those flags.
            initValue();
            loadDeviceConfig(mDeviceId);
            initView();
            setShareText();
        } else {
            finish();
        }
        Log.e(TAG, "onCreate");
    }

    /**
     * Reads the group uuid and name from the intent, loads the group beans, wires the bindings to
     * the view model and this activity, and then picks the starting device.
     */
    protected void initValue() {
        mUUID = getIntent().getStringExtra("uuid");
        mGroupName = getIntent().getStringExtra("groupName");
        mViewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(this.getApplication())).get(GroupVideoViewModel.class);
        // mGroupData must be loaded here, before initDeviceid and the presenters in initView
        // search it by select number.
        mGroupData = mViewModel.loadGroupBeans(mUUID);
        hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
        mPtzStatus = new DeviceFlagState();
        mBinding.setViewModel(mViewModel);
        mBinding.setActivity(this);
        mVideoStateBean = new VideoStateBean();
        mBinding.setVideoState(mVideoStateBean);
        mBinding.previewBinding.setPtzViewModel(mPtzStatus);
        mBinding.pipBinding.setController(mPtzStatus);
        mBinding.pipBinding.setActivity(this);
        mBinding.playbackBinding.setText(mDeviceId);
        mBinding.playbackBinding.setViewModel(mViewModel);
        mBinding.chatBinding.setActivity(this);
        mBinding.volumeBinding.setActivity(this);
        // Picks the starting device from the group beans; it also writes the device name into the
        // time label, so it needs mBinding already set.
        mDeviceId = initDeviceid();
        mBinding.setActivity(this);
        mBinding.setViewModel(mViewModel);
        mBinding.controlBinding.setActivity(this);
        apMode = getIntent().getBooleanExtra("ap_mode", false);
        // Weak alarm notices are turned on for as long as this screen lives; onDestroy turns them
        // off again.
        NotificationManager.getInstance().setWeakNotice(true);
    }

    private int mMHeight;
    /**
     * Picks the bean with the lowest select number below 5 as the starting slot, and resets each
     * member's stored sound switch to off and stream index to 0. Example: beans with select
     * numbers 3 and 2 leave index at 2, so the slot 2 bean becomes current and its device id is
     * returned and stored as mDeviceId.
     */
    public String initDeviceid() {
        int index = 5;
        for (LocalDataGroupBean bean : mGroupData) {
            if (bean.getSelectNum() < index) {
                index = bean.getSelectNum();
            }
            if (!TextUtils.isEmpty(bean.getDeviceID())) {
                PreferenceStore.getInstance(this).putBoolean("sound_switch" + bean.getDeviceID(), false);
            }
            if (!TextUtils.isEmpty(bean.getDeviceID())) {
                PreferenceStore.getInstance(this).putInt(bean.getDeviceID() + "StreamIndex", 0);
            }
        }
        mCreentBean = getCreentBean(index);
        // The group id of the starting bean is later passed on to DeviceSettingActivity.
        groupId = mCreentBean.getGroupID();
        mBinding.timeText.setText(TextUtils.isEmpty(mCreentBean.getDeviceName()) ? getString(R.string.default_new_device_name) : mCreentBean.getDeviceName());
        return mCreentBean.getDeviceID();
    }

    /**
     * Linear search of the group beans for the given select number; returns null when the list is
     * null or no bean carries that number.
     */
    public LocalDataGroupBean getCreentBean(int index) {
        if (mGroupData != null) {
            for (LocalDataGroupBean bean : mGroupData) {
                Log.e("getCreentbean", "bean.getSelectNum()===" + bean.getSelectNum() + "  index===" + index);
                if (bean.getSelectNum() == index) {
                    return bean;
                }
            }
        }
        return null;
    }

    public String getCurrentDeviceId() {
        return mDeviceId;
    }

    /**
     * Maps a device id to its slot by asking slots 1 to 3 in order; any other non-empty id,
     * whether matched by slot 4 or not, falls through to slot 4, and an empty or null id gives
     * null.
     */
    public VideoUiHelper getCurrentSelectVideo(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.equals(mVideoUIHelp1.getDeviceId3())) {
                return mVideoUIHelp1;
            }
            if (deviceId.equals(mVideoUIHelp2.getBoundDeviceId())) {
                return mVideoUIHelp2;
            }
            if (deviceId.equals(mVideoUIHelp3.getDeviceId4())) {
                return mVideoUIHelp3;
            }
            return mVideoUIHelp4;
        }
        return null;
    }

    /**
     * Maps a slot number to its presenter; 1, 2 and 3 pick those slots and every other value,
     * including 0 and negatives, picks slot 4.
     */
    private VideoUiHelper getCurrentVideo(int index) {
        if (index == 1) {
            return mVideoUIHelp1;
        }
        if (index == 2) {
            return mVideoUIHelp2;
        }
        if (index == 3) {
            return mVideoUIHelp3;
        }
        return mVideoUIHelp4;
    }

    /**
     * Looks up every view the activity drives, attaches listeners, loads the animations, creates
     * the four slot presenters and then starts the selected slot's layout, rockers, sensor list
     * and placeholders.
     */
    protected void initView() {

        // Display size is captured once here; later width math for the prompt and the device list
        // fragment uses these values rather than re-measuring.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDisplayWidth = metrics.widthPixels;
        mDisplayHeight = metrics.heightPixels;
        no_dac_view = mBinding.divider.findViewById(R.id.no_dac_view);
        recycler_view = mBinding.divider.findViewById(R.id.recycler_view);
        sound_imgBtn = mBinding.chatBinding.soundButton;
        sound_imgBtn.setOnClickListener(this);
        landscape_sound_image = mBinding.pipBinding.soundImage;
        ptz_layout = (ConstraintLayout) mBinding.previewBinding.getRoot();
        mic_layout = (LinearLayout) mBinding.playbackBinding.getRoot();

        dac_layout = (RelativeLayout) mBinding.divider;
        ptz_imgBtn = mBinding.micButton;
        mic_imgBtn = mBinding.closeButton;
        dac_imgBtn = mBinding.moreButton;
        fullScreen_imgBtn = mBinding.chatBinding.fullScreenButton;
        fullScreen_imgBtn.setOnClickListener(this);
        capture_imgBtn = mBinding.chatBinding.captureButton;
        capture_imgBtn.setOnClickListener(this);
        disable_view = mBinding.separatorView;
        device_close_rl = mBinding.toolbarLayout;
        device_switch = mBinding.audioSwitch;
        weak_alarm_view = mBinding.bottomBarBinding.root;
        weak_close_btn = mBinding.bottomBarBinding.closeButton;
        weak_close_btn.setOnClickListener(this);
        quality_btn_ll = mBinding.controlsLayout;
        land_quality_btn_ll = mBinding.pipBinding.qualityButtonLayout;
        quality_btn_ll.setOnClickListener(this);
        weak_alarm_view.setOnClickListener(this);
        land_record_capture_prompt_layout = (LinearLayout) mBinding.overlayView;
        land_record_capture_prompt_look = land_record_capture_prompt_layout.findViewById(R.id.land_record_capture_prompt_look);
        land_record_capture_prompt_share = land_record_capture_prompt_layout.findViewById(R.id.land_record_capture_prompt_share);
        land_record_capture_prompt_close = land_record_capture_prompt_layout.findViewById(R.id.land_record_capture_prompt_close);
        land_record_capture_prompt_look.setOnClickListener(this);
        land_record_capture_prompt_share.setOnClickListener(this);
        land_record_capture_prompt_close.setOnClickListener(this);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) land_record_capture_prompt_layout.getLayoutParams();
        // The landscape prompt is three fifths of the display height wide; a 1920 px height gives
        // 1920 * 3 / 5 = 1152 px.
        linearParams.width = mDisplayHeight * 3 / 5;
        land_record_capture_prompt_layout.setLayoutParams(linearParams);
        record_imgBtn = mBinding.chatBinding.recordButton;
        record_imgBtn.setOnClickListener(this);
        title_rl = mBinding.loadingLayout;
        relative_up = mBinding.pipBinding.relativeUp;
        relative_down = mBinding.pipBinding.relativeDown;
        video_bg_rl = mBinding.emptyLayout;
        mBinding.titleText.setText(mGroupName);
        mBinding.playbackBinding.captureButton.setOnLongClickListener(this);
        mBinding.playbackBinding.captureButton.setOnTouchListener(this);
        light_imgBtn = mBinding.chatBinding.lightButton;
        landscape_record_video = mBinding.pipBinding.recordVideoImage;
        record_capture_prompt_label = mBinding.qualityBinding.labelText;
        land_record_capture_prompt_label = land_record_capture_prompt_layout.findViewById(R.id.land_record_capture_prompt_label);
        record_capture_prompt_layout = (LinearLayout) mBinding.qualityBinding.getRoot().findViewById(R.id.record_capture_prompt_layout);
        land_record_capture_prompt_layout = (LinearLayout) mBinding.overlayView;
        alpha_in = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        alpha_out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        slide_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slide_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        slide_up_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        slide_up_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
        list_fragment_in = AnimationUtils.loadAnimation(this, R.anim.list_fragment_in);
        list_fragment_out = AnimationUtils.loadAnimation(this, R.anim.list_fragment_out);
        slide_up_alpha_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_in);
        slide_up_alpha_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_out);
        relative_up = mBinding.pipBinding.relativeUp;
        mScreenAllLl = mBinding.pipBinding.screenAllLayout;
        mScreenAllLl.setVisibility(View.VISIBLE);
        mScreenAllLl.setOnClickListener(this);
        relative_down = mBinding.pipBinding.relativeDown;
        land_screen_rl = mBinding.pipBinding.root;
        bottom_ll = mBinding.liveLayout;
        land_control_img = mBinding.pipBinding.controlImage;
        fish_zoom_layout = mBinding.previewBinding.zoomGroup;
        land_left_rocker_rl = mBinding.pipBinding.leftRockerLayout;
        land_right_rocker_rl = mBinding.pipBinding.rightRockerLayout;
        landscape_mic_image = mBinding.pipBinding.micImage;
        infrared_imgBtn = mBinding.chatBinding.infraredButton;
        infrared_setting = mBinding.controlBinding.root;
        ir_close_10_iv = mBinding.controlBinding.irClose10Icon;
        ir_auto_iv = mBinding.controlBinding.irAutoIcon;
        light_setting = mBinding.volumeBinding.root;
        land_control_img_rl = mBinding.pipBinding.controlImageLayout;
        rocker_view = mBinding.previewBinding.rockerView;
        setting_rl = mBinding.recordingPanel;
        direction_up_imgBtn = mBinding.previewBinding.upButton;
        direction_down_imgBtn = mBinding.previewBinding.downButton;
        light_setting = mBinding.volumeBinding.root;
        light_open_1_iv = mBinding.volumeBinding.imageView7;
        light_open_3_iv = mBinding.volumeBinding.imageView8;
        light_open_6_iv = mBinding.volumeBinding.imageView9;
        light_open_10_iv = mBinding.volumeBinding.imageView6;
        light_auto_iv = mBinding.volumeBinding.switchImage;
        light_ir_iv = mBinding.volumeBinding.imageView5;
        light_cancel_btn = mBinding.volumeBinding.switchButton;
        message_type_iv = mBinding.bottomBarBinding.icon;
        message_type_tv = mBinding.bottomBarBinding.subtitleText;
        message_info_tv = mBinding.bottomBarBinding.titleText;
        light_cancel_btn.setOnClickListener(this);
        light_imgBtn = mBinding.chatBinding.lightButton;
        // Tapping the video background toggles the landscape top and bottom bars; in portrait
        // landscapeViewAnimate does nothing.
        mBinding.emptyLayout.setOnClickListener(v -> landscapeViewAnimate());
        mBinding.pipBinding.getRoot().findViewById(R.id.landscape_cap_img).setOnClickListener(this);
        landscape_mic_image.setOnTouchListener(this);
        landscape_mic_image.setOnLongClickListener(this);
        landscape_record_video.setOnClickListener(this);
        landscape_sound_image.setOnClickListener(this);
        mBinding.pipBinding.landBackLayout.setOnClickListener(this);
        mBinding.pipBinding.controlImageLayout.setOnClickListener(this);
        mBinding.pipBinding.qualityButtonLayout.setOnClickListener(this);
        record_capture_prompt_look = mBinding.qualityBinding.lookButton;
        record_capture_prompt_look.setOnClickListener(this);
        record_capture_prompt_share = mBinding.qualityBinding.shareButton;
        record_capture_prompt_share.setOnClickListener(this);
        record_capture_prompt_close = mBinding.qualityBinding.closeButton;
        record_capture_prompt_close.setOnClickListener(this);
        land_current_quality_tv = mBinding.pipBinding.currentQualityText;
        current_quality_tv = mBinding.subtitleText;
        ir_cancel_btn = mBinding.controlBinding.irCancelButton;
        back_ll = mBinding.recordingLayout;
        back_ll.setOnClickListener(this);
        ir_cancel_btn.setOnClickListener(this);
        // Each presenter gets the bean for its select number, which is null for a slot the group
        // does not fill.
        mVideoUIHelp1 = new GroupLivePresenter(this, getCreentBean(1), mBinding.memberBinding);
        mVideoUIHelp2 = new GroupLiveDevicePresenter(this, getCreentBean(2), mBinding.errorBinding);
        mVideoUIHelp3 = new GroupLiveSlotPresenter(this, getCreentBean(3), mBinding.signalBinding);
        mVideoUIHelp4 = new LiveVideoPresenter(this, getCreentBean(4), mBinding.statusBinding);
        getStreamIndex();
        // If the selected slot is not live yet, only its online frame gets the selection shape;
        // otherwise the full control layout for the device is built now.
        if (!getCurrentSelectVideo(mDeviceId).isLiveShowing()) {
            getCurrentSelectVideo(mDeviceId).findDeviceView("online").setBackgroundResource(R.drawable.device_select_shape);
        } else {
            initViews();
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            getCurrentSelectVideo(mDeviceId).showPlaceholder();
        }
        initRockerView();
        setTouchListener();
        initRecyclerView();
        startVideo();
        // only the first slot that has a render view gets the voice
        if (mVideoUIHelp1.getRenderView() != null) {
            mVideoUIHelp1.getRenderView().activateVoice();
        } else if (mVideoUIHelp2.getRenderView() != null) {
            mVideoUIHelp2.getRenderView().activateVoice();
        } else if (mVideoUIHelp3.getRenderView() != null) {
            mVideoUIHelp3.getRenderView().activateVoice();
        } else if (mVideoUIHelp4.getRenderView() != null) {
            mVideoUIHelp4.getRenderView().activateVoice();
        }
        // Portrait height of the video area, saved so onConfigurationChanged can restore it after
        // landscape sets it to MATCH_PARENT.
        mMHeight = video_bg_rl.getLayoutParams().height;
    }

    /**
     * A camera whose first CameraInfo reports a single stream gets VGA labels, loses both quality
     * buttons and returns 0. Otherwise the prior streamer from the device info is returned (0 for
     * a fisheye camera), while the labels are still set to VGA.
     */
    private int getStreamIndex() {
        List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getCameraInfoList();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            CameraInfo cameraInfo = cameraInfoList.get(0);
            if (cameraInfo != null && cameraInfo.getStreamCount() == 1) {
                oneStream = true;
                current_quality_tv.setText(R.string.streamer_qulity_label_vga);
                land_current_quality_tv.setText(R.string.streamer_qulity_label_vga);
                quality_btn_ll.setVisibility(View.GONE);
                land_quality_btn_ll.setVisibility(View.GONE);
                return 0;
            }
        }
        int streamIndex = fishEyeCamera ? 0 : DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().getPriorStreamer();
        current_quality_tv.setText(R.string.streamer_qulity_label_vga);
        land_current_quality_tv.setText(R.string.streamer_qulity_label_vga);
        getCurrentSelectVideo(mDeviceId).setQuality(R.string.streamer_qulity_label_vga);
        return streamIndex;
    }

    private void setTouchListener() {
        new GestureDetector(this, new LandRockerGestureListener(this));
    }

    /**
     * Shows the placeholder on every slot except the one holding the selected device, which
     * initView already handled.
     */
    protected void startVideo() {
        if (getCurrentSelectVideo(mDeviceId) != mVideoUIHelp1) {
            mVideoUIHelp1.showPlaceholder();
        }
        if (getCurrentSelectVideo(mDeviceId) != mVideoUIHelp2) {
            mVideoUIHelp2.showPlaceholder();
        }
        if (getCurrentSelectVideo(mDeviceId) != mVideoUIHelp3) {
            mVideoUIHelp3.showPlaceholder();
        }
        if (getCurrentSelectVideo(mDeviceId) != mVideoUIHelp4) {
            mVideoUIHelp4.showPlaceholder();
        }
    }

    /**
     * Returns the devices that can still be added: it loads every stored group bean for the uuid
     * and removes each matching id from the full device list. contains and remove go by
     * ListDeviceBean equality on a probe that only has its device id set.
     */
    private List<ListDeviceBean> screeningDevice() {
        List<LocalDataGroupBean> mLocalDataGroupBeans = LitePal.where("uuid = ? ", mUUID).find(LocalDataGroupBean.class);
        List<ListDeviceBean> mListData = mViewModel.loadDeviceBeans();
        for (LocalDataGroupBean mLocalDataGroupBean : mLocalDataGroupBeans) {
            ListDeviceBean mListDeviceBean = new ListDeviceBean();
            mListDeviceBean.setDeviceID(mLocalDataGroupBean.getDeviceID());
            if (mListData.contains(mListDeviceBean)) {
                mListData.remove(mListDeviceBean);
            }
        }
        return mListData;
    }

    /**
     * Sets each slot's width to half of the display width less 3 dp, then records slot 1's
     * measured size after the next layout pass. Example: with 1080 px and 3 dp at 9 px, each slot
     * gets (1071 / 2 + 0.5) = 536 px.
     */
    private void initScaleVideo() {
        int width = mDisplayWidth - DensityUtil.dp2px(this, 3);
        setViewWidth(mBinding.memberBinding.getRoot(), width);
        setViewWidth(mBinding.errorBinding.getRoot(), width);
        setViewWidth(mBinding.signalBinding.getRoot(), width);
        setViewWidth(mBinding.statusBinding.getRoot(), width);
        mBinding.getRoot().post(() -> {
            mMeasuredWidth = mBinding.memberBinding.getRoot().getMeasuredWidth();
            mMeasuredHeight = mBinding.memberBinding.getRoot().getMeasuredHeight();
        });
    }

    /**
     * Halves the given size and rounds to nearest by adding 0.5 before the int cast: 1071 becomes
     * 536 and 1070 becomes 535.
     */
    private void setViewWidth(View mRoot, int mMeasuredHeight) {
        ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
        layoutParams.width = (int) (mMeasuredHeight * 1.0f / (1 + 1) + 0.5f);
        mRoot.setLayoutParams(layoutParams);
    }

    /**
     * Binds the portrait rocker and both landscape rockers, each in state-change callback mode
     * with four directions rotated 45 degrees, to their own listeners; it runs again after every
     * device switch so the listeners see the new selection.
     */
    protected void initRockerView() {
        rocker_view = mBinding.previewBinding.rockerView;
        control_left_pressed_iv = mBinding.previewBinding.downIndicator;
        control_right_pressed_iv = mBinding.previewBinding.leftIndicator;
        control_up_pressed_iv = mBinding.previewBinding.rightIndicator;
        control_down_pressed_iv = mBinding.previewBinding.upIndicator;
        rocker_view.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rocker_view.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerShakeListener(this));
        land_left_rocker = mBinding.pipBinding.leftRocker;
        land_left_control_left_pressed_iv = mBinding.pipBinding.leftLeftPressedIcon;
        land_left_control_right_pressed_iv = mBinding.pipBinding.leftRightPressedIcon;
        land_left_control_up_pressed_iv = mBinding.pipBinding.leftUpPressedIcon;
        land_left_control_down_pressed_iv = mBinding.pipBinding.leftDownPressedIcon;
        land_left_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        land_left_rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new GroupLiveLandLeftRockerListener(this));
        land_right_rocker = mBinding.pipBinding.rightRocker;
        land_right_control_left_pressed_iv = mBinding.pipBinding.rightLeftPressedIcon;
        land_right_control_right_pressed_iv = mBinding.pipBinding.rightRightPressedIcon;
        land_right_control_up_pressed_iv = mBinding.pipBinding.rightUpPressedIcon;
        land_right_control_down_pressed_iv = mBinding.pipBinding.rightDownPressedIcon;
        land_right_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        land_right_rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new LiveRockerListener(this));
    }

    /**
     * Sets irAuto from whether the device's IR LED has no schedule, and shows the matching auto or
     * off icon; showInfraredSetting later ticks rows from the same flag.
     */
    protected void isIRLedAuto() {
        irAuto = DeviceManager.getInstance().isIrLedUnscheduled(mDeviceId);
        if (irAuto) {
            infrared_imgBtn.setImageResource(R.drawable.infrared_auto);
        } else {
            infrared_imgBtn.setImageResource(R.drawable.infrared_off);
        }
    }

    /**
     * Arranges the controls for the current capability flags, so loadDeviceConfig must run first
     * for the selected device.
     */
    public void initViews() {
        if (fishEyeCamera) {
            back_ll.setBackgroundResource(R.color.trans);
            setting_rl.setBackgroundResource(R.color.trans);
            land_control_img.setVisibility(View.GONE);
            fish_zoom_layout.setVisibility(View.VISIBLE);
            setDirectionTouchListener();
            rocker_view.changeAreaBackground(getResources().getDrawable(R.drawable.rocker_area_bg_fish));
        } else {
            land_control_img.setVisibility(View.VISIBLE);
            fish_zoom_layout.setVisibility(View.GONE);
            rocker_view.changeAreaBackground(getResources().getDrawable(R.drawable.rocker_area_bg));
        }
        // The PTZ button shows for PTZ, attached PTZ or fisheye devices; any other device loses
        // the PTZ panel and landscape control button, and the mic panel is shown in their place.
        if (supportPtz || supportAttachPTZ) {
            ptz_imgBtn.setVisibility(View.VISIBLE);
        } else {
            if (fishEyeCamera) {
                ptz_imgBtn.setVisibility(View.VISIBLE);
            } else {
                ptz_imgBtn.setVisibility(View.GONE);
                ptz_layout.setVisibility(View.GONE);
                land_control_img_rl.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                mic_imgBtn.setImageResource(R.drawable.mic);
            }
        }
        // The sensor button is hidden for AP mode, shared devices and devices without RD support;
        // otherwise the sensor panel stays open only if it was the selected tab.
        if (apMode || isShared || !supportRd) {
            dac_imgBtn.setVisibility(View.GONE);
            dac_layout.setVisibility(View.GONE);
            selectPtz();
        } else {
            dac_imgBtn.setVisibility(View.VISIBLE);
            if (mSelectItem == 3) {
                dac_layout.setVisibility(View.VISIBLE);
            } else {
                selectPtz();
            }
        }

        // With no PTZ, RD, fisheye or attached PTZ support there is nothing for the bottom bar to
        // show, so it is hidden.
        if (!supportPtz && !supportRd && !fishEyeCamera && !supportAttachPTZ) {
            bottom_ll.setVisibility(View.GONE);
        }
        // A device with both multi-light and bulb control gets the light button; otherwise the IR
        // button appears only when the IR LED is supported.
        if (supportMultiLight && supportCtrlBulb) {
            light_imgBtn.setVisibility(View.VISIBLE);
            infrared_imgBtn.setVisibility(View.GONE);
            getLightInterval();
        } else {
            light_imgBtn.setVisibility(View.GONE);
            if (supportIRLed) {
                infrared_imgBtn.setVisibility(View.VISIBLE);
                isIRLedAuto();
            } else {
                infrared_imgBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches to the PTZ tab only while the PTZ button is visible, so for devices without PTZ
     * this leaves the current tab untouched.
     */
    private void selectPtz() {
        if (ptz_imgBtn.getVisibility() != View.GONE) {
            ptz_layout.setVisibility(View.VISIBLE);
            mic_layout.setVisibility(View.GONE);
            dac_layout.setVisibility(View.GONE);
            ptz_imgBtn.setImageResource(R.drawable.ptz);
            mic_imgBtn.setImageResource(R.drawable.mic_selector);
            dac_imgBtn.setImageResource(R.drawable.sensor_selector);
            mSelectItem = 1;
        }
    }

    /**
     * Reads the device's light schedule code and shows the icon for it; a code outside 100 to 105
     * leaves the icon as it was.
     */
    protected void getLightInterval() {
        lightInterval = DeviceManager.getInstance().getLightScheduleCode(mDeviceId);
        switch (lightInterval) {
            case 100:
                light_imgBtn.setImageResource(R.drawable.light_one);
                break;
            case 101:
                light_imgBtn.setImageResource(R.drawable.light_three);
                break;
            case 102:
                light_imgBtn.setImageResource(R.drawable.light_six);
                break;
            case 103:
                light_imgBtn.setImageResource(R.drawable.light_ten);
                break;
            case 104:
                light_imgBtn.setImageResource(R.drawable.light_auto);
                break;
            case 105:
                light_imgBtn.setImageResource(R.drawable.infrared_auto);
                break;
        }
    }

    /**
     * Rebuilds the window and control layout after a rotation and tells every occupied slot's
     * renderer the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The portrait and landscape prompts are separate layouts, so any pending hide is
        // cancelled and the visible prompt is hidden before switching.
        handler.removeCallbacks(hideRunnable);
        hidePrompt();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The quality button belongs to the enlarged single-slot view, so in portrait it only
            // comes back while a slot is enlarged.
            if (isZoomed)
                quality_btn_ll.setVisibility(View.VISIBLE);
            deviceListFragmentAnimator(false);
            // Clears fullscreen and no-limits flags so the status bar and title area return.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            title_rl.setVisibility(View.VISIBLE);
            // Restores the portrait height saved at the end of initView.
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) video_bg_rl.getLayoutParams();
            l.height = mMHeight;
            l.width = ViewGroup.LayoutParams.MATCH_PARENT;
            video_bg_rl.setLayoutParams(l);
            fullScreen_imgBtn.setVisibility(View.VISIBLE);
            if (supportPtz || supportRd || fishEyeCamera || supportAttachPTZ) {
                bottom_ll.setVisibility(View.VISIBLE);
            } else {
                bottom_ll.setVisibility(View.GONE);
            }
            video_bg_rl.setLayoutParams(l);
            // orientationStatus must be set before setRenderViewOrientation, which reads it to
            // pick the VR mode.
            orientationStatus = 1;
            land_screen_rl.setVisibility(View.GONE);
            relative_up.setVisibility(View.GONE);
            relative_down.setVisibility(View.GONE);
            isLandRockerShowing = false;
            land_control_img.setImageResource(R.drawable.land_control_image_off);
            land_left_rocker_rl.setVisibility(View.GONE);
            land_right_rocker_rl.setVisibility(View.GONE);
            setRenderViewOrientation(mVideoUIHelp1);
            setRenderViewOrientation(mVideoUIHelp2);
            setRenderViewOrientation(mVideoUIHelp3);
            setRenderViewOrientation(mVideoUIHelp4);
        // 横屏显示
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The quality button is hidden in landscape, where the landscape bar has its own
            // quality control.
            quality_btn_ll.setVisibility(View.GONE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // 设置Window为全屏
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);// 状态栏悬浮于页面之上

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            title_rl.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = video_bg_rl.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            video_bg_rl.setLayoutParams(params);

            DensityUtils.setFullScreen(this, true);
            orientationStatus = 2;
            land_screen_rl.setVisibility(View.VISIBLE);
            relative_up.setVisibility(View.VISIBLE);
            relative_down.setVisibility(View.VISIBLE);
            // The landscape bars appear and then hide on their own after 5 s.
            handler.postDelayed(runnable, 5000);
            setRenderViewOrientation(mVideoUIHelp1);
            setRenderViewOrientation(mVideoUIHelp2);
            setRenderViewOrientation(mVideoUIHelp3);
            setRenderViewOrientation(mVideoUIHelp4);
        }
    }

    /**
     * Hides whichever capture or record prompt is visible, re-reading both layouts from the
     * binding first.
     */
    final void hidePrompt() {
        record_capture_prompt_layout = (LinearLayout) mBinding.qualityBinding.getRoot();
        land_record_capture_prompt_layout = (LinearLayout) mBinding.overlayView;
        if (record_capture_prompt_layout != null && record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
            record_capture_prompt_layout.startAnimation(alpha_in);
            record_capture_prompt_layout.setVisibility(View.GONE);
        }
        if (land_record_capture_prompt_layout != null && land_record_capture_prompt_layout.getVisibility() == View.VISIBLE) {
            land_record_capture_prompt_layout.startAnimation(alpha_in);
            land_record_capture_prompt_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only fisheye devices use these buttons; each gets a listener for its fixed direction.
     */
    private void setDirectionTouchListener() {
        direction_up_imgBtn.setOnTouchListener(new VirtualJoystickTouchListener(VRVirtualJoysticDirection.Up));
        direction_down_imgBtn.setOnTouchListener(new VirtualJoystickTouchListener(VRVirtualJoysticDirection.Down));
    }

    /**
     * Sets exit, tells each of the four slots to leave live video, then finishes.
     */
    protected void exit() {
        HmLog.i(TAG, "exit LiveVideoActivity");
        exit = true;
        mVideoUIHelp1.exitLiveVideo();
        mVideoUIHelp2.exitLiveVideo();
        mVideoUIHelp3.exitLiveVideo();
        mVideoUIHelp4.exitLiveVideo();
        finish();
    }

    /**
     * Handles status broadcasts on the main thread; status codes other than the five below are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMainThread(StatusHolder holder) {
        int status = holder.getStatus();
        switch (status) {
            case 1052:
                refreshDACRecyclerView();
                break;
            case 1067:
                // Alarm events from shared devices raise no banner, and while a banner is already
                // visible a new event is dropped rather than replacing it.
                Event event = (Event) holder.getValue();
                if (DeviceManager.getInstance().isSharedDevice(event.getDeviceId())) {
                    return;
                }
                if (weak_alarm_view.getVisibility() == View.GONE) {
                    weakDeviceId = event.getDeviceId();
                    // The pair device id is what the banner tap opens, with the event's device id
                    // as the fallback when it is empty.
                    pairDeviceId = PushHandler.getInstance(this).getPairDeviceId(weakDeviceId, event.getExtendedProperties().getDACId());
                    final boolean isCurrentDevice = weakDeviceId.equals(mDeviceId);
                    // The current device uses the name already loaded; any other device's name is
                    // looked up by id.
                    final String deviceName = isCurrentDevice ? this.deviceName : DeviceManager.getInstance().getDeviceName2(weakDeviceId);
                    showWeakAlarm(event, weakDeviceId, deviceName, message_type_iv, message_type_tv, message_info_tv);
                    weak_alarm_view.setVisibility(View.VISIBLE);
                    AlertPlayer.getInstance().vibrateOnce();
                }
                break;
            case 1031:
                // The device answered a setting change: the dialog and its 5 s timeout go, the IR
                // and light icons are re-read, and the config is reloaded from the cache.
                dismissDialog();
                handler.removeCallbacks(dismissRunnable);
                isIRLedAuto();
                getLightInterval();
                deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
                deviceInfo = deviceConfig.getDeviceInfo();
                // Sensor polling stops when the refreshed device info no longer carries the
                // antenna flag.
                if (!deviceInfo.isAntennaFlag()) {
                    recyclerAdapter.stopPolling();
                }
                break;
            case 1059:
                checkDeviceVersion();
                break;
            case 1053:
                exit();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the IR mode to AUTO, updates the icon at once, and clears the inner DAC option list in
     * the cached device info so the cache no longer holds the old list. deviceInfo and
     * deviceConfig must already be loaded by loadDeviceConfig.
     */
    public void autoIRLed(View view) {
        progressDialogs();
        irAuto = true;
        infrared_setting.setVisibility(View.GONE);
        infrared_imgBtn.setImageResource(R.drawable.infrared_auto);
        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex, IRMode.AUTO.intValue());
        deviceInfo.setInnerDACOptionList(null);
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigCache.getInstance().putDeviceConfig(mDeviceId, deviceConfig);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Turns the IR LED off for ten minutes through InnerLightScheduler and marks IR as not
     * automatic.
     */
    public void closeIRLed10(View view) {
        progressDialogs();
        irAuto = false;
        infrared_setting.setVisibility(View.GONE);
        infrared_imgBtn.setImageResource(R.drawable.infrared_off);
        new InnerLightScheduler(mDeviceId).closeIrLedForTenMinutes();
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Opens the IR panel with exactly one row ticked, chosen by irAuto.
     */
    public void showInfraredSetting(View view) {
        infrared_setting.setVisibility(View.VISIBLE);
        if (irAuto) {
            ir_close_10_iv.setImageResource(R.drawable.tick_unselected);
            ir_auto_iv.setImageResource(R.drawable.tick);
        } else {
            ir_close_10_iv.setImageResource(R.drawable.tick);
            ir_auto_iv.setImageResource(R.drawable.tick_unselected);
        }
    }

    /**
     * Clears all six ticks and then ticks the row for lightInterval; a code outside 100 to 105
     * leaves every row unticked.
     */
    public void showLightSetting(View view) {
        light_setting.setVisibility(View.VISIBLE);
        light_open_1_iv.setImageResource(R.drawable.tick_unselected);
        light_open_3_iv.setImageResource(R.drawable.tick_unselected);
        light_open_6_iv.setImageResource(R.drawable.tick_unselected);
        light_open_10_iv.setImageResource(R.drawable.tick_unselected);
        light_auto_iv.setImageResource(R.drawable.tick_unselected);
        light_ir_iv.setImageResource(R.drawable.tick_unselected);
        switch (lightInterval) {
            case 100:
                light_open_1_iv.setImageResource(R.drawable.tick);
                break;
            case 101:
                light_open_3_iv.setImageResource(R.drawable.tick);
                break;
            case 102:
                light_open_6_iv.setImageResource(R.drawable.tick);
                break;
            case 103:
                light_open_10_iv.setImageResource(R.drawable.tick);
                break;
            case 104:
                light_auto_iv.setImageResource(R.drawable.tick);
                break;
            case 105:
                light_ir_iv.setImageResource(R.drawable.tick);
                break;
        }
    }

    /**
     * Each open-light setter stores its code and sends the matching hours: 100 sends 1, 101 sends
     * 3, 102 sends 6 and 103 sends 10. The icon changes at once, and the progress dialog waits for
     * status 1031 or the 5 s fallback.
     */
    public void openLight1(View view) {
        progressDialogs();
        lightInterval = 100;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_one);
        new InnerLightScheduler(mDeviceId).refreshDeviceInfo(1);
        handler.postDelayed(dismissRunnable, 5000);
    }

    public void openLight3(View view) {
        progressDialogs();
        lightInterval = 101;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_three);
        new InnerLightScheduler(mDeviceId).refreshDeviceInfo(3);
        handler.postDelayed(dismissRunnable, 5000);
    }

    public void openLight6(View view) {
        progressDialogs();
        lightInterval = 102;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_six);
        new InnerLightScheduler(mDeviceId).refreshDeviceInfo(6);
        handler.postDelayed(dismissRunnable, 5000);
    }

    public void openLight10(View view) {
        progressDialogs();
        lightInterval = 103;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_ten);
        new InnerLightScheduler(mDeviceId).refreshDeviceInfo(10);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Code 104 sets the IR mode to AUTO and clears the cached inner DAC option list in the same
     * way as autoIRLed.
     */
    public void setLightAuto(View view) {
        progressDialogs();
        lightInterval = 104;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_auto);
        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex, IRMode.AUTO.intValue());
        deviceInfo.setInnerDACOptionList(null);
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigCache.getInstance().putDeviceConfig(mDeviceId, deviceConfig);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Code 105 sets the IR mode to IR and clears the cached inner DAC option list; its icon is the
     * infrared auto one.
     */
    public void setLightIR(View view) {
        progressDialogs();
        lightInterval = 105;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.infrared_auto);
        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, cameraIndex, IRMode.IR.intValue());
        deviceInfo.setInnerDACOptionList(null);
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigCache.getInstance().putDeviceConfig(mDeviceId, deviceConfig);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Reloads the sensor list from the config cache and shows either the list or the empty view.
     * An empty or missing list returns early and leaves dacInfoList as it was.
     */
    public void refreshDACRecyclerView() {
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
        List<DacInfo> tempDacInfoList = deviceConfig.getDacInfoList();
        if (null == tempDacInfoList || tempDacInfoList.size() <= 0) {
            no_dac_view.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            return;
        }
        dacInfoList.clear();
        dacInfoList.addAll(tempDacInfoList);
        Iterator<DacInfo> iterator = dacInfoList.iterator();

        while (iterator.hasNext()) {
            DacInfo dacInfo = iterator.next();
            int dacType = dacInfo.getDacType();
            // Motion, human detect and inner doorbell entries are removed through the iterator so
            // the list can shrink safely during the loop.
            if (dacType == DACDevice.MOTION.intValue() || dacType == DACDevice.HUMAN_DETECT.intValue() || dacType == DACDevice.INNER_DOORBELL.intValue()) {
                iterator.remove();
            }
        }

        // If only removed types were present, the empty view shows even though the cached list was
        // not empty.
        if (dacInfoList.size() > 0) {
            compareDacInfoList(dacInfoList);
            no_dac_view.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            no_dac_view.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    /**
     * True while no talk is in progress; statTalk clears it and stopTalk restores it, and onTouch
     * uses it to tell a talk release from an ordinary touch.
     */
    boolean hiddenFucntionFlag = true;

    /**
     * Starts push-to-talk on the selected slot: it blocks the other buttons, notes the press time
     * for stopTalk, and locks the orientation the screen is in. The portrait title visible means
     * portrait. Playback is muted while the talk stream runs.
     */
    public void statTalk() {
        hiddenFucntionFlag = false;
        sound_imgBtn.setClickable(false);
        ptz_imgBtn.setClickable(false);
        fullScreen_imgBtn.setClickable(false);
        capture_imgBtn.setClickable(false);
        record_imgBtn.setClickable(false);
        downTime = System.currentTimeMillis();
        if (title_rl.getVisibility() != View.GONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
        landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
        VideoUiHelper videoUIHelp = getCurrentSelectVideo(mDeviceId);
        if (videoUIHelp != null) {
            videoUIHelp.setSoundButtonState(true);
            videoUIHelp.getRenderView().activateVoice();
            videoUIHelp.startMuteStream();
            videoUIHelp.startTalkStream();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The talk starts from the permission callback, and returning false lets the event
        // continue as usual.
        requestPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.audio_permission_propmt), () -> statTalk());

        return false;
    }

    /**
     * Ends a talk, re-enables the buttons and frees the orientation in portrait only. A hold under
     * 500 ms also shows a too-short toast: released 300 ms after statTalk gives 300 < 500 and the
     * toast. In both cases touchUp restores the audio.
     */
    public void stopTalk() {
        sound_imgBtn.setClickable(true);
        ptz_imgBtn.setClickable(true);
        fullScreen_imgBtn.setClickable(true);
        capture_imgBtn.setClickable(true);
        record_imgBtn.setClickable(true);
        hiddenFucntionFlag = true;
        if (title_rl.getVisibility() != View.GONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // stop talk
        if ((System.currentTimeMillis() - downTime) < 500) {
            showToast(R.string.warning_hold_to_talk_period_too_short);
            touchUp();
            return;
        }
        touchUp();
    }

    /**
     * Stops the talk stream and restores playback from the playAudio field: unmuted with sound-on
     * icons when it is true, muted with sound-off icons otherwise.
     */
    public void touchUp() {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        if (!playAudio) {
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
            getCurrentSelectVideo(mDeviceId).startMuteStream();
        } else {
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
            getCurrentSelectVideo(mDeviceId).stopMuteStream();
        }
        getCurrentSelectVideo(mDeviceId).stopTalkStream();
    }

    public Runnable getRunnable() {
        return runnable;
    }

    /**
     * Offers the devices not yet in the group; an empty list only shows a toast. In landscape the
     * picker is a fragment beside the video, in portrait it is SelectDeviceActivity started for
     * request 4000.
     */
    public void startForActivity(int index) {
        List<ListDeviceBean> mListData = screeningDevice();
        ArrayList<ListDeviceBean> list = (ArrayList<ListDeviceBean>) mListData;
        if (null != list && list.size() > 0) {
            if (orientationStatus != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                deviceListFragmentAnimator(true);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.frameContainer.getLayoutParams();
                // The fragment is half the captured display height wide: 1920 px gives 1920 * 3 /
                // 6 = 960 px.
                params.width = mDisplayHeight * 3 / 6;
                mBinding.frameContainer.setLayoutParams(params);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                DeviceSelectFragment deviceSelectFragment = new DeviceSelectFragment();
                deviceSelectFragment.setCallback(this);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("dataList", list);
                // The first non-empty uuid among the group beans is passed on; if none has one,
                // the bundle carries no uuid.
                for (LocalDataGroupBean mGroupData : mGroupData) {
                    if (!TextUtils.isEmpty(mGroupData.getUuid())) {
                        bundle.putString("uuid", mGroupData.getUuid());
                        break;
                    }
                }
                bundle.putInt("position", index);
                DeviceSelectFragment.readArguments(bundle);
                deviceSelectFragment.setArguments(bundle);
                transaction.replace(R.id.device_list_fragment, deviceSelectFragment);
                transaction.commit();
            } else {
                Intent intent = new Intent(this, SelectDeviceActivity.class);
                intent.putExtra("uuid", mUUID);
                intent.putExtra("position", index);
                intent.putParcelableArrayListExtra("dataList", list);
                startActivityForResult(intent, 4000);
            }
        } else {
            ToastUtils.showLong(getString(R.string.device_multiscreen_noselect));
        }
    }

    /**
     * Shows or hides the device list fragment with its slide animation, doing nothing when the
     * container is already in the requested state.
     */
    public void deviceListFragmentAnimator(boolean flag) {
        if (flag) {
            if (mBinding.frameContainer.getVisibility() != View.VISIBLE) {
                mBinding.frameContainer.startAnimation(list_fragment_in);
                hindDeviceListFragment(flag);
            }
        } else {
            if (mBinding.frameContainer.getVisibility() != View.GONE) {
                mBinding.frameContainer.startAnimation(list_fragment_out);
                hindDeviceListFragment(flag);
            }
        }
    }

    public void hindDeviceListFragment(boolean boo) {
        mBinding.frameContainer.setVisibility(boo ? View.VISIBLE : View.GONE);
    }

    /**
     * In landscape, toggles the top and bottom bars. Showing them schedules the 5 s auto-hide,
     * while hiding them cancels it; the bars stay put while the rocker panel is open.
     */
    public void landscapeViewAnimate() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (relative_down.getVisibility() == View.GONE) {
                if (!isLandRockerShowing) {
                    relative_up.startAnimation(slide_up_in);
                    relative_up.setVisibility(View.VISIBLE);
                    relative_down.startAnimation(slide_bottom_in);
                    relative_down.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(runnable, 5 * 1000);
                orientationStatus = 2;
            } else {
                if (!isLandRockerShowing) {
                    relative_up.startAnimation(slide_up_out);
                    relative_up.setVisibility(View.GONE);
                    relative_down.startAnimation(slide_bottom_out);
                    relative_down.setVisibility(View.GONE);
                }
                handler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * downTime is set by statTalk for the 500 ms check in stopTalk; loadingDuration and enterTime
     * feed the analytics in onLiveVideoEvent.
     */
    protected long loadingDuration, enterTime, downTime, startStreamTime;
    protected String sharePath, weakDeviceId, pairDeviceId;

    /**
     * Requests the LED status for the selected device; the answer is handled by
     * GroupLiveLightStatusCallback.
     */
    private void getLedStatus() {
        GetLedStatusRequest getLedStatusRequest = new GetLedStatusRequest(this, mDeviceId);
        getLedStatusRequest.request(new GroupLiveLightStatusCallback(this, getLedStatusRequest));
    }

    public void showDeviceCloseRl(boolean b) {
        device_close_rl.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the slot with this number as open and hides the closed overlay, then after 500 ms
     * rebuilds the slot's views and placeholder and frees the orientation.
     */
    protected void changeDeviceOpenFlag(int flag) {
        VideoUiHelper videoUIHelp = getCurrentVideo(flag);
        videoUIHelp.markDeviceOpen();
        showToast(R.string.warnning_save_successfully);
        showDeviceCloseRl(false);
        handler.postDelayed(() -> {
            videoUIHelp.initViews();
            videoUIHelp.showPlaceholder();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }, 500);
    }

    /**
     * Rebuilds the sensor list: it refreshes the data and stops polling on the old adapter before
     * replacing it. The touch helper is attached only once, and polling restarts only for an RD
     * device whose info has the antenna flag.
     */
    private void initRecyclerView() {
        refreshDACRecyclerView();
        if (recyclerAdapter != null) {
            recyclerAdapter.stopPolling();
        }
        if (itemTouchHelper == null) {
            // Drag handling for the three-column sensor grid; the callback moves items through the
            // adapter.
            itemTouchHelper = new ItemTouchHelper(new RecyclerItemTouchCallback());
            itemTouchHelper.attachToRecyclerView(recycler_view);
        }
        recyclerAdapter = new DacListAdapter(this, mDeviceId, dacInfoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler_view.setAdapter(recyclerAdapter);
        recycler_view.setLayoutManager(gridLayoutManager);
        no_dac_view.setOnClickListener(this);
        if (supportRd && null != deviceInfo && deviceInfo.isAntennaFlag()) {
            recyclerAdapter.startPolling();
        }
    }

    /**
     * true gives the slot's online and close views their selection shapes; false gives them the
     * plain translucent and dark colours.
     */
    private void setImageColor(View view, int selectNum, boolean flag) {
        getCurrentVideo(selectNum).findDeviceView("online").setBackgroundResource(!flag ? R.color.sixty_transparent : R.drawable.device_select_shape);
        getCurrentVideo(selectNum).findDeviceView("coloseView").setBackgroundResource(!flag ? R.color.color_343434 : R.drawable.close_select_shape);
    }

    /**
     * Clears the selection look from every slot except the given one.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setVideoUIStatus(int selectNum) {
        if (selectNum != 1) {
            mVideoUIHelp1.clearBackground();
            mVideoUIHelp1.setViewState(false, -1);
            mVideoUIHelp1.findDeviceView("online").setBackgroundColor(getResources().getColor(R.color.sixty_transparent));
        }
        if (selectNum != 2) {
            mVideoUIHelp2.clearBackground();
            mVideoUIHelp2.setViewState(false, -1);
            mVideoUIHelp2.findDeviceView("online").setBackgroundColor(getResources().getColor(R.color.sixty_transparent));
        }
        if (selectNum != 3) {
            mVideoUIHelp3.clearBackground();
            mVideoUIHelp3.setViewState(false, -1);
            mVideoUIHelp3.findDeviceView("online").setBackgroundColor(getResources().getColor(R.color.sixty_transparent));
        }
        if (selectNum != 4) {
            mVideoUIHelp4.clearBackground();
            mVideoUIHelp4.setViewState(false, -1);
            mVideoUIHelp4.findDeviceView("online").setBackgroundColor(getResources().getColor(R.color.sixty_transparent));
        }
    }

    /**
     * Toggles between all slots and the selected slot enlarged alone, and syncs the quality labels
     * with the stored stream index (default 1, where only 2 means HD).
     */
    public void screenAll(View view) {
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        int selectIndex = PreferenceStore.getInstance(this).getInt(mDeviceId + "StreamIndex", 1);
        land_current_quality_tv.setText(selectIndex == 2 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        getCurrentSelectVideo(mDeviceId).setQuality(selectIndex == 2 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        //全屏时切换分辨率
        current_quality_tv.setText(selectIndex == 2 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        // The selected presenter's slot number decides which view is enlarged or restored.
        int streamIndex = getCurrentSelectVideo(mDeviceId).getSelectedStreamer();
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // isOnline comes from setRelativeUI. When it is false the slot's render background is
        // cleared, the stored HD setting is re-applied, and the quality button is shown in
        // portrait; when it is true the selection colours follow isZoomed.
        if (!isOnline) {
            if (getCurrentVideo(streamIndex).getRenderView() != null) {
                getCurrentVideo(streamIndex).getRenderView().setBackground(null);
            }
            if (PreferenceStore.getInstance(this).readInt(mDeviceId + "StreamIndex") == 2) {
                setDeviceStreamUI(2);
            }
            if (!landscape) {
                quality_btn_ll.setVisibility(View.VISIBLE);
            }
        } else {
            setImageColor(view, streamIndex, isZoomed);
        }
        if (isZoomed) {
            if (getCurrentVideo(streamIndex).getRenderView() != null) {
                getCurrentVideo(streamIndex).getRenderView().setBackgroundResource(R.drawable.test_select_shape);
            }
        }
        View contentView = null;
        RelativeLayout.LayoutParams params = null;
        float right = 0, left = 0, top = 0, bottom = 0;
        // Restoring gives each slot a 1 dp margin on two sides: slot 1 right and bottom, slot 2
        // left and bottom, slot 3 right and top, slot 4 left and top. Enlarging shows only that
        // slot.
        if (streamIndex == 1) {
            contentView = mBinding.memberBinding.getRoot();
            params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (isZoomed) {
                quality_btn_ll.setVisibility(View.GONE);
                right = 1;
                bottom = 1;
            } else {
                videoZoomUIHind(true, false, false, false, false);
            }
        } else if (streamIndex == 2) {
            contentView = mBinding.errorBinding.getRoot();
            params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (isZoomed) {
                quality_btn_ll.setVisibility(View.GONE);
                left = 1;
                bottom = 1;
            } else {
                videoZoomUIHind(false, true, false, false, false);
            }
        } else if (streamIndex == 3) {
            contentView = mBinding.signalBinding.getRoot();
            params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (isZoomed) {
                quality_btn_ll.setVisibility(View.GONE);
                right = 1;
                top = 1;
            } else {
                videoZoomUIHind(false, false, true, false, false);
            }
        } else if (streamIndex == 4) {
            contentView = mBinding.statusBinding.getRoot();
            params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (isZoomed) {
                quality_btn_ll.setVisibility(View.GONE);
                left = 1;
                top = 1;
            } else {
                videoZoomUIHind(false, false, false, true, false);
            }
        }
        // Restoring brings back all four slots together with the touch and shadow views.
        if (isZoomed) {
            videoZoomUIHind(true, true, true, true, true);
        }
        // Enlarging zeroes all four margins and shows the icon for going back to the multi-slot
        // view.
        if (!isZoomed) {
            params.rightMargin = DensityUtil.dp2px(this, 0);
            params.bottomMargin = DensityUtil.dp2px(this, 0);
            params.leftMargin = DensityUtil.dp2px(this, 0);
            params.topMargin = DensityUtil.dp2px(this, 0);
            contentView.setLayoutParams(params);
            mBinding.recordingIcon.setImageResource(R.mipmap.comeback_fourscreen);
            mBinding.pipBinding.screenImage.setImageResource(R.mipmap.comeback_fourscreen);
            mIsZoom = true;
        } else {
            params.rightMargin = DensityUtil.dp2px(this, right);
            params.bottomMargin = DensityUtil.dp2px(this, bottom);
            params.leftMargin = DensityUtil.dp2px(this, left);
            params.topMargin = DensityUtil.dp2px(this, top);
            contentView.setLayoutParams(params);
            mBinding.recordingIcon.setImageResource(R.drawable.multiscreen_comeout);
            mBinding.pipBinding.screenImage.setImageResource(R.drawable.multiscreen_comeout);
            mIsZoom = false;
        }
        // Flipped last, so every branch above reads the state from before the toggle.
        isZoomed = !isZoomed;

    }

    /**
     * Stores the online flag for screenAll; true hides the landscape quality and control buttons,
     * false shows them together with the screen-all button.
     */
    public void setRelativeUI(boolean flag, View view) {
        isOnline = flag;
        if (flag) {
            land_quality_btn_ll.setVisibility(View.GONE);
            land_control_img_rl.setVisibility(View.GONE);
        } else {
            land_quality_btn_ll.setVisibility(View.VISIBLE);
            land_control_img_rl.setVisibility(View.VISIBLE);
            mScreenAllLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动态设置分辨率函数
     *
     * @param videoIndex
     */
    private void setDeviceStreamUI(int videoIndex) {
        // Toggles the quality. Passing 1 shows HD and stores 2; any other value shows VGA and
        // stores 1. The click handler feeds in the stored value, so repeated taps alternate:
        // stored 1 switches to HD, stored 2 switches back to VGA.
        land_current_quality_tv.setText(videoIndex == 1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        getCurrentSelectVideo(mDeviceId).setQuality(videoIndex == 1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        current_quality_tv.setText(videoIndex == 1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        getCurrentSelectVideo(mDeviceId).setQualityLabel(videoIndex == 1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        PreferenceStore.getInstance(this).putInt(mDeviceId + "StreamIndex", videoIndex == 1 ? 2 : 1);
    }

    private View mScreenAllLl;

    /**
     * The first four flags show or hide slots 1 to 4, covering both each slot's root view and its
     * render view. The fifth flag covers the touch and shadow views. Slot 3's root is
     * signalBinding and slot 4's is statusBinding, matching the presenters created in initView.
     */
    private void videoZoomUIHind(boolean zoomin1, boolean zoomin2, boolean zoomin3, boolean zoomin4, boolean zoomin5) {
        View layoutMemberView = this.mBinding.memberBinding.getRoot();
        View errorBinding = this.mBinding.errorBinding.getRoot();
        View statusBindingView = this.mBinding.signalBinding.getRoot();
        View signalBindingView = this.mBinding.statusBinding.getRoot();
        View touchView = this.mBinding.touchView;
        View shadowView = this.mBinding.shadowView;
        layoutMemberView.setVisibility(zoomin1 ? View.VISIBLE : View.GONE);
        errorBinding.setVisibility(zoomin2 ? View.VISIBLE : View.GONE);
        statusBindingView.setVisibility(zoomin3 ? View.VISIBLE : View.GONE);

        GLSurfaceView videoView = getCurrentVideo(1).getRenderView();
        GLSurfaceView renderview2 = getCurrentVideo(2).getRenderView();
        GLSurfaceView renderview3 = getCurrentVideo(3).getRenderView();
        GLSurfaceView renderview4 = getCurrentVideo(4).getRenderView();

        if (videoView != null) {
            videoView.setVisibility(zoomin1 ? View.VISIBLE : View.GONE);
        }
        if (renderview2 != null) {
            renderview2.setVisibility(zoomin2 ? View.VISIBLE : View.GONE);
        }
        if (renderview3 != null) {
            renderview3.setVisibility(zoomin3 ? View.VISIBLE : View.GONE);
        }
        if (renderview4 != null) {
            renderview4.setVisibility(zoomin4 ? View.VISIBLE : View.GONE);
        }
        signalBindingView.setVisibility(zoomin4 ? View.VISIBLE : View.GONE);
        touchView.setVisibility(zoomin5 ? View.VISIBLE : View.GONE);
        shadowView.setVisibility(zoomin5 ? View.VISIBLE : View.GONE);


    }

    /**
     * Sets every quality label from the stored stream index, with 1 as the default; only a stored
     * 2 shows HD.
     */
    public void setStreamIndexUI() {
        int selectIndex = PreferenceStore.getInstance(this).getInt(mDeviceId + "StreamIndex", 1);
        land_current_quality_tv.setText(selectIndex == 2 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        //全屏时切换分辨率
        current_quality_tv.setText(selectIndex == 2 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        getCurrentSelectVideo(mDeviceId).setQuality(selectIndex == 2 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
    }

    /**
     * Sorts the filtered sensor list in place with JackFirstComparator, after asking through the
     * system property for the legacy merge sort.
     */
    private void compareDacInfoList(List<DacInfo> beans) {
        // 设置使用传统的归并排序来进行自定义排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(beans, new JackFirstComparator(this));
    }

    /**
     * Cancels any running joystick task before scheduling the new one, so only one direction
     * repeats at a time. Starting at once, it repeats every 33 ms, about 30 commands a second.
     */
    final void VirtualJoysticControlStart(VRVirtualJoysticDirection direction) {
        if (vrPtzTimerTask != null) {
            vrPtzTimerTask.cancel();
        }
        vrPtzTimerTask = new VrPtzTimerTask(direction);
        timer.schedule(vrPtzTimerTask, 0, 33);
    }

    /**
     * Dispatches clicks for both the portrait and landscape controls; several ids share one branch
     * when the two layouts do the same thing.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                exit();
                break;
            case R.id.capture_imgBtn://截图
            case R.id.landscape_cap_img://横屏截屏
                if (TextUtils.isEmpty(mDeviceId)) {
                    return;
                }
                getCurrentSelectVideo(mDeviceId).takePhoto();
                break;
            case R.id.land_back_ll:
                // Leaving landscape forces portrait and then, after 2 s, changeScreen posts the
                // orientation reset.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationStatus = 1;
                changeScreen();
                break;
            case R.id.light_cancel_btn:
            case R.id.light_setting:
                light_setting.setVisibility(View.GONE);
                break;
            case R.id.no_dac_view: //未绑定报警防区,跳转到商城界面选购
                // In AP mode the store page is refused with a toast; otherwise it opens in the web
                // view activity with the store title.
                if (apMode) {
                    showToast(R.string.ap_mode_not_visit_dac_detail_tips);
                    return;
                }
                String url = "http://store.example/wap/store/?language=%1$s";
                Intent intent = new Intent(this, ShowWebViewActivity.class);
                intent.putExtra("web_url", url);
                intent.putExtra("title", getString(R.string.root_sidebar_store_label));
                startActivity(intent);
                break;
            case R.id.fullScreen_imgBtn: //全屏
                // Any talk state is cleared through touchUp before forcing landscape.
                touchUp();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                changeScreen();
                break;
            case R.id.ir_cancel_btn:
            case R.id.infrared_setting:
                infrared_setting.setVisibility(View.GONE);
                break;
            case R.id.weak_alarm_view:
                // The banner hides itself first. A tap for the device already on screen only shows
                // a toast; any other device opens its live video, preferring the pair device id.
                if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                    weak_alarm_view.startAnimation(slide_up_alpha_out);
                    weak_alarm_view.setVisibility(View.GONE);
                }
                if (TextUtils.equals(mDeviceId, weakDeviceId)) {
                    showToast(getString(R.string.weak_notice_watch_video_tips, deviceName));
                } else {
                    Intent intent1 = new Intent(this, PushRealTimeVideoActivity.class);
                    intent1.putExtra("state", -1);
                    intent1.putExtra("deviceId", TextUtils.isEmpty(pairDeviceId) ? weakDeviceId : pairDeviceId);
                    startActivity(intent1);
                }
                break;
            case R.id.weak_close_btn:
                if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                    weak_alarm_view.startAnimation(slide_up_alpha_out);
                    weak_alarm_view.setVisibility(View.GONE);
                }
                break;
            case R.id.mic_imgBtn:
                // Switches to the mic tab: only the mic panel shows and only the mic icon is in
                // its selected state.
                ptz_layout.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                dac_layout.setVisibility(View.GONE);
                ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
                mic_imgBtn.setImageResource(R.drawable.mic);
                dac_imgBtn.setImageResource(R.drawable.sensor_selector);
                mSelectItem = 2;
                break;
            case R.id.ptz_imgBtn:
                selectPtz();
                break;
            case R.id.dac_imgBtn:
                // Switches to the sensor tab and rebuilds the sensor list each time the tab opens.
                ptz_layout.setVisibility(View.GONE);
                mic_layout.setVisibility(View.GONE);
                dac_layout.setVisibility(View.VISIBLE);
                ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
                mic_imgBtn.setImageResource(R.drawable.mic_selector);
                dac_imgBtn.setImageResource(R.drawable.sensor);
                initRecyclerView();
                mSelectItem = 3;
                break;
            case R.id.land_record_capture_prompt_look:
            case R.id.record_capture_prompt_look: //查看录像和截图（拍照）
                // The look button opens the video list with the type of the last prompt: 1 after a
                // recording, 2 after a capture.
                if (promptType == 1) {
                    Intent intent2 = new Intent(this, VideoListActivity.class);
                    intent2.putExtra("type", 1);
                    startActivity(intent2);
                } else if (promptType == 2) {
                    Intent intent2 = new Intent(this, VideoListActivity.class);
                    intent2.putExtra("type", 2);
                    startActivity(intent2);
                }
                break;
            case R.id.land_record_capture_prompt_share:
            case R.id.record_capture_prompt_share:
                if (TextUtils.isEmpty(mDeviceId)) {
                    return;
                }
                getCurrentSelectVideo(mDeviceId).scanMediaFile();
                break;
            case R.id.land_record_capture_prompt_close:
            case R.id.record_capture_prompt_close:
                handler.removeCallbacks(hideRunnable);
                hidePrompt();
                break;
            case R.id.quality_btn_ll:
            case R.id.land_quality_btn_ll://分辨率
                if (TextUtils.isEmpty(mDeviceId)) {
                    return;
                }
                // A stored 0 (the reset value from initDeviceid) counts as 1, so the first tap
                // switches to HD and stores 2 through setDeviceStreamUI.
                int selectIndex = PreferenceStore.getInstance(this).getInt(mDeviceId + "StreamIndex", 1);
                if (selectIndex == 0) {
                    selectIndex = 1;
                }
                setDeviceStreamUI(selectIndex);
                isHD = !isHD;
                break;
            case R.id.record_imgBtn:
            case R.id.landscape_record_video://录像
                // The same button stops with type 0 while recording and starts otherwise; onStop
                // uses type 1.
                if (recording) {
                    stopRecordVideo(0);
                } else {
                    startRecordVideo();
                }
                break;
            case R.id.land_control_img_rl://摇杆开关
                // Opening the landscape rocker cancels the bar auto-hide and slides the bottom bar
                // out, keeping the top bar visible; tapping again resets through
                // resetLandRightReckerUI.
                if (isLandRockerShowing) {
                    resetLandRightReckerUI();
                } else {
                    handler.removeCallbacks(runnable);
                    land_control_img.setImageResource(R.drawable.land_control_image_on);
                    if (relative_down.getVisibility() == View.VISIBLE) {
                        relative_down.startAnimation(slide_bottom_out);
                        relative_down.setVisibility(View.GONE);
                    }
                    relative_up.setVisibility(View.VISIBLE);
                    land_right_rocker_rl.setVisibility(View.VISIBLE);
                    isLandRockerShowing = true;
                }
                break;
            case R.id.screen_all_ll:
            case R.id.screen_all://全屏
                screenAll(null);
                break;
            case R.id.setting_rl://设置
                // Settings need a selected device; an empty slot shows a prompt to add one.
                if (TextUtils.isEmpty(mDeviceId)) {
                    ToastUtils.showLong(R.string.please_added_device);
                    return;
                }
                Intent intent3 = new Intent(this, DeviceSettingActivity.class);
                intent3.putExtra("groupId", groupId);
                intent3.putExtra("deviceId", mDeviceId);
                intent3.putExtra("ap_mode", apMode);
                intent3.putExtra("from_live_video", true);
                startActivity(intent3);
                break;
            case R.id.landscape_sound_image:
            case R.id.sound_imgBtn: //声音开关
                // The stored switch holds the current state and soundOfforOn takes it before the
                // flip: stored false turns sound on and then stores true.
                boolean playAudio = PreferenceStore.getInstance(this).getBoolean("sound_switch" + mDeviceId, false);
                soundOfforOn(playAudio);
                PreferenceStore.getInstance(this).putBoolean("sound_switch" + mDeviceId, !playAudio);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a local recording on the selected slot; setRecordUI is what updates the recording
     * flag and the icons.
     */
    private void startRecordVideo() {
        if (getCurrentSelectVideo(mDeviceId) != null) {
            getCurrentSelectVideo(mDeviceId).startLocalVideoRecord();
        }
    }

    /**
     * Stops the repeating joystick task; the Timer itself stays alive for the next press.
     */
    final void VirtualJoysticControlStop() {
        if (vrPtzTimerTask != null) {
            vrPtzTimerTask.cancel();
        }
    }

    /**
     * Runs on the Timer's thread every 33 ms and sends one virtual joystick step in its direction
     * to the selected slot's renderer.
     */
    class VrPtzTimerTask extends TimerTask {
        private VRVirtualJoysticDirection direction;

        public VrPtzTimerTask(VRVirtualJoysticDirection direction) {
            this.direction = direction;
        }

        @Override
        public void run() {
            getCurrentSelectVideo(mDeviceId).getRenderView().simulatorVirtualJoysticControl(direction);
        }
    }

    /**
     * Posts the orientation reset 2 s later.
     */
    void changeScreen() {
        handler.postDelayed(new ResetOrientationRunnable(this), 2000);
    }

    /**
     * Re-syncs the screen with the selected device each time it returns to the foreground: it
     * checks for a device update, reads the device's open flag, and sets orientation, closed
     * state, sound and the disable overlay from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkDeviceVersion();
        VideoUiHelper videoUIHelp = getCurrentSelectVideo(mDeviceId);
        if (videoUIHelp != null) {
            deviceOpenFlag = videoUIHelp.getDeviceInfoById(mDeviceId).getOpenFlag();
        }
        // A device that is not open locks portrait and mutes the renderer, then re-applies the
        // stored sound switch. An open device hides the closed overlay and frees the orientation.
        if (deviceOpenFlag != DACSwitchStatus.OPEN.intValue()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (videoUIHelp != null) {
                videoUIHelp.setDeviceClosed(false);
                videoUIHelp.getRenderView().startMute();
                if (!TextUtils.isEmpty(mDeviceId)) {
                    boolean playAudio = PreferenceStore.getInstance(this).getBoolean("sound_switch" + mDeviceId, false);
                    if (playAudio) {
                        soundOfforOn(playAudio);
                    }
                }
            }
        } else {
            if (videoUIHelp != null) {
                videoUIHelp.setDeviceClosed(true);
                if (device_close_rl.getVisibility() == View.VISIBLE) {
                    device_close_rl.setVisibility(View.GONE);
                }
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        Log.e("deviceOpenFlag", "" + deviceOpenFlag);
        EventTracker.onResume(this);
        // The disable overlay is hidden only when the selected slot is live and the device is
        // open.
        if (!TextUtils.isEmpty(mDeviceId)) {
            if (getCurrentSelectVideo(mDeviceId).isLiveShowing() && deviceOpenFlag == DACSwitchStatus.OPEN.intValue()) {
                setDisableViewVisible(false);
            } else {
                setDisableViewVisible(true);
            }
        }
        Log.e(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        Log.e(TAG, "onStart");
        super.onStart();
        // The stored value minus one gives id, which picks the labels; the default of 0 gives -1,
        // and nothing is applied. Stored 2 (HD, as everywhere else) gives id 1, the HD label.
        int id = PreferenceStore.getInstance(this).getInt(mDeviceId + "StreamIndex", 0) - 1;
        if (id >= 0) {
            if (getCurrentSelectVideo(mDeviceId) != null) {
                getCurrentSelectVideo(mDeviceId).setQualityLabel(id == 1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
                getCurrentSelectVideo(mDeviceId).setQuality(id == 1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
            }
            land_current_quality_tv.setText(id == 1 ? R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        }
        // The sound icons follow the playAudio field, not the stored per-device switch.
        if (playAudio) {
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
        } else {
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
        }
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop");
        super.onStop();
        // Leaving the foreground ends a running recording with type 1.
        if (recording) {
            stopRecordVideo(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only request 4000 answered with result 3000 adds a device; itemClick feeds the
        // fragment's choice through this same path.
        if (requestCode == 4000 && resultCode == 3000) {
            addedDevice(data.getIntExtra("position", 0), (LocalDataGroupBean) data.getSerializableExtra("bean"));
        }
    }

    /**
     * Closes the device list fragment and, if a bean was chosen, handles it as if
     * SelectDeviceActivity had returned it.
     */
    @Override
    public void itemClick(View view, LocalDataGroupBean localDataGroupBean, int index) {
        deviceListFragmentAnimator(false);
        if (localDataGroupBean != null) {
            Intent intent = new Intent();
            intent.putExtra("position", index);
            intent.putExtra("bean", localDataGroupBean);
            onActivityResult(4000, 3000, intent);
        }
    }

    /**
     * Makes the new bean the selected device, appends it to the group beans, binds it to the slot
     * at the given position (1 to 4), and rebuilds the rockers, config, share text and voice for
     * it.
     */
    private void addedDevice(int position, LocalDataGroupBean localDataGroupBean) {
        mDeviceId = localDataGroupBean.getDeviceID();
        mCreentBean = localDataGroupBean;
        mGroupData.add(localDataGroupBean);
        // For a device that is not online, the slot is given recording state true and mute state
        // false before anything else is bound.
        if (!DeviceManager.getInstance().isDeviceOnline(mDeviceId)) {
            getCurrentVideo(position).setRecordingState(true);
            getCurrentVideo(position).setMuteState(false);
        }
        loadDeviceConfig(mDeviceId);
        initRockerView();
        setDisableViewVisible(false);
        if (position == VIDEOINDEX_1) {
            mVideoUIHelp1.bindGroupData(localDataGroupBean);
            mVideoUIHelp1.showPlaceholder();
        } else if (position == VIDEOINDEX_2) {
            mVideoUIHelp2.bindGroupData(localDataGroupBean);
            mVideoUIHelp2.showPlaceholder();
        } else if (position == VIDEOINDEX_3) {
            mVideoUIHelp3.bindGroupData(localDataGroupBean);
            mVideoUIHelp3.showPlaceholder();
        } else if (position == VIDEOINDEX_4) {
            mVideoUIHelp4.bindGroupData(localDataGroupBean);
            mVideoUIHelp4.showPlaceholder();
        }
        setShareText();
        getCurrentSelectVideo(mDeviceId).showPlaceholder();
        if (getCurrentSelectVideo(mDeviceId).isLiveShowing()) {
            initViews();
        }
        getCurrentSelectVideo(mDeviceId).getRenderView().activateVoice();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only returns to portrait, with the reset posted after 2 s. Back in
        // portrait records the analytics event when a device is selected, then exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.handler.postDelayed(new ResetOrientationOnStartRunnable(this), 2000);
                return true;
            }
            if(null != mDeviceId){
                onLiveVideoEvent();
            }
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a live video analytics event. Package id 3, 2 and 1 pick three labels and anything
     * else a fourth. The loading time is bucketed by whole seconds: 3200 ms gives 3, which falls
     * in the 1 to 5 s bucket, and 1999 ms gives 1, which falls in the lowest. The entry and exit
     * hours are formatted as "HH".
     */
    protected void onLiveVideoEvent() {
        int packageId = ChargeHelper.getInstance().getPackageId2(this, mDeviceId);
        String packageName = packageId == 3 ? "高级" : packageId == 2 ? "标准" : packageId == 1 ? "基础" : "无";
        long exitTime = System.currentTimeMillis();
        boolean wifi = NetworkUtils.isWifiConnected();
        boolean lan = HMViewer.getInstance().getHmViewerDevice().checkSameLAN(mDeviceId) == 1 ? true : false;
        String interval = loadingDuration / 1000 <= 1 ? "≤1s" : loadingDuration / 1000 > 1 && loadingDuration / 1000 <= 5 ? "1~5s" : loadingDuration / 1000 > 5 && loadingDuration / 1000 <= 10 ? "5~10s" : "超时";
        EventTracker.trackLiveVideo(this, "主动打开", interval, deviceName, packageName,
                DateUtils.formatMillisWithPattern(enterTime, "HH"),
                DateUtils.formatMillisWithPattern(exitTime, "HH"), lan, wifi, false);
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause");
        super.onPause();
        EventTracker.onPause(this);
    }

    /**
     * Releases what the screen started: the joystick task and timer, the connect-fail
     * subscription, sensor polling, all four render streams and every handler callback. It then
     * turns weak notices off again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (vrPtzTimerTask != null) {
            vrPtzTimerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (connectFailDisp != null) {
            connectFailDisp.dispose();
        }

        if (recyclerAdapter != null) {
            recyclerAdapter.stopPolling();
        }

        if (mVideoUIHelp1 != null) {
            mVideoUIHelp1.stopRenderStream();
            mVideoUIHelp2.stopRenderStream();
            mVideoUIHelp3.stopRenderStream();
            mVideoUIHelp4.stopRenderStream();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        NotificationManager.getInstance().setWeakNotice(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(final DeviceStateEvent event) {
        // State 0 for a device clears that device's slot and mutes it; if it was the selected
        // device, the selection is cleared and the add image and disable overlay show.
        if (event != null && event.getDeviceState() == 0) {
            VideoUiHelper videoUIHelp = getCurrentSelectVideo(event.getDeviceId());
            if(videoUIHelp != null){
                this.getCreentBean(videoUIHelp.getSelectedStreamer());
                videoUIHelp.bindGroupData((LocalDataGroupBean) null);
                videoUIHelp.setMuteState(true);
                if (event.getDeviceId() != null && event.getDeviceId().equals(mDeviceId)) {
                    mDeviceId = null;
                    videoUIHelp.setViewState(true, R.id.added_device_img);
                    setDisableViewVisible(true);
                }
            }
        }
    }

    /**
     * Shows an update dialog for the selected device. It only does so for a device that is not
     * offline and only when the announced version notice is for this device.
     */
    private void checkDeviceVersion() {
        if (DeviceManager.getInstance().getPresenceState(mDeviceId) == DevicePresenceState.OFFLINE.intValue()) {
            return;
        }
        DeviceVersionNotice deviceVersion = AnnounceManager.getInstance().getDeviceVersion();
        if (null == deviceVersion) {
            return;
        }
        if (!mDeviceId.equals(deviceVersion.getDeviceId())) {
            return;
        }
        // Flag 1 forces the dialog on every check; any other flag shows it at most once a day per
        // device, and only when StringUtils.isNewVersion accepts the version.
        boolean forceFlag = deviceVersion.getFlag() == 1;
        if (forceFlag) {
            openDeviceUpdateDialog(mDeviceId, true);
        } else {
            // Per-device last-shown dates are kept as "yyyy-MM-dd" strings in one stored map; the
            // new date is saved before the dialog opens.
            HashMap map = PreferenceStore.getInstance(this).getMap("show_device_update_time", String.class);
            String showTime = "";
            if (null != map && map.containsKey(mDeviceId)) {
                showTime = (String) map.get(mDeviceId);
            }
            String today = DateUtils.formatNow("yyyy-MM-dd");
            if (showTime.equals(today)) { //今天已经提示过
                return;
            }
            String version = deviceVersion.getVersion();
            if (StringUtils.isNewVersion(mDeviceId, version)) {
                if (null == map) {
                    map = new HashMap<String, String>();
                }
                map.put(mDeviceId, today);
                PreferenceStore.getInstance(this).putMap("show_device_update_time", map);
                openDeviceUpdateDialog(mDeviceId, false);
            }
        }
    }

    /**
     * Asks the selected slot to finish its recording, passing type through; nothing happens when
     * no slot is selected.
     */
    public void stopRecordVideo(int type) {
        if (getCurrentSelectVideo(mDeviceId) != null) {
            getCurrentSelectVideo(mDeviceId).finishRecording(type);
        }
    }

    /**
     * Stores the recording flag read by the record button and onStop, and swaps both record icons
     * to match.
     */
    public void setRecordUI(boolean recording) {
        this.recording = recording;
        if (recording) {
            record_imgBtn.setImageResource(R.drawable.recording_on_selector);
            landscape_record_video.setImageResource(R.drawable.land_record_on_selector);
        } else {
            record_imgBtn.setImageResource(R.drawable.recording_off_selector);
            landscape_record_video.setImageResource(R.drawable.land_record_off_selector);
        }
    }

    /**
     * @Description: 显示截图提示框
     */
    public void showCapturePrompt() {
        promptType = 2;
        // Portrait uses the portrait prompt and landscape the landscape one; either way the 5 s
        // hide restarts.
        if (orientationStatus == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            record_capture_prompt_label.setText(getResources().getString(R.string.client_save_photo_suc_tips));
            record_capture_prompt_layout.startAnimation(alpha_out);
            record_capture_prompt_layout.setVisibility(View.VISIBLE);
        } else {
            land_record_capture_prompt_label.setText(getResources().getString(R.string.client_save_photo_suc_tips));
            land_record_capture_prompt_layout.startAnimation(alpha_out);
            land_record_capture_prompt_layout.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    /**
     * @Description: 显示录像提示框
     */
    public void showRecordPrompt() {
        promptType = 1;
        // Same flow as showCapturePrompt, with promptType 1 so the look button opens recordings.
        if (orientationStatus == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            record_capture_prompt_label.setText(getResources().getString(R.string.client_save_video_suc_tips));
            record_capture_prompt_layout.startAnimation(alpha_out);
            record_capture_prompt_layout.setVisibility(View.VISIBLE);
        } else {
            land_record_capture_prompt_label.setText(getResources().getString(R.string.client_save_video_suc_tips));
            land_record_capture_prompt_layout.startAnimation(alpha_out);
            land_record_capture_prompt_layout.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    /**
     * Skips slots with no device. Otherwise the slot's renderer gets the new orientation and a VR
     * mode: SideHemisphereCamber in portrait, SideHemisphereEx in landscape.
     */
    private void setRenderViewOrientation(VideoUiHelper videoUIHelp) {
        boolean isOpened = !TextUtils.isEmpty(videoUIHelp.getDeviceId());
        if (!isOpened) {
            return;
        }
        if (videoUIHelp.getRenderView() != null && orientationStatus == 1) {
            videoUIHelp.getRenderView().orientationChanged(orientationStatus);
            videoUIHelp.getRenderView().switchVRMode(VRMode.SideHemisphereCamber);
        } else if (videoUIHelp.getRenderView() != null) {
            videoUIHelp.getRenderView().orientationChanged(orientationStatus);
            videoUIHelp.getRenderView().switchVRMode(VRMode.SideHemisphereEx);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int vId = v.getId();
        // The parent is stopped from stealing the gesture at once, so a held mic press is not lost
        // to scrolling.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    // A move on the mic while no talk is running hands interception back to the
                    // parent.
                    if ((vId == R.id.mic_image || vId == R.id.landscape_mic_image) && hiddenFucntionFlag) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a mic release or cancel during a talk ends it; it then falls through to
                    // default.
                    if ((vId == R.id.mic_image || vId == R.id.landscape_mic_image) && !hiddenFucntionFlag) {
                        stopTalk();
                    }
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException from touch handling is swallowed and the event reported as
            // handled.
            return true;
        }
        return false;
    }

    /**
     * Loads the cached config for the device into deviceConfig and deviceInfo. It also sets the
     * device name, falling back to a default label, and copies the six capability flags that
     * initViews reads.
     */
    public void loadDeviceConfig(String deviceId) {
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        fishEyeCamera = DeviceManager.getInstance().isPanoramicLens(mDeviceId);
        isShared = DeviceManager.getInstance().isSharedDevice(mDeviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        deviceName = deviceInfo.getDeviceName();
        mBinding.timeText.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.default_new_device_name) : deviceName);
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = getString(R.string.default_new_device_name);
        }
        AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        supportPtz = appDevCfg.isSupportPtz();
        supportRd = appDevCfg.isSupportRd();
        supportIRLed = appDevCfg.isSupportIRLed();
        supportMultiLight = appDevCfg.isSupportMultiLight();
        supportCtrlBulb = appDevCfg.isSupportCtrlBulb();
        supportAttachPTZ = appDevCfg.isSupportAttachPTZ();
    }

    /**
     * The switch is unchecked before the listener is attached, so that reset never reaches the new
     * DeviceSwitchCheckListener.
     */
    public void openColoseDevice(int deviceOpenFlag) {
        device_switch.setChecked(false);
        device_switch.setOnCheckedChangeListener(new DeviceSwitchCheckListener(this, deviceOpenFlag));
    }

    /**
     * Takes the state before the toggle: true mutes the selected slot and shows sound-off icons;
     * false activates voice, unmutes and shows sound-on icons. It does nothing when no slot is
     * selected.
     */
    public void soundOfforOn(boolean playAudio) {
        if (getCurrentSelectVideo(mDeviceId) != null) {
            if (playAudio) {
                sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
                landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
                getCurrentSelectVideo(mDeviceId).startMuteStream();
            } else {
                getCurrentSelectVideo(mDeviceId).getRenderView().activateVoice();
                sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
                landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
                getCurrentSelectVideo(mDeviceId).stopMuteStream();
            }
        }
    }

    public void setDisableViewVisible(boolean isVisible) {
        disable_view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showDialog() {
        showAlertDialog(getString(R.string.device_check_exception), new GroupLiveFinishOnClickListener(this));
    }

    /**
     * Mutes the selected slot only if its stored sound switch is on.
     */
    public void stopSound() {
        boolean playAudio = PreferenceStore.getInstance(this).getBoolean("sound_switch" + mDeviceId, false);
        if (!TextUtils.isEmpty(mDeviceId) && playAudio) {
            soundOfforOn(true);
        }
    }

    /**
     * For a shared device it shows who shared it, preferring the owner's nickname, then the
     * mobile, then a default label; for an own device the label is cleared.
     */
    public void setShareText() {
        String groupShowName = "";
        if (isShared && mCreentBean != null) {
                UserConfig userConfig = UserConfigCache.getInstance(this).getUserConfig(mCreentBean.getOwnerID());
                if (userConfig != null) {
                    UserVCardInfo shareVCardInfo = userConfig.getShareVCardInfo();
                    if (shareVCardInfo != null) {
                        groupShowName = shareVCardInfo.getNickname();
                        if (TextUtils.isEmpty(groupShowName)) {
                            groupShowName = shareVCardInfo.getMobile();
                        }
                    }
                }
            mBinding.recordingTimeText.setText(String.format(getString(R.string.share_by_other_people_label), TextUtils.isEmpty(groupShowName) ? getResources().getString(R.string.share_default_people_label) : groupShowName));
        } else {
            mBinding.recordingTimeText.setText("");
        }
    }

    /**
     * Selects the slot a user tapped and points all controls at its device. It is ignored while a
     * slot is enlarged.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setSelectStatus(int pos, String groupId, String deviceId) {
        if (mIsZoom) {
            return;
        }
        position = pos;
        setVideoUIStatus(position);
        // Runs before mDeviceId changes, so a moving rocker is stopped on the device that was
        // being steered when the tap moves to another device or an empty slot.
        if ((isRockerViewMove && !TextUtils.isEmpty(deviceId) && !deviceId.equals(mDeviceId)) || (isRockerViewMove && TextUtils.isEmpty(deviceId))) {
            hmViewerCmd.PTZStopMoveCtrl(mDeviceId, cameraIndex);
        }
        // Leaving a device closes the landscape rocker panel.
        if (!TextUtils.isEmpty(mDeviceId) && !mDeviceId.equals(deviceId)) {
            resetLandRightReckerUI();
        }
        this.groupId = groupId;
        this.mDeviceId = deviceId;
        initRockerView();
        // An empty slot stops here, after the rockers are rebuilt but before any device config is
        // loaded.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        if (!playAudio) {
            getCurrentSelectVideo(mDeviceId).getRenderView().activateVoice();
        }

        VideoUiHelper videoUIHelp = getCurrentSelectVideo(mDeviceId);
        this.loadDeviceConfig(mDeviceId);
        videoUIHelp.showPlaceholder();

        if (videoUIHelp.isLiveShowing()) {
            this.initViews();
        } else {
            showDeviceCloseRl(false);
        }
        VideoUiHelper videoUIHelp1 = getCurrentSelectVideo(mDeviceId);
        setStreamIndexUI();

        if (videoUIHelp1 != null && hmMediaRenderView != null) {
            hmMediaRenderView = videoUIHelp1.getRenderView();
            hmMediaRenderView.activateVoice();
        }
        // mCreentBean follows the tapped position; the sensor list is refreshed and the IR and
        // light panels are closed so none of them shows the previous device.
        mCreentBean = getCreentBean(pos);
        setShareText();
        refreshDACRecyclerView();
        if (infrared_setting.getVisibility() == View.VISIBLE) {
            infrared_setting.setVisibility(View.GONE);
        }
        if (light_setting.getVisibility() == View.VISIBLE) {
            light_setting.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the landscape rocker panel and its icon, cancels the bar auto-hide, and leaves only
     * the top bar visible.
     */
    private void resetLandRightReckerUI() {
        land_control_img.setImageResource(R.drawable.land_control_image_off);
        land_left_rocker_rl.setVisibility(View.GONE);
        land_right_rocker_rl.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
        relative_down.setVisibility(View.GONE);
        relative_up.startAnimation(slide_up_in);
        relative_up.setVisibility(View.VISIBLE);
        isLandRockerShowing = false;
    }


    /**
     * Lets sensor items be dragged in all four directions with no swipe; moves go to the adapter,
     * and the dragged item is highlighted until it is released.
     */
    class RecyclerItemTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int moveFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlag = 0;
            return makeMovementFlags(moveFlag, swipeFlag);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        /**
         * Long-press dragging is off, so a drag only begins when one is started explicitly on the
         * ItemTouchHelper.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Returning true tells ItemTouchHelper the move was applied, so it goes on tracking
            // the item at its new position.
            recyclerAdapter.moveItem(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any active state, drag or swipe, gets the selected background; clearView puts the
            // normal one back when the interaction ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.findViewById(R.id.container_view).setBackgroundResource(R.drawable.dac_recycler_item_selected_bg);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.findViewById(R.id.container_view).setBackgroundResource(R.drawable.dac_recycler_item_bg);
            super.clearView(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}

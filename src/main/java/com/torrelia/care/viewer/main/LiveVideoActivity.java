/*
 * Shows one camera's live stream and runs the controls around it: talk, mute, snapshot, local
 * recording, stream quality, pan/tilt rockers, light and infrared modes, and a grid of attached
 * sensors. onCreate reads the intent extras, loads the cached device config, builds the views and
 * prepares the render view. onStart starts the stream only when the device is switched open;
 * onStop stops it, and exit() hands teardown to release(), which saves a last frame before
 * destroying the render view. EventBus status events arriving on the main thread refresh the
 * device info, the sensor list, the version check and narrow-band alerts. A single main-thread
 * handler carries all delayed UI work, and onDestroy clears it. Call order matters: mDeviceId must
 * be set before loadDeviceConfig, and initView must fill video_bg_params before any configuration
 * change reads them.
 */
package com.torrelia.care.viewer.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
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

import com.blankj.utilcode.util.NetworkUtils;
import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Event;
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
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DacListAdapter;
import com.torrelia.care.viewer.analytics.AnnounceManager;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.care.viewer.analytics.InnerLightScheduler;
import com.torrelia.care.viewer.binding.LiveVideoMainBinding;
import com.torrelia.care.viewer.device.AlertPlayer;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.device.StatusBarHelper;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.request.GetLedStatusRequest;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.user.VideoListActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.device2.NetworkManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.BitmapUtils2;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;

import app.annotation.Marker;
import app.ui.state.DeviceFlagState;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放视频页面
 */
@EActivity
@Marker
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, View.OnLongClickListener {

    //播放的设备id
    protected String mDeviceId;

    /**
     * exit is set once exit() runs. showImage lets showWaitDlg reveal the saved last frame only on
     * the first wait; after that it stays false for the activity's life.
     */
    public boolean exit, showImage = true;
    /**
     * Set in initValue from DeviceManager. When true, the closed-device overlay hides its open
     * switch and initView keeps the sensor tab hidden.
     */
    public boolean isShared;

    private boolean isHD;
    /**
     * These ids belong to the latest narrow-band alert. weakDeviceId is the camera that raised it
     * and pairDeviceId is the paired camera looked up for its sensor. Tapping the alert opens
     * pairDeviceId when it is non-empty, otherwise weakDeviceId.
     */
    protected String pairDeviceId;
    protected String weakDeviceId;
    /**
     * 视频的容器,视频View的bg
     */
    @ViewById
    RelativeLayout video_bg_rl, title_rl;

    /**
     * 连接失败的布局
     */
    @ViewById
    LinearLayout connect_fail_view;

    /**
     * 切换到横屏的按钮
     */
    @ViewById
    ImageButton fullScreen_imgBtn;

    /**
     * 左边声音按钮
     */
    @ViewById
    ImageButton sound_imgBtn;

    /**
     * 声音进度条
     */
    @ViewById
    ProgressBar sound_progress;

    /**
     * 按住说话
     */
    @ViewById
    ImageView mic_image;
    /**
     * 本地录像按钮
     */
    @ViewById
    ImageButton record_imgBtn;

    /**
     * 当前码流信息
     */
    @ViewById
    TextView current_quality_tv;

    /**
     * 窄带预警
     */
    @ViewById
    ConstraintLayout weak_alarm_view;
    @ViewById
    TextView message_info_tv, message_type_tv;
    @ViewById
    ImageView message_type_iv;
    @ViewById
    ImageButton weak_close_btn;

    /**
     * 截图按钮
     */
    @ViewById
    ImageButton capture_imgBtn;

    /**
     * 云台控制按钮
     */
    @ViewById
    ImageButton ptz_imgBtn;

    @ViewById
    RockerView rocker_view;

    @ViewById
    LinearLayout quality_btn_ll;
    @ViewById
    LinearLayout record_capture_prompt_layout;
    @ViewById
    TextView record_capture_prompt_label;
    @ViewById
    LinearLayout record_capture_prompt_look;
    @ViewById
    LinearLayout record_capture_prompt_share;
    @ViewById
    LinearLayout record_capture_prompt_close;
    @ViewById
    TextView recording_time_tv;
    @ViewById
    RelativeLayout recording_rl;

    @ViewById
    RelativeLayout land_screen_rl;
    @ViewById
    RelativeLayout land_control_img_rl;
    @ViewById
    ImageView land_control_img, landscape_record_video, last_image_iv;
    @ViewById
    TextView land_camera_name, land_current_quality_tv;
    @ViewById
    RelativeLayout relative_up;
    @ViewById
    RelativeLayout relative_down;

    @ViewById
    LinearLayout bottom_ll, back_ll;
    @ViewById
    TextView camera_name, decoder_tv;
    @ViewById
    RelativeLayout setting_rl;
    @ViewById
    LinearLayout device_close_rl;
    @ViewById
    View disable_view;
    @ViewById
    TextView open_device_tv;
    @ViewById
    SwitchCompat device_switch;
    /**
     * True while landscape rocker mode is on. While it is set, landscapeViewAnimate leaves the top
     * and bottom bars alone and the toggle in onClick decides which panels show. It is reset to
     * false whenever the screen returns to portrait.
     */
    public boolean isLandRockerShowing;

    int PValue = -1, TValue = -1;
    private DacListAdapter recyclerAdapter;
    @ViewById
    RecyclerView recycler_view;
    /**
     * Backing list for the sensor grid. refreshDACRecyclerView refills it in place from the cached
     * config, drops some sensor types, then sorts it.
     */
    private List<DacInfo> dacInfoList = new ArrayList<>();
    @ViewById
    RelativeLayout dac_layout;

    /**
     * True between startRecordVideo and stopRecordVideo; the record buttons and onStop branch on
     * it.
     */
    boolean recording = false;
    /**
     * Last orientation this activity applied. Prompts, the wait-overlay fade and the render view
     * read it instead of querying the current configuration.
     */
    protected int orientationStatus = Configuration.ORIENTATION_PORTRAIT;
    boolean isMeasured = false;

    public boolean fishEyeCamera;
    boolean isPause = false;
    @ViewById
    TextView awaken_device_tv;

    /**
     * Screen size is read once in initView. The portrait video box is sized from mDisplayWidth
     * even after rotations, and the landscape prompt width comes from mDisplayHeight.
     */
    protected int mDisplayWidth, mDisplayHeight;

    @ViewById
    LinearLayout mic_layout;
    @ViewById
    LinearLayout land_record_capture_prompt_layout, land_quality_btn_ll;

    @ViewById
    LinearLayout land_record_capture_prompt_share;

    @ViewById
    LinearLayout land_record_capture_prompt_look;

    @ViewById
    LinearLayout land_record_capture_prompt_close;

    @ViewById
    TextView land_record_capture_prompt_label;

    @ViewById
    RelativeLayout no_dac_view;
    @ViewById
    ConstraintLayout ptz_layout, infrared_setting, light_setting;
    @ViewById
    Button ir_cancel_btn;
    @ViewById
    Button light_cancel_btn;
    @ViewById
    ImageButton dac_imgBtn, light_imgBtn,
            direction_up_imgBtn, direction_down_imgBtn;
    @ViewById
    ImageButton mic_imgBtn;
    @ViewById
    ImageButton infrared_imgBtn;
    @ViewById
    ImageView ir_auto_iv, light_auto_iv, ir_close_10_iv, light_open_1_iv, light_open_3_iv,
            light_open_6_iv, light_open_10_iv, light_ir_iv;
    @ViewById
    View ir_auto, ir_close_10, light_auto, light_ir, light_open_1, light_open_3, light_open_6, light_open_10;
    @ViewById
    Group fish_zoom_layout;

    @ViewById
    RelativeLayout land_left_rocker_rl, land_right_rocker_rl;
    @ViewById
    RockerView land_left_rocker, land_right_rocker;

    @ViewById
    ImageView landscape_sound_image;
    @ViewById
    ImageView landscape_mic_image;
    /**
     * 云台方向的控制按钮
     */
    @ViewById
    ImageView control_up_pressed_iv, control_down_pressed_iv, control_left_pressed_iv,
            control_right_pressed_iv;

    @ViewById
    ImageView land_left_control_up_pressed_iv, land_left_control_down_pressed_iv, land_left_control_left_pressed_iv,
            land_left_control_right_pressed_iv;

    @ViewById
    ImageView land_right_control_up_pressed_iv, land_right_control_down_pressed_iv,
            land_right_control_left_pressed_iv, land_right_control_right_pressed_iv;

    private RelativeLayout.LayoutParams title_params;
    /**
     * Layout params of the video container. initView fetches them and onConfigurationChanged
     * mutates them again, so initView must run before any configuration change arrives.
     */
    private RelativeLayout.LayoutParams video_bg_params;

    /**
     * Holds the data-plan tip view for SIM-mode devices so the delayed second query can reach it
     * again.
     */
    View mDeviceTrafficTips;

    @ViewById
    HMMediaRenderView hmMediaRenderView;
    /**
     * Main-looper handler for every delayed UI task here: control auto-hide, prompt hide, the
     * dialog-dismiss fallback, the recording timer and the delayed stream start. onDestroy removes
     * all of them at once.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Whether the user wants to hear the camera. After a talk ends, touchUp restores mute and
     * icons from this flag, and onStart does the same when the screen comes back.
     */
    public boolean playAudio;
    /**
     * Taken from the "ap_mode" extra. In this mode getStreamIndex falls back to stream 0, the
     * sensor tab is hidden and the store page is refused with a toast.
     */
    public boolean apMode;
    /**
     * Mirrors the device's unscheduled IR LED state. isIRLedAuto refreshes it, autoIRLed and
     * closeIRLed10 set it directly, and showInfraredSetting ticks a row from it.
     */
    public boolean irAuto = true;

    protected HMViewerCmd hmViewerCmd;
    protected String groupId;
    protected String deviceName;
    /**
     * One timer shared by every virtual-joystick task. onDestroy cancels it permanently, and after
     * that nothing can be scheduled on it.
     */
    private Timer timer = new Timer();
    /**
     * Disposed in onDestroy when set, so a pending connect-failure subscription cannot outlive the
     * activity.
     */
    protected Disposable connectFailDisp;

    private DeviceConfig deviceConfig;
    protected DeviceInfo deviceInfo;
    /**
     * Starts as OPEN, and refreshDeviceCloseView overwrites it from the cached device info.
     * onStart starts video only when it is OPEN, and onResume locks portrait otherwise.
     */
    protected int deviceOpenFlag = DACSwitchStatus.OPEN.intValue();
    protected long startStreamTime;
    protected long enterTime;
    /**
     * Stream loading time in milliseconds. onLiveVideoEvent turns it into whole seconds and
     * buckets it for analytics.
     */
    protected long loadingDuration;
    /**
     * Current light code in the range 100 to 105, as assigned by the openLight and setLight
     * handlers or read back by getLightInterval. showLightSetting ticks the matching row; any
     * other value ticks none.
     */
    protected int lightInterval;
    /**
     * Path of the most recent snapshot or recording. Both share buttons pass it on, so a new
     * capture replaces what gets shared.
     */
    protected String sharePath;
    @ViewById
    ProgressBar loading_progressbar;

    @AnimationRes
    Animation slide_up_in, slide_bottom_in;
    @AnimationRes
    Animation slide_up_out, slide_bottom_out;

    @AnimationRes
    Animation alpha_in, alpha_out;

    @AnimationRes
    Animation slide_left_in, slide_left_out;

    @AnimationRes
    Animation slide_up_alpha_in, slide_up_alpha_out;

    @AnimationRes
    Animation push_bottom_in, push_bottom_out;

    /**
     * Camera index passed to initStream and setIRMode. This class never assigns it, so it stays 0
     * unless a subclass sets it.
     */
    protected int cameraIndex;

    /**
     * Capability flags copied from the cached app device config in loadDeviceConfig. initView and
     * onConfigurationChanged use them to show or hide the PTZ, sensor, light, infrared and bottom
     * controls.
     */
    public boolean supportPtz;
    public boolean supportRd;
    public boolean supportIRLed;
    public boolean supportMultiLight;
    public boolean supportCtrlBulb;
    //是否支持外挂云台
    public boolean supportAttachPTZ;
    /**
     * getStreamIndex sets oneStream when the first camera offers a single stream, which keeps the
     * portrait quality button hidden. release sets callStopStream so that onStop does not stop the
     * stream again.
     */
    public boolean oneStream, callStopStream;

    /**
     * The joystick task now repeating on timer, or null before the first start.
     */
    private VrPtzTimerTask vrPtzTimerTask;


    /**
     * Only one repeating task may drive the view, so the previous one is cancelled first. A
     * cancelled TimerTask cannot be rescheduled, so each start builds a fresh one. It runs with no
     * delay and then every 33 ms, about 30 times per second, until VirtualJoysticControlStop.
     */
    final void VirtualJoysticControlStart(VRVirtualJoysticDirection direction) {
        if (vrPtzTimerTask != null) {
            vrPtzTimerTask.cancel();
        }
        vrPtzTimerTask = new VrPtzTimerTask(direction);
        timer.schedule(vrPtzTimerTask, 0, 33);
    }

    /**
     * Cancels only the current task and keeps the shared timer alive for the next start. Calling
     * it before any start is a no-op.
     */
    final void VirtualJoysticControlStop() {
        if (vrPtzTimerTask != null) {
            vrPtzTimerTask.cancel();
        }
    }

    /**
     * Repeats one fixed joystick direction. It runs on the Timer's own thread, not the main
     * thread, so it calls the render view off the UI thread.
     */
    class VrPtzTimerTask extends TimerTask {
        private VRVirtualJoysticDirection direction;

        public VrPtzTimerTask(VRVirtualJoysticDirection direction) {
            this.direction = direction;
        }

        @Override
        public void run() {
            hmMediaRenderView.simulatorVirtualJoysticControl(direction);
        }
    }

    /**
     * Draws a blurred copy of the part of bkg under the view as that view's background. It works
     * at one-eighth scale to keep the blur cheap. Example: a 800x600 view gets a 100x75 overlay
     * that the drawable stretches back up. setBackground needs API 16, hence the target
     * annotation.
     */
    @TargetApi(16)
    final void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float radius = 2;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / 8f),
                (int) (view.getMeasuredHeight() / 8f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifts by the view's own offset, also divided by 8, so the overlay shows the region of
        // bkg behind the view and not the top-left corner.
        canvas.translate(-view.getLeft() / 8f, -view.getTop() / 8f);
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        // The overlay is blurred with radius 2 at the reduced size. At full scale this looks like
        // a much wider blur.
        overlay = BitmapUtils2.blur(overlay, (int) radius, true);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
    }

    @Override
    protected void onPause() {
        Log.e(BaseActivity.TAG, "onPause");
        super.onPause();
        EventTracker.onPause(this);
    }

    /**
     * Inflates the main layout with data binding, without a parent, and gives the PTZ panel a
     * fresh DeviceFlagState model before the root view is handed to setContentView in onCreate.
     */
    public View getLayoutRes() {
        LiveVideoMainBinding liveVideoMainBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.live_video_main, null, false);
        liveVideoMainBinding.ptzPanelBinding.setPtzViewModel(new DeviceFlagState());
        return liveVideoMainBinding.getRoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an update notice that arrived while another screen was on top
        // is shown on return.
        checkDeviceVersion();
        // A switched-off device keeps the screen in portrait, because the closed overlay only
        // exists in the portrait layout. An open device may rotate freely.
        if (deviceOpenFlag != DACSwitchStatus.OPEN.intValue()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        EventTracker.onResume(this);
        Log.e(BaseActivity.TAG, "onResume");
        // A visible volume bar means a talk session was running when the screen paused. Hiding it
        // and calling stopTalk ends that session, so the mic does not stay open.
        if (sound_progress.getVisibility() == View.VISIBLE) {
            sound_progress.setVisibility(View.GONE);
            stopTalk();
        }
    }

    /**
     * Decides whether to show the firmware update dialog for this device. Offline devices and a
     * missing notice are skipped. A notice for another device is also skipped, unless mDeviceId is
     * empty. A forced notice opens the dialog on every call. Otherwise the dialog shows at most
     * once per calendar day per device, and only when the notice's version is newer.
     */
    private void checkDeviceVersion() {
        if (DeviceManager.getInstance().getPresenceState(mDeviceId) == DevicePresenceState.OFFLINE.intValue()) {
            return;
        }
        DeviceVersionNotice deviceVersionNotice = AnnounceManager.getInstance().getDeviceVersion();
        if (deviceVersionNotice == null) {
            return;
        }
        if (!TextUtils.isEmpty(mDeviceId) && !mDeviceId.equals(deviceVersionNotice.getDeviceId())) {
            return;
        }
        final boolean forceUpdate = deviceVersionNotice.getFlag() == 1;
        if (forceUpdate) {
            openDeviceUpdateDialog(mDeviceId, true);
            return;
        }
        //获取上次显示的时间
        String lastShowTime = "";
        // The preference map holds one "yyyy-MM-dd" string per device id. A device with no entry
        // compares against an empty string, so its first check always falls through to the version
        // test.
        HashMap<String, String> cameraTimeList = PreferenceStore.getInstance(this).getMap("show_device_update_time",
                String.class);
        if (cameraTimeList != null && cameraTimeList.containsKey(mDeviceId)) {
            lastShowTime = cameraTimeList.get(mDeviceId);
        }
        //比较两次显示的时间是否能需要显示
        final String curTime = DateUtils.formatNow("yyyy-MM-dd");
        if (curTime.equals(lastShowTime)) {
            return;
        }
        String newVersion = deviceVersionNotice.getVersion();
        // The day is recorded only when the dialog is really shown, so a version that is not newer
        // will be checked again on the next resume.
        boolean needUpdate = StringUtils.isNewerVersion(mDeviceId, newVersion);
        if (needUpdate) {
            if (cameraTimeList == null) {
                cameraTimeList = new HashMap<String, String>();
            }
            cameraTimeList.put(mDeviceId, curTime);
            PreferenceStore.getInstance(this).putMap("show_device_update_time", cameraTimeList);
            openDeviceUpdateDialog(mDeviceId, false);
        }
    }

    /**
     * exit is set before anything else so other code can tell teardown has begun. release runs in
     * the background, which means finish() may complete before the stream is destroyed.
     */
    protected void exit() {
        HmLog.i(BaseActivity.TAG, "exit LiveVideoActivity");
        exit = true;
        release();
        finish();
    }

    /**
     * Posts AutoRotationCheckTask on the main handler with a 2-second delay, after a forced
     * orientation request.
     */
    void changeScreen() {
        handler.postDelayed(new AutoRotationCheckTask(this), 2000);
    }

    /**
     * Hooks up the portrait controls. The mic needs both a touch listener, which ends the talk on
     * release, and a long-click listener, which starts it.
     */
    public void initEvent() {
        //这里是上半部分的控制信息
        sound_imgBtn.setOnClickListener(this);
        mic_image.setOnTouchListener(this);
        mic_image.setOnLongClickListener(this);
        record_imgBtn.setOnClickListener(this);
        capture_imgBtn.setOnClickListener(this);
        land_control_img_rl.setOnClickListener(this);
        ptz_imgBtn.setOnClickListener(this);
        mic_imgBtn.setOnClickListener(this);
        dac_imgBtn.setOnClickListener(this);
    }

    /**
     * Drives push-to-talk release for both mic views. Returning false leaves the view's own touch
     * handling running; that handling is what fires onLongClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Stops parents such as scroll containers from stealing the press while the finger is
        // down.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        try {
            // Masking drops the pointer index bits, so multi-touch variants of UP and CANCEL match
            // the cases below.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (id == R.id.mic_image || id == R.id.landscape_mic_image) {
                        stopTalk();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once the finger moves, the parent may intercept again. A drag off the mic
                    // then reaches the parent, which in turn sends CANCEL here.
                    if (id == R.id.mic_image || id == R.id.landscape_mic_image) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            return true;
        }
        return false;
    }

    /**
     * Talk starts only after RECORD_AUDIO is granted. The voice channel is activated before
     * statTalk mutes playback and opens the talk stream. Returning false lets the event go on to
     * the view's normal handling.
     */
    @Override
    public boolean onLongClick(View v) {
        requestPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.audio_permission_propmt), () -> {
            hmMediaRenderView.activateVoice();
            statTalk();//改变界面的ui
        });
        return false;
    }


    /**
     * Flips playAudio and keeps both the portrait and landscape sound icons in step with the
     * render view's mute state.
     */
    public void soundOfforOn() {
        if (playAudio) {
            playAudio = false;
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
            hmMediaRenderView.startMute();
        } else {
            playAudio = true;
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
            hmMediaRenderView.stopMute();
        }
    }

    /**
     * Single click dispatcher for both orientations. Portrait and landscape ids that do the same
     * thing share a case, and views without a case fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_imgBtn:
            case R.id.landscape_record_video:
                if (recording) {
                    stopRecordVideo(0);
                } else {
                    startRecordVideo();
                }
                break;
            case R.id.weak_alarm_view:
                if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                    weak_alarm_view.startAnimation(slide_up_alpha_out);
                    weak_alarm_view.setVisibility(View.GONE);
                }
                // An alert from another camera, or any alert when no device id is set, opens that
                // camera's live view with state -1, preferring the paired camera. An alert from
                // the camera already on screen only shows a toast.
                if (TextUtils.isEmpty(mDeviceId) || !mDeviceId.equals(weakDeviceId)) {
                    Intent intent = new Intent(this, PushRealTimeVideoActivity.class);
                    intent.putExtra("state", -1);
                    intent.putExtra("deviceId", TextUtils.isEmpty(pairDeviceId) ? weakDeviceId : pairDeviceId);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.weak_notice_watch_video_tips, deviceName));
                }
                break;
            case R.id.weak_close_btn:
                if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                    weak_alarm_view.startAnimation(slide_up_alpha_out);
                    weak_alarm_view.setVisibility(View.GONE);
                }
                break;
            case R.id.capture_imgBtn:
            case R.id.landscape_cap_img:
                // Snapshot path is the external picture cache folder plus a compact timestamp and
                // ".jpg". The file is written at JPEG quality 100.
                sharePath = FileUtil.getExternalDir("Care/app_cache/local/picture")
                        .getAbsolutePath() + "/" + DateUtils.currentCompactTimestamp() + ".jpg";
                FileOutputStream fos = null;
                boolean saved = true;
                try {
                    File file = new File(sharePath);
                    fos = new FileOutputStream(file);
                    // Any exception, including a null frame failing on compress, marks the save as
                    // failed and shows a toast instead of the prompt.
                    Bitmap bitmap1 = hmMediaRenderView.captureVideoImage();
                    //保存截取图片
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                    saved = false;
                } finally {
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (saved) {
                    showCapturePrompt();
                } else {
                    showToast(R.string.warnning_save_photo_failed);
                }
                break;
            case R.id.no_dac_view:
                if (apMode) {
                    showToast(R.string.ap_mode_not_visit_dac_detail_tips);
                    return;
                }
                // Opens the in-app web view on the store page, with the current language in the
                // URL and this page named as the source.
                Intent intent = new Intent(LiveVideoActivity.this, ShowWebViewActivity.class);
                intent.putExtra("web_url",
                        String.format("http://webstore.example/wap/store/?language=%1$s", HMUtil
                                .getCurLanguage()));
                intent.putExtra("title",
                        getString(R.string.root_sidebar_store_label));
                intent.putExtra("source_page", "LiveVideo");
                startActivity(intent);
                break;
            // Logs the viewing analytics before exit(), while loadingDuration and enterTime still
            // hold this session's values.
            case R.id.back_ll:
                onLiveVideoEvent();
                exit();
                break;
            case R.id.land_back_ll:
                // In landscape, the back bar only rotates to portrait. orientationStatus is set at
                // once so prompts use the portrait layout before the configuration change arrives.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationStatus = Configuration.ORIENTATION_PORTRAIT;
                changeScreen();
                break;
            case R.id.setting_rl:
                Intent settingIntent = new Intent(LiveVideoActivity.this,
                        DeviceSettingActivity.class);
                settingIntent.putExtra("groupId", groupId);
                settingIntent.putExtra("deviceId", mDeviceId);
                settingIntent.putExtra("ap_mode", apMode);
                settingIntent.putExtra("from_live_video", true);
                startActivity(settingIntent);
                break;
            // Toggles between stream 0 and stream 1. Example: the current index is 0, so
            // setVideoStreamUI(false, true) shows the VGA label and switches to stream 1, and 1 is
            // stored. The next click reads 1 back from preferences and reverses this.
            case R.id.quality_btn_ll:
            case R.id.land_quality_btn_ll:
                int streamIndex = getStreamIndex();
                setVideoStreamUI(false, streamIndex == 0);
                isHD = !isHD;
                // Storing the choice under deviceId + "one_video_stream" makes getStreamIndex
                // return it first from then on, overriding AP mode and the device's preferred
                // stream.
                PreferenceStore.getInstance(this).putInt(
                        mDeviceId + "one_video_stream", streamIndex == 0 ? 1 : 0);
                break;
            case R.id.fullScreen_imgBtn:
                // Ends any talk in progress before forcing landscape, since statTalk had locked
                // the orientation.
                touchUp();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                changeScreen();
                break;
            case R.id.landscape_sound_image:
            case R.id.sound_imgBtn:
                soundOfforOn();
                break;
            // The three tabs are exclusive: the chosen panel shows and its button gets the solid
            // icon, while the other two panels hide and go back to selector icons.
            case R.id.ptz_imgBtn:
                ptz_layout.setVisibility(View.VISIBLE);
                mic_layout.setVisibility(View.GONE);
                dac_layout.setVisibility(View.GONE);
                ptz_imgBtn.setImageResource(R.drawable.ptz);
                mic_imgBtn.setImageResource(R.drawable.mic_selector);
                dac_imgBtn.setImageResource(R.drawable.sensor_selector);
                break;
            case R.id.mic_imgBtn:
                ptz_layout.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                dac_layout.setVisibility(View.GONE);
                ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
                mic_imgBtn.setImageResource(R.drawable.mic);
                dac_imgBtn.setImageResource(R.drawable.sensor_selector);
                break;
            case R.id.dac_imgBtn:
                ptz_layout.setVisibility(View.GONE);
                mic_layout.setVisibility(View.GONE);
                dac_layout.setVisibility(View.VISIBLE);
                ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
                mic_imgBtn.setImageResource(R.drawable.mic_selector);
                dac_imgBtn.setImageResource(R.drawable.sensor);
                break;
            // Toggles landscape rocker mode. Turning it off hides both rockers and brings back the
            // bottom bar with a 5-second auto-hide. Turning it on cancels the auto-hide, hides the
            // bottom bar and shows the top bar and the right rocker only.
            case R.id.land_control_img_rl:
                if (isLandRockerShowing) {
                    land_control_img.setImageResource(R.drawable.land_control_image_off);
                    land_left_rocker_rl.setVisibility(View.GONE);
                    land_right_rocker_rl.setVisibility(View.GONE);
                    if (relative_down.getVisibility() == View.GONE) {
                        relative_down.startAnimation(slide_bottom_in);
                        relative_down.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 5000);
                    }
                } else {
                    handler.removeCallbacks(runnable);
                    land_control_img.setImageResource(R.drawable.land_control_image_on);
                    if (relative_down.getVisibility() == View.VISIBLE) {
                        relative_down.startAnimation(slide_bottom_out);
                        relative_down.setVisibility(View.GONE);
                    }
                    relative_up.setVisibility(View.VISIBLE);
                    land_right_rocker_rl.setVisibility(View.VISIBLE);
                }
                // The flag flips after the UI changes because both branches read its old value.
                isLandRockerShowing = !isLandRockerShowing;
                break;
            // promptType, set by showRecordPrompt (1) or showCapturePrompt (2), chooses which list
            // opens. Any other value does nothing.
            case R.id.record_capture_prompt_look:
                if (promptType == 1) {
                    //视频
                    Intent intent1 = new Intent(this, VideoListActivity.class);
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                } else if (promptType == 2) {
                    //截图
                    Intent intent1 = new Intent(this, VideoListActivity.class);
                    intent1.putExtra("type", 2);
                    startActivity(intent1);
                }
                break;
            case R.id.record_capture_prompt_share:
                DensityUtils.shareFile(this, sharePath);
                break;
            // The pending auto-hide is removed first so it cannot fire on a prompt shown later.
            case R.id.record_capture_prompt_close:
                handler.removeCallbacks(hideRunnable);
                hidePrompt();
                break;
            case R.id.land_record_capture_prompt_look:
                if (promptType == 1) {
                    //视频
                    Intent intent1 = new Intent(this, VideoListActivity.class);
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                } else if (promptType == 2) {
                    //截图
                    Intent intent1 = new Intent(this, VideoListActivity.class);
                    intent1.putExtra("type", 2);
                    startActivity(intent1);
                }
                break;
            case R.id.land_record_capture_prompt_share:
                DensityUtils.shareFile(this, sharePath);
                break;
            case R.id.land_record_capture_prompt_close:
                handler.removeCallbacks(hideRunnable);
                hidePrompt();
                break;
            case R.id.light_setting:
                light_setting.setVisibility(View.GONE);
                break;
            case R.id.infrared_setting:
                infrared_setting.setVisibility(View.GONE);
                break;
            case R.id.ir_cancel_btn:
                infrared_setting.setVisibility(View.GONE);
                break;
            case R.id.light_cancel_btn:
                light_setting.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the device's light schedule code into lightInterval and shows the matching icon. The
     * codes pair with the handlers below: 100, 101, 102 and 103 with openLight1, 3, 6 and 10, 104
     * with setLightAuto and 105 with setLightIR. Any other code leaves the icon unchanged.
     */
    protected void getLightInterval() {
        lightInterval = DeviceManager.getInstance().getLightScheduleCode(mDeviceId);
        switch (lightInterval) {
            case 104:
                light_imgBtn.setImageResource(R.drawable.light_auto);
                break;
            case 105:
                light_imgBtn.setImageResource(R.drawable.infrared_auto);
                break;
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
            default:
                break;
        }
    }

    /**
     * Reads whether the IR LED runs unscheduled and shows the auto or off icon to match.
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
     * Reports one viewing session to analytics. The charge package id becomes a label, where ids 1
     * and 5, 2 and 6, and 3 and 7 share labels and any other id keeps "无". It also reports the
     * load-time bucket, the entry and stream hours, the same-LAN and Wi-Fi states, and a fixed
     * false flag.
     */
    protected void onLiveVideoEvent() {
        int packageId = ChargeHelper.getInstance().getPackageId2(this, mDeviceId);
        String packageId2 = "无";
        switch (packageId) {
            case 1:
                packageId2 = "基础";
                break;
            case 5:
                packageId2 = "基础";
                break;
            case 2:
                packageId2 = "标准";
                break;
            case 6:
                packageId2 = "标准";
                break;
            case 3:
                packageId2 = "高级";
                break;
            case 7:
                packageId2 = "高级";
                break;
            default:
                break;
        }
        // This local hides the field of the same name, so the stream hour reported is the hour at
        // exit, not the hour the stream started.
        long startStreamTime = System.currentTimeMillis();
        boolean wifiConnected = NetworkUtils.isWifiConnected();
        // Same-LAN is true only when checkSameLAN returns exactly 1.
        boolean b = HMViewer.getInstance().getHmViewerDevice().checkSameLAN(mDeviceId) == 1;
        // Integer division truncates. Example: 1999 ms gives 1, so "≤1s"; 4500 ms gives 4, so
        // "1~5s"; 10999 ms gives 10, so "5~10s"; 11000 ms gives 11, so "超时".
        long abs = loadingDuration / 1000;
        String cost = abs <= 1 ? "≤1s" : (abs > 1 && abs <= 5) ? "1~5s" : (abs > 5 && abs <= 10) ? "5~10s" : "超时";
        EventTracker.trackLiveVideo(LiveVideoActivity.this, "主动打开", cost, deviceName, packageId2,
                DateUtils.formatMillisWithPattern(enterTime, "HH"),
                DateUtils.formatMillisWithPattern(startStreamTime, "HH"),
                b, wifiConnected, false);
    }


    /**
     * Back in landscape only rotates to portrait and posts a delayed rotation task. Back in
     * portrait logs analytics and exits. Both paths consume the key, so the default back handling
     * never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                handler.postDelayed(new LiveVideoAutoRotateTask(this), 2000);
                return true;
            }
            onLiveVideoEvent();
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        Log.e(BaseActivity.TAG, "onStart");
        // Runs before super.onStart so the closed overlay and deviceOpenFlag are current before
        // the flag decides whether to start video below.
        refreshDeviceCloseView();
        super.onStart();
        sound_progress.setVisibility(View.GONE);
        if (playAudio) {
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
        } else {
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);

        }
        // A switched-off device never starts streaming here; changeDeviceOpenFlag starts it once
        // the user turns the device on.
        if (deviceOpenFlag == DACSwitchStatus.OPEN.intValue()) {
            startVideo();
        }
    }

    /**
     * Shows or hides the "device closed" overlay from the cached open flag. It assumes the cache
     * holds a config for mDeviceId. Owners get the switch reset to off with a fresh listener;
     * shared users get neither the switch nor its label.
     */
    protected void refreshDeviceCloseView() {
        deviceInfo = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
        deviceOpenFlag = deviceInfo.getOpenFlag();
        HmLog.i(BaseActivity.TAG, "deviceOpenFlag:" + deviceOpenFlag);
        if (deviceOpenFlag == DACSwitchStatus.OPEN.intValue()) {
            device_close_rl.setVisibility(View.GONE);
        } else {
            device_close_rl.setVisibility(View.VISIBLE);
            disable_view.setVisibility(View.VISIBLE);
            if (isShared) {
                device_switch.setVisibility(View.GONE);
                open_device_tv.setVisibility(View.GONE);
            } else {
                device_switch.setChecked(false);
                device_switch.setOnCheckedChangeListener(new DeviceSwitchCheckedListener(this));
            }
        }
    }

    @Override
    protected void onStop() {
        Log.e(BaseActivity.TAG, "onStop");
        super.onStop();
        // Leaving the screen ends a recording with code 1, so a failed save shows no toast.
        if (recording) {
            stopRecordVideo(1);
        }
        // Skipped after release, which sets callStopStream before stopping the stream itself.
        if (!callStopStream) {
            hmMediaRenderView.stopStream();//停止流
        }
    }

    /**
     * Runs on a background thread. It grabs the current frame for the saved last image, then stops
     * and destroys the render view and releases the sensor adapter.
     */
    @Background
    void release() {
        if (hmMediaRenderView != null) {
            Bitmap bitmap = hmMediaRenderView.captureVideoImage();//截屏放在本地
            if (bitmap != null) {
                // Panoramic frames are converted before saving so the stored last image is not the
                // raw fisheye circle.
                if (DeviceManager.getInstance().isPanoramicLens(mDeviceId)) {
                    bitmap = StringUtils.convertFishEyeBitmap(bitmap);
                }
                final Bitmap finalR_Bitmap = bitmap;
                // The save runs on the UI thread through SnapshotSaveTask; the stream teardown
                // below goes on without waiting for it.
                runOnUiThread(new SnapshotSaveTask(this, finalR_Bitmap));
            }
            // Set before stopStream so a later onStop does not call stopStream on a destroyed
            // view.
            callStopStream = true;
            hmMediaRenderView.stopStream();
            hmMediaRenderView.destroy();

        }
        if (recyclerAdapter != null) {
            recyclerAdapter.release();
        }
    }


    void setGone() {
        sound_progress.setVisibility(View.GONE);
        quality_btn_ll.setVisibility(View.GONE);
    }

    /**
     * The annotation lets callers on any thread use this safely; the work is queued onto the UI
     * thread. It hides the loading overlay and the last frame once video shows, and fades the
     * overlay only in portrait.
     */
    @UiThread
    public void dismissWaitDlg() {
        // Removes the pending landscape control auto-hide as well.
        handler.removeCallbacks(runnable);
        if (loading_progressbar.isShown()) {
            loading_progressbar.setVisibility(View.GONE);
        }
        awaken_device_tv.setVisibility(View.GONE);
        last_image_iv.setVisibility(View.GONE);
        disable_view.setVisibility(View.GONE);
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
            disable_view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
        }
    }

    /**
     * Fallback that closes the progress dialog 5 seconds after a light or IR change. Status 1031
     * removes it early.
     */
    Runnable dismissRunnable = new DismissDialogTask(this);

    /**
     * Runs on the main thread for each StatusHolder event. 1031 refreshes the light, IR and config
     * state, 1052 rebuilds the sensor list, 1053 exits, 1059 repeats the version check, and 1067
     * may raise the narrow-band banner. Other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMainThread(StatusHolder holder) {
        switch (holder.getStatus()) {
            case 1031://拿到设备信息
                dismissDialog();
                // The result arrived, so the 5-second dismiss fallback is no longer needed.
                handler.removeCallbacks(dismissRunnable);
                isIRLedAuto();
                getLightInterval();
                deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
                deviceInfo = deviceConfig.getDeviceInfo();
                // Sensor polling started in initRecyclerView stops once the refreshed info reports
                // no antenna. Nothing here restarts it.
                if (!deviceInfo.isAntennaFlag()) {
                    recyclerAdapter.stopPolling();
                }
                break;
            case 1052:
                refreshDACRecyclerView();
                break;
            case 1053:
                exit();
                break;
            case 1059:
                checkDeviceVersion();
                break;
            case 1067:// 侦测事件,有设备触发窄带告警
                Event event = (Event) holder.getValue();
                // Alerts from shared devices are dropped.
                if (DeviceManager.getInstance().isSharedDevice(event.getDeviceId())) {
                    return;
                }
                // Only one banner at a time: while one is visible, later alerts are dropped
                // without changing weakDeviceId.
                if (weak_alarm_view.getVisibility() == View.GONE) {
                    weakDeviceId = event.getDeviceId();
                    pairDeviceId = PushHandler.getInstance(this).getPairDeviceId(weakDeviceId, event.getExtendedProperties().getDACId());
                    String deviceName = this.deviceName;
                    // The alert's own camera uses the name already on screen; any other camera's
                    // name is looked up by id.
                    if (!TextUtils.isEmpty(mDeviceId) && weakDeviceId.equals(mDeviceId)) {
                        deviceName = this.deviceName;
                    } else {
                        deviceName = DeviceManager.getInstance().getDeviceName2(weakDeviceId);
                    }
                    showWeakAlarm(event, weakDeviceId, deviceName, message_type_iv,
                            message_type_tv, message_info_tv);
                    weak_alarm_view.startAnimation(slide_up_alpha_in);
                    weak_alarm_view.setVisibility(View.VISIBLE);
                    AlertPlayer.getInstance().vibrateOnce();
                }
                break;
            default:
                break;
        }
    }

    /**
     * isMeasured flips to true on the first focus change and never resets.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isMeasured) {
            isMeasured = true;
        }
    }

    /**
     * Landscape only: a tap toggles the top and bottom bars. Showing them schedules the 5-second
     * auto-hide and hiding them cancels it. In rocker mode the bars are not animated, but the
     * timer still follows the same toggle.
     */
    public void landscapeViewAnimate() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (relative_up.getVisibility() == View.GONE) {
                if (!isLandRockerShowing) {
                    relative_up.startAnimation(slide_up_in);
                    relative_up.setVisibility(View.VISIBLE);
                    relative_down.startAnimation(slide_bottom_in);
                    relative_down.setVisibility(View.VISIBLE);
                }
                // The earlier callback is not removed, so repeated taps can stack hide tasks on
                // the handler.
                handler.postDelayed(runnable, 5000);
                orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any capture prompt is closed on rotation, because portrait and landscape each have their
        // own prompt view.
        handler.removeCallbacks(hideRunnable);
        hidePrompt();
        // Rebuilds the layout for the new orientation. Portrait clears full screen and sizes the
        // video box from the display width; landscape goes full screen and fills the window. Both
        // end by telling the render view the new orientation and VR mode.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            title_rl = (RelativeLayout) findViewById(R.id.title_rl);
            title_rl.setVisibility(View.VISIBLE);
            fullScreen_imgBtn.setVisibility(View.VISIBLE);
            // The quality button comes back only when the camera has more than one stream;
            // getStreamIndex hid it otherwise.
            if (!oneStream) {
                quality_btn_ll.setVisibility(View.VISIBLE);
            }
            // Bottom controls show only when there is something to control: built-in PTZ, sensors,
            // a fisheye lens or attached PTZ.
            if (supportPtz || supportRd || fishEyeCamera || supportAttachPTZ) {
                bottom_ll.setVisibility(View.VISIBLE);
            } else {
                bottom_ll.setVisibility(View.GONE);
            }
            if (fishEyeCamera) {
                StatusBarHelper.create(this).setDarkFont(true).apply();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.fish_camera_title_color));
                }

                //设置title顶一个状态栏高度
                title_params = (RelativeLayout.LayoutParams)
                        title_rl.getLayoutParams();
                // The title is pushed down by the status bar height because the fisheye layout
                // draws under a colored status bar.
                title_params.topMargin = DensityUtils.getStatusBarHeight(this);
                title_rl.setLayoutParams(title_params);
                // Fisheye video is square and no longer placed below the title. Removing the BELOW
                // rule is API 17+; older versions clear it with anchor 0.
                video_bg_params.height = mDisplayWidth;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    video_bg_params.removeRule(RelativeLayout.BELOW);
                } else {
                    video_bg_params.addRule(RelativeLayout.BELOW, 0);
                }

                title_rl.setBackgroundResource(R.color.fish_camera_title_color);
                back_ll.setBackgroundResource(R.color.trans);
                setting_rl.setBackgroundResource(R.color.trans);
            } else {
                // Other cameras get a box 0.69 times the width tall, e.g. 1080 px wide gives 745
                // px.
                video_bg_params.height = (int) (mDisplayWidth * 0.69);
            }
            video_bg_rl.setLayoutParams(video_bg_params);
            orientationStatus = Configuration.ORIENTATION_PORTRAIT;
            land_screen_rl.setVisibility(View.GONE);
            relative_up.setVisibility(View.GONE);
            relative_down.setVisibility(View.GONE);
            // Rocker mode and its views are reset, so returning to landscape always starts with
            // the rockers off.
            isLandRockerShowing = false;
            land_control_img.setImageResource(R.drawable.land_control_image_off);
            land_left_rocker_rl.setVisibility(View.GONE);
            land_right_rocker_rl.setVisibility(View.GONE);
            // Portrait uses the SideHemisphereCamber VR mode and landscape uses SideHemisphereEx.
            hmMediaRenderView.orientationChanged(orientationStatus);
            hmMediaRenderView.switchVRMode(VRMode.SideHemisphereCamber);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            video_bg_params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            video_bg_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            video_bg_rl.setLayoutParams(video_bg_params);
            title_rl.setVisibility(View.GONE);
            bottom_ll.setVisibility(View.GONE);
            setGone();
            orientationStatus = Configuration.ORIENTATION_LANDSCAPE;
            land_screen_rl.setVisibility(View.VISIBLE);
            relative_up.setVisibility(View.VISIBLE);
            relative_down.setVisibility(View.VISIBLE);
            // The landscape bars show at first and hide after 5 seconds.
            handler.postDelayed(runnable, 5000);
            hmMediaRenderView.orientationChanged(orientationStatus);
            hmMediaRenderView.switchVRMode(VRMode.SideHemisphereEx);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and before any content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A restored instance finishes right away rather than rebuilding the player from saved
        // state.
        if (savedInstanceState == null) {
            View view = getLayoutRes();
            setContentView(view);
            // Order matters: initValue sets mDeviceId, loadDeviceConfig reads the config and
            // capability flags for that id, and initView builds the UI from both.
            initValue();
            loadDeviceConfig(mDeviceId);
            initView();
        } else {
            finish();
        }
        Log.e(BaseActivity.TAG, "onCreate");
    }

    /**
     * Stops everything that could call back into a destroyed activity: the joystick task and its
     * timer, the connect-failure subscription and every handler callback.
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
        // 移除所有消息
        handler.removeCallbacksAndMessages(null);
        // Undoes the setWeakNotice(true) from initValue.
        NotificationManager.getInstance().setWeakNotice(false);
    }

    /**
     * Reads the group id, device id and AP-mode flag from the launching intent. A missing
     * "ap_mode" extra means false.
     */
    protected void initValue() {
        // 获取相关参数
        groupId = getIntent().getStringExtra("groupId");
        mDeviceId = getIntent().getStringExtra("deviceId");
        isShared = DeviceManager.getInstance().isSharedDevice(mDeviceId);
        apMode = getIntent().getBooleanExtra("ap_mode", false);
        HmLog.i(BaseActivity.TAG, "deviceId:" + mDeviceId + ",isShared:" + isShared + ",apMode:" + apMode);
        hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
        fishEyeCamera = DeviceManager.getInstance().isPanoramicLens(mDeviceId);
        // Turned on while this screen exists and off again in onDestroy.
        NotificationManager.getInstance().setWeakNotice(true);
    }

    /**
     * Caches the config and info for deviceId, falling back to a default name when the stored name
     * is empty, and copies the six capability flags used to build the controls.
     */
    protected void loadDeviceConfig(String deviceId) {
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        deviceName = deviceInfo.getDeviceName();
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
     * Builds the portrait UI once. It sizes the video box, wires all click and touch handlers,
     * chooses which controls the device supports, starts the render stream and rocker handling,
     * applies the open flag, loads the saved last frame and fills the sensor grid.
     */
    protected void initView() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDisplayWidth = metrics.widthPixels;
        mDisplayHeight = metrics.heightPixels;
        land_screen_rl = (RelativeLayout) findViewById(R.id.land_screen_rl);
        relative_up = (RelativeLayout) findViewById(R.id.relative_up);
        relative_down = (RelativeLayout) findViewById(R.id.relative_down);
        land_left_rocker_rl = (RelativeLayout) findViewById(R.id.land_left_rocker_rl);
        land_right_rocker_rl = (RelativeLayout) findViewById(R.id.land_right_rocker_rl);
        mDeviceTrafficTips = findViewById(R.id.device_traffic_tips);
        // SIM-mode devices query their data plan now and once more 600000 ms later.
        if (deviceInfo.isSimMode()) {
            deviceTrafficTips(mDeviceTrafficTips);
            //10分钟后再查询一次流量
            handler.postDelayed(() -> deviceTrafficTips(mDeviceTrafficTips), 600000);
        }
        back_ll.setOnClickListener(this);
        setting_rl.setOnClickListener(this);
        camera_name.setText(deviceName);
        land_camera_name.setText(deviceName);
        video_bg_params = (RelativeLayout.LayoutParams) video_bg_rl.getLayoutParams();
        video_bg_params.width = mDisplayWidth;
        // Fisheye cameras get a square video box under a colored status bar, a zoom group in place
        // of the landscape control toggle, and up/down direction buttons.
        if (fishEyeCamera) {
            StatusBarHelper.create(this).setDarkFont(true).apply();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.fish_camera_title_color));
            }
            //设置title顶一个状态栏高度
            title_params = (RelativeLayout.LayoutParams) title_rl.getLayoutParams();
            title_params.topMargin = DensityUtils.getStatusBarHeight(this);
            title_rl.setLayoutParams(title_params);
            video_bg_params.height = mDisplayWidth;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                video_bg_params.removeRule(RelativeLayout.BELOW);
            } else {
                video_bg_params.addRule(RelativeLayout.BELOW, 0);
            }
            title_rl.setBackgroundResource(R.color.fish_camera_title_color);
            back_ll.setBackgroundResource(R.color.trans);
            setting_rl.setBackgroundResource(R.color.trans);
            land_control_img.setVisibility(View.GONE);
            fish_zoom_layout.setVisibility(View.VISIBLE);
            setDirectionTouchListener();
            rocker_view.changeAreaBackground(getResources().getDrawable(R.drawable.rocker_area_bg_fish));
        } else {
            video_bg_params.height = (int) (mDisplayWidth * 0.69);
            DensityUtils.setLightStatusBar(this, true);
        }
        video_bg_rl.setLayoutParams(video_bg_params);
        fullScreen_imgBtn.setOnClickListener(this);
        landscape_sound_image.setOnClickListener(this);
        landscape_record_video.setOnClickListener(this);
        landscape_mic_image.setOnTouchListener(this);
        landscape_mic_image.setOnLongClickListener(this);
        findViewById(R.id.landscape_cap_img).setOnClickListener(this);
        findViewById(R.id.landscape_mic_image).setOnTouchListener(this);
        quality_btn_ll.setOnClickListener(this);
        land_quality_btn_ll.setOnClickListener(this);
        findViewById(R.id.land_back_ll).setOnClickListener(this);
        record_capture_prompt_layout.setBackgroundResource(R.color.play_mode_text_color);
        record_capture_prompt_label.setTextColor(getResources().getColor(R.color.white));
        record_capture_prompt_look.setOnClickListener(this);
        record_capture_prompt_share.setOnClickListener(this);
        record_capture_prompt_close.setOnClickListener(this);
        land_record_capture_prompt_look.setOnClickListener(this);
        land_record_capture_prompt_share.setOnClickListener(this);
        land_record_capture_prompt_close.setOnClickListener(this);
        // The landscape prompt is three fifths of the portrait display height, which is the long
        // side in landscape; e.g. 1920 gives 1152 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) land_record_capture_prompt_layout.getLayoutParams();
        layoutParams.width = mDisplayHeight * 3 / 5;
        land_record_capture_prompt_layout.setLayoutParams(layoutParams);
        initEvent();
        // Without any PTZ, a fisheye camera still keeps the PTZ tab, while other cameras lose PTZ
        // in both orientations and open on the mic panel. With attached PTZ, the mic panel is the
        // default tab.
        if (!supportPtz && !supportAttachPTZ) {
            if (fishEyeCamera) {
                ptz_imgBtn.setVisibility(View.VISIBLE);
            } else {
                ptz_imgBtn.setVisibility(View.GONE);
                ptz_layout.setVisibility(View.GONE);
                land_control_img_rl.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                mic_imgBtn.setImageResource(R.drawable.mic);
            }
        } else {
            if (supportAttachPTZ) {
                ptz_layout.setVisibility(View.GONE);
                mic_layout.setVisibility(View.VISIBLE);
                dac_layout.setVisibility(View.GONE);
                ptz_imgBtn.setImageResource(R.drawable.ptz_selector);
                mic_imgBtn.setImageResource(R.drawable.mic);
                dac_imgBtn.setImageResource(R.drawable.sensor_selector);
            }
            ptz_imgBtn.setVisibility(View.VISIBLE);
        }
        // The sensor tab needs sensor support and is withheld in AP mode and for shared devices.
        if (!apMode && !isShared && supportRd) {
            dac_imgBtn.setVisibility(View.VISIBLE);
        } else {
            dac_imgBtn.setVisibility(View.GONE);
            dac_layout.setVisibility(View.GONE);
        }
        // The portrait bottom bar is hidden only when the device has nothing the bar could
        // control.
        if (!supportPtz && !supportRd && !fishEyeCamera && !supportAttachPTZ) {
            bottom_ll.setVisibility(View.GONE);
        }
        // Multi-light bulbs use the light button and hide the infrared one. Otherwise the infrared
        // button shows only with IR LED support; light_imgBtn is hidden in every case except the
        // first.
        if (supportMultiLight && supportCtrlBulb) {
            light_imgBtn.setVisibility(View.VISIBLE);
            infrared_imgBtn.setVisibility(View.GONE);
            getLightInterval();
        } else {
            light_imgBtn.setVisibility(View.GONE);
            if (supportIRLed) {
                infrared_imgBtn.setVisibility(View.VISIBLE);
                isIRLedAuto();
            }
        }
        light_setting.setOnClickListener(this);
        infrared_setting.setOnClickListener(this);
        ir_cancel_btn.setOnClickListener(this);
        light_cancel_btn.setOnClickListener(this);
        weak_alarm_view.setOnClickListener(this);
        weak_close_btn.setOnClickListener(this);
        // The stream is set up before setTouchListener attaches gestures to the render view.
        initHmGLMediaView();
        initRockerView();
        setTouchListener();
        // Applies the open flag now, since initView runs before the first onStart.
        refreshDeviceCloseView();
        //按16:9的比例加载上次的截图
        int width = video_bg_params.height * 16 / 9;
        int height = video_bg_params.height;
        // The last frame is loaded at 16:9 of the video box height, e.g. a 745 px box gives
        // 1324x745.
        ImageLoader.getInstance().loadScaledImage(mDeviceId, last_image_iv, width, height);
        initRecyclerView();
    }

    /**
     * Chooses the stream to play and sets both quality labels as a side effect. Precedence: a
     * stored manual choice, then 0 in AP mode, then 0 for a single-stream camera, then 0 for
     * fisheye, otherwise the device's preferred stream. The manual choice returns before any label
     * is set.
     */
    private int getStreamIndex() {
        final int manualRS = PreferenceStore.getInstance(this).getInt(mDeviceId + "one_video_stream", -1);
        if (manualRS != -1) {
            return manualRS;
        }
        if (apMode) {
            current_quality_tv.setText(R.string.streamer_qulity_label_hd);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_hd);
            return 0;
        }
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);//获取设备流信息
        List<CameraInfo> cameraInfoList = deviceConfig.getCameraInfoList();

        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            CameraInfo cameraInfo = cameraInfoList.get(0);//第一个摄像头
            // Only the first camera is checked. A single stream sets oneStream and hides both
            // quality buttons for good.
            if (cameraInfo != null && cameraInfo.getStreamCount() == 1) {//如果流信息就只有一个，就设置流信息，以及界面的更新
                oneStream = true;
                current_quality_tv.setText(R.string.streamer_qulity_label_vga);
                land_current_quality_tv.setText(R.string.streamer_qulity_label_vga);
                quality_btn_ll.setVisibility(View.GONE);
                land_quality_btn_ll.setVisibility(View.GONE);
                return 0;
            }
        }

        int streamerIndex = fishEyeCamera ? 0 : DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().getPriorStreamer();
        // Index 0 gets the HD label and any other index the VGA label, the same pairing
        // setVideoStreamUI uses.
        if (streamerIndex == 0) {
            current_quality_tv.setText(R.string.streamer_qulity_label_hd);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_hd);
        } else {
            current_quality_tv.setText(R.string.streamer_qulity_label_vga);
            land_current_quality_tv.setText(R.string.streamer_qulity_label_vga);
        }
        return streamerIndex;
    }

    /**
     * Set by statTalk; stopTalk measures how long the mic was held against it.
     */
    protected long downTime;

    /**
     * Ends push-to-talk. It re-enables the buttons statTalk disabled and releases the orientation
     * lock when the portrait title is showing. Holding for less than 500 ms also shows a warning
     * toast. touchUp then stops the talk.
     */
    public void stopTalk() {
        sound_imgBtn.setClickable(true);
        ptz_imgBtn.setClickable(true);
        fullScreen_imgBtn.setClickable(true);
        capture_imgBtn.setClickable(true);
        record_imgBtn.setClickable(true);
        if (title_rl.getVisibility() != View.GONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (System.currentTimeMillis() - downTime < 500) {
            showToast(R.string.warning_hold_to_talk_period_too_short);
        }
        touchUp();
    }

    /**
     * Restores playback mute from playAudio, which statTalk forced on, then closes the talk
     * channel.
     */
    public void touchUp() {
        if (!playAudio) {
            sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
            hmMediaRenderView.startMute();
        } else {
            sound_imgBtn.setImageResource(R.drawable.sound_on_selector);
            landscape_sound_image.setImageResource(R.drawable.land_sound_on_selector);
            hmMediaRenderView.stopMute();
        }
        hmMediaRenderView.stopTalk();
    }

    /**
     * Starts push-to-talk. The controls that could disturb a talk are disabled, and the current
     * orientation is locked, using a visible portrait title as the sign of portrait. Playback is
     * muted while talking to avoid echo.
     */
    public void statTalk() {
        sound_imgBtn.setClickable(false);
        ptz_imgBtn.setClickable(false);
        fullScreen_imgBtn.setClickable(false);
        capture_imgBtn.setClickable(false);
        record_imgBtn.setClickable(false);
        // Read by stopTalk for the under-500 ms check.
        downTime = System.currentTimeMillis();
        if (title_rl.getVisibility() != View.GONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        sound_progress.setVisibility(View.VISIBLE);
        sound_imgBtn.setImageResource(R.drawable.sound_off_selector);
        landscape_sound_image.setImageResource(R.drawable.land_sound_off_selector);
        hmMediaRenderView.startMute();
        hmMediaRenderView.startTalk();
    }

    /**
     * Shows the loading overlay. The saved last frame is revealed only on the first call, and
     * power-saving devices also show the wake-up hint.
     */
    protected void showWaitDlg() {
        if (showImage) {
            showImage = false;
            last_image_iv.setVisibility(View.VISIBLE);
        }
        disable_view.setVisibility(View.VISIBLE);
        loading_progressbar.setVisibility(View.VISIBLE);
        if (DeviceManager.getInstance().isPowerSaving(mDeviceId)) {
            awaken_device_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the VR mode, starts the stream on the chosen index and registers the click,
     * first-frame and talk-volume callbacks. Non-fisheye cameras use None. Fisheye cameras read
     * the lens angle from the first camera's first stream; an empty camera list keeps
     * SideHemisphereCamber.
     */
    private void initHmGLMediaView() {
        VRMode mode;
        if (fishEyeCamera) {
            mode = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getCameraInfoList();
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                double angle = cameraInfoList.get(0).getStreamInfoList().get(0)
                        .getVideoCircleInfo().getAngle();
                //镜头角度异常时提示设备检测异常
                if (angle >= 85.0 && fishEyeCamera) {
                    // An angle of 85 or more shows the error dialog and returns before initStream,
                    // so no stream or callbacks are set up.
                    showDialog();
                    return;
                }
                // Example: angle 60 gives SideHemisphereCamber; angle 0.3 gives Dome180.
                mode = angle > 0.5 ? VRMode.SideHemisphereCamber : VRMode.Dome180;
            }
        } else {
            mode = VRMode.None;
        }
        int streamIndex = getStreamIndex();
        hmMediaRenderView.initStream(mDeviceId, cameraIndex, streamIndex, mode);
        // Labels only, since initStream already chose the stream. For index 1, check is true, so
        // both labels read VGA.
        setVideoStreamUI(true, streamIndex != 0);
        hmMediaRenderView.setOnClickListener(new LandscapeViewClickListener(this));
        hmMediaRenderView.setFirstVideoFrameShowCallback(new FirstFrameShowCallback(this));
        hmMediaRenderView.setTalkVolumeCallback(new TalkVolumeListener(this));
    }

    /**
     * All three rockers report only on direction changes and use 4 directions rotated 45 degrees,
     * each with its own listener for its view.
     */
    protected void initRockerView() {
        rocker_view.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rocker_view.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new LiveVideoRockerListener(this));
        land_left_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        land_left_rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new LandLeftRockerListener(this));
        land_right_rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        land_right_rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new LandRightRockerListener(this));
    }

    /**
     * Only set up for fisheye cameras, whose up/down buttons appear in that layout.
     */
    private void setDirectionTouchListener() {
        direction_up_imgBtn.setOnTouchListener(new DirectionUpTouchListener(this));
        direction_down_imgBtn.setOnTouchListener(new DirectionDownTouchListener(this));
    }

    private void setTouchListener() {//手部操纵
        // The gesture detector is shared with RockerTouchListener, which receives the render
        // view's raw touches.
        final GestureDetector detector = new GestureDetector(LiveVideoActivity.this, new LandscapeGestureListener(this));


        hmMediaRenderView.setOnTouchListener(new RockerTouchListener(this, detector));
    }

    /**
     * Requests the data plan keyed by the SIM's ICCID; DataPlanCallback updates the given view.
     */
    private void deviceTrafficTips(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("iccid", deviceInfo.getSimCardID());
        NetworkManager.Companion.get(this).requestDataPlan(map, new DataPlanCallback(this, view));
    }

    /**
     * Sends a LED status request for this device and hands the request itself to the callback.
     */
    private void getLedStatus() {
        GetLedStatusRequest request = new GetLedStatusRequest(this, mDeviceId);
        request.request(new LightStatusCallback(this, request));
    }


    /**
     * Switches the device on in DeviceManager and in the local info, hides the closed overlay and
     * starts video after 500 ms with the wait overlay already showing.
     */
    protected void changeDeviceOpenFlag() {
        DeviceManager.getInstance().setOpenFlag(mDeviceId, true);
        if (deviceInfo != null) {
            deviceInfo.setOpenFlag(DACSwitchStatus.OPEN.intValue());
        }
        showToast(R.string.warnning_save_successfully);
        device_close_rl.setVisibility(View.GONE);
        showWaitDlg();
        handler.postDelayed(new StartVideoTask(this), 500);
    }

    /**
     * Drag-only reordering for the sensor grid. Items move in all four directions and cannot be
     * swiped. Long-press dragging is off, so the helper drags only when a drag is started
     * explicitly. The dragged item's background is swapped while held.
     */
    class DacItemTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {//设置是否所有的都可以移动
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlag, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Each step of a drag moves the item in the adapter from its current position to the
            // target's, so the grid reorders live.
            recyclerAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {//设置不允许长按拖动
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {//设置不能滑
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        //当手指松开的时候才会被调用
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //还原背景
            View itemView = viewHolder.itemView.findViewById(R.id.container_view);
            // Restores the normal background after release; super.clearView resets the helper's
            // own view state.
            itemView.setBackgroundResource(R.drawable.dac_recycler_item_bg);
            super.clearView(recyclerView, viewHolder);

        }

        //当选中的时候
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any active drag or swipe state highlights the item; IDLE is left to clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //我们需要手动区分选中状态下
                View itemView = viewHolder.itemView.findViewById(R.id.container_view);
                itemView.setBackgroundResource(R.drawable.dac_recycler_item_selected_bg);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        //拖动的时候回调
        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * The list is filled before the adapter is created so the adapter gets current data. The grid
     * is vertical with 3 columns. Polling starts only for sensor-capable devices whose info
     * reports an antenna flag.
     */
    private void initRecyclerView() {
        refreshDACRecyclerView();
        ItemTouchHelper helper = new ItemTouchHelper(new DacItemTouchCallback());
        recyclerAdapter = new DacListAdapter(this, mDeviceId, dacInfoList);
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler_view.setAdapter(recyclerAdapter);
        recycler_view.setLayoutManager(manager);
        helper.attachToRecyclerView(recycler_view);
        no_dac_view.setOnClickListener(this);
        if (supportRd && deviceInfo != null && deviceInfo.isAntennaFlag()) {
            recyclerAdapter.startPolling();
        }
    }

    /**
     * Rebuilds the sensor list from the cached config. Motion, human-detect and inner-doorbell
     * entries are removed, the rest is sorted, and the grid or the empty view shows depending on
     * what is left.
     */
    public void refreshDACRecyclerView() {

        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
        List<DacInfo> temp = deviceConfig.getDacInfoList();
        if (temp != null && temp.size() > 0) {
            dacInfoList.clear();
            dacInfoList.addAll(temp);
            Iterator<DacInfo> iterator = dacInfoList.iterator();//遍历在arraylist中进行删除
            while (iterator.hasNext()) {
                DacInfo dacInfo = iterator.next();
                // These types are dropped with the iterator's remove, which is the safe way to
                // delete from an ArrayList while iterating over it.
                if (dacInfo.getDacType() == DACDevice.MOTION.intValue() || dacInfo.getDacType() == DACDevice.HUMAN_DETECT.intValue()
                        || dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
                    iterator.remove();
                }
            }
            if (dacInfoList.size() > 0) {
                compareDacInfoList(dacInfoList);
                no_dac_view.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            } else {
                no_dac_view.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        } else {
            no_dac_view.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the list in place with DacTypeComparator, after setting the system property that asks
     * java.util.Arrays for its legacy merge sort.
     */
    private void compareDacInfoList(List<DacInfo> data) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(data, new DacTypeComparator(this));

    }


    /**
     * Shows the wait overlay, then asks for the device to be woken before streaming;
     * LiveDeviceAwakeCallback handles the outcome.
     */
    protected void startVideo() {
        showWaitDlg();
        RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new LiveDeviceAwakeCallback(this));
    }

    /**
     * check true means stream 1 and the VGA labels, false means stream 0 and the HD labels. With
     * background true only the labels change, which is how initHmGLMediaView uses it after
     * initStream. The quality click passes false to switch for real.
     */
    private void setVideoStreamUI(boolean background, boolean check) {
        current_quality_tv.setText(check ? R.string.streamer_qulity_label_vga :
                R.string.streamer_qulity_label_hd);
        land_current_quality_tv.setText(!check ?
                R.string.streamer_qulity_label_hd : R.string.streamer_qulity_label_vga);
        if (!background) {
            hmMediaRenderView.switchStream(check ? 1 : 0);
        }
    }

    /**
     * Takes a View so it can act as a click handler. It hides the failure view and runs the full
     * start path again.
     */
    public void reConnect(View view) {
        connect_fail_view.setVisibility(View.GONE);
        startVideo();
    }

    /**
     * Sets code 100 and its icon right away, then hands the schedule to InnerLightScheduler with
     * the argument 1. The 5-second fallback closes the progress dialog if status 1031 does not
     * arrive first. openLight3, 6 and 10 follow the same steps with codes 101, 102 and 103.
     */
    public void openLight1(View view) {
        progressDialogs();
        lightInterval = 100;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_one);
        InnerLightScheduler notifyLightScheduler = new InnerLightScheduler(mDeviceId);
        notifyLightScheduler.refreshDeviceInfo(1);
        handler.postDelayed(dismissRunnable, 5000);
    }

    public void openLight3(View view) {
        progressDialogs();
        lightInterval = 101;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_three);
        InnerLightScheduler notifyLightScheduler = new InnerLightScheduler(mDeviceId);
        notifyLightScheduler.refreshDeviceInfo(3);
        handler.postDelayed(dismissRunnable, 5000);
    }

    public void openLight6(View view) {
        progressDialogs();
        lightInterval = 102;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_six);
        InnerLightScheduler notifyLightScheduler = new InnerLightScheduler(mDeviceId);
        notifyLightScheduler.refreshDeviceInfo(6);
        handler.postDelayed(dismissRunnable, 5000);
    }

    public void openLight10(View view) {
        progressDialogs();
        lightInterval = 103;
        light_setting.setVisibility(View.GONE);
        light_imgBtn.setImageResource(R.drawable.light_ten);
        InnerLightScheduler scheduler = new InnerLightScheduler(mDeviceId);
        scheduler.refreshDeviceInfo(10);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Sets code 104 and sends AUTO as the IR mode. The inner DAC option list is cleared in the
     * cached device info, which is written back to the cache so later reads see the change.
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
     * Same steps as setLightAuto, but with code 105 and the IR mode.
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

    //延时隐藏横屏控制栏
    Runnable runnable = new ControlsHideTask(this);

    /**
     * Shows the device-check error alert; its listener is LiveVideoFinishActivityClickListener.
     */
    public void showDialog() {
        showAlertDialog(getString(R.string.device_check_exception), new LiveVideoFinishActivityClickListener(this));
    }

    /**
     * Opens the infrared sheet and ticks the auto row or the off row from irAuto.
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
     * Clears all six ticks, then ticks the row for lightInterval, so an unknown code leaves every
     * row unticked.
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
            case 104:
                light_auto_iv.setImageResource(R.drawable.tick);
                break;
            case 105:
                light_ir_iv.setImageResource(R.drawable.tick);
                break;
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
            default:
                break;
        }
    }

    /**
     * Sets IR to AUTO on the device and clears the inner DAC options in the cached info, with the
     * same 5-second dismiss fallback as the light handlers.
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
     * Asks InnerLightScheduler to switch the IR LED off for ten minutes, and shows the off icon
     * meanwhile.
     */
    public void closeIRLed10(View view) {
        progressDialogs();
        irAuto = false;
        infrared_setting.setVisibility(View.GONE);
        infrared_imgBtn.setImageResource(R.drawable.infrared_off);
        InnerLightScheduler notifyLightScheduler = new InnerLightScheduler(mDeviceId);
        notifyLightScheduler.closeIrLedForTenMinutes();
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Hides whichever capture prompt is showing. Every show or close removes the pending one
     * first, so at most one is queued.
     */
    Runnable hideRunnable = new LiveVideoHidePromptTask(this);

    /**
     * 1 after a recording prompt, 2 after a snapshot prompt; the look buttons read it.
     */
    protected int promptType;

    //截图成功提示
    private void showCapturePrompt() {
        // Shows the saved-photo prompt in the layout for the current orientation and restarts its
        // 5-second auto-hide.
        promptType = 2;
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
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
     * Same as showCapturePrompt for a saved video, with promptType 1.
     */
    private void showRecordPrompt() {
        promptType = 1;
        if (orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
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
     * Hides both prompt layouts, whichever is visible. The null checks cover calls made before the
     * views are injected.
     */
    final void hidePrompt() {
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
     * Recording needs mounted external storage, otherwise a toast is shown. The path is the video
     * cache folder plus a compact timestamp and ".mp4". The landscape auto-hide is cancelled so
     * controls stay visible while recording.
     */
    private void startRecordVideo() {
        if (FileUtil.isExternalStorageMounted()) {
            recording = true;
            sharePath = FileUtil.getExternalDir("Care/app_cache/local/video")
                    + "/" + DateUtils.currentCompactTimestamp() + ".mp4";
            hmMediaRenderView.startLocalRecord(sharePath);
            handler.removeCallbacks(runnable);
            record_imgBtn.setImageResource(R.drawable.recording_on_selector);
            landscape_record_video.setImageResource(R.drawable.land_record_on_selector);
            recording_rl.setVisibility(View.VISIBLE);
            // The timer runnable is removed before it is posted, so a second start cannot run two
            // timers.
            handler.removeCallbacks(timeRunable);
            handler.post(timeRunable);
        } else {
            showToast(R.string.sd_card_not_exist);
        }
    }

    /**
     * code 0 is a user stop and shows a toast if saving fails; onStop passes 1 to stay silent. In
     * both cases the timer resets, the landscape auto-hide is rescheduled and the record icons go
     * back to off.
     */
    private void stopRecordVideo(int code) {
        recording_rl.setVisibility(View.GONE);
        handler.removeCallbacks(timeRunable);
        currentSecond = 0;
        handler.postDelayed(runnable, 5000);
        recording = false;
        if (hmMediaRenderView.stopLocalRecord()) {
            showRecordPrompt();

        } else {
            if (code == 0) {
                showToast(R.string.warnning_save_movie_failed);
            }
        }
        record_imgBtn.setImageResource(R.drawable.recording_off_selector);
        landscape_record_video.setImageResource(R.drawable.land_record_off_selector);
    }

    /**
     * Repeating task that updates the recording time display. It is posted on start and removed on
     * stop.
     */
    private Runnable timeRunable = new LiveVideoRecordingTimerTask(this);
    /**
     * Elapsed recording seconds, reset to 0 by stopRecordVideo.
     */
    long currentSecond;


}

/*
 * Shows a pushed device's live video full screen, with mute, push-to-talk and snapshot controls.
 * onCreate reads the device id from the Intent, loads its cached DeviceConfig, binds the views in
 * initView, then configures and starts the stream in initHmGLMediaView. The first-frame callback
 * records timing, starts the chronometer and enables the controls. The mute toggle, startTalk and
 * stopTalk all go through the shared isMuted flag. Closing runs onLiveVideoEvent, then stopStream,
 * and isFinishClick keeps onDestroy from stopping the stream a second time.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.StreamInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.VRMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.HmViewerManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 直接将发送过来的请求从场景中直接打开视频
 */
public class PushRealTimeVideoActivity extends BaseActivity {

    private String deviceId;
    private HMMediaRenderView hmMediaRenderView;
    private ImageView human_detect_iv, mute_iv, talk_iv, capture_iv;
    private Chronometer chronometer;
    private ProgressBar loading_progressbar;
    /**
     * Taken from the Intent's "state" extra, defaulting to -1; stopStream opens CareMainActivity
     * before finishing only when this is zero or more.
     */
    private int state;
    /**
     * isMuted holds the user's last mute toggle and is read back when talking ends; isFinishClick
     * is set once the close button has already run stopStream.
     */
    private boolean isMuted, isFinishClick;
    private TextView device_name_tv;
    private boolean fishEyeCamera;
    private DeviceConfig deviceConfig;
    /**
     * Bound to the main looper, so callbacks posted from the render view's listeners run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * startStreamTime is taken just before startRealTimeStream; enterTime is set when the first
     * frame appears and stays 0 if none ever does.
     */
    private long startStreamTime, enterTime;
    /**
     * Milliseconds from stream start to first frame; still 0 if no frame arrived, which
     * onLiveVideoEvent then buckets as the fastest range.
     */
    private long loadingDuration;
    private DeviceInfo deviceInfo;
    private HMViewerDevice hmViewerDevice;
    private List<DacInfo> dacInfoList;
    private DacInfo mMotionDacInfo;
    private DacInfo mHumanDacInfo;
    private RelativeLayout stop_stream_view;
    private boolean oldSDKVersion;

    /**
     * Window features must be requested before super.onCreate and setContentView add content.
     * initView must run before initHmGLMediaView, because the latter uses the render view and
     * buttons it binds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_time_layout);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        HmViewerManager.getInstance(this);
        // Turned off while this screen is open; stopStream sets it back to true.
        NotificationManager.getInstance().setFullScreenAlert(false);

        deviceId = getIntent().getStringExtra("deviceId");
        fishEyeCamera = DeviceManager.getInstance().isPanoramicLens(deviceId);
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
        deviceInfo = deviceConfig.getDeviceInfo();
        // 获取设备的dac信息
        dacInfoList = deviceConfig.getDacInfoList();
        // If several entries share a type, the last one wins, because each match overwrites the
        // field.
        for (DacInfo info : dacInfoList) {
            // 动检
            if (info.getDacType() == DACDevice.MOTION.intValue()) {
                mMotionDacInfo = info;
            } else if (info.getDacType() == DACDevice.HUMAN_DETECT.intValue()) {
                // 人形检测
                mHumanDacInfo = info;
            }
        }
        initView();
        initHmGLMediaView();
    }

    /**
     * Picks a VR projection only for panoramic lenses, then binds the stream to camera 0 at the
     * index from getStreamIndex. It registers the callbacks before starting the stream and
     * activates voice last.
     */
    private void initHmGLMediaView() {
        VRMode vrMode = VRMode.None;
        if (fishEyeCamera) {
            vrMode = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfos = DeviceConfigCache.getInstance().getDeviceConfig(deviceId)
                    .getCameraInfoList();
            if (cameraInfos != null && cameraInfos.size() > 0) {
                List<StreamInfo> streamInfoList = cameraInfos.get(0).getStreamInfoList();
                // Only the first stream of the first camera is checked. For example, an angle of
                // 0.6 gives SideHemisphereCamber, while 0.5 or less gives Dome180.
                if (streamInfoList.get(0).getVideoCircleInfo().getAngle() > 0.5) {
                    vrMode = VRMode.SideHemisphereCamber;
                } else {
                    vrMode = VRMode.Dome180;
                }
            } else {
                vrMode = VRMode.SideHemisphereCamber;
            }
        }
        hmMediaRenderView.initStream(deviceId, 0, getStreamIndex(), vrMode);
        hmMediaRenderView.setVideoRenderType(HMMediaRenderView.VideoRenderType.FIT_XY);
        hmMediaRenderView.setFirstVideoFrameShowCallback(new HMMediaRenderView.FirstVideoFrameShowCallback() {

            @Override
            public void onFirstVideoFrameShow() {
                // Posts to the main thread so the view and chronometer updates run on the UI
                // thread, whatever thread the callback arrives on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both timestamps are taken here, once the first frame is shown.
                        // loadingDuration becomes the wait since startStreamTime, and the mute,
                        // talk and capture buttons become usable only from this point.
                        enterTime = System.currentTimeMillis();
                        loadingDuration = System.currentTimeMillis() - startStreamTime;
                        loading_progressbar.setVisibility(View.GONE);
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        hmMediaRenderView.startMute();
                        mute_iv.setClickable(true);
                        talk_iv.setClickable(true);
                        capture_iv.setClickable(true);
                    }
                });
            }
        });
        hmMediaRenderView.setTalkVolumeCallback(new HMMediaRenderView.TalkVolumeCallback() {
            @Override
            public void onProgressChange(final int volume) {
            }
        });
        // Stamped right before starting so loadingDuration measures only the time until the first
        // frame.
        startStreamTime = System.currentTimeMillis();
        hmMediaRenderView.startRealTimeStream();
        // 激活音频
        hmMediaRenderView.activateVoice();
    }

    /**
     * 获取通道参数
     */
    private int getStreamIndex() {
        // A camera reporting exactly one stream always gets index 0, and panoramic lenses also get
        // 0. Anything else gets 1; for example, a two-stream ordinary camera uses index 1.
        List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            CameraInfo cameraInfo = cameraInfoList.get(0);
            if (cameraInfo != null && cameraInfo.getStreamCount() == 1) {
                return 0;
            }
        }
        if (fishEyeCamera) {
            return 0;
        }
        return 1;
    }

    private void initView() {
        // Read here, before the views, so stopStream knows whether to return to the main screen.
        state = getIntent().getIntExtra("state", -1);
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);
        stop_stream_view = (RelativeLayout) findViewById(R.id.stop_stream_view);
        human_detect_iv = (ImageView) findViewById(R.id.human_detect_iv);
        mute_iv = (ImageView) findViewById(R.id.mute_iv);
        talk_iv = (ImageView) findViewById(R.id.talk_iv);
        capture_iv = (ImageView) findViewById(R.id.capture_iv);
        // Disabled until onFirstVideoFrameShow enables them, so the controls cannot act before
        // video is playing.
        mute_iv.setClickable(false);
        talk_iv.setClickable(false);
        capture_iv.setClickable(false);
        String deviceNickname = DeviceManager.getInstance().getDeviceName2(deviceId);
        // Falls back to the default name string when the stored nickname is null or empty.
        device_name_tv.setText(TextUtils.isEmpty(deviceNickname) ? getString(R.string.default_new_device_name) : deviceNickname);
        hmMediaRenderView = (HMMediaRenderView) findViewById(R.id.hmMediaRenderView);
        initEvent();
    }

    private void initEvent() {
        talk_iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing starts talking and releasing or cancelling stops it. Talking starts only
                // once the view is clickable, so the release is delivered. Returning false leaves
                // the event to the view's default handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v.isClickable()) {
                            startTalk();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopTalk();
                        break;
                }
                return false;
            }
        });

        human_detect_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Flips isMuted. When it becomes true the view gets stopMute and the sound-on icon; when
        // false it gets startMute and the sound-off icon. stopTalk uses the same mapping.
        mute_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMuted) {
                    isMuted = false;
                    hmMediaRenderView.startMute();
                    mute_iv.setImageResource(R.drawable.push_sound_off_selector);
                } else {
                    isMuted = true;
                    hmMediaRenderView.stopMute();
                    mute_iv.setImageResource(R.drawable.push_sound_on_selector);
                }
            }
        });

        capture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });

        // The analytics event is sent before stopStream, while loadingDuration and enterTime still
        // hold this session's values. The flag is set before stopStream so onDestroy skips it.
        stop_stream_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLiveVideoEvent();
                isFinishClick = true;
                stopStream();
            }
        });
    }

    /**
     * Maps the package id from ChargeHelper to a tier label: 3, 2 and 1 get their own labels, and
     * any other value gets the "none" label. The label is reported with the load-time bucket,
     * entry and quit hours, LAN and Wi-Fi flags.
     */
    private void onLiveVideoEvent() {
        String value = "";
        int viewerService = ChargeHelper.getInstance().getPackageId2(this, deviceId);
        if (viewerService == 3) {
            value = "高级";
        } else if (viewerService == 2) {
            value = "标准";
        } else if (viewerService == 1) {
            value = "基础";
        } else {
            value = "无";
        }
        long quitTime = System.currentTimeMillis();
        boolean isWifiType = NetworkUtils.isWifiConnected();
        // checkSameLAN returning 1 is treated as the device being on the same local network; any
        // other value counts as not.
        int sameDevice = HMViewer.getInstance().getHmViewerDevice().checkSameLAN(deviceId);
        // 是否同局域网
        boolean placesLan = sameDevice == 1;
        // Integer division truncates to whole seconds. For example, 1999 ms gives 1 and lands in
        // "≤1s", 3400 ms gives 3 and lands in "1~5s", 10999 ms gives 10 and lands in "5~10s", and
        // 11000 ms gives 11 and takes the timeout label.
        long duration = loadingDuration / 1000;
        String loadingDurationTips = "≤1s";
        if (duration <= 1) {
            loadingDurationTips = "≤1s";
        } else if (duration > 1 && duration <= 5) {
            loadingDurationTips = "1~5s";
        } else if (duration > 5 && duration <= 10) {
            loadingDurationTips = "5~10s";
        } else {
            loadingDurationTips = "超时";
        }

        EventTracker.trackLiveVideo(this, "被动打开", loadingDurationTips,deviceInfo.getDeviceName(), value,
                DateUtils.formatMillisWithPattern(enterTime, "HH"), DateUtils.formatMillisWithPattern(quitTime, "HH"),
                placesLan,isWifiType, false);
    }

    /**
     * 直接截图并保存到本地文件夹
     */
    private void capture() {
        // The file name is a compact timestamp under the local picture cache directory. The file
        // is opened before the frame is grabbed.
        String path = FileUtil.getExternalDir("Care/app_cache/local/picture").getAbsolutePath() + "/" +
                DateUtils.currentCompactTimestamp() + ".jpg";
        boolean saveSuccess = false;
        FileOutputStream out = null;
        try {
            File file = new File(path);
            out = new FileOutputStream(file);
            Bitmap bmPicture = hmMediaRenderView.captureVideoImage();
            if (null != bmPicture) {
                bmPicture.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // Marked as saved only when a bitmap was returned and compress completed without
                // throwing.
                saveSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed whether or not the capture succeeded; errors here
            // are only printed.
            try {
                if (null != out) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (saveSuccess) {
            showToast(R.string.client_save_photo_suc_tips);
        } else {
            showToast(R.string.warnning_save_photo_failed);
        }
    }

    /**
     * 开始说话
     */
    private void startTalk() {
        // During talk the mute button is locked and startMute is applied, so the user's toggle
        // cannot change mid-talk; stopTalk restores both.
        mute_iv.setImageResource(R.drawable.push_talk_mute);
        mute_iv.setClickable(false);
        hmMediaRenderView.startMute();
        hmMediaRenderView.startTalk();
    }

    /**
     * 停止说话
     */
    private void stopTalk() {
        // Re-applies the audio state implied by isMuted, mirroring the mute click handler, so
        // playback after talking matches the user's last toggle.
        hmMediaRenderView.stopTalk();
        if (isMuted) {
            hmMediaRenderView.stopMute();
            mute_iv.setImageResource(R.drawable.push_sound_on_selector);
        } else {
            hmMediaRenderView.startMute();
            mute_iv.setImageResource(R.drawable.push_sound_off_selector);
        }
        mute_iv.setClickable(true);
    }

    /**
     * 停止视频
     */
    private void stopStream() {
        // Reverses the onCreate changes and flags the application to refresh network status before
        // the view is released.
        NotificationManager.getInstance().setFullScreenAlert(true);
        CareViewerApplication.needChangeNetStatus = true;
        chronometer.stop();
        hmMediaRenderView.stopStream();
        // 释放资源
        hmMediaRenderView.destroy();
        // A non-negative state from the launching Intent routes back to CareMainActivity;
        // otherwise the activity just finishes.
        if (state >= 0) {
            Intent intent1 = new Intent(this, CareMainActivity.class);
            startActivity(intent1);
            finish();
        } else {
            finish();
        }
        // Applies the fade animations to the finish transition.
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
    }

    /**
     * Stops the stream on destruction only when the close button has not already done it, so
     * stopStream and destroy run once per close.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 点击结束时已经调用过stopStream，这里不需要再调用
        if (!isFinishClick) {
            stopStream();
        }
    }
}

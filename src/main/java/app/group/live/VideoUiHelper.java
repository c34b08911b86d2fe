/*
 * An abstract, per-tile controller for a grouped live-video screen. It holds one device's render
 * view and playback flags, turns taps on the tile into selection, full-screen or stop-recording
 * prompts, and drives local recording, snapshots and photos through the hosting activity.
 * Subclasses supply the layout-specific parts through the abstract methods. Recording is a paired
 * sequence. startLocalVideoRecord sets the static isRecording flag, cancels the activity's
 * runnable and posts the timer task. finishRecording undoes each of these and reposts the
 * activity's runnable after five seconds.
 */
package app.group.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.PositionCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.BitmapUtil;
import com.torrelia.framwork.util.MediaScanUtil;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.TimeUtil;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import app.ui.state.LiveControlState;

import java.io.File;
import java.io.FileOutputStream;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.Background;

/**
 * Each instance serves one device tile. The static fields are shared by every tile, so a recording
 * or a recent tap on one tile affects how touches on the others are handled.
 */
@EBean
public abstract class VideoUiHelper
        implements View.OnClickListener,
        HMMediaRenderView.FirstVideoFrameShowCallback,
        HMMediaRenderView.TalkVolumeCallback,
        PositionCallback,
        View.OnTouchListener {
    /**
     * Milliseconds allowed between the previous touch event and a new ACTION_DOWN for the pair to
     * count as a double tap.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 200;
    /**
     * Static, so it holds the time of the last touch event on any tile, not only on this one.
     */
    private static long lastTouchTime;

    public String deviceId;
    protected String deviceName;
    protected DeviceInfo deviceInfo;
    protected DeviceConfig deviceConfig;
    protected TextView messageView;
    public String groupId;
    public LocalDataGroupBean groupData;
    protected GroupLiveVideoActivity1 activity;
    protected HMMediaRenderView renderView;
    protected boolean isDeviceOnline;
    /**
     * Set once captureSnapshot has stopped the stream, so stopRenderStream does not stop it a
     * second time.
     */
    protected boolean isStreamStopped;
    protected boolean isExiting;
    protected boolean isPlaying;
    protected boolean isTalking;
    protected boolean isMuted;
    protected boolean isSoundOn;
    private String filePath;
    /**
     * Shared by all tiles: while any tile records, tapping a different tile opens the
     * stop-recording prompt instead of switching to it.
     */
    private static boolean isRecording;
    private View recordingPromptView;
    protected RelativeLayout rootLayout;
    protected LiveControlState controller;
    protected boolean isRecordingPending;
    protected boolean isLandscape;
    /**
     * Main-looper handler that runs both the recording timer and the activity's runnable on the UI
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    boolean isPictureCapturing = false;
    /**
     * Reset to 0 whenever a recording finishes.
     */
    long recordStartTime = 0;

    /**
     * With i == 0 a failed save shows a toast; any other value suppresses it, although the UI is
     * still reset.
     */
    public void finishRecording(int i) {
        rootLayout.setVisibility(View.GONE);
        handler.removeCallbacks(recordTimerTask);
        recordStartTime = 0;
        // Reposts the activity runnable that startLocalVideoRecord removed, after a delay of 5000
        // ms.
        handler.postDelayed(activity.getRunnable(), 5000);
        isRecording = false;

        // The result of stopLocalRecord decides between the saved-recording prompt and the failure
        // toast.
        if (renderView.stopLocalRecord()) {
            activity.showRecordPrompt();
        } else if (i == 0) {
            activity.showToast(R.string.warnning_save_movie_failed);
        }
        activity.setRecordUI(false);
    }

    public void showLiveView() {
        activity.showDeviceCloseRl(false);
        activity.setDisableViewVisible(false);
    }

    /**
     * 抓拍图片
     */
    @Background
    public void captureSnapshot() {
        // Captures the last frame for the image loader, then stops and destroys the render view.
        // This teardown happens whether or not a frame was captured.
        new Thread(() -> {
            if (renderView != null) {
                Bitmap bitmap = renderView.captureVideoImage();
                if (bitmap != null) {
                    if (DeviceManager.getInstance().isPanoramicLens(deviceId)) {
                        // Frames from panoramic lenses are transformed before they are handed on.
                        bitmap = BitmapUtil.transformBitmap(bitmap);
                    }
                    // Holds the final bitmap in an effectively final local, because bitmap may be
                    // reassigned above and the lambda can only capture such a local.
                    Bitmap toShow = bitmap;
                    activity.runOnUiThread(() -> {
                        ImageLoader.getInstance().onImageReady(deviceId, toShow);
                    });
                }
                isStreamStopped = true;
                renderView.stopStream();
                if (renderView != null) {
                    renderView.destroy();
                }
            }
        }).start();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch on a tile comes here. Only ACTION_DOWN can trigger a double tap and only
        // ACTION_UP can select a tile.
        int action = motionEvent.getAction();
        long currentTime = System.currentTimeMillis();

        // Double tap detection
        if (view.getId() != com.torrelia.care.viewer.R.id.added_device_img && action == MotionEvent.ACTION_DOWN &&
                !TextUtils.isEmpty(activity.getCurrentDeviceId()) &&
                activity.getCurrentDeviceId().equals(deviceId) &&
                (currentTime - lastTouchTime < DOUBLE_CLICK_INTERVAL)) {

            // This is a double tap on the selected device's tile, other than on the add-device
            // image. For example, a touch at 1000 ms followed by a down at 1150 ms gives 150 <
            // 200, so the view goes full screen. Zeroing lastTouchTime stops a third quick tap
            // from counting as another double tap.
            setPlayingState(false);
            activity.screenAll(view);
            lastTouchTime = 0;
            return false;
        }

        // Single tap handling
        boolean isDifferentDevice = TextUtils.isEmpty(activity.getCurrentDeviceId()) ||
                !activity.getCurrentDeviceId().equals(deviceId);

        // A tap on a tile other than the current device either asks to stop the recording or
        // selects that tile.
        if (isDifferentDevice && action == MotionEvent.ACTION_UP) {
            if (isRecording) {
                // Show recording stop prompt
                if (!TextUtils.isEmpty(activity.getCurrentDeviceId()) &&
                        activity.getCurrentDeviceId().equals(deviceId)) {
                    return false;
                }

                // The prompt must be inflated first, because setRecordingLayoutWidth does nothing
                // while recordingPromptView is null.
                recordingPromptView = LayoutInflater.from(activity)
                        .inflate(com.torrelia.care.viewer.R.layout.recording_video_propmt_layout, null);

                // Set width based on orientation
                if (activity.orientationStatus == 1) {
                    // In orientation status 1 the prompt is sized from the display width,
                    // otherwise from the display height.
                    setRecordingLayoutWidth(activity.mDisplayWidth);
                } else {
                    setRecordingLayoutWidth(activity.mDisplayHeight);
                }

                AlertDialog dialog = new AlertDialog.Builder(activity, com.torrelia.care.viewer.R.style.dialogNoBg).create();
                // The dialog is shown first, and its window content is then replaced with the
                // inflated prompt.
                dialog.show();

                recordingPromptView.findViewById(com.torrelia.care.viewer.R.id.cancel).setOnClickListener(v -> {
                    dialog.cancel();
                });

                recordingPromptView.findViewById(com.torrelia.care.viewer.R.id.yes).setOnClickListener(v -> {
                    // Confirming stops the recording with 0, so a failed save still shows a toast.
                    // It then carries out the tap that was interrupted.
                    activity.stopRecordVideo(0);
                    handleDeviceClick(view);
                    dialog.dismiss();
                });

                // Build prompt message
                TextView promptText = (TextView) recordingPromptView.findViewById(com.torrelia.care.viewer.R.id.msg);
                String promptFormat = activity.getString(R.string.device_localrecording_tips);
                String deviceName;

                // The message names the device that is currently being shown, falling back to the
                // default device name when none is selected.
                if (!TextUtils.isEmpty(activity.getCurrentDeviceId())) {
                    deviceName = activity.getCurrentSelectVideo(activity.getCurrentDeviceId()).deviceName;
                } else {
                    deviceName = activity.getString(com.torrelia.prompttone.R.string.default_new_device_name);
                }

                promptText.setText(String.format(promptFormat, deviceName));

                Window dialogWindow = dialog.getWindow();
                dialogWindow.setContentView(recordingPromptView);
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(params);
            } else {
                // Outside of recording, the "online" view is highlighted when live video is not
                // showing, before the tap is handled.
                if (!isLiveShowing()) {
                    View onlineView = findDeviceView("online");
                    onlineView.setBackgroundResource(com.torrelia.care.viewer.R.drawable.device_select_shape);
                }
                handleDeviceClick(view);
            }
        }

        // Every event that does not take the double-tap branch updates lastTouchTime, including
        // moves and ups. Returning false leaves the event unconsumed.
        lastTouchTime = currentTime;
        return false;
    }

    public DeviceConfig getDeviceConfig(String str) {
        DeviceConfig configCache = DeviceConfigCache.getInstance().getDeviceConfig(str);
        return configCache;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public DeviceInfo getDeviceInfoById(String str) {
        // Assumes the cache holds a config for this id, because getDeviceInfo is called on the
        // result directly.
        return getDeviceConfig(str).getDeviceInfo();
    }

    public int getStreamerType(String str) {
        // For a panoramic-lens device the result is 0. Otherwise it is this helper's own
        // deviceInfo prior streamer, not one looked up by str.
        return !hasFlagOn(str) ? this.deviceInfo.getPriorStreamer() : 0;
    }

    public boolean hasCapability(String str) {
        return DeviceManager.getInstance().isSharedDevice(str);
    }

    public boolean hasFlagOn(String str) {
        return DeviceManager.getInstance().isPanoramicLens(str);
    }

    /**
     * Marks the device open in two places: in DeviceManager, and on its cached DeviceInfo as
     * DACSwitchStatus.OPEN.
     */
    public void markDeviceOpen() {
        DeviceManager.getInstance().setOpenFlag(getDeviceId(), true);
        getDeviceInfoById(this.deviceId).setOpenFlag(DACSwitchStatus.OPEN.intValue());
    }

    public void selectTestView() {
        if (getRenderView() != null) {
            getRenderView().setBackgroundResource(com.torrelia.care.viewer.R.drawable.test_select_shape);
        }
    }

    public void setDeviceClosed(boolean closed) {
        // Talk state is always set to the opposite of closed. The tile's visuals change only when
        // this tile's device is the current one.
        setTalkState(!closed);
        if (!TextUtils.isEmpty(this.activity.getCurrentDeviceId()) &&
                this.activity.getCurrentDeviceId().equals(this.deviceId)) {
            if (closed) {
                showPlaceholder();
            } else {
                this.activity.setDisableViewVisible(true);
                this.activity.setRelativeUI(true, null);
                View findViewById = findDeviceView("coloseView");
                findViewById.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
            }
        }
    }

    public void scanMediaFile() {
        // filePath is shared by recording and photo capture, so this scans whichever file was
        // written last.
        MediaScanUtil.scanFile(this.activity, this.filePath);
    }

    public void startMuteStream() {
        if (getRenderView() != null) {
            getRenderView().startMute();
        }
    }

    public void startLocalVideoRecord() {
        // Without an SD card nothing starts and only a toast is shown.
        if (FileUtil.isSdCardAvailable()) {
            isRecording = true;
            File videoDir = FileUtil.getDirectory("Care/app_cache/local/video");
            // Names the file from the current time string, for example <time>.mp4 in the video
            // directory.
            this.filePath = videoDir + "/" + TimeUtil.getCurrentTimeString() + ".mp4";
            this.renderView.startLocalRecord(filePath);
            // The activity's runnable is held off for the length of the recording; finishRecording
            // posts it again.
            this.handler.removeCallbacks(this.activity.getRunnable());
            this.activity.setRecordUI(true);
            setMuteButtonState(true);
            // Removing the timer before posting keeps only one copy of it queued.
            this.handler.removeCallbacks(this.recordTimerTask);
            this.handler.post(this.recordTimerTask);
        } else {
            this.activity.showToast(R.string.sd_card_not_exist);
        }
    }

    public void startTalkStream() {
        if (getRenderView() != null) {
            getRenderView().startTalk();
        }
    }

    public void setRecordingLayoutWidth(int mDisplayWidth) {
        if (this.recordingPromptView != null) {
            LinearLayout recordingLayout = (LinearLayout) this.recordingPromptView.findViewById(com.torrelia.care.viewer.R.id.recording_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recordingLayout.getLayoutParams();
            // The prompt takes three quarters of the given size, for example 1080 × 3 / 4 = 810
            // px.
            layoutParams.width = (mDisplayWidth * 3) / 4;
            recordingLayout.setLayoutParams(layoutParams);
            ((LinearLayout) this.recordingPromptView).setGravity(Gravity.CENTER);
        }
    }

    public void stopMuteStream() {
        if (getRenderView() != null) {
            getRenderView().stopMute();
        }
    }

    public void stopRenderStream() {
        // Skipped after captureSnapshot has already stopped the stream.
        if (!isStreamStopped) {
            HMMediaRenderView hMMediaRenderView = getRenderView();
            if (hMMediaRenderView != null) {
                hMMediaRenderView.stopStream();
            }
        }
    }

    public void stopTalkStream() {
        if (getRenderView() != null) {
            getRenderView().stopTalk();
        }
    }

    @UiThread
    void showCaptureBitmap(Bitmap bitmap) {
        ImageLoader.getInstance().onImageReady(deviceId, bitmap);
    }

    public void switchStreamQuality(int i) {
        this.renderView.switchStream(i);
    }

    public void onItemClick(View view, String str, int i) {
        int id = view.getId();
        // A tap on the connection-failure view disables recording, marks the tile playing and
        // shows the placeholder.
        if (id == com.torrelia.care.viewer.R.id.connect_fail_view) {
            setRecordButtonState(false);
            setPlayingState(true);
            showPlaceholder();
        } else if (id != com.torrelia.care.viewer.R.id.added_device_img && id == com.torrelia.care.viewer.R.id.colose_video) {
            // The close-video view passes its int argument straight to setStreamStatus.
            setStreamStatus(i);
        }
    }

    /**
     * The abstract methods below give each tile layout its own views, state display and render
     * view to the shared logic above.
     */
    public abstract void bindGroupData(LocalDataGroupBean dataGroupBean);

    public abstract void setViewState(boolean z, int i);

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void setMuteState(boolean z);

    public abstract void setStreamStatus(int i);

    protected abstract boolean isGroupDataMatch(LocalDataGroupBean dataGroupBean);

    public abstract void setQuality(int quality);

    public abstract void setTalkState(boolean talking);

    public abstract View findDeviceView(String deviceId);

    public abstract void setQualityLabel(int resourceID);

    public abstract void setRecordButtonState(boolean enabled);

    public abstract void showPlaceholder();

    public abstract void setPlayingState(boolean playing);

    public abstract boolean isLiveShowing();

    public abstract void setMuteButtonState(boolean muted);

    public abstract String getDeviceName();

    public abstract void setRecordingState(boolean recording);

    public abstract ProgressBar getProgressBar();

    public abstract void setSoundButtonState(boolean soundOn);

    public abstract int getSelectedStreamer();

    public abstract HMMediaRenderView getRenderView();

    public abstract void setCurrentDevice(String deviceId);

    public Bitmap captureFrame() {
        // Returns the frame directly, without the panoramic transform that captureSnapshot
        // applies.
        return renderView.captureVideoImage();
    }

    public void exitLiveVideo() {
        HmLog.i("TwoVideoUiHelp", "exit LiveVideoActivity");
        // isExiting is set before the snapshot, which also stops and destroys the render view.
        this.isExiting = true;
        this.captureSnapshot();
    }

    public HMMediaRenderView createRenderView() {
        // The view is created on the activity and fills its parent.
        HMMediaRenderView hMMediaRenderView = new HMMediaRenderView(this.activity);
        hMMediaRenderView.setLayoutParams(
                new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return hMMediaRenderView;
    }

    /**
     * Stops the current render view's stream and takes the view out of the tile's layout, before
     * the tile is bound again or cleared.
     */
    protected void releaseRenderView(android.view.ViewGroup layout) {
        if (renderView != null) {
            renderView.stopStream();
            layout.removeView(renderView);
        }
    }

    public static void showToastCentered(Context context, String text) {
        // Uses the application context, so the toast does not depend on the caller's lifetime.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);

        // Find the message TextView's ID
        int resId = Resources.getSystem().getIdentifier("message", "id", "android");
        // getView() can be null on newer platforms for text toasts, so the lookup is skipped
        // there.
        View toastView = toast.getView();
        TextView messageView = toastView != null ? (TextView) toastView.findViewById(resId) : null;

        if (messageView != null) {
            messageView.setGravity(Gravity.CENTER);
        }

        toast.show();
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Saves the current frame as a JPEG at quality 100. If captureVideoImage returns null,
        // compress throws, the exception is caught and the failure toast is shown.
        boolean flag = false;
        File dir = FileUtil.getDirectory("Care/app_cache/local/picture");
        // Overwrites filePath, so a later scanMediaFile targets this photo.
        filePath = dir.getAbsolutePath() + "/" + TimeUtil.getCurrentTimeString() + ".jpg";
        FileOutputStream fileOutputStream = null;
        try {
            File photoFile = new File(filePath);
            fileOutputStream = new FileOutputStream(photoFile);
            Bitmap tempBitmap = renderView.captureVideoImage();
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            // The stream is flushed and closed on success and on failure alike.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (flag) {
            activity.showCapturePrompt();
        } else {
            activity.showToast(R.string.warnning_save_photo_failed);
        }
    }

    /**
     * Posted by startLocalVideoRecord and removed by finishRecording. It is built with a reference
     * to this helper.
     */
    private Runnable recordTimerTask = new ElapsedTimeTicker(this);

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void handleDeviceClick(View view) {
        if (view.getId() == com.torrelia.care.viewer.R.id.colose_video) {
            this.setViewState(true, com.torrelia.care.viewer.R.id.colose_video);
            this.activity.setDisableViewVisible(true);
            this.activity.setRelativeUI(true, view);
            this.activity.deviceListFragmentAnimator(false);
        } else if (view.getId() == com.torrelia.care.viewer.R.id.added_device_img) {
            // Starts the activity flow for the selected streamer before the tile state is updated.
            this.activity.startForActivity(this.getSelectedStreamer());
            this.setViewState(true, com.torrelia.care.viewer.R.id.added_device_img);
            this.activity.showDeviceCloseRl(false);
            this.activity.setDisableViewVisible(true);
            this.activity.setRelativeUI(true, view);
        } else if (view.getId() == com.torrelia.care.viewer.R.id.online_video) {
            // The online view shows the offline warning and highlights the tile.
            ToastUtils.showLong(this.activity.getString(R.string.warnning_streamer_offline));
            View onlineView = this.findDeviceView("online");
            onlineView.setBackgroundResource(com.torrelia.care.viewer.R.drawable.device_select_shape);
            this.activity.setDisableViewVisible(true);
            this.activity.setRelativeUI(true, view);
            this.activity.deviceListFragmentAnimator(false);
        } else {
            this.activity.deviceListFragmentAnimator(false);
            this.activity.showDeviceCloseRl(false);
            this.activity.setDisableViewVisible(false);
            this.activity.setRelativeUI(false, view);
            this.activity.stopSound();
            this.activity.setSelectStatus(
                    this.getSelectedStreamer(), this.groupId, this.deviceId);
            // If the stored flag for this device is set, the activity's sound is turned off again.
            if (PreferenceStore.getInstance(this.activity)
                    .getBoolean("sound_switch" + this.deviceId, false)) {
                this.activity.soundOfforOn(false);
            }
            return;
        }

        this.activity.soundOfforOn(true);
        this.activity.setSelectStatus(this.getSelectedStreamer(), this.groupId, this.deviceId);
        PreferenceStore.getInstance(this.activity)
                .putBoolean("sound_switch" + this.deviceId, false);
    }
}

/*
 * Drives one live-video tile laid out by OneVideoLayoutBinding. It pushes UI state into a
 * LiveControlState that the layout observes, and it owns the HMMediaRenderView inside the tile's
 * overlay layout. Binding a group bean builds a fresh render view, loads the device's config, open
 * flag and lens type, then initialises the stream. showPlaceholder later wakes the device and
 * hands the result to StreamAwakeListener. The guarded setters do nothing until a bean with a
 * non-empty device ID is bound, and a null bean tears the tile back to an empty, muted state.
 */
package app.group.live;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.StreamInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.VRMode;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.care.viewer.binding.OneVideoLayoutBinding;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.framwork.R;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.mob.tools.utils.Strings;

import app.ui.state.LiveControlState;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GroupLivePresenter extends VideoUiHelper implements View.OnTouchListener {

    /**
     * Passed as the stream-type argument of renderView.initStream; it stays 0 in this class.
     */
    private int streamType = 0;

    private final CareViewerApplication appContext;
    /**
     * 单设备视频播放所在的ViewBinder
     */
    private OneVideoLayoutBinding viewBinding;
    /**
     * 单设备视频播放操作的模型
     */
    public LiveControlState controller2;
    /**
     * 设备开关标记
     */
    private int openFlag;
    /**
     * 是否全景鱼眼设备
     */
    private boolean fishEyeDevice;
    /**
     * 是否已绑定设备
     */
    public boolean bound;

    /**
     * Set when the first frame appears; loadDuration is measured against startTime at that same
     * moment.
     */
    private long firstFrameTime;

    /**
     * Package-private so other classes in this package can set it. onFirstVideoFrameShow subtracts
     * it: a start of 10000 ms and a first frame at 12500 ms give a loadDuration of 2500 ms.
     */
    long startTime;

    /**
     * Package-private watchdog handle. onFirstVideoFrameShow calls dispose on it directly, so it
     * must be assigned before a first frame can arrive.
     */
    Disposable timeoutTask;

    /**
     * Read once the first frame shows, to choose between stopMute and startMute on the render
     * view.
     */
    private boolean muted;

    private long loadDuration;

    protected boolean paused;

    protected boolean needsResume;

    /**
     * The presenter and controller are attached to the binding first, so later controller changes
     * reach the layout. A bean with no device ID skips bindGroupData and leaves the tile muted and
     * unbound.
     */
    @SuppressLint("ClickableViewAccessibility")
    public GroupLivePresenter(GroupLiveVideoActivity1 activity, LocalDataGroupBean localDataGroupBean, OneVideoLayoutBinding viewBinding) {
        this.activity = activity;
        this.viewBinding = viewBinding;
        viewBinding.setVideoState(this);
        this.controller2 = new LiveControlState();
        this.viewBinding.setVideoDevice(controller2);
        appContext = CareViewerApplication.getInstance();
        bindTouchListeners();
        if(localDataGroupBean != null && !TextUtils.isEmpty(localDataGroupBean.getDeviceID())){
            bindGroupData(localDataGroupBean);
        }else{
            controller2.setMuted(true);
            bound = false;
        }
    }

    /**
     * Picks the VR projection and initialises the render view. Non-panoramic devices use
     * VRMode.None. For panoramic ones the first stream's lens angle decides: 85 or more shows a
     * dialog and returns before initStream, so no stream or callbacks are set up. For example, 60
     * gives SideHemisphereCamber and 0.3 gives Dome180. With a null or empty camera list the
     * SideHemisphereCamber default is kept.
     */
    private void initVideoStream() {
        VRMode vrMode = VRMode.None;
        if(fishEyeDevice){//panoramic
            vrMode = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                CameraInfo cameraInfo = cameraInfoList.get(0);
                // Requires the first camera to have at least one stream, and that stream to carry
                // circle info.
                StreamInfo streamInfo = cameraInfo.getStreamInfoList().get(0);
                double angle = streamInfo.getVideoCircleInfo().getAngle();
                if (angle >= 85) {
                    if(fishEyeDevice){
                        activity.showDialog();
                    }
                    return;
                }else if(angle > 0.5){
                    vrMode = VRMode.SideHemisphereCamber;
                }else{
                    vrMode = VRMode.Dome180;
                }

            }
        }

        renderView.initStream(deviceId, streamType, 1, vrMode); // 初始化音视频流
        // This presenter receives clicks, first-frame and talk-volume events; the first-frame
        // event is where timeoutTask is disposed.
        renderView.setOnClickListener(this);
        renderView.setFirstVideoFrameShowCallback(this);
        renderView.setTalkVolumeCallback(this);
    }

    /**
     * Routes touches on five of the tile's views to this presenter as their OnTouchListener.
     */
    private void bindTouchListeners() {
        viewBinding.recordLayout.setOnTouchListener(this);
        viewBinding.playIcon.setOnTouchListener(this);
        viewBinding.topPanel.setOnTouchListener(this);
        viewBinding.controlLayout.setOnTouchListener(this);
        viewBinding.overlayLayout.setOnTouchListener(this);
    }

    /**
     * True only when a bean is bound and its device ID is non-empty; the guarded setters below
     * return early when it is false.
     */
    private boolean hasDeviceId() {
        return groupData != null ? !TextUtils.isEmpty(groupData.getDeviceID()) : false;
    }

    /**
     * Chooses the name for the share toast: the owner's nickname, else their mobile, else the
     * default people label. That name is formatted into device_sharedevice_notice. groupData must
     * be bound, because the owner ID comes from it.
     */
    private void showShareNotice() {
        String shareUserName = null;
        UserConfig userConfig = UserConfigCache.getInstance(activity).getUserConfig(groupData.getOwnerID());
        if (userConfig != null) {
            UserVCardInfo shareVCardInfo = userConfig.getShareVCardInfo();
            if (shareVCardInfo != null) {
                shareUserName = shareVCardInfo.getNickname();
                if (TextUtils.isEmpty(shareUserName)) {
                    shareUserName = shareVCardInfo.getMobile();
                }
            }
        }
        if (TextUtils.isEmpty(shareUserName)) {
            shareUserName = appContext.getResources().getString(R.string.share_default_people_label);
        }
        String pattern = activity.getString(R.string.device_sharedevice_notice);
        String noticeString = String.format(pattern, shareUserName);
        if (TextUtils.isEmpty(noticeString)) {
            pattern.replace("[]", appContext.getResources().getString(R.string.share_default_people_label));
        }
        showToastCentered(appContext, noticeString);
    }

    /**
     * Reads from the cached deviceInfo, so setCurrentDevice must have run first.
     */
    public int refreshOpenFlag() {
        openFlag = deviceInfo.getOpenFlag();
        return openFlag;
    }

    /**
     * Does nothing when no render view exists, as after an unbind.
     */
    public void clearBackground(){
        if(renderView != null){
            renderView.setBackground(null);
        }
    }

    /**
     * Performs no comparison: any non-null bean counts as a match. A null bean unbinds the tile
     * instead, removing the render view from overlayLayout and clearing the ids, so hasDeviceId
     * turns false.
     */
    @Override
    public boolean isGroupDataMatch(LocalDataGroupBean localDataGroupBean) {
        if(localDataGroupBean == null){
            releaseRenderView(viewBinding.overlayLayout);
            renderView = null;
            controller2.setMuted(true);
            bound = false;
            groupData = null;
            deviceId = null;
            groupId = null;
            return false;
        }
        return true;
    }

    @Override
    public void onSelected(int position) {
    }

    /**
     * Panoramic-lens devices get streamer 0; others get the device's preferred streamer from
     * deviceInfo.
     */
    @Override
    public int getStreamerType(String deviceId) {
        return hasFlagOn(deviceId) ? 0 : deviceInfo.getPriorStreamer();
    }

    @Override
    public void setQualityLabel(int resourceID) {
        viewBinding.titleText.setText(resourceID);
    }

    @Override
    public boolean isLiveShowing() {
        return DeviceManager.getInstance().isDeviceOnline(deviceId); // 判断当前的设备是否在线
    }

    /**
     * Sets the controller's talk-enabled flag and shows statusIcon. The icon is tagged with the
     * device ID and has its image loaded from it; setTalkState and showPlaceholder hide it again.
     */
    @Override
    public void setRecordingState(boolean isRecording) {
        if (!hasDeviceId()) {
            return;
        }
        controller2.setTalkEnabled(isRecording);
        viewBinding.statusIcon.setVisibility(View.VISIBLE);
        viewBinding.statusIcon.setTag(deviceId);
        if (deviceId != null) {
            ImageLoader.getInstance().showImage(deviceId, viewBinding.statusIcon);
        }
    }

    /**
     * Online state is read through the deviceId field, not the parameter, so bindGroupData assigns
     * that field before calling here. An offline device gets talk enabled and its status icon
     * shown. A blank device name falls back to the default new-device string. Five inherited flags
     * are then copied from AppDevCfg capability bits.
     */
    @Override
    public void setCurrentDevice(String deviceId) {
        isLandscape = isLiveShowing();
        setRecordingState(!isLandscape);
        deviceConfig = getDeviceConfig(deviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        deviceName = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = Strings.getString(com.torrelia.prompttone.R.string.default_new_device_name);
        }
        AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        isDeviceOnline = appDevCfg.isSupportPtz();
        isPlaying = appDevCfg.isSupportRd();
        isTalking = appDevCfg.isSupportIRLed();
        isMuted = appDevCfg.isSupportMultiLight();
        isSoundOn = appDevCfg.isSupportCtrlBulb();
    }

    public void setDeviceName(String deviceName) {
        if (!hasDeviceId()) {
            return;
        }
        controller2.setDeviceName(deviceName);
    }

    @Override
    public ProgressBar getProgressBar() {
        return viewBinding.bufferBar;
    }

    /**
     * Returns the bound bean's UUID rather than deviceName, and needs groupData to be non-null.
     */
    @Override
    public String getDeviceName() {
        return groupData.getUuid();
    }

    /**
     * Only resets the cached open flag to OPEN; no view is touched.
     */
    @Override
    public void initViews() {
        openFlag = DACSwitchStatus.OPEN.intValue();

    }

    /**
     * A device whose open flag is not OPEN gets the controller's recording flag set;
     * markDeviceOpen and showPlaceholder clear it later. An open device gets it cleared.
     */
    @Override
    public void initListeners() {
        openFlag = deviceInfo.getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            setTalkState(false);
        } else {
            setTalkState(true);
        }
    }

    @Override
    public void onClick(View view) {
        activity.landscapeViewAnimate();
    }

    /**
     * Stops the watchdog, enables voice, applies the mute choice, and clears the controller's
     * playing flag and record-button visibility. Both timestamps use the current clock, so
     * loadDuration is the time from startTime to the first frame.
     */
    @Override
    public void onFirstVideoFrameShow() {
        firstFrameTime = System.currentTimeMillis();
        loadDuration    = System.currentTimeMillis() - startTime;
        timeoutTask.dispose();
        renderView.activateVoice();
        if(muted){
            renderView.stopMute();
        }else{
            renderView.startMute();
        }
        setPlayingState(false);
        controller2.setRecordButtonVisible(false);
    }

    /**
     * -2 hides the buffer bar, 0 is ignored, and any other value is shown as given; for example,
     * 40 sets the bar to 40.
     */
    @Override
    public void onProgressChange(int progress) {

        if (progress == -2) {
            viewBinding.bufferBar.setVisibility(View.GONE);
        } else if (progress == 0) {
        } else {
            viewBinding.bufferBar.setProgress(progress);
        }
    }

    /**
     * The controller's recording flag is cleared only after the base class has handled the open.
     */
    @Override
    public void markDeviceOpen() {
        super.markDeviceOpen();
        if (controller2.isRecording()) {
            controller2.setRecording(false);
        }
    }

    /**
     * Acts only on a bound tile whose controller is playing or recording. An offline device gets
     * the offline controls and the activity's disable view. An online device hides the status icon
     * and the disable view, and then branches on its open flag.
     */
    @Override
    public void showPlaceholder() {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (!controller2.isPlaying() && !controller2.isRecording()) {
            return;
        }
        boolean isOnLine = isLiveShowing();// 判断当前的设备是否在线
        if (!isOnLine) {// 当前设备不在线
            controller2.setPlaying(false);
            controller2.setRecordButtonVisible(false);
            controller2.setTalkEnabled(true);
            activity.setDisableViewVisible(true);
            return;
        }
        viewBinding.statusIcon.setVisibility(View.GONE);
        controller2.setTalkEnabled(false);
        activity.setDisableViewVisible(false);// 把disableview设置成隐藏
        // Fetched fresh by device ID rather than taken from the cached deviceInfo, so an open or
        // close made since binding is seen.
        openFlag = getDeviceInfoById(deviceId).getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {// 在开的情况下
            if (controller2.isRecording()) {
                controller2.setRecording(false);
                showLiveView();// 显示直播界面
            }
            RequestManager.getInstance().awakeDeviceAndWait(deviceId, new StreamAwakeListener(this));
        } else {// 在关的情况下
            setDeviceClosed(false);// 关着设备
        }
    }

    /**
     * Returns null, never an empty string, when nothing is bound.
     */
    public String getDeviceId3() {
        if (groupData != null && !TextUtils.isEmpty(groupData.getDeviceID())) {
            return groupData.getDeviceID();
        }
        return null;
    }


    /**
     * Maps a view key to this layout's view, matching case-sensitively and exactly as spelled,
     * such as "coloseView". Any unknown key falls back to the binding root.
     */
    @Override
    public View findDeviceView(String type) {
        View view = null;
        switch (type) {
            case "online":
                view = viewBinding.topPanel;
                break;
            case "root":
                view = viewBinding.overlayLayout;
                break;
            case "coloseView":
                view = viewBinding.recordLayout;
                break;
            default:
                view = viewBinding.getRoot();
                break;
        }
        return view;
    }

    @Override
    public void setPlayingState(boolean isPlaying) {
        if (!hasDeviceId()) {
            return;
        }
        controller2.setPlaying(isPlaying);
    }

    public void setVoiceEnabled(boolean isSoundOn) {
        if (!hasDeviceId()) {
            return;
        }
        controller2.setVoiceEnabled(isSoundOn);
    }

    /**
     * Order matters here. The old render view is released before a new one is created. groupData
     * and deviceId are set before any guarded setter or setCurrentDevice runs. setCurrentDevice
     * loads the deviceInfo that refreshOpenFlag and initListeners read. fishEyeDevice is known
     * before initVideoStream picks a VR mode.
     */
    @Override
    public void bindGroupData(LocalDataGroupBean localDataGroupBean) {
        if(isGroupDataMatch(localDataGroupBean)==false){
            return;
        }
        releaseRenderView(viewBinding.overlayLayout);
        renderView = createRenderView();
        controller2.setMuted(false);
        this.groupData = localDataGroupBean;
        deviceId = groupData.getDeviceID();
        groupId = groupData.getGroupID();
        // Stores 0 under the device ID key each time a device is bound to this tile.
        PreferenceStore.getInstance(activity).put(deviceId, 0);
        bound = true;
        fishEyeDevice = DeviceManager.getInstance().isPanoramicLens(deviceId);
        // Inserted as child index 1 of overlayLayout, after its first child.
        viewBinding.overlayLayout.addView(renderView, 1);
        // Inherited fields are aimed at this layout's durationText and alarmPanel.
        messageView = viewBinding.durationText;
        rootLayout = viewBinding.alarmPanel;
        renderView.setOnTouchListener(this);
        setCurrentDevice(deviceId);
        refreshOpenFlag();
        initListeners();
        initVideoStream();
        // The tile stays marked playing until onFirstVideoFrameShow clears the flag.
        setPlayingState(true);
    }

    /**
     * Hides the status icon and stores the value as the controller's recording flag.
     */
    @Override
    public void setTalkState(boolean isTalking) {
        if (!hasDeviceId()) {
            return;
        }
        viewBinding.statusIcon.setVisibility(View.GONE);
        controller2.setRecording(isTalking);
    }

    @Override
    public void setSoundButtonState(boolean isSoundOn) {
        if (!hasDeviceId()) {
            return;
        }
        controller2.setSoundButtonEnabled(isSoundOn);
    }

    @Override
    public boolean hasFlagOn(String deviceId) {
        return DeviceManager.getInstance().isPanoramicLens(deviceId);
    }

    private String getStringRes(int resId) {
        return appContext.getResources().getString(resId);
    }

    @Override
    public void setQuality(int resolutionId) {
        if (!hasDeviceId()) {
            return;
        }
        String resolutionText = getStringRes(resolutionId);
        controller2.setTitle(resolutionText);
    }

    /**
     * When hasCapability holds for the device, only the share notice is shown; otherwise the
     * activity shows its close panel and receives the status.
     */
    @Override
    public void setStreamStatus(int status) {
        if (hasCapability(deviceId)) {
            showShareNotice();
        } else {
            activity.showDeviceCloseRl(true);
            activity.openColoseDevice(status);
        }
    }

    @Override
    public void setRecordButtonState(boolean canRecord) {
        if (!hasDeviceId()) {
            return;
        }
        controller2.setRecordButtonVisible(canRecord);
    }

    /**
     * The isSoundOn argument is passed straight to controller2.setMuted.
     */
    @Override
    public void setMuteState(boolean isSoundOn) {
        if (!hasDeviceId()) {
            return;
        }
        controller2.setMuted(isSoundOn);
    }


    @Override
    public HMMediaRenderView getRenderView() {
        return renderView;
    }

    @Override
    public void setMuteButtonState(boolean isSound) {
        if (!hasDeviceId()) {
            return;
        }
        controller2.setDeviceOnline(isSound);
    }

    /**
     * With out set, the colose_video id highlights recordLayout and added_device_img highlights
     * controlLayout. Every other case resets both to the plain colour.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setViewState(boolean out, int id) {
        if (out && id == com.torrelia.care.viewer.R.id.colose_video) {
            viewBinding.recordLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else if (out && id == com.torrelia.care.viewer.R.id.added_device_img) {
            viewBinding.controlLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else {
            viewBinding.recordLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_343434));
            viewBinding.controlLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_343434));
        }
    }

    /**
     * Fixed at 1 for this tile type, whereas GroupLiveSlotPresenter returns 3.
     */
    @Override
    public int getSelectedStreamer() {
        return 1;
    }
}

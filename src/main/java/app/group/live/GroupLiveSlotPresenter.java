/*
 * Runs one tile of a group live view laid out by ThreeVideoBinding. It keeps its LiveControlState,
 * controller3, in step with the device and owns the HMMediaRenderView inside contentLayout.
 * bindGroupData replaces the render view, loads device config, open flag and lens type, then sets
 * up the stream. showPlaceholder wakes an online, open device, and AwakeStreamCallback starts
 * streaming with a 15-second first-frame watchdog that onFirstVideoFrameShow disposes. The guarded
 * setters do nothing until a bean with a device ID is bound, and a null bean resets the tile to
 * muted and unbound.
 */
package app.group.live;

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
import com.torrelia.care.viewer.binding.ThreeVideoBinding;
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

public class GroupLiveSlotPresenter extends VideoUiHelper implements View.OnTouchListener {

    /**
     * Stream-type argument given to renderView.initStream; it stays 0 here.
     */
    private int streamType = 0;

    private final CareViewerApplication appContext;

    private ThreeVideoBinding viewBinding;

    /**
     * One controller for the tile's lifetime; setRecordButtonState and setMuteButtonState hand it
     * back to the binding after changing it.
     */
    private final LiveControlState controller3;

    private int openFlag;

    private boolean fishEyeDevice;


    private boolean bound;

    private long firstFrameTime;

    /**
     * Written by AwakeStreamCallback just before startRealTimeStream; onFirstVideoFrameShow
     * subtracts it to get loadDuration.
     */
    long startTime;

    /**
     * Holds AwakeStreamCallback's 15-second timer. onFirstVideoFrameShow disposes it without
     * checking, so a first frame must not arrive before the wake-up has set it.
     */
    Disposable timeoutTask;

    private boolean muted;

    private long loadDuration;

    protected boolean paused;

    /**
     * While true, AwakeStreamCallback ignores wake-up results, so no stream or watchdog is
     * started.
     */
    protected boolean needsResume;

    /**
     * Binds this presenter and controller3 to the layout before anything else. Only a bean with a
     * non-empty device ID is bound; otherwise the tile is left unbound and muted.
     */
    public GroupLiveSlotPresenter(GroupLiveVideoActivity1 activity, LocalDataGroupBean localDataGroupBean, ThreeVideoBinding viewBinding) {
        this.activity = activity;
        this.viewBinding = viewBinding;
        viewBinding.setGroupItem(this);
        this.controller3 = new LiveControlState();
        this.viewBinding.setDeviceViewModel(controller3);
        appContext = CareViewerApplication.getInstance();
        bindTouchListeners();
        if(localDataGroupBean != null && !TextUtils.isEmpty(localDataGroupBean.getDeviceID())){
            bindGroupData(localDataGroupBean);
        }else{
            bound = false;
            controller3.setMuted(true);
        }
    }

    /**
     * Selects the projection for the render view. Non-panoramic devices use VRMode.None. For a
     * panoramic lens the first stream's angle decides: at 85 or above a dialog is shown and the
     * method returns, so initStream and the callbacks are skipped. For example, 40 gives
     * SideHemisphereCamber and 0.5 gives Dome180, because the test is strictly greater than 0.5. A
     * null or empty camera list keeps SideHemisphereCamber.
     */
    private void initVideoStream() {
        VRMode vrMode = VRMode.None;
        if(fishEyeDevice){//panoramic
            vrMode = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                CameraInfo cameraInfo = cameraInfoList.get(0);
                // The first camera must list at least one stream, and that stream must have circle
                // info.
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
        // Registers for clicks, first-frame and talk-volume events; the first-frame event is what
        // cancels the watchdog.
        renderView.setOnClickListener(this);
        renderView.setFirstVideoFrameShowCallback(this);
        renderView.setTalkVolumeCallback(this);
    }

    /**
     * Makes this presenter the OnTouchListener of five views in the tile.
     */
    private void bindTouchListeners() {
        viewBinding.playLayout.setOnTouchListener(this);
        viewBinding.videoImage.setOnTouchListener(this);
        viewBinding.statusLayout.setOnTouchListener(this);
        viewBinding.recordLayout.setOnTouchListener(this);
        viewBinding.contentLayout.setOnTouchListener(this);
    }

    /**
     * False when no bean is bound or its device ID is empty; the guarded setters below test this
     * first.
     */
    private boolean hasDeviceId() {
        return groupData != null ? !TextUtils.isEmpty(groupData.getDeviceID()) : false;
    }

    /**
     * The shared-by name falls back from nickname to mobile to the default people label before
     * being formatted into device_sharedevice_notice. It reads the owner ID from groupData, so a
     * bound bean is required.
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
     * Depends on deviceInfo loaded by setCurrentDevice.
     */
    public int refreshOpenFlag() {
        openFlag = deviceInfo.getOpenFlag();
        return openFlag;
    }

    public void clearBackground(){
        if(renderView != null){
            renderView.setBackground(null);
        }
    }

    /**
     * Any non-null bean matches, since no comparison is made. Null releases the render view from
     * contentLayout, mutes the controller and clears the ids.
     */
    @Override
    public boolean isGroupDataMatch(LocalDataGroupBean localDataGroupBean) {
        if(localDataGroupBean == null){
            releaseRenderView(viewBinding.contentLayout);
            renderView = null;
            controller3.setMuted(true);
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
     * Panoramic devices get streamer 0; all others get deviceInfo's preferred streamer.
     */
    @Override
    public int getStreamerType(String deviceId) {
        return hasFlagOn(deviceId) ? 0 : deviceInfo.getPriorStreamer();
    }

    @Override
    public void setQualityLabel(int resourceID) {
        viewBinding.nameText.setText(resourceID);
    }

    @Override
    public boolean isLiveShowing() {
        return DeviceManager.getInstance().isDeviceOnline(deviceId); // 判断当前的设备是否在线
    }

    /**
     * Sets talk-enabled and shows iconImage with the device's image, using the device ID as its
     * tag.
     */
    @Override
    public void setRecordingState(boolean isRecording) {
        if (!hasDeviceId()) {
            return;
        }
        controller3.setTalkEnabled(isRecording);
        viewBinding.iconImage.setVisibility(View.VISIBLE);
        viewBinding.iconImage.setTag(deviceId);
        if (deviceId != null) {
            ImageLoader.getInstance().showImage(deviceId, viewBinding.iconImage);
        }
    }

    /**
     * isLiveShowing reads the deviceId field, so that field must already hold the bound device, as
     * bindGroupData ensures. An offline device enables talk and shows its icon. An empty name
     * becomes the default new-device string. The inherited flags are then filled from AppDevCfg's
     * capability bits.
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
        controller3.setDeviceName(deviceName);
    }

    @Override
    public ProgressBar getProgressBar() {
        return viewBinding.loadingBar;
    }

    /**
     * Gives the bean's UUID; groupData must be bound.
     */
    @Override
    public String getDeviceName() {
        return groupData.getUuid();
    }

    @Override
    public void initViews() {
        openFlag = DACSwitchStatus.OPEN.intValue();

    }

    /**
     * A closed device sets controller3's recording flag and an open one clears it; markDeviceOpen
     * and showPlaceholder clear it again later.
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
     * Unlike GroupLivePresenter, this does not call activateVoice before applying the mute choice.
     * loadDuration is now minus startTime, for example 3000 ms for a stream started three seconds
     * before the first frame.
     */
    @Override
    public void onFirstVideoFrameShow() {
        firstFrameTime = System.currentTimeMillis();
        loadDuration    = System.currentTimeMillis() - startTime;
        timeoutTask.dispose();
        if(muted){
            renderView.stopMute();
        }else{
            renderView.startMute();
        }
        setPlayingState(false);
        controller3.setRecordButtonVisible(false);
    }

    /**
     * -2 hides loadingBar, 0 leaves it unchanged, and other values are shown as given.
     */
    @Override
    public void onProgressChange(int progress) {

        if (progress == -2) {
            viewBinding.loadingBar.setVisibility(View.GONE);
        } else if (progress == 0) {
        } else {
            viewBinding.loadingBar.setProgress(progress);
        }
    }

    /**
     * The recording flag is cleared after the base class has marked the device open.
     */
    @Override
    public void markDeviceOpen() {
        super.markDeviceOpen();
        if (controller3.isRecording()) {
            controller3.setRecording(false);
        }
    }

    /**
     * Returns early unless a device is bound and the controller is playing or recording. If the
     * device is offline, the offline controls and disable view are shown. If online, the icon and
     * disable view are hidden and the open flag is fetched fresh by ID. Open means a wake-up
     * request with AwakeStreamCallback; closed means setDeviceClosed(false).
     */
    @Override
    public void showPlaceholder() {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (!controller3.isPlaying() && !controller3.isRecording()) {
            return;
        }
        boolean isOnLine = isLiveShowing();// 判断当前的设备是否在线
        if (!isOnLine) {// 当前设备不在线
            controller3.setPlaying(false);
            controller3.setRecordButtonVisible(false);
            controller3.setTalkEnabled(true);
            activity.setDisableViewVisible(true);
            return;
        }
        viewBinding.iconImage.setVisibility(View.GONE);
        controller3.setTalkEnabled(false);
        activity.setDisableViewVisible(false);// 把disableview设置成隐藏
        openFlag = getDeviceInfoById(deviceId).getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {// 在开的情况下
            // A device that was marked closed is switched back to the live view before the
            // wake-up.
            if (controller3.isRecording()) {
                controller3.setRecording(false);
                showLiveView();// 显示直播界面
            }
            RequestManager.getInstance().awakeDeviceAndWait(deviceId, new AwakeStreamCallback(this));
        } else {// 在关的情况下
            setDeviceClosed(false);// 关着设备
        }
    }

    /**
     * null when no bean or device ID is bound.
     */
    public String getDeviceId4() {
        if (groupData != null && !TextUtils.isEmpty(groupData.getDeviceID())) {
            return groupData.getDeviceID();
        }
        return null;
    }


    /**
     * Exact-string keys pick this layout's views; any other key returns the binding root.
     */
    @Override
    public View findDeviceView(String type) {
        View view = null;
        switch (type) {
            case "online":
                view = viewBinding.statusLayout;
                break;
            case "root":
                view = viewBinding.contentLayout;
                break;
            case "coloseView":
                view = viewBinding.playLayout;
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
        controller3.setPlaying(isPlaying);
    }

    public void setVoiceEnabled(boolean isSoundOn) {
        if (!hasDeviceId()) {
            return;
        }
        controller3.setVoiceEnabled(isSoundOn);
    }

    /**
     * The old render view is released before a new one is made. groupData and deviceId are
     * assigned before setCurrentDevice, because its checks and guarded setters read them.
     * deviceInfo must be loaded before refreshOpenFlag and initListeners run, and fishEyeDevice
     * must be known before initVideoStream.
     */
    @Override
    public void bindGroupData(LocalDataGroupBean localDataGroupBean) {
        if(isGroupDataMatch(localDataGroupBean)==false){
            return;
        }
        releaseRenderView(viewBinding.contentLayout);
        renderView = createRenderView();
        controller3.setMuted(false);
        this.groupData = localDataGroupBean;
        deviceId = groupData.getDeviceID();
        groupId = groupData.getGroupID();
        // Writes 0 under the device ID key on every bind.
        PreferenceStore.getInstance(activity).put(deviceId, 0);
        bound = true;
        fishEyeDevice = DeviceManager.getInstance().isPanoramicLens(deviceId);
        // Placed at child index 1 of contentLayout.
        viewBinding.contentLayout.addView(renderView, 1);
        // Inherited fields are aimed at this layout's titleText and infoLayout.
        messageView = viewBinding.titleText;
        rootLayout = viewBinding.infoLayout;
        renderView.setOnTouchListener(this);
        setCurrentDevice(deviceId);
        refreshOpenFlag();
        initListeners();
        initVideoStream();
        // The playing flag stays set until the first frame arrives or the watchdog clears it.
        setPlayingState(true);
    }

    /**
     * Only stores the recording flag; unlike GroupLivePresenter, the icon's visibility is left
     * alone.
     */
    @Override
    public void setTalkState(boolean isTalking) {
        if (!hasDeviceId()) {
            return;
        }
        controller3.setRecording(isTalking);
    }

    @Override
    public void setSoundButtonState(boolean isSoundOn) {
        if (!hasDeviceId()) {
            return;
        }
        controller3.setSoundButtonEnabled(isSoundOn);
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
        controller3.setTitle(resolutionText);
    }

    /**
     * A device for which hasCapability holds gets the share notice; any other device gets the
     * activity's close panel with this status.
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

    /**
     * After the change, controller3 is set on the binding again.
     */
    @Override
    public void setRecordButtonState(boolean canRecord) {
        if (!hasDeviceId()) {
            return;
        }
        controller3.setRecordButtonVisible(canRecord);
        viewBinding.setDeviceViewModel(controller3);
    }

    @Override
    public void setMuteState(boolean isSoundOn) {
        if (!hasDeviceId()) {
            return;
        }
        controller3.setMuted(isSoundOn);
    }


    @Override
    public HMMediaRenderView getRenderView() {
        return renderView;
    }

    /**
     * Stores the value as controller3's online flag and then sets controller3 on the binding
     * again.
     */
    @Override
    public void setMuteButtonState(boolean isSound) {
        if (!hasDeviceId()) {
            return;
        }
        controller3.setDeviceOnline(isSound);
        viewBinding.setDeviceViewModel(controller3);
    }

    /**
     * With out set, colose_video highlights playLayout and added_device_img highlights
     * recordLayout. Anything else resets both layouts to the plain colour.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setViewState(boolean out, int id) {
        if (out && id == com.torrelia.care.viewer.R.id.colose_video) {
            viewBinding.playLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else if (out && id == com.torrelia.care.viewer.R.id.added_device_img) {
            viewBinding.recordLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else {
            viewBinding.playLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_343434));
            viewBinding.recordLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_343434));
        }
    }

    /**
     * Fixed at 3 for this tile type, whereas GroupLivePresenter returns 1.
     */
    @Override
    public int getSelectedStreamer() {
        return 3;
    }

}

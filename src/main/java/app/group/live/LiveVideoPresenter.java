/*
 * Drives one video tile through a LiveControlState bound into a FourVideoLayoutBinding. Binding a
 * group with a device replaces the render view, loads the device's config, capability flags and
 * open flag, picks a VR render mode and marks the tile as playing; a null group tears the tile
 * down. Most setters only touch the state while a device ID is bound. showPlaceholder wakes an
 * online, open device through RequestManager with an AwakeListener, which starts the stream and a
 * 15-second timer that onFirstVideoFrameShow cancels.
 */
package app.group.live;

import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.VRMode;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.care.viewer.binding.FourVideoLayoutBinding;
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

import io.reactivex.disposables.Disposable;

import app.ui.state.LiveControlState;

import java.util.List;

public class LiveVideoPresenter extends VideoUiHelper implements View.OnTouchListener {
    /**
     * Observable state shared with the layout; the constructor sets it as the binding's fragment
     * variable.
     */
    private final LiveControlState viewState;
    private boolean isDeviceOnline2;
    /**
     * Written by AwakeListener when the stream starts and used to compute firstFrameDelay.
     */
    long streamStartTime;
    /**
     * Set by AwakeListener to its 15-second fallback timer and disposed when the first frame
     * appears.
     */
    Disposable timeoutSubscription;
    private long lastStreamStartTime;
    private long firstFrameDelay;
    private boolean hasDevice;
    private FourVideoLayoutBinding viewHolder;
    private final CareViewerApplication appContext;
    protected boolean paused;
    /**
     * AwakeListener checks this to ignore readiness after teardown.
     */
    protected boolean destroyed;
    private int openFlag;
    private int streamIndex = 0;
    /**
     * Decides between stopMute and startMute when the first frame appears.
     */
    private boolean muted;

    public LiveVideoPresenter(GroupLiveVideoActivity1 activity, LocalDataGroupBean group, FourVideoLayoutBinding viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        viewHolder.setVideoState(this);
        viewState = new LiveControlState();
        viewHolder.setFragment(viewState);
        appContext = CareViewerApplication.getInstance();
        bindClickListeners();
        // A null group or one with an empty device ID leaves an empty, muted tile; otherwise
        // bindGroupData does the full setup.
        if (group == null || TextUtils.isEmpty(group.getDeviceID())) {
            hasDevice = false;
            viewState.setMuted(true);
        } else {
            bindGroupData(group);
        }
    }


    /**
     * Chooses the VR mode from the lens type and the circle angle of the first camera's first
     * stream, then starts the stream view. Example: on a panoramic lens an angle of 60 gives
     * SideHemisphereCamber and 0.3 gives Dome180. An angle of 85 or more shows a dialog and
     * returns before initStream, so no stream or callbacks are set. An empty camera list keeps
     * SideHemisphereCamber, and a non-panoramic lens uses None.
     */
    private void initStreamView() {
        VRMode mode;
        if (isDeviceOnline2) {
			mode = VRMode.SideHemisphereCamber;
            // The cached device config is dereferenced without a null check.
            List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
            if (cameraInfoList != null&&cameraInfoList.size()>0) {
                double angle = cameraInfoList.get(0).getStreamInfoList().get(0).getVideoCircleInfo().getAngle();
                if (angle >= 85&&isDeviceOnline2) {
                    activity.showDialog();
                    return;
                }
                mode = angle > 0.5 ? VRMode.SideHemisphereCamber : VRMode.Dome180;
            }
        } else {
            mode = VRMode.None;
        }
        renderView.initStream(deviceId, streamIndex, 1, mode);
        // The presenter receives clicks, first-frame and talk-volume callbacks from the render
        // view.
        renderView.setOnClickListener(this);
        renderView.setFirstVideoFrameShowCallback(this);
        renderView.setTalkVolumeCallback(this);
    }

    private void bindClickListeners() {
        viewHolder.videoLayout2.setOnTouchListener(this);
        viewHolder.videoImage1.setOnTouchListener(this);
        viewHolder.videoContainer1.setOnTouchListener(this);
        viewHolder.videoLayout1.setOnTouchListener(this);
        viewHolder.videoContainer3.setOnTouchListener(this);
    }

    /**
     * Setters gated on this do nothing on an empty tile.
     */
    private boolean hasBoundDevice() {
        if (groupData != null) {
            return !TextUtils.isEmpty(groupData.getDeviceID());
        }
        return false;
    }


    /**
     * Names the device owner in the shared-device notice. It uses the share card's nickname, else
     * its mobile number, else the default label, formatted into the notice string.
     */
    private void showSharedDeviceNotice() {
        UserConfigCache cache = UserConfigCache.getInstance(activity);
        UserConfig userConfig = cache.getUserConfig(groupData.getOwnerID());
        String nickName = null;
        if (userConfig != null) {
            UserVCardInfo userVCardInfo = userConfig.getShareVCardInfo();
            if (userVCardInfo != null) {
                nickName = userVCardInfo.getNickname();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = userVCardInfo.getMobile();
                }
            }
        }
        if (TextUtils.isEmpty(nickName)) {
            nickName = appContext.getResources().getString(R.string.share_default_people_label);
        }

        String tips = this.activity.getString(R.string.device_sharedevice_notice);
        String strFinal = String.format(tips, nickName);
        if (TextUtils.isEmpty(strFinal)) {
            tips.replace("[]", appContext.getResources().getString(R.string.share_default_people_label));
        }
        showToastCentered(appContext, strFinal);
    }

    /**
     * @category 获取设备上次打开还是关闭的状态
     */

    public int refreshOpenFlag() {
        // deviceInfo is set by setCurrentDevice, so this must run after it.
        this.openFlag = deviceInfo.getOpenFlag();

        return openFlag;
    }

    /**
     * 清空视频背景
     */
    public void clearBackground() {
        if (this.renderView != null) {
            this.renderView.setBackground(null);
        }
    }

    /**
     * Only null counts as a mismatch. It releases the render view from videoContainer3 and clears
     * the group, device and group IDs, which makes bindGroupData stop; any other group returns
     * true.
     */
    @Override
    public boolean isGroupDataMatch(LocalDataGroupBean group) {
        if (group == null) {
            releaseRenderView(viewHolder.videoContainer3);
            renderView = null;
            viewState.setMuted(true);
            hasDevice = false;
            this.groupData = null;
            this.deviceId = null;
            this.groupId = null;
			return false;
        }

		return true;
    }


    /**
     * 获取音频播放源
     */
    @Override
    public int getStreamerType(String clickedVideoContainer) {
        // When the clicked container's flag is off, the device's prior streamer is used; otherwise
        // 0.
        if (!hasFlagOn(clickedVideoContainer)) {
            return deviceInfo.getPriorStreamer();
        } else {
            return 0;
        }
    }


    @Override
    public void setQualityLabel(int resourceID) {
        viewHolder.videoText1.setText(resourceID);
    }

    /**
     * @category 判读设备是否再线
     */
    @Override
    public boolean isLiveShowing() {
		return DeviceManager.getInstance().isDeviceOnline(deviceId);
    }

    /**
     * Shows videoImage2 tagged with the device ID and loads that device's image into it;
     * setCurrentDevice calls this with the negated online state.
     */
    @Override
    public void setRecordingState(boolean visible) {
        if (hasBoundDevice()) {
            viewState.setRecording(visible);
            viewHolder.videoImage2.setVisibility(View.VISIBLE);
            viewHolder.videoImage2.setTag(deviceId);
            if (deviceId != null) {
                ImageLoader.getInstance().showImage(deviceId, viewHolder.videoImage2);
            }
        }
    }

    @Override
    public void setCurrentDevice(String deviceId) {
        // The online state is read first and drives the recording flag before the config is
        // loaded.
        isLandscape = isLiveShowing();
        setRecordingState(!isLandscape);
        // The config and its device info are dereferenced without null checks; the parameter
        // shadows the deviceId field.
        deviceConfig = getDeviceConfig(deviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        deviceName = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = Strings.getString(com.torrelia.prompttone.R.string.default_new_device_name);
        }
        AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        // Five AppDevCfg support flags are copied into inherited fields as they stand.
        this.isDeviceOnline = appDevCfg.isSupportPtz();
        this.isPlaying = appDevCfg.isSupportRd();
        this.isTalking = appDevCfg.isSupportIRLed();
        this.isMuted = appDevCfg.isSupportMultiLight();
        this.isSoundOn = appDevCfg.isSupportCtrlBulb();
    }

    public void onDeviceIdChanged(String deviceId) {
        if (hasBoundDevice()) {
            viewState.setDeviceName(deviceId);
        }
    }


    @Override
    public ProgressBar getProgressBar() {
        return this.viewHolder.videoProgress2;
    }

    @Override
    public String getDeviceName() {
        // Returns the bound group's UUID; with no group bound this throws NullPointerException.
        return groupData.getUuid();
    }

    @Override
    public void initViews() {
        // Resets openFlag to OPEN; initListeners later overwrites it from the device info.
        openFlag = DACSwitchStatus.OPEN.intValue();
    }

    @Override
    public void initListeners() {
        // For an open device, setTalkState(false) clears the recording flag; any other flag value
        // sets recording to true.
        this.openFlag = deviceInfo.getOpenFlag();
        if (this.openFlag == DACSwitchStatus.OPEN.intValue()) {
            this.setTalkState(false);
        } else {
            this.setTalkState(true);
        }
    }


    @Override
    public void onClick(View view) {
        activity.landscapeViewAnimate();
    }

    @Override
    public void onFirstVideoFrameShow() {
        // firstFrameDelay is the time since AwakeListener started the stream, e.g. a start at 1000
        // ms and a first frame at 1800 ms give 800 ms.
        lastStreamStartTime = System.currentTimeMillis();
        firstFrameDelay = System.currentTimeMillis() - streamStartTime;
        // Cancels the 15-second fallback so it does not stop a stream that is now showing frames;
        // this relies on AwakeListener having set the subscription.
        timeoutSubscription.dispose();
        if (muted) {
            renderView.stopMute();
        } else {
            renderView.startMute();
        }
        setPlayingState(false);
        viewState.setRecordButtonVisible(false);
    }

    @Override
    public void onProgressChange(int progress) {
        // -2 hides the bar, 0 is ignored, and any other value, e.g. 50, becomes the bar's
        // progress.
        if (progress == -2) {
            viewHolder.videoProgress2.setVisibility(View.GONE);
        } else if (progress != 0) {
            viewHolder.videoProgress2.setProgress(progress);
        }
    }

    @Override
    public void markDeviceOpen() {
        super.markDeviceOpen();
        // After the base handling, a recording flag left on is cleared.
        if (viewState.isRecording()) {
            viewState.setRecording(false);
        }
    }

    @Override
    public void showPlaceholder() {
        // Nothing to do without a device, or when the tile is neither playing nor recording.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (!viewState.isPlaying() && !viewState.isRecording()) {
            return;
        }
        if (!isLiveShowing()) {// 离线
            // Stops playing, hides the record button, enables talk and shows the disable view.
            viewState.setPlaying(false);
            viewState.setRecordButtonVisible(false);
            viewState.setTalkEnabled(true);
            activity.setDisableViewVisible(true);
        } else {
            viewHolder.videoImage2.setVisibility(View.GONE);
            viewState.setTalkEnabled(false);
            activity.setDisableViewVisible(false);
            // The open flag is re-read from the device info looked up by deviceId, not from the
            // cached deviceInfo.
            openFlag = getDeviceInfoById(deviceId).getOpenFlag();
            if (openFlag == DACSwitchStatus.OPEN.intValue()) {// 打开设备
                if (viewState.isRecording()) {// 录制的情况下
                    viewState.setRecording(false);
                    showLiveView();
                }
                // AwakeListener starts the stream once this device reports ready.
                RequestManager.getInstance().awakeDeviceAndWait(deviceId, new app.group.live.AwakeListener(this));
            } else {
                // A closed device skips the awake request.
                setDeviceClosed(false);
            }
        }
    }

    /**
     * Null when no group, or a group with an empty device ID, is bound.
     */
    public String getDeviceId2() {
        if (groupData != null && !TextUtils.isEmpty(groupData.getDeviceID())) {
            return groupData.getDeviceID();
        } else {
            return null;
        }
    }


    /**
     * @category 通过标签获取控件
     */
    @Override
    public View findDeviceView(String lableFlag) {
        // Unknown labels fall back to the binding's root view; a null label throws, as a switch on
        // a String does.
        switch (lableFlag) {
            case "root":
                return viewHolder.videoContainer3;
            case "online":
                return viewHolder.videoContainer1;
            case "coloseView":
                return viewHolder.videoLayout2;
            default:
                return viewHolder.getRoot();
        }
    }


    @Override
    public void setPlayingState(boolean visible) {
        if (hasBoundDevice()) {
            viewState.setPlaying(visible);
        }
    }

    @Override
    public void bindGroupData(LocalDataGroupBean group) {
        // A null group has already been torn down by isGroupDataMatch.
        if (!isGroupDataMatch(group)) {
            return;
        }
		// The old render view is released before a new one is created and inserted at index 1 of
		// videoContainer3.
		releaseRenderView(viewHolder.videoContainer3);
		renderView = createRenderView();
		viewState.setMuted(false);
		this.groupData = group;
		deviceId = this.groupData.getDeviceID();
		groupId = this.groupData.getGroupID();
		// Stores 0 under the device ID key.
		PreferenceStore.getInstance(activity).put(deviceId, 0);
		hasDevice = true;
		// Must be set before initStreamView, which picks the VR mode from it.
		isDeviceOnline2 = DeviceManager.getInstance().isPanoramicLens(deviceId);
		viewHolder.videoContainer3.addView(renderView, 1);
		this.messageView = viewHolder.videoText2;
		this.rootLayout = viewHolder.videoContainer2;
		renderView.setOnTouchListener(this);
		// setCurrentDevice loads deviceInfo, which refreshOpenFlag and initListeners read, so this
		// order is required.
		setCurrentDevice(deviceId);
		refreshOpenFlag();
		initListeners();
		initStreamView();
		setPlayingState(true);

    }

    @Override
    public void setTalkState(boolean visible) {
        if (hasBoundDevice()) {
            viewState.setRecording(visible);
        }
    }

    @Override
    public void setSoundButtonState(boolean enable) {
        if (hasBoundDevice()) {
            viewState.setSoundButtonEnabled(enable);
        }
    }


    private String getStringById(int id) {
        return this.appContext.getResources().getString(id);
    }

    @Override
    public void setQuality(int qualityId) {
        if (hasBoundDevice()) {
            String quality = this.getStringById(qualityId);
            viewState.setTitle(quality);
        }
    }

    @Override
    public void setStreamStatus(int status) {
        // hasCapability decides between the shared-device notice and showing the close layout with
        // the given status.
        if (hasCapability(deviceId)) {
            this.showSharedDeviceNotice();
        } else {
            activity.showDeviceCloseRl(true);
            activity.openColoseDevice(status);
        }
    }

    @Override
    public void setRecordButtonState(boolean visible) {
        if (hasBoundDevice()) {
            viewState.setRecordButtonVisible(visible);
        }
    }

    @Override
    public void setMuteState(boolean visible) {
        if (hasBoundDevice()) {
            viewState.setMuted(visible);
        }
    }

    @Override
    public HMMediaRenderView getRenderView() {
        return renderView;
    }

    /**
     * Writes viewState's deviceOnline flag.
     */
    @Override
    public void setMuteButtonState(boolean visible) {
        if (hasBoundDevice()) {
            viewState.setDeviceOnline(visible);
        }
    }

    /**
     * With needSelect, the close layout or the add-device layout gets the selection shape; in
     * every other case both layouts return to the plain colour. Selecting one layout does not
     * reset the other.
     */
    @RequiresApi(api = 23)
    @Override
    public void setViewState(boolean needSelect, int id) {
        if (needSelect && id == com.torrelia.care.viewer.R.id.colose_video) {
            viewHolder.videoLayout2.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else if (needSelect && id == com.torrelia.care.viewer.R.id.added_device_img) {// 添加设备界面
            viewHolder.videoLayout1.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else {
            viewHolder.videoLayout2.setBackgroundColor(activity.getResources().getColor(R.color.color_343434));
            viewHolder.videoLayout1.setBackgroundColor(activity.getResources().getColor(R.color.color_343434));
        }
    }


    @Override
    public void onSelected(int index) {
    }

    @Override
    public int getSelectedStreamer() {
        return 4;
    }
}

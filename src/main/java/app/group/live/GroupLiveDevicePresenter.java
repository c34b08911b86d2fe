/*
 * Drives one tile of the group live view: binds a group entry's device to a newly created render
 * view inside the tile's layout, starts its stream, and mirrors device and stream state into a
 * LiveControlState that the data binding displays. The constructor binds at once when the entry
 * has a device ID. bindGroupData then reads the device config, caches the open flag, sets the talk
 * state and starts the stream in that order, because each step reads fields the previous one
 * fills. The render view calls back here for clicks, the first video frame and progress, and
 * showPlaceholder later chooses between an offline display, waking the device, or marking it
 * closed. Most setters forward to controller4 only while a device ID is bound, so on an empty tile
 * they do nothing.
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
import com.torrelia.care.viewer.binding.TwoVideoLayoutBinding;
import com.torrelia.care.viewer.analytics.ImageLoader;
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

public class GroupLiveDevicePresenter extends VideoUiHelper {

    private CareViewerApplication app;
    private boolean vrEnabled;
    /**
     * Private and never reassigned, so initStream always opens stream 0.
     */
    private int streamIndex = 0;
    private TwoVideoLayoutBinding binding;
    private LiveControlState controller4;
    /**
     * onFirstVideoFrameShow subtracts this from the current time: a start at 10000 ms and a first
     * frame at 11500 ms give a firstFrameDelay of 1500.
     */
    long startTime;
    private long firstFrameTime;//第一帧时间
    private long firstFrameDelay;//第一帧耗时
    /**
     * Disposed when the first frame shows, so it must be assigned by then or dispose throws
     * NullPointerException.
     */
    Disposable frameSubscription;
    private boolean muted;
    protected boolean active;

    private int openFlag;

    /**
     * Sets up the binding and touch listeners before any device is known. An entry that is null or
     * has an empty device ID leaves the tile empty and muted; any other entry goes through
     * bindGroupData for the full setup.
     */
    public GroupLiveDevicePresenter(GroupLiveVideoActivity1 context, LocalDataGroupBean uiItem, TwoVideoLayoutBinding binding) {
        this.activity = context;
        this.binding = binding;
        controller4 = new LiveControlState();
        binding.setVideoItem(controller4);
        binding.setHandler(this);
        app = CareViewerApplication.getInstance();
        bindTouchListeners();
        if (uiItem == null || TextUtils.isEmpty(uiItem.getDeviceID())) {
            hasDevice = false;
            controller4.setMuted(true);
        } else {
            bindGroupData(uiItem);
        }
    }
    private boolean hasDevice;
    private String getStringById(int id){
       return app.getResources().getString(id);
    }

    protected boolean loaded;


    /**
     * Picks the VR mode and opens the stream; deviceId and vrEnabled must already be set, as
     * bindGroupData does. For a panoramic lens, the first stream of the first camera decides: an
     * angle of 90 shows the activity's dialog and returns before initStream, so no stream or
     * render callbacks are set; 60 gives SideHemisphereCamber; 0.3 gives Dome180. With no camera
     * info the mode stays SideHemisphereCamber, and a non-panoramic device uses VRMode.None.
     */
    private void initVideoStream() {
        VRMode vrMode;
        if (vrEnabled) {
            vrMode = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
            if(cameraInfoList!=null&&cameraInfoList.size()>0){

                StreamInfo streamInfo = cameraInfoList.get(0).getStreamInfoList().get(0);
                double angle = streamInfo.getVideoCircleInfo().getAngle();
                // 视角过大时不初始化视频流，交给界面弹窗处理
                if (angle >= 85.0 && vrEnabled) {
                    activity.showDialog();
                    return;
                }
                vrMode = angle > 0.5 ? VRMode.SideHemisphereCamber : VRMode.Dome180;
            }
        } else {
            vrMode = VRMode.None;
        }
        renderView.initStream(deviceId, streamIndex, 1, vrMode);
        renderView.setOnClickListener(this);
        renderView.setFirstVideoFrameShowCallback(this);
        renderView.setTalkVolumeCallback(this);
    }
    private void bindTouchListeners() {
        binding.cameraLayout.setOnTouchListener(this);
        binding.imageView.setOnTouchListener(this);
        binding.overlayLayout.setOnTouchListener(this);
        binding.container.setOnTouchListener(this);
        binding.bottomLayout.setOnTouchListener(this);
    }


    /**
     * 判断设备ID不为空
     */
    private boolean hasDeviceId() {
        // Guard for most setters: false when no group data is bound or its device ID is empty.
        if (groupData != null) {
            if (!TextUtils.isEmpty(groupData.getDeviceID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通知当前为分享设备
     */
    private void showNoticeFromShare() {

        // The name falls back in three steps: the owner's share nickname, then the mobile number,
        // then the default label.
        UserConfig userConfig = UserConfigCache.getInstance(activity).getUserConfig(groupData.getOwnerID());
        String name = null;
        if (userConfig != null) {
            UserVCardInfo vCard = userConfig.getShareVCardInfo();
            if (vCard != null) {
                name = vCard.getNickname();
                if (TextUtils.isEmpty(name))
                    name = vCard.getMobile();
            }
        }
        if (TextUtils.isEmpty(name))
            name = app.getResources().getString(R.string.share_default_people_label);
        String strNoticeFormat = activity.getString(R.string.device_sharedevice_notice);
        String notice = String.format(strNoticeFormat, name);
        // If formatting gives an empty string, the template's [] placeholder is replaced with the
        // default label.
        if (TextUtils.isEmpty(notice))
            notice = strNoticeFormat.replace("[]", app.getResources().getString(R.string.share_default_people_label));
        showToastCentered(app, notice);
    }

    /**
     * Caches deviceInfo's open flag and returns it; deviceInfo must already be set by
     * setCurrentDevice.
     */
    public int fetchOpenFlag() {
        openFlag = deviceInfo.getOpenFlag();
        return openFlag;
    }


    public void clearBackground() {
        if(renderView!=null){
            renderView.setBackground(null);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isGroupDataMatch(LocalDataGroupBean uiItem) {
        // A null entry clears the tile: it releases the render view, drops the device and group
        // IDs, and mutes. Any non-null entry returns true without being compared to the current
        // data, so bindGroupData always rebinds it.
        if (uiItem == null) {
            hasDevice = false;
            groupData = null;
            releaseRenderView(binding.bottomLayout);
            renderView = null;
            deviceId = null;
            groupId = null;
            controller4.setMuted(true);
            return false;
        }
        return true;
    }

    @Override
    public void setTalkState(boolean talkState) {
        if (hasDeviceId()) {
            // The talk state is stored as controller4's recording flag.
            controller4.setRecording(talkState);
        }
    }

    @Override
    public void setQuality(int quality) {
        // TextView.setText(int) treats quality as a string resource ID, not as a number to print.
        binding.titleText.setText(quality);
    }

    @Override
    public boolean isLiveShowing() {
        return DeviceManager.getInstance().isDeviceOnline(deviceId);
    }

    @Override
    public void setRecordingState(boolean state) {
        if (hasDeviceId()) {
            // Stores the state as controller4's talk-enabled flag and shows the overlay image in
            // every case. The cached image for the device is loaded from disk only when an ID is
            // set.
            controller4.setTalkEnabled(state);
            binding.overlayImage.setVisibility(View.VISIBLE);
            binding.overlayImage.setTag(deviceId);
            if (deviceId != null) {
                ImageLoader.getInstance().loadFromDisk(binding.overlayImage, deviceId);
            }
        }
    }

    /**
     * 根据设备ID,设置设备的信息
     */
    @Override
    public void setCurrentDevice(String deviceId) {
        // Talk-enabled becomes the inverse of online status, so an offline device enables it.
        isLandscape = isLiveShowing();
        setRecordingState(!isLandscape);
        // deviceInfo set here is later read by fetchOpenFlag and initListeners; an empty stored
        // name falls back to the default device name.
        deviceConfig = getDeviceConfig(deviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        deviceName = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = Strings.getString(com.torrelia.prompttone.R.string.default_new_device_name);
        }
        AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        // The AppDevCfg capability flags are copied into the inherited state fields.
        isDeviceOnline = appDevCfg.isSupportPtz();
        isPlaying = appDevCfg.isSupportRd();
        isTalking = appDevCfg.isSupportIRLed();
        isMuted = appDevCfg.isSupportMultiLight();
        isSoundOn = appDevCfg.isSupportCtrlBulb();
    }

    public void setDeviceId(String deviceId) {
        if (hasDeviceId()) {
            controller4.setDeviceName(deviceId);
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return binding.loadingBar;
    }


    @Override
    public String getDeviceName() {
        return groupData.getUuid();
    }

    @Override
    public void initViews() {
        // Resets the cached flag to OPEN without asking the device.
        openFlag = DACSwitchStatus.OPEN.intValue();
    }

    @Override
    public void initListeners() {
        // Rereads the flag: an OPEN device clears controller4's recording flag through
        // setTalkState(false), and any other value sets it.
        openFlag = deviceInfo.getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            setTalkState(false);
        } else {
            setTalkState(true);
        }

    }
    @Override
    public void onClick(View v) {
        activity.landscapeViewAnimate();
    }

    @Override
    public void onFirstVideoFrameShow() {
        // Both values use the wall clock; the delay is the time elapsed since startTime.
        firstFrameTime = System.currentTimeMillis();
        firstFrameDelay = System.currentTimeMillis() - startTime;
        frameSubscription.dispose();
        if (muted) {
            renderView.stopMute();
        } else {
            renderView.startMute();
        }
        // After a frame arrives, the tile is marked not playing and the record button is hidden.
        setPlayingState(false);
        controller4.setRecordButtonVisible(false);
    }

    @Override
    public void onProgressChange(int progress) {
        // -2 hides the bar, 0 is ignored, and any other value, for example 40, becomes the bar's
        // progress.
        if (progress == -2) {
            binding.loadingBar.setVisibility(View.GONE);
        } else if (progress != 0) {
            binding.loadingBar.setProgress(progress);
        }

    }

    @Override
    public void markDeviceOpen() {
        super.markDeviceOpen();
        // After the inherited handling, clears the recording flag if it was set.
        if (controller4.isRecording()) {
            controller4.setRecording(false);
        }
    }
    @Override
    public void showPlaceholder() {
       if(TextUtils.isEmpty(deviceId))return;
       // Only acts when the tile is loading (just bound) or closed. A tile already playing is left
       // alone.
       if(!(controller4.isPlaying()||controller4.isRecording()))return;
       // Offline: stops playing, hides the record button, enables talk and shows the activity's
       // disabled view.
       if(!isLiveShowing()){
           controller4.setPlaying(false);
           controller4.setRecordButtonVisible(false);
           controller4.setTalkEnabled(true);
           activity.setDisableViewVisible(true);
       }else{
           // Online: hides the overlay and the disabled view, then rereads the open flag by device
           // ID instead of using the cached deviceInfo.
           binding.overlayImage.setVisibility(View.GONE);
           controller4.setTalkEnabled(false);
           activity.setDisableViewVisible(false);
           openFlag = getDeviceInfoById(deviceId).getOpenFlag();
           // An open device that was recording first switches to the live view. Every open device
           // is then woken through RequestManager, with SlotAwakeCallback receiving the result; a
           // device that is not open is passed to setDeviceClosed(false).
           if(openFlag==DACSwitchStatus.OPEN.intValue()){
               if (controller4.isRecording()) {
                   controller4.setRecording(false);
                   showLiveView();
               }
               RequestManager.getInstance().awakeDeviceAndWait(deviceId, new SlotAwakeCallback(this));
           }else{
               setDeviceClosed(false);
           }
       }
    }

    public String getBoundDeviceId() {
        // Returns null, never an empty string, when nothing is bound or the ID is empty.
        if (groupData != null && !TextUtils.isEmpty(groupData.getDeviceID())) {
            return groupData.getDeviceID();
        }
        return null;
    }

    @Override
    public HMMediaRenderView getRenderView() {
        return renderView;
    }

    @Override
    public void setSoundButtonState(boolean buttonState) {
        if (hasDeviceId()) {
            controller4.setSoundButtonEnabled(buttonState);
        }
    }

    @Override
    public boolean hasFlagOn(String deviceId) {
         // The same panoramic-lens test that bindGroupData uses for vrEnabled.
         return ((DeviceManager.getInstance()).isPanoramicLens(deviceId));
    }



    @Override
    public void setStreamStatus(int stateCode) {
        // When hasCapability holds for the device, the share notice is shown; otherwise the
        // activity shows its closed layout and receives stateCode.
        if (hasCapability(deviceId)) {
            showNoticeFromShare();
        } else {
            activity.showDeviceCloseRl(true);
            activity.openColoseDevice(stateCode);
        }
    }

    @Override
    public void setRecordButtonState(boolean recordState) {
        if (hasDeviceId()) {
            controller4.setRecordButtonVisible(recordState);
        }
    }

    @Override
    public void onSelected(int position) {

    }

    @Override
    public View findDeviceView(String id) {
        // id must be non-null because hashCode is called on it. The hash narrows the candidate and
        // equals confirms it: "online" gives overlayLayout, "root" gives bottomLayout, and
        // "coloseView" gives cameraLayout. Any other id leaves c at -1, including one whose hash
        // matches but whose equals fails, and returns the binding root.
        int i = id.hashCode();
        int c = -1;
        switch (i) {
            case 3506402:
                if (id.equals("root")) {
                    c = 1;
                    break;
                }
                break;
            case 1322959814:
                if (id.equals("coloseView")) {
                    c = 2;
                    break;
                }
                break;
            case -1012222381:
                if (id.equals("online")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return binding.overlayLayout;
            case 1:
                return binding.bottomLayout;
            case 2:
                return binding.cameraLayout;
            default:
                return binding.getRoot();
        }
    }
    @Override
    public void setMuteState(boolean isMuted) {
        if (hasDeviceId()) {
            controller4.setMuted(isMuted);
        }
    }

    @Override
    public void setPlayingState(boolean isPlaying) {
        if (hasDeviceId()) {
            controller4.setPlaying(isPlaying);
        }
    }

    @Override
    public void setQualityLabel(int resourceID) {
        if(hasDeviceId()){
            String liveConverStr = getStringById(resourceID);
            controller4.setTitle(liveConverStr);
        }
    }
    @Override
    public void setMuteButtonState(boolean soundState) {
        if (hasDeviceId()) {
            controller4.setDeviceOnline(soundState);
        }
    }

    @Override
    public int getSelectedStreamer() {
        // A fixed value that does not depend on the bound device.
        return 2;
    }

    public void setTalkEnabled(boolean talkable) {
        if (hasDeviceId()) {
            controller4.setTalkEnabled(talkable);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindGroupData(LocalDataGroupBean groupData) {
        if (!isGroupDataMatch(groupData))
            return;
        // Any previous render view is released first, and a new one is created for every bind.
        releaseRenderView(binding.bottomLayout);
        renderView = createRenderView();
        controller4.setMuted(false);
        hasDevice = true;
        this.groupData = groupData;
        this.deviceId = this.groupData.getDeviceID();
        this.groupId = this.groupData.getGroupID();
        // Resets the value stored under this device ID to 0 on every bind.
        PreferenceStore.getInstance(activity).put(deviceId, 0);
        vrEnabled = (DeviceManager.getInstance()).isPanoramicLens(deviceId);
        // Inserted at child index 1, so bottomLayout must already have at least one child or
        // ViewGroup.addView throws.
        binding.bottomLayout.addView(renderView, 1);
        // messageView is where ElapsedTimeTicker writes the formatted duration.
        messageView = binding.statusText;
        rootLayout = binding.statusLayout;
        renderView.setFocusableInTouchMode(false);
        renderView.setSelected(false);
        renderView.setOnTouchListener(this);
        // The order matters: setCurrentDevice fills deviceInfo, which fetchOpenFlag and
        // initListeners read, and initVideoStream runs last, once deviceId and vrEnabled are set.
        setCurrentDevice(deviceId);
        fetchOpenFlag();
        initListeners();
        initVideoStream();
        // Marks the tile as playing, which showPlaceholder later requires before it acts.
        this.setPlayingState(true);
    }


    /**
     * 设置view的点击状态 true为点击 false为未点击
     * @param isClick
     * @param viewId
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setViewState(boolean isClick, int viewId) {
        // Only a click on colose_video or on added_device_img highlights its own layout. Any other
        // case, including isClick false, resets both cameraLayout and container to color_343434.
        if (isClick && viewId == com.torrelia.care.viewer.R.id.colose_video) {
            binding.cameraLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else if (isClick && viewId == com.torrelia.care.viewer.R.id.added_device_img) {
            binding.container.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else {
            binding.cameraLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_343434));
            binding.container.setBackgroundColor(activity.getResources().getColor(R.color.color_343434));
        }
    }

}

/*
 * Binds the live-video screen for a group. It maps a 39-slot view tree, holds three variables
 * (video state, activity, view model) and twelve child bindings, and routes five click listeners
 * through one callback. Pending work is kept as bits in mDirtyFlags: 0x1 to 0x800 for children at
 * local field ids 0 to 11, 0x1000 for video state, 0x2000 for activity, 0x4000 for view model and
 * 0x8000 for a full invalidation. Setters and child-change handlers set bits under the object lock
 * and request a rebind. executeBindings then takes and clears the bits, pushes the affected values
 * into children and runs each child.
 */
package com.torrelia.care.viewer.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;

/**
 * Implementing ClickCallback lets every ItemClickListener built in the constructor call back into
 * onViewClick, passing the id it was created with.
 */
public class GroupLiveVideoBindingImpl extends GroupLiveVideoMainBinding implements ItemClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The 39 is the size of the bindings array that mapBindings fills; it must match the count
    // passed in the constructor, and every slot index used below must stay under it.
    sIncludes = new ViewDataBinding.IncludedLayouts(39);
    // Each setIncludes call names a parent view slot, then three parallel arrays of equal length:
    // the include tags, the slots their child bindings go in, and their layouts. Here the four
    // layouts included under slot 0 land in slots 15, 16, 21 and 22.
    sIncludes.setIncludes(
        0,
        new String[] {"landscapelivevideocontrol", "record_or_capture_prompt_live_layout", "weak_alarm_main", "light_setting"},
        new int[] {15, 16, 21, 22},
        new int[] {R.layout.landscapelivevideocontrol, R.layout.record_or_capture_prompt_live_layout, R.layout.weak_alarm_main, R.layout.light_setting});
    sIncludes.setIncludes(
        2,
        new String[] {"one_video_layout", "two_video_layout", "three_video_layout", "four_video_layout"},
        new int[] {11, 12, 13, 14},
        new int[] {R.layout.one_video_layout, R.layout.two_video_layout, R.layout.three_video_layout, R.layout.four_video_layout});
    sIncludes.setIncludes(
        4,
        new String[] {"group_live_video_middle_ctrl_panel","infrared_setting"},
        new int[] {17,20},
        new int[] {R.layout.group_live_video_middle_ctrl_panel,R.layout.infrared_setting});
    sIncludes.setIncludes(
        5,
        new String[] {"live_video_bottom_media_ctrl_panel","live_video_bottom_ptz_ctrl_panel"},
        new int[] {18,19},
        new int[] {R.layout.live_video_bottom_media_ctrl_panel,R.layout.live_video_bottom_ptz_ctrl_panel});

    // Views that carry an id but no binding expression are looked up by id and placed in the
    // listed slots, here 9, 10 and 23 to 38.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.land_record_capture_prompt_layout, 9);
    sViewsWithIds.put(R.id.dac_layout, 10);
    sViewsWithIds.put(R.id.title_rl,23);
    sViewsWithIds.put(R.id.back_ll,24);
    sViewsWithIds.put(R.id.camera_name,25);
    sViewsWithIds.put(R.id.line3,26);
    sViewsWithIds.put(R.id.line2,27);
    sViewsWithIds.put(R.id.quality_btn_ll,28);
    sViewsWithIds.put(R.id.current_quality_tv,29);
    sViewsWithIds.put(R.id.group_name_layout,30);
    sViewsWithIds.put(R.id.group_name,31);
    sViewsWithIds.put(R.id.share_text,32);
    sViewsWithIds.put(R.id.bottom_ll,33);
    sViewsWithIds.put(R.id.disable_view,34);
    sViewsWithIds.put(R.id.device_close_rl,35);
    sViewsWithIds.put(R.id.open_device_tv,36);
    sViewsWithIds.put(R.id.device_switch,37);
    sViewsWithIds.put(R.id.device_list_fragment,38);
  }
  /**
   * Starts with every bit set so the binding counts as pending before anything runs; the
   * constructor's invalidateAll then replaces it with 0x8000.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final RelativeLayout mainLayout;
  /**
   * The five listeners are built once in the constructor and attached to views only on a full
   * invalidation, so no rebind creates new ones.
   */
  @Nullable
  private final View.OnClickListener moreButtonClickListener;
  @Nullable
  private final View.OnClickListener micButtonClickListener;
  @Nullable
  private final View.OnClickListener recordingPanelClickListener;
  @Nullable
  private final View.OnClickListener closeButtonClickListener;
  @Nullable
  private final View.OnClickListener recordingIconClickListener;

  public GroupLiveVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree once and returns slots 0 to 38, which the private
    // constructor casts into typed fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
  }
  private GroupLiveVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 12 is the number of local fields this binding can observe, matching ids 0 to 11 in
    // onFieldChange. Each cast must match the element the layout puts in that slot or construction
    // throws ClassCastException, and the argument order must follow the superclass constructor's
    // parameters.
    super(bindingComponent, root, 12
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[29]
        , (android.widget.ImageButton) bindings[8]
        , (android.view.View) bindings[10]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.FrameLayout) bindings[38]
        , (android.support.v7.widget.SwitchCompat) bindings[37]
        , (android.view.View) bindings[34]
        , (com.torrelia.care.viewer.binding.FourVideoLayoutBinding) bindings[14]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[31]
        , (android.widget.RelativeLayout) bindings[30]
        , (com.torrelia.care.viewer.binding.InfraredSettingBinding) bindings[20]
        , (android.view.View) bindings[9]
        , (com.torrelia.care.viewer.binding.LandscapeLiveVideoControlBinding) bindings[15]
        , (com.torrelia.care.viewer.binding.LightSettingBinding) bindings[22]
        , (android.view.View) bindings[27]
        , (android.view.View) bindings[26]
        , (android.widget.ImageButton) bindings[7]
        , (com.torrelia.care.viewer.binding.MediaCtrlPanelBinding) bindings[18]
        , (com.torrelia.care.viewer.binding.GroupLiveVideoMiddleCtrlPanelBinding) bindings[17]
        , (com.torrelia.care.viewer.binding.OneVideoLayoutBinding) bindings[11]
        , (android.widget.TextView) bindings[36]
        , (android.widget.ImageButton) bindings[6]
        , (com.torrelia.care.viewer.binding.PtzCtrlPanelBinding) bindings[19]
        , (android.widget.LinearLayout) bindings[28]
        , (com.torrelia.care.viewer.binding.RecordCapturePromptLiveBinding) bindings[16]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[32]
        , (com.torrelia.care.viewer.binding.ThreeVideoBinding) bindings[13]
        , (android.widget.RelativeLayout) bindings[23]
        , (com.torrelia.care.viewer.binding.TwoVideoLayoutBinding) bindings[12]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.torrelia.care.viewer.binding.WeakAlarmMainBinding) bindings[21]
        );
    // Views the framework found through binding tags have those tags cleared here once they are
    // held in fields.
    this.moreButton.setTag(null);
    this.bottomLayout.setTag(null);
    // mainLayout holds slot 0, the parent of four includes, and rootLayout holds slot 5, the
    // parent of the two bottom panels.
    this.mainLayout = (android.widget.RelativeLayout) bindings[0];
    this.mainLayout.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[5];
    this.rootLayout.setTag(null);
    this.closeButton.setTag(null);
    this.micButton.setTag(null);
    this.recordingIcon.setTag(null);
    this.recordingPanel.setTag(null);
    this.emptyLayout.setTag(null);
    // setRootTag stores this binding on the root view so DataBindingUtil.getBinding can later
    // return it from that view.
    setRootTag(root);
    // listeners
    moreButtonClickListener = new ItemClickListener(this, 5);
    micButtonClickListener = new ItemClickListener(this, 3);
    recordingPanelClickListener = new ItemClickListener(this, 1);
    closeButtonClickListener = new ItemClickListener(this, 4);
    recordingIconClickListener = new ItemClickListener(this, 2);
    // Marks everything dirty with 0x8000 and schedules the first executeBindings, which attaches
    // the listeners and pushes initial values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigns rather than ORs, so any single-variable bits are dropped; 0x8000 alone already
    // matches every mask in executeBindings (0x8000, 0x9000, 0xa000, 0xc000).
    synchronized(this) {
            mDirtyFlags = 0x8000L;
    }
    // Each child is invalidated too, so a full invalidation reaches every included layout and not
    // just this one.
    memberBinding.invalidateAll();
    errorBinding.invalidateAll();
    signalBinding.invalidateAll();
    statusBinding.invalidateAll();
    pipBinding.invalidateAll();
    qualityBinding.invalidateAll();
    chatBinding.invalidateAll();
    playbackBinding.invalidateAll();
    previewBinding.invalidateAll();
    controlBinding.invalidateAll();
    bottomBarBinding.invalidateAll();
    volumeBinding.invalidateAll();
    // requestRebind schedules executeBindings for later instead of running it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // This binding's own flags are checked first under the lock; the children are then asked in
    // turn and the first pending one returns true, so false means this binding and all twelve
    // children have nothing pending.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (memberBinding.hasPendingBindings()) {
      return true;
    }
    if (errorBinding.hasPendingBindings()) {
      return true;
    }
    if (signalBinding.hasPendingBindings()) {
      return true;
    }
    if (statusBinding.hasPendingBindings()) {
      return true;
    }
    if (pipBinding.hasPendingBindings()) {
      return true;
    }
    if (qualityBinding.hasPendingBindings()) {
      return true;
    }
    if (chatBinding.hasPendingBindings()) {
      return true;
    }
    if (playbackBinding.hasPendingBindings()) {
      return true;
    }
    if (previewBinding.hasPendingBindings()) {
      return true;
    }
    if (controlBinding.hasPendingBindings()) {
      return true;
    }
    if (bottomBarBinding.hasPendingBindings()) {
      return true;
    }
    if (volumeBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The owner is passed to each child as well, so observers inside included layouts follow the
    // same lifecycle as this screen.
    super.setLifecycleOwner(lifecycleOwner);
    memberBinding.setLifecycleOwner(lifecycleOwner);
    errorBinding.setLifecycleOwner(lifecycleOwner);
    signalBinding.setLifecycleOwner(lifecycleOwner);
    statusBinding.setLifecycleOwner(lifecycleOwner);
    pipBinding.setLifecycleOwner(lifecycleOwner);
    qualityBinding.setLifecycleOwner(lifecycleOwner);
    chatBinding.setLifecycleOwner(lifecycleOwner);
    playbackBinding.setLifecycleOwner(lifecycleOwner);
    previewBinding.setLifecycleOwner(lifecycleOwner);
    controlBinding.setLifecycleOwner(lifecycleOwner);
    bottomBarBinding.setLifecycleOwner(lifecycleOwner);
    volumeBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids this layout does not declare, so a caller can tell the value was
    // ignored; for example setVariable(43, model) calls setViewModel and returns true, while any
    // id other than 46, 9 or 43 changes nothing.
    boolean variableSet = true;
    if (46 == variableId) {
      setVideoState((com.torrelia.grouping.data.bean.VideoStateBean) variable);
    }
    else if (9 == variableId) {
      setActivity((com.torrelia.care.viewer.main.GroupLiveVideoActivity1) variable);
    }
    else if (43 == variableId) {
      setViewModel((com.torrelia.grouping.ui.GroupVideoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVideoState(@Nullable com.torrelia.grouping.data.bean.VideoStateBean VideoState) {
    this.mVideoState = VideoState;
    // Each setter stores the value before setting its bit under the lock (0x1000 here, 0x2000 for
    // the activity, 0x4000 for the view model), so executeBindings, which reads the bits first,
    // sees the new value whenever it sees the bit.
    synchronized(this) {
      mDirtyFlags |= 0x1000L;
    }
    // notifyPropertyChanged tells observers of this binding that property 46 changed;
    // requestRebind then schedules the view update.
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  @Override
  public void setActivity(@Nullable com.torrelia.care.viewer.main.GroupLiveVideoActivity1 Activity) {
        this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.torrelia.grouping.ui.GroupVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot a child binding is observed under, 0 to 11; each handler sets bit 1
    // << localFieldId, so slot 5, the two-video layout, sets 0x20. Returning true tells the
    // framework the change matters and a rebind follows.
    switch (localFieldId) {
        case 0 :
            return onChangeLightSetting((com.torrelia.care.viewer.binding.LightSettingBinding) object, fieldId);
        case 1 :
            return onChangeRecordOrCaptureLiveLayout((com.torrelia.care.viewer.binding.RecordCapturePromptLiveBinding) object, fieldId);
        case 2 :
            return onChangeFourVideo((com.torrelia.care.viewer.binding.FourVideoLayoutBinding) object, fieldId);
        case 3 :
            return onChangeOneVideo((com.torrelia.care.viewer.binding.OneVideoLayoutBinding) object, fieldId);
        case 4 :
            return onChangeLandscapeLiveVideoControl((com.torrelia.care.viewer.binding.LandscapeLiveVideoControlBinding) object, fieldId);
        case 5 :
            return onChangeTwoVideo((com.torrelia.care.viewer.binding.TwoVideoLayoutBinding) object, fieldId);
        case 6 :
            return onChangeMediaBinding((com.torrelia.care.viewer.binding.MediaCtrlPanelBinding) object, fieldId);
        case 7 :
            return onChangeWeakAlarmMain((com.torrelia.care.viewer.binding.WeakAlarmMainBinding) object, fieldId);
        case 8 :
            return onChangeGroupLiveVideoMiddleCtrl((com.torrelia.care.viewer.binding.GroupLiveVideoMiddleCtrlPanelBinding) object, fieldId);
        case 9 :
            return onChangeInfraredSetting((com.torrelia.care.viewer.binding.InfraredSettingBinding) object, fieldId);
        case 10 :
            return onChangeThreeVideo((com.torrelia.care.viewer.binding.ThreeVideoBinding) object, fieldId);
        case 11 :
            return onChangePtzCtrlBinding((com.torrelia.care.viewer.binding.PtzCtrlPanelBinding) object, fieldId);
    }
    // Any other slot id is ignored and causes no rebind.
    return false;
  }
  /**
   * A fieldId of 0 means the whole child changed rather than one of its properties; only that case
   * is recorded, and any other fieldId returns false so no rebind is requested. The handlers below
   * follow the same pattern, each with the next bit.
   */
  private boolean onChangeLightSetting(com.torrelia.care.viewer.binding.LightSettingBinding LightSetting, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRecordOrCaptureLiveLayout(com.torrelia.care.viewer.binding.RecordCapturePromptLiveBinding RecordOrCaptureLiveLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFourVideo(com.torrelia.care.viewer.binding.FourVideoLayoutBinding FourVideo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeOneVideo(com.torrelia.care.viewer.binding.OneVideoLayoutBinding OneVideo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLandscapeLiveVideoControl(com.torrelia.care.viewer.binding.LandscapeLiveVideoControlBinding LandscapeLiveVideoControl, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTwoVideo(com.torrelia.care.viewer.binding.TwoVideoLayoutBinding TwoVideo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMediaBinding(com.torrelia.care.viewer.binding.MediaCtrlPanelBinding MediaBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeWeakAlarmMain(com.torrelia.care.viewer.binding.WeakAlarmMainBinding WeakAlarmMain, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGroupLiveVideoMiddleCtrl(com.torrelia.care.viewer.binding.GroupLiveVideoMiddleCtrlPanelBinding GroupLiveVideoMiddleCtrl, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInfraredSetting(com.torrelia.care.viewer.binding.InfraredSettingBinding InfraredSetting, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeThreeVideo(com.torrelia.care.viewer.binding.ThreeVideoBinding ThreeVideo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  /**
   * Last of the twelve handlers: slot 11 maps to 0x800, the highest child bit, just below the
   * video-state bit 0x1000.
   */
  private boolean onChangePtzCtrlBinding(com.torrelia.care.viewer.binding.PtzCtrlPanelBinding PtzCtrlBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step, so a setter that runs during this pass sets
    // a fresh bit and triggers another pass instead of having its bit wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Variables are read into locals after the flags are taken, so each is read once and the same
    // value is used for every view in this pass.
    com.torrelia.grouping.data.bean.VideoStateBean videoState = mVideoState;
    com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
    java.lang.String videoStateGroupId = null;
    com.torrelia.grouping.ui.GroupVideoViewModel viewModel = mViewModel;

    // 0x9000 is full invalidation plus the video-state bit; with a null video state the group id
    // stays null and null is what reaches setText below.
    if ((dirtyFlags & 0x9000L) != 0) {
        if (videoState != null) {
            videoStateGroupId = videoState.getGroupId();
        }
    }
    // Listeners are attached only on a full invalidation, because the listener objects never
    // change after construction.
    if ((dirtyFlags & 0x8000L) != 0) {
        this.moreButton.setOnClickListener(moreButtonClickListener);
        this.closeButton.setOnClickListener(closeButtonClickListener);
        this.micButton.setOnClickListener(micButtonClickListener);
        this.recordingIcon.setOnClickListener(recordingIconClickListener);
        this.recordingPanel.setOnClickListener(recordingPanelClickListener);
    }
    // Uses the same mask as the group id lookup above, so the text is pushed only when that value
    // was recomputed.
    if ((dirtyFlags & 0x9000L) != 0) {
        this.playbackBinding.setText(videoStateGroupId);
    }
    // 0xc000 is full invalidation plus the view-model bit; for example a lone setViewModel leaves
    // 0x4000, which matches here but not the 0x9000 or 0xa000 blocks.
    if ((dirtyFlags & 0xc000L) != 0) {
        this.playbackBinding.setViewModel(viewModel);
    }
    // 0xa000 is full invalidation plus the activity bit; the same activity goes to two children.
    if ((dirtyFlags & 0xa000L) != 0) {
        this.chatBinding.setActivity(activity);
        this.qualityBinding.setGroup(activity);
    }
    // Children run after their variables are set above, so they apply the new values in this same
    // pass. A pass caused only by child bits 0x1 to 0x800 matches none of the masks above and does
    // just these calls.
    executeBindingsOn(memberBinding);
    executeBindingsOn(errorBinding);
    executeBindingsOn(signalBinding);
    executeBindingsOn(statusBinding);
    executeBindingsOn(pipBinding);
    executeBindingsOn(qualityBinding);
    executeBindingsOn(chatBinding);
    executeBindingsOn(playbackBinding);
    executeBindingsOn(previewBinding);
    executeBindingsOn(controlBinding);
    executeBindingsOn(bottomBarBinding);
    executeBindingsOn(volumeBinding);
  }
  // Every click callback id forwards the click to the activity, if one is set.
  @Override
  public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
    // Only ids 1 to 5 from the constructor have a case, and all five behave alike; any other
    // sourceId does nothing.
    switch(sourceId) {
      case 1: {
        // The field is read once into a local so the null check and the call use the same
        // reference even if setActivity runs meanwhile.
        com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
        boolean activityJavaLangObjectNull = false;
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
        boolean activityJavaLangObjectNull = false;
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
        boolean activityJavaLangObjectNull = false;
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onClick(callbackArg_0);
        }
        break;
      }
      case 4: {
        com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
        boolean activityJavaLangObjectNull = false;
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onClick(callbackArg_0);
        }
        break;
      }
      case 5: {
        com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
        boolean activityJavaLangObjectNull = false;
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.onClick(callbackArg_0);
        }
        break;
      }
    }
  }
}

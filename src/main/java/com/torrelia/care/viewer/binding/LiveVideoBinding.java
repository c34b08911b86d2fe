/*
 * Binds the live-video screen layout to its view fields and to the sub-bindings of the layouts it
 * includes, then keeps them in step. The static tables tell mapBindings which of the 38 slots each
 * included layout or id-bearing view lands in. The private constructor hands those slots to the
 * superclass and keeps the landscape control for itself. One dirty bit mask records pending work:
 * each of seven watched sub-bindings owns one bit, and 128 stands for a full refresh.
 * executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each fan out across the
 * same eight child bindings, so a new child has to be added to all four.
 */
package com.torrelia.care.viewer.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.business.HMMediaRenderView;
import com.torrelia.care.viewer.R;

public class LiveVideoBinding extends LiveVideoMainBinding  {

    /**
     * Records which layouts are included under which parent slot, and the slot each included
     * binding occupies; mapBindings reads it once, from the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns (slots 3, 4, 5 and 14 to 37),
     * so those views are found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout mContainerLayout;
    /**
     * Held here rather than in the superclass; it is registered as a contained binding in the
     * constructor and then driven explicitly next to the superclass's child bindings.
     */
    @Nullable
    private final LandscapeLiveVideoControlBinding mLandscapeControl;
    @NonNull
    private final RelativeLayout mRootLayout;

    /**
     * Bit values 1 to 64 each mark a change in one watched sub-binding, and 128 marks a full
     * rebind; every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // 38 is the slot count and must equal the size passed to mapBindings, since slots 0 to 37
        // are all addressed.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        // Slot 0, the root, holds five includes: middle control panel in slot 7, landscape control
        // in 10, infrared in 11, light in 12 and weak alarm in 13.
        sIncludes.setIncludes(0,
                new String[] {"live_video_middle_ctrl_panel", "landscapelivevideocontrol", "infrared_setting",
                        "light_setting", "weak_alarm_main"},
                new int[] {7, 10, 11, 12, 13},
                new int[] {R.layout.live_video_middle_ctrl_panel, R.layout.landscapelivevideocontrol,
                        R.layout.infrared_setting, R.layout.light_setting, R.layout.weak_alarm_main});
        // Slot 1 holds a single include, the record/capture prompt, in slot 6.
        sIncludes.setIncludes(1,
                new String[] {"record_or_capture_prompt_live_layout"},
                new int[] {6},
                new int[] {R.layout.record_or_capture_prompt_live_layout});
        // Slot 2 holds the bottom media panel in slot 8 and the PTZ panel in slot 9.
        sIncludes.setIncludes(2,
                new String[] {"live_video_bottom_media_ctrl_panel", "live_video_bottom_ptz_ctrl_panel"},
                new int[] {8, 9},
                new int[] {R.layout.live_video_bottom_media_ctrl_panel, R.layout.live_video_bottom_ptz_ctrl_panel});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_traffic_tips, 3);
        sViewsWithIds.put(R.id.land_record_capture_prompt_layout, 4);
        sViewsWithIds.put(R.id.dac_layout, 5);
        sViewsWithIds.put(R.id.hmMediaRenderView, 14);
        sViewsWithIds.put(R.id.last_image_iv, 15);
        sViewsWithIds.put(R.id.quality_btn_ll, 16);
        sViewsWithIds.put(R.id.current_quality_tv, 17);
        sViewsWithIds.put(R.id.sound_progress, 18);
        sViewsWithIds.put(R.id.loading_progressbar, 19);
        sViewsWithIds.put(R.id.awaken_device_tv, 20);
        sViewsWithIds.put(R.id.recording_rl, 21);
        sViewsWithIds.put(R.id.recording_red_iv, 22);
        sViewsWithIds.put(R.id.recording_time_tv, 23);
        sViewsWithIds.put(R.id.device_close_rl, 24);
        sViewsWithIds.put(R.id.open_device_tv, 25);
        sViewsWithIds.put(R.id.device_switch, 26);
        sViewsWithIds.put(R.id.decoder_tv, 27);
        sViewsWithIds.put(R.id.connect_fail_view, 28);
        sViewsWithIds.put(R.id.title_rl, 29);
        sViewsWithIds.put(R.id.back_ll, 30);
        sViewsWithIds.put(R.id.camera_name, 31);
        sViewsWithIds.put(R.id.setting_rl, 32);
        sViewsWithIds.put(R.id.bottom_ll, 33);
        sViewsWithIds.put(R.id.ptz_imgBtn, 34);
        sViewsWithIds.put(R.id.mic_imgBtn, 35);
        sViewsWithIds.put(R.id.dac_imgBtn, 36);
        sViewsWithIds.put(R.id.disable_view, 37);
    }

    public LiveVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the inflated view tree and fills a 38-entry array, indexed by the slot
        // numbers in sIncludes and sViewsWithIds, which the private constructor then unpacks.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 38, sIncludes, sViewsWithIds));
    }

    private LiveVideoBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 7 is the number of local observable fields and matches the seven cases of onFieldChange;
        // every other argument is a slot cast to its view or binding type, so the casts must agree
        // with the layout.
        super(bindingComponent, view, 7,  (TextView) objects[20], (LinearLayout) objects[30], (LinearLayout) objects[33], (TextView) objects[31], (LinearLayout) objects[28], (TextView) objects[17], (ImageButton) objects[36], (View) objects[5], (TextView) objects[27], (LinearLayout) objects[24], (SwitchCompat) objects[26], (View) objects[3], (View) objects[37], (HMMediaRenderView) objects[14], (InfraredSettingBinding) objects[11], (View) objects[4], (ImageView) objects[15], (LightSettingBinding) objects[12], (ProgressBar) objects[19], (ImageButton) objects[35], (MediaCtrlPanelBinding) objects[8], (LiveVideoMiddleCtrlPanelBinding) objects[7], (TextView) objects[25], (ImageButton) objects[34], (PtzCtrlPanelBinding) objects[9], (LinearLayout) objects[16], (RecordCapturePromptLiveBinding) objects[6], (ImageView) objects[22], (RelativeLayout) objects[21], (TextView) objects[23], (RelativeLayout) objects[32], (ProgressBar) objects[18], (RelativeLayout) objects[29],  (RelativeLayout) objects[1], (WeakAlarmMainBinding) objects[13]);
        // -1 sets every bit, so the binding counts as pending until invalidateAll below narrows
        // the mask to 128.
        this.mDirtyFlags = -1;

        this.mRootLayout = (RelativeLayout) objects[0];
        this.mRootLayout.setTag(null);

        this.mLandscapeControl = (LandscapeLiveVideoControlBinding) objects[10];
        // The landscape control is not passed to the superclass, so it is registered here as a
        // contained binding instead.
        setContainedBinding(this.mLandscapeControl);

        this.mContainerLayout = (RelativeLayout) objects[2];
        this.mContainerLayout.setTag(null);

        this.overlayLayer.setTag(null);

        // Attaches this binding to the root view so that DataBindingUtil can later find it from
        // the view.
        setRootTag(view);
        // Has to come last, after every child field is assigned, because invalidateAll calls into
        // all eight children.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localField, Object obj, int fieldId) {
        switch (localField) {
            case 0:
                return onChangeLightSetting((LightSettingBinding) obj, fieldId);
            case 1:
                return onChangeRecordPrompt((RecordCapturePromptLiveBinding) obj, fieldId);
            case 2:
                return onChangeBottomMediaPanel((MediaCtrlPanelBinding) obj, fieldId);
            case 3:
                return onChangeWeakAlarm((WeakAlarmMainBinding) obj, fieldId);
            case 4:
                return onChangeMiddleCtrlPanel((LiveVideoMiddleCtrlPanelBinding) obj, fieldId);
            case 5:
                return onChangeInfraredSetting((InfraredSettingBinding) obj, fieldId);
            case 6:
                return onChangeBottomPtzPanel((PtzCtrlPanelBinding) obj, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLightSetting(LightSettingBinding sender, int fieldId) {
        // Any fieldId other than 0 is ignored and reported as no change, a rule shared by all
        // seven handlers.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit value 1; the OR keeps bits set by other handlers until executeBindings clears
            // the whole mask.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeRecordPrompt(RecordCapturePromptLiveBinding sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Same pattern with bit value 2.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeBottomMediaPanel(MediaCtrlPanelBinding sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Same pattern with bit value 4.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeWeakAlarm(WeakAlarmMainBinding sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Same pattern with bit value 8.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeMiddleCtrlPanel(LiveVideoMiddleCtrlPanelBinding sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Same pattern with bit value 16.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeInfraredSetting(InfraredSettingBinding sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Same pattern with bit value 32.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeBottomPtzPanel(PtzCtrlPanelBinding sender, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Same pattern with bit value 64, the highest per-field bit.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value or marking anything dirty.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot and clears under the lock, so a change that arrives while the children
        // rebind sets fresh bits and is picked up on the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Every child rebinds on each pass whatever the snapshot holds; the mask is not consulted
        // here.
        executeBindingsOn(this.alarmPanelBinding);
        executeBindingsOn(this.sideBarBinding);
        executeBindingsOn(this.mediaPanelBinding);
        executeBindingsOn(this.ptzPanelBinding);
        executeBindingsOn(this.mLandscapeControl);
        executeBindingsOn(this.topBarBinding);
        executeBindingsOn(this.lightPanelBinding);
        executeBindingsOn(this.settingsPanelBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own mask first, then asks each child in the same order as executeBindings,
        // returning at the first one with pending work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.alarmPanelBinding.hasPendingBindings()) {
            return true;
        }
        if (this.sideBarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mediaPanelBinding.hasPendingBindings()) {
            return true;
        }
        if (this.ptzPanelBinding.hasPendingBindings()) {
            return true;
        }
        if (this.mLandscapeControl.hasPendingBindings()) {
            return true;
        }
        if (this.topBarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.lightPanelBinding.hasPendingBindings()) {
            return true;
        }
        if (this.settingsPanelBinding.hasPendingBindings()) {
            return true;
        }

        // Reached only when this mask is 0 and all eight children report nothing pending.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is bit 7, above the seven handler bits whose sum is 1+2+4+8+16+32+64 = 127, so a
            // full refresh never matches any mix of sub-binding changes; it replaces the mask
            // rather than ORing into it.
            this.mDirtyFlags = 128;
        }

        this.alarmPanelBinding.invalidateAll();
        this.sideBarBinding.invalidateAll();
        this.mediaPanelBinding.invalidateAll();
        this.ptzPanelBinding.invalidateAll();
        this.mLandscapeControl.invalidateAll();
        this.topBarBinding.invalidateAll();
        this.lightPanelBinding.invalidateAll();
        this.settingsPanelBinding.invalidateAll();

        // Children are invalidated before the rebind is requested, so the scheduled pass finds
        // every one of them dirty.
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Superclass first, then the same owner is pushed to each child so the includes observe
        // under this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);

        this.alarmPanelBinding.setLifecycleOwner(lifecycleOwner);
        this.sideBarBinding.setLifecycleOwner(lifecycleOwner);
        this.mediaPanelBinding.setLifecycleOwner(lifecycleOwner);
        this.ptzPanelBinding.setLifecycleOwner(lifecycleOwner);
        this.mLandscapeControl.setLifecycleOwner(lifecycleOwner);
        this.topBarBinding.setLifecycleOwner(lifecycleOwner);
        this.lightPanelBinding.setLifecycleOwner(lifecycleOwner);
        this.settingsPanelBinding.setLifecycleOwner(lifecycleOwner);
    }
}

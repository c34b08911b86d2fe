/*
 * Keeps three_video_layout in step with a LiveControlState and forwards clicks to a VideoUiHelper.
 * A setter call or an observed property change on the state sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears the bits under the lock, reads only the state
 * properties whose bits are set, and writes just the matching views. Ten visibility or text
 * targets each have their own bit; 0x1 stands for the whole state object and 0x1000 for a full
 * refresh that also attaches the three click listeners. Clicks reach onCallbackClick with a source
 * id and go to the current groupItem.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;
import app.group.live.VideoUiHelper;
import app.ui.state.LiveControlState;

/**
 * Also serves as the callback for its own three click listeners.
 */
public class ThreeVideoBindingImpl extends ThreeVideoBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots 11 and 12, after the
        // tagged slots 0 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.online_image_bg, 11);
        sViewsWithIds.put(R.id.recording_red_iv, 12);
    }
    /**
     * Each of the three is an ItemClickListener that calls onCallbackClick with its own source id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ThreeVideoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: 0 to 10 come from binding tags and 11 to 12 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ThreeVideoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observation slot 0 for deviceViewModel. The root
        // contentLayout sits in array slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // iconImage and recordingIcon were found by id rather than by tag, so they are left out
        // here.
        this.recordLayout.setTag(null);
        this.playLayout.setTag(null);
        this.videoImage.setTag(null);
        this.nameText.setTag(null);
        this.progressBar.setTag(null);
        this.statusLayout.setTag(null);
        this.alarmLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.titleText.setTag(null);
        this.loadingBar.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ItemClickListener(this, 2);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback3 = new ItemClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is the full-refresh bit, and it satisfies every test in executeBindings,
                // including the one that attaches click listeners.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18: binding id of deviceViewModel, 9: binding id of groupItem
        if (18 == variableId) {
            setDeviceViewModel((LiveControlState) variable);
        }
        else if (9 == variableId) {
            setGroupItem((VideoUiHelper) variable);
        }
        else {
            // Unknown ids leave both variables as they are and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceViewModel(@Nullable LiveControlState deviceViewModel) {
        // Moves observation slot 0 from the old state object to the new one, so later property
        // changes on it reach onFieldChange.
        updateRegistration(0, deviceViewModel);
        this.mDeviceViewModel = deviceViewModel;
        synchronized(this) {
            // 0x1 stands for the whole state object, so every state-driven view is recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setGroupItem(@Nullable VideoUiHelper groupItem) {
        // 0x2 lies outside the 0x1ffd mask in executeBindings, so a new groupItem changes no view.
        this.mGroupItem = groupItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onDeviceViewModelChanged((LiveControlState) object, fieldId);
        }
        return false;
    }
    // maps a changed property id of deviceViewModel (0 = all) to its dirty bit
    private boolean onDeviceViewModelChanged(LiveControlState deviceViewModel, int fieldId) {
        // Property id 0 means that all properties changed, and it maps to the whole-object bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Returning false tells the base class that this change needs no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bit set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into locals, so the whole pass uses the same objects even if a setter runs
        // meanwhile.
        VideoUiHelper groupItem = mGroupItem;
        LiveControlState deviceViewModel = mDeviceViewModel;
        java.lang.String deviceViewModelName = null;
        java.lang.String deviceViewModelTitleValue = null;
        int deviceViewModelAlarmVisibleViewVISIBLEViewGONE = 0;
        int deviceViewModelRecordVisibleViewVISIBLEViewGONE = 0;
        int deviceViewModelInfoVisibleViewVISIBLEViewGONE = 0;
        int deviceViewModelProgressVisibleViewVISIBLEViewGONE = 0;
        int deviceViewModelPlayVisibleViewVISIBLEViewGONE = 0;
        int deviceViewModelVideoImageVisibleViewVISIBLEViewGONE = 0;
        int deviceViewModelStatusVisibleViewVISIBLEViewGONE = 0;
        int deviceViewModelLoadingVisibleViewVISIBLEViewGONE = 0;

        // 0x1ffd covers every state bit plus the full-refresh bit and leaves out only groupItem's
        // 0x2. A null state leaves every flag false and both texts null, so every bound view it
        // reaches becomes GONE and both texts are cleared.
        if ((dirtyFlags & 0x1ffdL) != 0) {

            // Each block's mask combines 0x1, 0x1000 and one property bit; here 0x4 drives
            // alarmLayout from isPlaceholderVisible.
            if ((dirtyFlags & 0x1005L) != 0) {
                boolean deviceViewModelAlarmVisible = false;
                if (deviceViewModel != null) {
                    // read deviceViewModel.alarmVisible
                    deviceViewModelAlarmVisible = deviceViewModel.isPlaceholderVisible();
                }
                // Bits from 0x2000 upward are set only on the local copy and never reach
                // mDirtyFlags.
                if(deviceViewModelAlarmVisible) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                // read deviceViewModel.alarmVisible ? View.VISIBLE : View.GONE
                deviceViewModelAlarmVisibleViewVISIBLEViewGONE = ((deviceViewModelAlarmVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // titleText takes getDeviceName under bit 0x800.
            if ((dirtyFlags & 0x1801L) != 0) {
                if (deviceViewModel != null) {
                    // read deviceViewModel.titleValue
                    deviceViewModelTitleValue = deviceViewModel.getDeviceName();
                }
            }
            // recordLayout's visibility follows isMuted under bit 0x200.
            if ((dirtyFlags & 0x1201L) != 0) {
                boolean deviceViewModelRecordVisible = false;
                if (deviceViewModel != null) {
                    // read deviceViewModel.recordVisible
                    deviceViewModelRecordVisible = deviceViewModel.isMuted();
                }
                if(deviceViewModelRecordVisible) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
                // read deviceViewModel.recordVisible ? View.VISIBLE : View.GONE
                deviceViewModelRecordVisibleViewVISIBLEViewGONE = ((deviceViewModelRecordVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // infoLayout's visibility follows isDeviceOnline under bit 0x400.
            if ((dirtyFlags & 0x1401L) != 0) {
                boolean deviceViewModelInfoVisible = false;
                if (deviceViewModel != null) {
                    // read deviceViewModel.infoVisible
                    deviceViewModelInfoVisible = deviceViewModel.isDeviceOnline();
                }
                if(deviceViewModelInfoVisible) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                // read deviceViewModel.infoVisible ? View.VISIBLE : View.GONE
                deviceViewModelInfoVisibleViewVISIBLEViewGONE = ((deviceViewModelInfoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // nameText takes getTitle under bit 0x8.
            if ((dirtyFlags & 0x1009L) != 0) {
                if (deviceViewModel != null) {
                    // read deviceViewModel.name
                    deviceViewModelName = deviceViewModel.getTitle();
                }
            }
            // progressBar's visibility follows isPlaying under bit 0x20.
            if ((dirtyFlags & 0x1021L) != 0) {
                boolean deviceViewModelProgressVisible = false;
                if (deviceViewModel != null) {
                    // read deviceViewModel.progressVisible
                    deviceViewModelProgressVisible = deviceViewModel.isPlaying();
                }
                if(deviceViewModelProgressVisible) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
                // read deviceViewModel.progressVisible ? View.VISIBLE : View.GONE
                deviceViewModelProgressVisibleViewVISIBLEViewGONE = ((deviceViewModelProgressVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // playLayout's visibility follows isRecording under bit 0x40.
            if ((dirtyFlags & 0x1041L) != 0) {
                boolean deviceViewModelPlayVisible = false;
                if (deviceViewModel != null) {
                    // read deviceViewModel.playVisible
                    deviceViewModelPlayVisible = deviceViewModel.isRecording();
                }
                if(deviceViewModelPlayVisible) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
                // read deviceViewModel.playVisible ? View.VISIBLE : View.GONE
                deviceViewModelPlayVisibleViewVISIBLEViewGONE = ((deviceViewModelPlayVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // videoImage's visibility follows isRecordButtonVisible under bit 0x100.
            if ((dirtyFlags & 0x1101L) != 0) {
                boolean deviceViewModelVideoImageVisible = false;
                if (deviceViewModel != null) {
                    // read deviceViewModel.videoImageVisible
                    deviceViewModelVideoImageVisible = deviceViewModel.isRecordButtonVisible();
                }
                if(deviceViewModelVideoImageVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                // read deviceViewModel.videoImageVisible ? View.VISIBLE : View.GONE
                deviceViewModelVideoImageVisibleViewVISIBLEViewGONE = ((deviceViewModelVideoImageVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // statusLayout's visibility follows isTalkEnabled under bit 0x80.
            if ((dirtyFlags & 0x1081L) != 0) {
                boolean deviceViewModelStatusVisible = false;
                if (deviceViewModel != null) {
                    // read deviceViewModel.statusVisible
                    deviceViewModelStatusVisible = deviceViewModel.isTalkEnabled();
                }
                if(deviceViewModelStatusVisible) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
                // read deviceViewModel.statusVisible ? View.VISIBLE : View.GONE
                deviceViewModelStatusVisibleViewVISIBLEViewGONE = ((deviceViewModelStatusVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // loadingBar's visibility follows isSoundButtonEnabled under bit 0x10.
            if ((dirtyFlags & 0x1011L) != 0) {
                boolean deviceViewModelLoadingVisible = false;
                if (deviceViewModel != null) {
                    // read deviceViewModel.loadingVisible
                    deviceViewModelLoadingVisible = deviceViewModel.isSoundButtonEnabled();
                }
                if(deviceViewModelLoadingVisible) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
                // read deviceViewModel.loadingVisible ? View.VISIBLE : View.GONE
                deviceViewModelLoadingVisibleViewVISIBLEViewGONE = ((deviceViewModelLoadingVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each write uses the same mask as its read, so a view is touched only when its value was
        // just computed and is never overwritten with the local default of 0 or null.
        if ((dirtyFlags & 0x1201L) != 0) {

            this.recordLayout.setVisibility(deviceViewModelRecordVisibleViewVISIBLEViewGONE);
        }
        // Only a full refresh attaches the listeners, and they stay on the views after that.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.recordLayout.setOnClickListener(mCallback3);
            this.playLayout.setOnClickListener(mCallback1);
            this.videoImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            this.playLayout.setVisibility(deviceViewModelPlayVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            this.videoImage.setVisibility(deviceViewModelVideoImageVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            // The text adapter leaves the view alone when the new text equals the current one.
            TextViewBindingAdapter.setText(this.nameText, deviceViewModelName);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            this.progressBar.setVisibility(deviceViewModelProgressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            this.statusLayout.setVisibility(deviceViewModelStatusVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            this.alarmLayout.setVisibility(deviceViewModelAlarmVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            this.infoLayout.setVisibility(deviceViewModelInfoVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, deviceViewModelTitleValue);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            this.loadingBar.setVisibility(deviceViewModelLoadingVisibleViewVISIBLEViewGONE);
        }
    }

    // click callbacks: 1 = playLayout, 2 = videoImage, 3 = recordLayout
    @Override
    public final void onCallbackClick(int sourceId, View callbackArg) {
        // All three sources make the same call with the helper's deviceId and a third argument of
        // 3, passing the clicked view as callbackArg.
        if (sourceId == 1) {
            VideoUiHelper groupItem = mGroupItem;
            // A click before groupItem is set, or after it is set to null, does nothing.
            if (groupItem != null) {
                groupItem.onItemClick(callbackArg, groupItem.deviceId, 3);
            }
        }
        else if (sourceId == 2) {
            VideoUiHelper groupItem = mGroupItem;
            if (groupItem != null) {
                groupItem.onItemClick(callbackArg, groupItem.deviceId, 3);
            }
        }
        else if (sourceId == 3) {
            VideoUiHelper groupItem = mGroupItem;
            if (groupItem != null) {
                groupItem.onItemClick(callbackArg, groupItem.deviceId, 3);
            }
        }
    }
    // bits of the bindings that still have to be applied
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

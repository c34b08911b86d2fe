/*
 * Drives a live-video overlay from a LiveControlState. Eight views take their visibility, and two
 * texts their content, from getters of that state, while three click targets forward to a
 * VideoUiHelper. The state is observed through slot 0, so a property change reaches
 * onModelFieldChange, which sets one dirty bit per property. executeBindings then reads only the
 * getters, and writes only the views, whose masks meet the pending bits. Bit 0x1 (state replaced
 * or all properties changed) and bit 0x1000 (full refresh) are in every mask, so either one
 * refreshes every view. The helper is read only on click.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.group.live.VideoUiHelper;
import app.ui.state.LiveControlState;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;

public class LiveViewBinding extends OneVideoLayoutBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indices 11 and 12 of the thirteen mapped views are found by these ids; the rest come
        // from views the layout marks for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.online_image_bg, 11);
        sViewsWithIds.put(R.id.recording_red_iv, 12);
    }

    /**
     * Source ids 3, 1 and 2 are attached to controlLayout, recordLayout and playIcon in
     * executeBindings; onClick switches on these ids.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Bit 0x1 is the whole state, 0x2 the video helper, 0x4 through 0x800 one state property each
     * (see onModelFieldChange), and 0x1000 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public LiveViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Moves observation slot 0, the one slot the constructor reserves, to the new state so that
     * only its property changes reach onFieldChange. Bit 0x1 lies in every view mask, so the next
     * pass re-reads every getter.
     */
    @Override
    public void setVideoDevice(@Nullable LiveControlState videoDevice) {
        updateRegistration(0, videoDevice);
        this.mVideoDevice = videoDevice;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LiveControlState videoDevice = mVideoDevice;
        VideoUiHelper videoState = mVideoState;
        String videoDeviceLabel = null;
        String videoDeviceDurationText = null;
        int topPanelVisibility = 0;
        int recordLayoutVisibility = 0;
        int playIconVisibility = 0;
        int bufferBarVisibility = 0;
        int controlLayoutVisibility = 0;
        int loadingBarVisibility = 0;
        int alarmPanelVisibility = 0;
        int bottomPanelVisibility = 0;
        // 0x1ffd is every bit from 0x1 to 0x1000 except 0x2, so a change to the helper alone reads
        // no getter. With a null state every flag is false and both texts null, which hides all
        // eight views and empties the texts.
        if ((dirtyFlags & 0x1ffdL) != 0) {

            // Mask 0x1081 is the whole state, a full refresh or property bit 0x80 (field id 20);
            // topPanel's value comes from isTalkEnabled, where 0 is View.VISIBLE and 8 is
            // View.GONE.
            if ((dirtyFlags & 0x1081L) != 0) {
                // read videoDevice.showClearButton
                boolean videoDeviceShowClearButton = ((videoDevice != null) ? videoDevice.isTalkEnabled() : false);
                if ((dirtyFlags & 0x1081L) != 0) {
                    if (videoDeviceShowClearButton) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // read videoDevice.showClearButton ? View.VISIBLE : View.GONE
                topPanelVisibility = ((videoDeviceShowClearButton) ? (0) : (8));
            }

            // Mask 0x1041 adds bit 0x40 (field id 29); recordLayout follows isRecording.
            if ((dirtyFlags & 0x1041L) != 0) {
                // read videoDevice.showButtons
                boolean videoDeviceShowButtons = ((videoDevice != null) ? videoDevice.isRecording() : false);
                if ((dirtyFlags & 0x1041L) != 0) {
                    if (videoDeviceShowButtons) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // read videoDevice.showButtons ? View.VISIBLE : View.GONE
                recordLayoutVisibility = ((videoDeviceShowButtons) ? (0) : (8));
            }

            // Mask 0x1101 adds bit 0x100 (field id 16); playIcon follows isRecordButtonVisible.
            if ((dirtyFlags & 0x1101L) != 0) {
                // read videoDevice.playUiVisible
                boolean videoDevicePlayUiVisible = ((videoDevice != null) ? videoDevice.isRecordButtonVisible() : false);
                if ((dirtyFlags & 0x1101L) != 0) {
                    if (videoDevicePlayUiVisible) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // read videoDevice.playUiVisible ? View.VISIBLE : View.GONE
                playIconVisibility = ((videoDevicePlayUiVisible) ? (0) : (8));
            }

            // Mask 0x1801 adds bit 0x800 (field id 26); durationText is filled from getDeviceName.
            if ((dirtyFlags & 0x1801L) != 0) {
                // read videoDevice.durationText
                videoDeviceDurationText = ((videoDevice != null) ? videoDevice.getDeviceName() : null);
            }

            // Mask 0x1011 adds bit 0x10 (field id 45); bufferBar follows isSoundButtonEnabled.
            // Example: field 45 changes, so mDirtyFlags becomes 0x10, and only this read and the
            // bufferBar write match in the next pass.
            if ((dirtyFlags & 0x1011L) != 0) {
                // read videoDevice.ifShowBufferingTip
                boolean videoDeviceIfShowBufferingTip = ((videoDevice != null) ? videoDevice.isSoundButtonEnabled() : false);
                if ((dirtyFlags & 0x1011L) != 0) {
                    if (videoDeviceIfShowBufferingTip) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // read videoDevice.ifShowBufferingTip ? View.VISIBLE : View.GONE
                bufferBarVisibility = ((videoDeviceIfShowBufferingTip) ? (0) : (8));
            }

            // Mask 0x1201 adds bit 0x200 (field id 42); controlLayout follows isMuted.
            if ((dirtyFlags & 0x1201L) != 0) {
                // read videoDevice.ifShowButton
                boolean videoDeviceIfShowButton = ((videoDevice != null) ? videoDevice.isMuted() : false);
                if ((dirtyFlags & 0x1201L) != 0) {
                    if (videoDeviceIfShowButton) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // read videoDevice.ifShowButton ? View.VISIBLE : View.GONE
                controlLayoutVisibility = ((videoDeviceIfShowButton) ? (0) : (8));
            }

            // Mask 0x1021 adds bit 0x20 (field id 36); loadingBar follows isPlaying.
            if ((dirtyFlags & 0x1021L) != 0) {
                // read videoDevice.showLoading
                boolean videoDeviceShowLoading = ((videoDevice != null) ? videoDevice.isPlaying() : false);
                if ((dirtyFlags & 0x1021L) != 0) {
                    if (videoDeviceShowLoading) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // read videoDevice.showLoading ? View.VISIBLE : View.GONE
                loadingBarVisibility = ((videoDeviceShowLoading) ? (0) : (8));
            }

            // Mask 0x1009 adds bit 0x8 (field id 41); titleText is filled from getTitle.
            if ((dirtyFlags & 0x1009L) != 0) {
                // read videoDevice.label
                videoDeviceLabel = ((videoDevice != null) ? videoDevice.getTitle() : null);
            }

            // Mask 0x1401 adds bit 0x400 (field id 34); alarmPanel follows isDeviceOnline.
            if ((dirtyFlags & 0x1401L) != 0) {
                // read videoDevice.showAlarmPanel
                boolean videoDeviceShowAlarmPanel = ((videoDevice != null) ? videoDevice.isDeviceOnline() : false);
                if ((dirtyFlags & 0x1401L) != 0) {
                    if (videoDeviceShowAlarmPanel) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // read videoDevice.showAlarmPanel ? View.VISIBLE : View.GONE
                alarmPanelVisibility = ((videoDeviceShowAlarmPanel) ? (0) : (8));
            }

            // Mask 0x1005 adds bit 0x4 (field id 30); bottomPanel follows isPlaceholderVisible.
            if ((dirtyFlags & 0x1005L) != 0) {
                // read videoDevice.showTip
                boolean videoDeviceShowTip = ((videoDevice != null) ? videoDevice.isPlaceholderVisible() : false);
                if ((dirtyFlags & 0x1005L) != 0) {
                    if (videoDeviceShowTip) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // read videoDevice.showTip ? View.VISIBLE : View.GONE
                bottomPanelVisibility = ((videoDeviceShowTip) ? (0) : (8));
            }
        }
        // Each write uses the same mask as the read that produced its value, so a view is never
        // set from a default that was not recomputed in this pass.
        if ((dirtyFlags & 0x1201L) != 0) {
            this.controlLayout.setVisibility(controlLayoutVisibility);
        }
        // Listeners are attached only on a full refresh, which the constructor schedules; the
        // three listener objects never change afterwards.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.controlLayout.setOnClickListener(mCallback3);
            this.recordLayout.setOnClickListener(mCallback1);
            this.playIcon.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.recordLayout.setVisibility(recordLayoutVisibility);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.playIcon.setVisibility(playIconVisibility);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, videoDeviceLabel);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.loadingBar.setVisibility(loadingBarVisibility);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.topPanel.setVisibility(topPanelVisibility);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.bottomPanel.setVisibility(bottomPanelVisibility);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.alarmPanel.setVisibility(alarmPanelVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, videoDeviceDurationText);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.bufferBar.setVisibility(bufferBarVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces pending bits with 0x1000, which every view mask and the listener block include.
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object. A true result means a known property changed, and
        // the base class then schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onModelFieldChange((LiveControlState) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 6 and 9 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (6 == variableId) {
            setVideoDevice((LiveControlState) variable);
        } else if (9 == variableId) {
            setVideoState((VideoUiHelper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private LiveViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observation slot, used by setVideoDevice, and hands the base class the
        // thirteen mapped views in its parameter order.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[7]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[4]
                , (ImageView) bindings[11]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[12]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[10]
                , (ProgressBar) bindings[3]
                , (RelativeLayout) bindings[0]
        );
        // Clears the tags of the eleven views this class reads or writes; the two views found by
        // id keep theirs, and setRootTag stores the binding on the root.
        this.controlLayout.setTag(null);
        this.recordLayout.setTag(null);
        this.playIcon.setTag(null);
        this.titleText.setTag(null);
        this.loadingBar.setTag(null);
        this.topPanel.setTag(null);
        this.bottomPanel.setTag(null);
        this.alarmPanel.setTag(null);
        this.durationText.setTag(null);
        this.bufferBar.setTag(null);
        this.overlayLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Schedules the first full pass, which sets every view from the state present when the
        // pass runs and attaches the three listeners.
        invalidateAll();
    }
    /**
     * Bit 0x2 is excluded from every view mask, so no view is rewritten; onClick reads mVideoState
     * directly, so the new helper handles the next click. The helper is not registered for
     * observation.
     */
    @Override
    public void setVideoState(@Nullable VideoUiHelper videoState) {
        this.mVideoState = videoState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Maps each property id of the observed state to one dirty bit, and id 0 (all properties) sets
     * 0x1, which refreshes every view. Example: id 36 sets 0x20, so the next pass re-reads only
     * isPlaying for loadingBar through mask 0x1021. Unknown ids return false and schedule nothing.
     */
    private boolean onModelFieldChange(LiveControlState videoDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 45) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * The helper is read at click time. All three sources call it the same way, with its own
     * deviceId and the constant 1, so only the view argument differs between them; a null helper
     * drops the click.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 3: {
                // videoState
                VideoUiHelper videoState = mVideoState;
                // videoState != null
                boolean videoStateJavaLangObjectNull = false;
                videoStateJavaLangObjectNull = (videoState) != (null);
                if (videoStateJavaLangObjectNull) {
                    videoState.onItemClick(view, videoState.deviceId, 1);
                }
                break;
            }
            case 1: {
                // videoState
                VideoUiHelper videoState = mVideoState;
                // videoState != null
                boolean videoStateJavaLangObjectNull = false;
                videoStateJavaLangObjectNull = (videoState) != (null);
                if (videoStateJavaLangObjectNull) {
                    videoState.onItemClick(view, videoState.deviceId, 1);
                }
                break;
            }
            case 2: {
                // videoState
                VideoUiHelper videoState = mVideoState;
                // videoState != null
                boolean videoStateJavaLangObjectNull = false;
                videoStateJavaLangObjectNull = (videoState) != (null);
                if (videoStateJavaLangObjectNull) {
                    videoState.onItemClick(view, videoState.deviceId, 1);
                }
                break;
            }
        }
    }
}

/*
 * Implements the two-video item binding. It watches a LiveControlState, turns its flags into the
 * visibility of eight views and its strings into two texts, and routes clicks on three views to a
 * VideoUiHelper. Each observed property change sets its own bit in mDirtyFlags. executeBindings
 * then recomputes and applies only the groups whose mask meets the bits it took, so one changed
 * property touches one view. Replacing the item or calling invalidateAll sets bits that every
 * group tests, so all ten groups are refreshed. The click listeners are attached only on the
 * invalidateAll pass.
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
import com.torrelia.care.viewer.generated.callback.ClickListener;

public class TwoVideoLayoutBindingImpl extends TwoVideoLayoutBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These two views are found by their resource ids rather than by binding tags. They land
        // at positions 11 and 12 of the bindings array, and the constructor clears no tag on them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.online_image_bg, 11);
        sViewsWithIds.put(R.id.recording_red_iv, 12);
    }

    /**
     * Bit layout: 0x1 means the item was replaced and 0x2 the handler. 0x4 to 0x800 are one bit
     * per observed item property, and 0x1000 is the full refresh from invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener is built from this binding and a source id (1, 2 or 3), which
     * _internalCallbackHandleViewClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public TwoVideoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the thirteen views into an array: tagged views at 0 to 10, and the two views found
        // by id at 11 and 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private TwoVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives slot 0, used for observing the video item. The arguments
        // follow the base constructor's order, so for example bindings[0] becomes bottomLayout and
        // bindings[8] becomes container.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[8]
                , (RelativeLayout) bindings[5]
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
        this.container.setTag(null);
        this.cameraLayout.setTag(null);
        this.imageView.setTag(null);
        this.infoLayout.setTag(null);
        this.loadingBar.setTag(null);
        this.overlayLayout.setTag(null);
        this.progressBar.setTag(null);
        this.statusLayout.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.bottomLayout.setTag(null);
        // Tags are cleared once the views have been mapped, and the root is tagged with this
        // binding.
        setRootTag(root);
        // The listeners are created before invalidateAll so that the first pass, which carries bit
        // 0x1000, can attach them.
        mCallback1 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the property id of the video item and 9 that of the handler. Other ids return false
        // to show nothing was bound.
        if (6 == variableId) {
            setVideoItem((LiveControlState) variable);
        }
        else if (9 == variableId) {
            setHandler((VideoUiHelper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideoItem(@Nullable LiveControlState VideoItem) {
        // Puts the new item in local slot 0, replacing whatever that slot observed before, so the
        // item's property changes arrive through onFieldChange.
        updateRegistration(0, VideoItem);
        this.videoItem = VideoItem;
        synchronized (this) {
            // Bit 0x1 is in every group mask, so a new item refreshes all ten view groups.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable VideoUiHelper Handler) {
        // The handler is not observed, and its bit 0x2 is outside every mask in executeBindings.
        // It matters only when a click reads it.
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the video item, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onVideoItemChanged((LiveControlState) object, fieldId);
        }
        return false;
    }

    // fieldId values are the generated property ids of the observed item
    private boolean onVideoItemChanged(LiveControlState VideoItem, int fieldId) {
        // Field id 0 sets the same bit as replacing the item, so it refreshes every group. Each
        // other recognised id sets one bit that only its own group tests. Unrecognised ids return
        // false without scheduling any work.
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
            // Example: id 26 sets 0x800, which only mask 0x1801 tests, so the next pass updates
            // statusText alone.
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int videoItemOverlayVisibility = 0;
        int videoItemCameraVisibility = 0;
        int videoItemProgressBarVisibility = 0;
        int videoItemInfoVisibility = 0;
        int videoItemStatusLayoutVisibility = 0;
        int videoItemContainerVisibility = 0;
        int videoItemLoadingBarVisibility = 0;
        String videoItemTitleText = null;
        // Flags are copied and cleared under the lock, so changes that arrive during the pass
        // schedule a new pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so the whole pass uses one item and one handler even
        // if a setter runs meanwhile.
        LiveControlState videoItem = this.videoItem;
        VideoUiHelper handler = this.handler;
        int videoItemImageViewVisibility = 0;
        String videoItemStatusText = null;

        // 0x1ffd is every bit except the handler bit 0x2. A pass triggered only by setHandler
        // therefore computes nothing and applies nothing.
        if ((dirtyFlags & 0x1ffdL) != 0) {


            // Each group mask is 0x1001 plus that property's bit; here 0x1081 means full refresh,
            // item replaced, or field 20. overlayLayout follows isTalkEnabled, and a null item
            // counts as false.
            if ((dirtyFlags & 0x1081L) != 0) {
                    boolean overlayVisible = false;
                    if (videoItem != null) {
                        overlayVisible = videoItem.isTalkEnabled();
                    }
                if ((dirtyFlags & 0x1081L) != 0) {
                    if(overlayVisible) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // Example: isTalkEnabled true gives VISIBLE, while false or a null item gives
                // GONE.
                videoItemOverlayVisibility = overlayVisible ? View.VISIBLE : View.GONE;
            }
            // cameraLayout follows isRecording, which is field 29 and bit 0x40.
            if ((dirtyFlags & 0x1041L) != 0) {
                    boolean cameraVisible = false;
                    if (videoItem != null) {
                        cameraVisible = videoItem.isRecording();
                    }
                if ((dirtyFlags & 0x1041L) != 0) {
                    if(cameraVisible) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                videoItemCameraVisibility = cameraVisible ? View.VISIBLE : View.GONE;
            }
            // imageView follows isRecordButtonVisible, which is field 16 and bit 0x100.
            if ((dirtyFlags & 0x1101L) != 0) {
                    boolean imageVisible = false;
                    if (videoItem != null) {
                        imageVisible = videoItem.isRecordButtonVisible();
                    }
                if ((dirtyFlags & 0x1101L) != 0) {
                    if(imageVisible) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                videoItemImageViewVisibility = imageVisible ? View.VISIBLE : View.GONE;
            }
            // statusText shows getDeviceName, which is field 26 and bit 0x800. A null item leaves
            // the text null, and that null is passed to the text adapter.
            if ((dirtyFlags & 0x1801L) != 0) {
                    if (videoItem != null) {
                        videoItemStatusText = videoItem.getDeviceName();
                    }
            }
            // loadingBar follows isSoundButtonEnabled, which is field 45 and bit 0x10.
            if ((dirtyFlags & 0x1011L) != 0) {
                    boolean loadingVisible = false;
                    if (videoItem != null) {
                        loadingVisible = videoItem.isSoundButtonEnabled();
                }
                if ((dirtyFlags & 0x1011L) != 0) {
                    if(loadingVisible) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                videoItemLoadingBarVisibility = loadingVisible ? View.VISIBLE : View.GONE;
            }
            // container follows isMuted, which is field 42 and bit 0x200.
            if ((dirtyFlags & 0x1201L) != 0) {
                    boolean containerVisible = false;
                    if (videoItem != null) {
                        containerVisible = videoItem.isMuted();
                    }
                if ((dirtyFlags & 0x1201L) != 0) {
                    if(containerVisible) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                videoItemContainerVisibility = containerVisible ? View.VISIBLE : View.GONE;
            }
            // progressBar follows isPlaying, which is field 36 and bit 0x20.
            if ((dirtyFlags & 0x1021L) != 0) {
                    boolean progressVisible = false;
                    if (videoItem != null) {
                        progressVisible = videoItem.isPlaying();
                }
                if ((dirtyFlags & 0x1021L) != 0) {
                    if(progressVisible) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                videoItemProgressBarVisibility = progressVisible ? View.VISIBLE : View.GONE;
            }
            // titleText shows getTitle, which is field 41 and bit 0x8.
            if ((dirtyFlags & 0x1009L) != 0) {
                    if (videoItem != null) {
                        videoItemTitleText = videoItem.getTitle();
                    }
            }
            // statusLayout follows isDeviceOnline, which is field 34 and bit 0x400.
            if ((dirtyFlags & 0x1401L) != 0) {
                    boolean statusVisible = false;
                    if (videoItem != null) {
                        statusVisible = videoItem.isDeviceOnline();
                }
                if ((dirtyFlags & 0x1401L) != 0) {
                    if(statusVisible) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                videoItemStatusLayoutVisibility = statusVisible ? View.VISIBLE : View.GONE;
            }
            // infoLayout follows isPlaceholderVisible, which is field 30 and bit 0x4.
            if ((dirtyFlags & 0x1005L) != 0) {
                    boolean infoVisible = false;
                    if (videoItem != null) {
                        infoVisible = videoItem.isPlaceholderVisible();
                }
                if ((dirtyFlags & 0x1005L) != 0) {
                    if(infoVisible) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                videoItemInfoVisibility = infoVisible ? View.VISIBLE : View.GONE;
            }
        }
        // The apply phase repeats each group's mask, so only values computed in this pass are
        // written. A view whose group was not dirty keeps its current state.
        if ((dirtyFlags & 0x1081L) != 0) {
            this.overlayLayout.setVisibility(videoItemOverlayVisibility);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.cameraLayout.setVisibility(videoItemCameraVisibility);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.imageView.setVisibility(videoItemImageViewVisibility);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            this.container.setVisibility(videoItemContainerVisibility);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, videoItemTitleText);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.progressBar.setVisibility(videoItemProgressBarVisibility);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.infoLayout.setVisibility(videoItemInfoVisibility);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.loadingBar.setVisibility(videoItemLoadingBarVisibility);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.statusLayout.setVisibility(videoItemStatusLayoutVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, videoItemStatusText);
        }
        // Listeners are attached only on a full refresh, and ordinary property changes never
        // reattach them. container gets source 3, cameraLayout 1 and imageView 2.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.container.setOnClickListener(mCallback3);
            this.cameraLayout.setOnClickListener(mCallback1);
            this.imageView.setOnClickListener(mCallback2);
        }
    }

    /**
     * Runs when one of the three listeners fires, with sourceId naming the view. Every case reads
     * the current handler at click time. If one is set, it calls onItemClick with the clicked
     * view, the handler's deviceId and the constant 2; with no handler the click is ignored.
     */
    @Override
    public final void _internalCallbackHandleViewClick(final int sourceId , final View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                VideoUiHelper handler = this.handler;
                // The null check is needed because the handler may never have been set, or may
                // have been set to null.
                if (handler != null) {
                    handler.onItemClick(callbackArg_0, handler.deviceId, 2);
                }
                break;
            }
            case 3: {
                VideoUiHelper handler = this.handler;
                if (handler != null) {
                    handler.onItemClick(callbackArg_0, handler.deviceId, 2);
                }
                break;
            }
            case 2: {
                VideoUiHelper handler = this.handler;
                if (handler != null) {
                    handler.onItemClick(callbackArg_0, handler.deviceId, 2);
                }
                break;
            }
        }
    }
}

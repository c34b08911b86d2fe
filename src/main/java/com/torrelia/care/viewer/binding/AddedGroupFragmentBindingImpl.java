/*
 * Implements the added_group_fragment binding: it maps the inflated tree into an 11-slot array,
 * keeps a bitmask of what has changed, and on each pass pushes four video statuses from the view
 * model into the four nested image bindings. Setters and observed-field callbacks only set bits
 * and request a rebind. executeBindings later snapshots and clears the mask, reads just the
 * branches whose bits are set, and then runs the nested bindings. onFieldChange maps local ids 0
 * to 3 to the nested bindings and 4 to 7 to the view model's video2, video1, video4 and video3
 * fields.
 */
package com.torrelia.care.viewer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel;

/**
 * mDirtyFlags bits: 0x1 image4, 0x2 image1, 0x4 image3 and 0x8 image2 nested bindings; 0x10
 * video2, 0x20 video1, 0x40 video4 and 0x80 video3 fields; 0x200 view model replaced; 0x400 full
 * invalidation.
 */
public class AddedGroupFragmentBindingImpl extends AddedGroupFragmentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: 0 is the root, 1 the RelativeLayout, 2 to 5 the included image layouts,
        // and 6 to 10 the views looked up by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // The four image layouts sit inside the view in slot 1, and their bindings land in slots 2
        // to 5 in this order, which is the order the constructor casts them.
        sIncludes.setIncludes(1, 
            new String[] {"added_group_image1_layout", "added_group_image2_layout", "added_group_image3_layout", "added_group_image4_layout"},
            new int[] {2, 3, 4, 5},
            new int[] {com.torrelia.care.viewer.R.layout.added_group_image1_layout, com.torrelia.care.viewer.R.layout.added_group_image2_layout,
                com.torrelia.care.viewer.R.layout.added_group_image3_layout, com.torrelia.care.viewer.R.layout.added_group_image4_layout});
        // Views found by id rather than by binding tags; mapBindings puts each one into the slot
        // given here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line1, 6);
        sViewsWithIds.put(R.id.line2, 7);
        sViewsWithIds.put(R.id.line_layout, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
    }

    /**
     * Root view from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mRoot;

    public AddedGroupFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills the slot array that the private constructor
        // unpacks; the count of 11 must match the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AddedGroupFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves eight observable slots, matching local ids 0 to 7 in onFieldChange; arguments
        // follow the base constructor's order, so slot 1 is passed after the four includes.
        super(bindingComponent, root, 8
            , (com.torrelia.care.viewer.binding.AddedGroupImage1Binding) bindings[2]
            , (com.torrelia.care.viewer.binding.AddedGroupImage2Binding) bindings[3]
            , (com.torrelia.care.viewer.binding.AddedGroupImage3LayoutBinding) bindings[4]
            , (com.torrelia.care.viewer.binding.AddedGroupImage4Binding) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            );
        // Clears the tag mapBindings used to locate this view.
        this.relativeLayout.setTag(null);
        this.mRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Stores this binding on the root view so later lookups of that view return this instance.
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask rather than ORing into it: bit 0x400 alone is enough, because each
            // branch mask in executeBindings contains it. The nested bindings keep separate masks,
            // so they are invalidated too.
            mDirtyFlags = 0x400L;
        }
        image1Include.invalidateAll();
        image2Include.invalidateAll();
        image3Include.invalidateAll();
        image4Include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A clean parent can still have nested bindings with work pending, so each of them is
            // asked as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (image1Include.hasPendingBindings()) {
            return true;
        }
        if (image2Include.hasPendingBindings()) {
            return true;
        }
        if (image3Include.hasPendingBindings()) {
            return true;
        }
        if (image4Include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 21: groupingHandler, 31: viewModel
        if (21 == variableId) {
            setGroupingHandler((com.torrelia.grouping.ui.add_grouping.AddGroupingFragment) variable);
        }
        else if (31 == variableId) {
            setViewModel((AddGroupingViewModel) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddGroupingViewModel viewModel) {
        // Bit 0x200 is in all four video branch masks, so a new model makes every status be
        // re-read. The model itself is not registered as an observable; only its four video fields
        // are watched.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Id 31 is the same viewModel id that setVariable accepts.
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each nested binding keeps its own lifecycle owner, so the owner is passed down to all
        // four.
        super.setLifecycleOwner(lifecycleOwner);
        image1Include.setLifecycleOwner(lifecycleOwner);
        image2Include.setLifecycleOwner(lifecycleOwner);
        image3Include.setLifecycleOwner(lifecycleOwner);
        image4Include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local id outside 0 to 7 reports no change, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onImage4Changed((com.torrelia.care.viewer.binding.AddedGroupImage4Binding) object, fieldId);
            case 1 :
                return onImage1Changed((com.torrelia.care.viewer.binding.AddedGroupImage1Binding) object, fieldId);
            case 2 :
                return onImage3Changed((com.torrelia.care.viewer.binding.AddedGroupImage3LayoutBinding) object, fieldId);
            case 3 :
                return onImage2Changed((com.torrelia.care.viewer.binding.AddedGroupImage2Binding) object, fieldId);
            case 4 :
                return onVideo2StatusChanged((android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus>) object, fieldId);
            case 5 :
                return onVideo1StatusChanged((android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus>) object, fieldId);
            case 6 :
                return onVideo4StatusChanged((android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus>) object, fieldId);
            case 7 :
                return onVideo3StatusChanged((android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets its one bit and returns true only for fieldId 0, which signals
     * that the whole observable changed; any other field id leaves the mask untouched.
     */
    private boolean onImage4Changed(com.torrelia.care.viewer.binding.AddedGroupImage4Binding Image4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onImage1Changed(com.torrelia.care.viewer.binding.AddedGroupImage1Binding Image1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onImage3Changed(com.torrelia.care.viewer.binding.AddedGroupImage3LayoutBinding Image3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onImage2Changed(com.torrelia.care.viewer.binding.AddedGroupImage2Binding Image2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: when video2's value changes, slot 4 arrives here with fieldId 0 and sets bit 0x10;
     * the next pass then enters only the 0x610 branch and updates image2Include.
     */
    private boolean onVideo2StatusChanged(android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> VideoStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onVideo1StatusChanged(android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> VideoStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onVideo4StatusChanged(android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> VideoStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onVideo3StatusChanged(android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> VideoStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoState3Status = null;
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoState2Status = null;
        com.torrelia.grouping.data.bean.VideoStateBean videoState = null;
        com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel viewModel = mViewModel;
        android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> videoState4Video4 = null;
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoState4Status = null;
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoState1Status = null;
        android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> videoState3Video3 = null;
        android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> videoState2Video2 = null;
        android.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> videoState1Video1 = null;

        // 0x6f0 is the union of the four video branch masks; changes confined to the nested
        // bindings (0x1 to 0x8) skip every read.
        if ((dirtyFlags & 0x6f0L) != 0) {
                // A null model leaves videoState, every field and every status null, so each
                // include receives a null status and the old registrations are dropped.
                if (viewModel != null) {
                    // read viewModel.videoState
                    videoState = viewModel.videoState;
                }
                // 0x610 means full invalidation, a new model, or a video2 change.
                if ((dirtyFlags & 0x610L) != 0) {
                        if (videoState != null) {
                            // read viewModel.videoState.video2
                            videoState2Video2 = videoState.video2;
                        }
                        // Re-registering slot 4 with the current field moves the listener when the
                        // model or its field object changes; passing null unregisters it.
                        updateRegistration(4, videoState2Video2);

                    if (videoState2Video2 != null) {
                        // read viewModel.videoState.video2.get()
                        videoState2Status = videoState2Video2.get();
                    }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        if (videoState != null) {
                            // read viewModel.videoState.video1
                            videoState1Video1 = videoState.video1;
                        }
                        updateRegistration(5, videoState1Video1);

                    if (videoState1Video1 != null) {
                        // read viewModel.videoState.video1.get()
                        videoState1Status = videoState1Video1.get();
                    }
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        if (videoState != null) {
                            // read viewModel.videoState.video4
                            videoState4Video4 = videoState.video4;
                        }
                        updateRegistration(6, videoState4Video4);

                    if (videoState4Video4 != null) {
                        // read viewModel.videoState.video4.get()
                        videoState4Status = videoState4Video4.get();
                    }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        if (videoState != null) {
                            // read viewModel.videoState.video3
                            videoState3Video3 = videoState.video3;
                        }
                        updateRegistration(7, videoState3Video3);

                    if (videoState3Video3 != null) {
                        // read viewModel.videoState.video3.get()
                        videoState3Status = videoState3Video3.get();
                    }
                }
        }
        // Each include is updated under the same mask that read its status, so no status is passed
        // down without having been read in this pass.
        if ((dirtyFlags & 0x620L) != 0) {
            this.image1Include.setDeviceVideoStatus(videoState1Status);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.image2Include.setDeviceVideoStatus(videoState2Status);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // The third image binding takes its status through setStatus rather than
            // setDeviceVideoStatus.
            this.image3Include.setStatus(videoState3Status);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.image4Include.setDeviceVideoStatus(videoState4Status);
        }
        // Runs the nested bindings now, so their views show the statuses just passed down, even
        // when no bit of this binding was set.
        executeBindingsOn(image1Include);
        executeBindingsOn(image2Include);
        executeBindingsOn(image3Include);
        executeBindingsOn(image4Include);
    }

    @Override
    public void setGroupingHandler(@Nullable com.torrelia.grouping.ui.add_grouping.AddGroupingFragment GroupingHandler) {
        // Only stores the handler: it sets no bit, sends no notification and requests no rebind,
        // because executeBindings never reads it.
        this.mGroupingHandler = GroupingHandler;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

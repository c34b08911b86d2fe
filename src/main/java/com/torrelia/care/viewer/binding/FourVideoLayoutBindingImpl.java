/*
 * Concrete data binding for a device list item whose thumbnail area holds four included video
 * sub-layouts. A VideoStateBean supplies four observable video statuses and a group name; each
 * status is pushed into one child binding and the name into timeText, while two click listeners
 * forward taps to a DeviceListFragment. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under the
 * object lock and refreshes only the parts whose masks match. invalidateAll, run by the
 * constructor, marks a full refresh and cascades to the four child bindings.
 */
package com.torrelia.care.viewer.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;
import com.torrelia.care.viewer.main.DeviceListFragment;
import com.torrelia.framwork.view.RoundRectLayout;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;

public class FourVideoLayoutBindingImpl extends DeviceListItemBinding implements ItemClickListener.ClickCallback {

    /**
     * Built once in the static block and shared by every instance; passed to mapBindings so the
     * included bindings land in their slots.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expressions to slots 8 to 13 so mapBindings can find
     * them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Both listeners are created once in the constructor and attached only on a full refresh,
     * since they never change afterwards.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackItem2;
    @Nullable
    private final android.view.View.OnClickListener mCallbackItem1;

    // 脏标记：0x1/0x2/0x4/0x80 对应 video1~video4，0x8~0x40 对应四个子布局，
    // 0x100 为 fragment，0x200 为 videoState，0x400 为全部刷新
    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots in all: 0 to 3 are bound views, 4 to 7 the included child bindings, and 8
        // to 13 the plain id views listed below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        // 第3个视图里包含四个子布局，对应绑定下标 4~7
        sIncludes.setIncludes(
                3,
                new String[]{"added_group_image1_layout", "added_group_image2_layout", "added_group_image3_layout", "added_group_image4_layout"},
                new int[]{4, 5, 6, 7},
                new int[]{
                        R.layout.added_group_image1_layout,
                        R.layout.added_group_image2_layout,
                        R.layout.added_group_image3_layout,
                        R.layout.added_group_image4_layout
                });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_title_layout, 8);
        sViewsWithIds.put(R.id.icon_iv, 9);
        sViewsWithIds.put(R.id.line1, 10);
        sViewsWithIds.put(R.id.line2, 11);
        sViewsWithIds.put(R.id.divider1_tv, 12);
        sViewsWithIds.put(R.id.divider_tv, 13);
    }

    /**
     * mapBindings walks the root view and returns the 14-slot array that the private constructor
     * unpacks.
     */
    public FourVideoLayoutBindingImpl(@Nullable DataBindingComponent bindingcomponent, @NonNull View mRoot) {
        this(bindingcomponent, mRoot, ViewDataBinding.mapBindings(bindingcomponent, mRoot, 14, sIncludes, sViewsWithIds));
    }

    private FourVideoLayoutBindingImpl(DataBindingComponent bindingcomponent, View mRoot, Object[] mBindings) {
        // The 8 is the number of local observable slots, matching ids 0 to 7 in onFieldChange; the
        // mBindings indices used here must stay in step with sIncludes and sViewsWithIds.
        super(bindingcomponent,
                mRoot, 8,
                (AddedGroupImage1Binding) mBindings[4],
                (AddedGroupImage2Binding) mBindings[5],
                (AddedGroupImage3LayoutBinding) mBindings[6],
                (AddedGroupImage4Binding) mBindings[7],
                (TextView) mBindings[12],
                (TextView) mBindings[13],

                (ConstraintLayout) mBindings[0],
                (android.widget.TextView) mBindings[2],
                (android.widget.ImageView) mBindings[9],
                (RoundRectLayout) mBindings[3],
                (RelativeLayout) mBindings[8],
                (View) mBindings[10],
                (View) mBindings[11],
                (ImageView) mBindings[1]
        );

        // Clears the tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.thumbnailFrame.setTag(null);
        this.playIcon.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(mRoot);
        // The second argument is the source id that the switch in _internalCallbackOnItemClick
        // dispatches on; executeBindings attaches 1 to rootLayout and 2 to playIcon.
        mCallbackItem2 = new ItemClickListener(this, 2);
        mCallbackItem1 = new ItemClickListener(this, 1);
        // Replaces the initial -1 dirty mask with 0x400 so the first pass binds everything.
        this.invalidateAll();
    }

    /**
     * Marks bit 0x200, which every status mask and the name mask contain, notifies with id 15 (the
     * id setVariable maps here) and schedules a rebind.
     */
    @Override
    public void setVideoState(@Nullable VideoStateBean videoState) {
        this.videoState = videoState;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Reached through onFieldChange slot 0; only a notification with field id 0 sets bit 0x1, and
     * other ids return false so no rebind follows.
     */
    private boolean onVideo1StatusChanged(ObservableField<DeviceVideoStatus> observer, int callId) {
        if (callId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }


    /**
     * Same pattern for slot 1, setting bit 0x2.
     */
    private boolean onVideo2StatusChanged(ObservableField<DeviceVideoStatus> videoStatus, int callId) {
        if (callId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for slot 2, setting bit 0x4.
     */
    private boolean onVideo3StatusChanged(ObservableField<DeviceVideoStatus> videoStatus, int callId) {
        if (callId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 uses bit 0x80 rather than 0x8 because 0x8 to 0x40 already belong to slots 3 to 6.
     */
    private boolean onVideo4StatusChanged(ObservableField<DeviceVideoStatus> videoStatus, int callId) {
        if (callId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }




    /**
     * Slots 3 to 6 react to the included bindings; executeBindings tests none of the bits 0x8 to
     * 0x40 and refreshes the children through executeBindingsOn on every pass.
     */
    private boolean onItemListChanged(AddedGroupImage4Binding mTagBinder, int callId) {
        if (callId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onItemTitleChanged(AddedGroupImage2Binding mTagBinder, int callId) {
        if (callId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onItemIconChanged(AddedGroupImage1Binding mTagBinder, int callId) {
        if (callId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onItemLineChanged(AddedGroupImage3LayoutBinding mTagBinder, int callId) {
        if (callId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    // 点击回调，1 和 2 都转给 fragment 的 itemClick
    @Override
    public final void _internalCallbackOnItemClick(int sourceId, android.view.View callbackArg_0) {

        // Both ids behave the same way. Fragment and bean are read at click time, so a fragment
        // set after binding is still used, nothing happens while fragment is null, and videoState
        // may be passed on as null.
        switch (sourceId) {
            case 2: {
                DeviceListFragment args = fragment;
                VideoStateBean videoState = this.videoState;

                boolean argFragmentJavaLangObjectNull = false;

                argFragmentJavaLangObjectNull = (args) != (null);
                if (argFragmentJavaLangObjectNull) {
                    args.itemClick(callbackArg_0, videoState);
                }
                break;
            }


            case 1: {
                DeviceListFragment args = fragment;
                VideoStateBean videoState = this.videoState;

                boolean argFragmentJavaLangObjectNull = false;

                argFragmentJavaLangObjectNull = (args) != (null);
                if (argFragmentJavaLangObjectNull) {
                    args.itemClick(callbackArg_0, videoState);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String deviceName = null;


        DeviceListFragment argFragment = fragment;
        VideoStateBean videoState = this.videoState;
        DeviceVideoStatus videoState1Status = null;
        DeviceVideoStatus videoState2Status = null;
        DeviceVideoStatus videoState3Status = null;
        DeviceVideoStatus videoState4Status = null;
        // 0x687 is the union of the four status bits with 0x200 and 0x400; fragment bit 0x100 is
        // in no mask because the fragment is only read at click time.
        if ((dirtyFlags & 0x687L) != 0) {
            // Example: video1 notifies, so dirtyFlags is 0x1; 0x1 & 0x601 is nonzero and this
            // branch runs, while 0x1 & 0x602 is 0, so videos 2 to 4 are skipped.
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableField<DeviceVideoStatus> videoState1 = null;
                if (videoState != null) {
                    videoState1 = videoState.video1;
                }
                // Moves the slot 0 listener onto the current field; a null field leaves the slot
                // unregistered and the status stays null.
                updateRegistration(0, videoState1);
                if (videoState1 != null) {
                    videoState1Status = videoState1.get();
                }
            }

            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<DeviceVideoStatus> videoState2 = null;
                if (videoState != null) {
                    videoState2 = videoState.video2;
                }
                updateRegistration(1, videoState2);
                if (videoState2 != null) {
                    videoState2Status = videoState2.get();
                }
            }

            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<DeviceVideoStatus> videoState3 = null;
                if (videoState != null) {
                    videoState3 = videoState.video3;
                }
                updateRegistration(2, videoState3);
                if (videoState3 != null) {
                    videoState3Status = videoState3.get();
                }
            }

            if ((dirtyFlags & 0x680L) != 0) {
                ObservableField<DeviceVideoStatus> videoState4 = null;
                if (videoState != null) {
                    videoState4 = videoState.video4;
                }
                // Slot 7 rather than 3, because slot 3 belongs to an included binding.
                updateRegistration(7, videoState4);
                if (videoState4 != null) {
                    videoState4Status = videoState4.get();
                }
            }

            // The name depends only on the bean itself, so only a new bean or a full refresh
            // reloads it.
            if ((dirtyFlags & 0x600L) != 0) {
                if (videoState != null) {
                    deviceName = videoState.getGroupName();
                }
            }
        }

        // Each child is updated under the same mask that read its status, so a null bean sends
        // null to the child.
        if ((dirtyFlags & 0x601L) != 0) {
            this.toolbarBinding.setDeviceVideoStatus(videoState1Status);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.infoBinding.setDeviceVideoStatus(videoState2Status);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.controlBinding.setStatus(videoState3Status);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.menuBinding.setDeviceVideoStatus(videoState4Status);
        }

        // Set only when 0x400 is present, which happens after invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {
            this.rootLayout.setOnClickListener(mCallbackItem1);
            this.playIcon.setOnClickListener(mCallbackItem2);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, deviceName);
        }

        // Children run their own pending bindings after the values above have been pushed into
        // them.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.infoBinding);
        ViewDataBinding.executeBindingsOn(this.controlBinding);
        ViewDataBinding.executeBindingsOn(this.menuBinding);
    }

    @Override
    public void setFragment(@Nullable DeviceListFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to all four included bindings so they observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        infoBinding.setLifecycleOwner(lifecycleOwner);
        controlBinding.setLifecycleOwner(lifecycleOwner);
        menuBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own bits under the lock first, then each child in turn, stopping at the first
        // one that has work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (infoBinding.hasPendingBindings()) {
            return true;
        }
        return controlBinding.hasPendingBindings() || menuBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x400 is in every mask that executeBindings tests, so the
            // next pass redoes all of it.
            mDirtyFlags = 0x400L;
        }
        this.toolbarBinding.invalidateAll();
        this.infoBinding.invalidateAll();
        this.controlBinding.invalidateAll();
        this.menuBinding.invalidateAll();
        requestRebind();
    }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 39 and 15 are the ids notified by setFragment and setVideoState. A wrong type throws
        // ClassCastException, and an unknown id returns false without any change.
        switch (variableId) {
            case 39: {
                setFragment((DeviceListFragment) variable);
                break;
            }
            case 15: {
                setVideoState((VideoStateBean) variable);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or held by an included binding; any
        // other slot returns false and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onVideo1StatusChanged((ObservableField<DeviceVideoStatus>) object, fieldId);
            case 1:
                return onVideo2StatusChanged((ObservableField<DeviceVideoStatus>) object, fieldId);
            case 2:
                return onVideo3StatusChanged((ObservableField<DeviceVideoStatus>) object, fieldId);
            case 3:
                return onItemListChanged((AddedGroupImage4Binding) object, fieldId);
            case 4:
                return onItemTitleChanged((AddedGroupImage2Binding) object, fieldId);
            case 5:
                return onItemIconChanged((AddedGroupImage1Binding) object, fieldId);
            case 6:
                return onItemLineChanged((AddedGroupImage3LayoutBinding) object, fieldId);
            case 7:
                return onVideo4StatusChanged((ObservableField<DeviceVideoStatus>) object, fieldId);
        }
        return false;
    }
}

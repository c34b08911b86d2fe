/*
 * Concrete binding for a tile layout: it maps thirteen view slots into the base
 * FourVideoLayoutBinding fields, observes a LiveControlState held in the fragment field, and keeps
 * a VideoUiHelper in videoState for clicks. Setters and observable-property callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the flags under the
 * lock, calls only the getters whose bits are set, and applies visibility or text to the matching
 * views. Clicks on three views go through ItemClickListener into onClick, which forwards the
 * clicked view and videoState.deviceId to videoState.onItemClick.
 */
package com.torrelia.care.viewer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;

/**
 * Implements ClickCallback so the three ItemClickListener objects built in the constructor can
 * call back into onClick with their source ids.
 */
public class GroupVideoItemBinding extends com.torrelia.care.viewer.binding.FourVideoLayoutBinding implements com.torrelia.care.viewer.generated.callback.ItemClickListener.ClickCallback {

    /**
     * No included layouts are declared, so sIncludes is null. sViewsWithIds tells mapBindings to
     * place the views with these two ids at slots 11 and 12 of the bindings array.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.online_image_bg, 11);
        sViewsWithIds.put(R.id.recording_red_iv, 12);
    }

    /**
     * Bit meanings: 0x1 is the whole fragment object, 0x2 is videoState, 0x4 through 0x800 are the
     * ten fragment properties listed in onStateFieldChanged, and 0x1000 is the full refresh set by
     * invalidateAll. The field starts with all bits set, and the constructor's invalidateAll then
     * replaces it with 0x1000.
     */
    private long mDirtyFlags = -1L;
    /**
     * The three listeners are created once and reused on every pass. They are attached to views
     * only on a pass where the 0x1000 bit is set.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public GroupVideoItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 13-slot array: tagged views go to their tag index,
        // and the two ids from sViewsWithIds go to 11 and 12. The private constructor then casts
        // each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private GroupVideoItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed slot, index 0, that setFragment
        // registers. Slot 0 is the root RelativeLayout, passed last.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );
        // These views were found through their binding tags, and clearing the tags leaves them
        // free for other use. Slots 11 and 12 are not cleared because they were matched by id.
        // setRootTag stores this binding on the root view so it can later be found from that view.
        this.videoLayout1.setTag(null);
        this.videoLayout2.setTag(null);
        this.videoImage1.setTag(null);
        this.videoText1.setTag(null);
        this.videoProgress1.setTag(null);
        this.videoContainer1.setTag(null);
        this.videoLayout3.setTag(null);
        this.videoContainer2.setTag(null);
        this.videoText2.setTag(null);
        this.videoProgress2.setTag(null);
        this.videoContainer3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Schedules a full first pass so every view gets its initial value and its click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, so earlier pending bits are dropped. That
            // loses nothing, because 0x1000 is part of every mask checked in executeBindings.
            mDirtyFlags = 0x1000L;
        }
        // requestRebind schedules executeBindings to run later rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit reports pending work until executeBindings clears the flags. That
            // includes the 0x2 bit, which updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 9 and 18 are the ones the two setters pass to notifyPropertyChanged. Any other id
        // leaves the binding unchanged and returns false. A null variable passes the cast and
        // clears the matching field.
        boolean variableSet = true;
        if (9 == variableId) {
            setVideoState((app.group.live.VideoUiHelper) variable);
        }
        else if (18 == variableId) {
            setFragment((app.ui.state.LiveControlState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable app.ui.state.LiveControlState Fragment) {
        // updateRegistration moves the slot-0 observer to the new object. Its property changes
        // then arrive in onFieldChange with localFieldId 0, and changes on the previous object
        // stop reaching this binding.
        updateRegistration(0, Fragment);
        this.fragment = Fragment;
        synchronized(this) {
            // 0x1 is in every fragment-dependent mask, so a new fragment object makes the next
            // pass call all of its getters.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setVideoState(@Nullable app.group.live.VideoUiHelper videoState) {
        // No observer is registered here, so changes made inside the helper later are not seen.
        // The 0x2 bit is outside every mask in executeBindings, so this call updates no view.
        // onClick reads the field when a click happens.
        this.videoState = videoState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (the observed fragment) is handled. Any other slot returns false, telling
        // the base class nothing became dirty.
        switch (localFieldId) {
            case 0 :
                return onStateFieldChanged((app.ui.state.LiveControlState) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. Bits set while views are being updated
        // then land in mDirtyFlags for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int videoLayout1Visibility = 0;
        int videoLayout2Visibility = 0;
        int videoImage1Visibility = 0;
        java.lang.String fragmentDeviceName = null;
        int videoProgress1Visibility = 0;
        int videoContainer1Visibility = 0;
        int videoLayout3Visibility = 0;
        int videoContainer2Visibility = 0;
        java.lang.String fragmentTitle = null;
        app.group.live.VideoUiHelper videoState = this.videoState;
        boolean fragmentIsOnline = false;
        boolean fragmentIsTalking = false;
        boolean fragmentIsRecording = false;
        int videoProgress2Visibility = 0;
        app.ui.state.LiveControlState fragment = this.fragment;
        boolean fragmentIsAlarming = false;
        boolean fragmentIsOffline = false;
        boolean fragmentIsControlsShown = false;
        boolean fragmentIsLocked = false;
        boolean fragmentIsFavorite = false;

        // 0x1ffd is every bit up to 0x1000 except 0x2, so a pass caused only by setVideoState
        // calls no getter.
        if ((dirtyFlags & 0x1ffdL) != 0) {


            // Example: a property-30 change sets 0x4. 0x4 & 0x1005 is nonzero, so this group runs
            // and videoLayout3 is updated. 0x4 & 0x1009 is zero, so getDeviceName is not called.
            if ((dirtyFlags & 0x1005L) != 0) {
                // read fragment.controlsShown
                fragmentIsControlsShown = fragment != null ? fragment.isPlaceholderVisible() : false;
                if((dirtyFlags & 0x1005L) != 0) {
                    if(fragmentIsControlsShown) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read fragment.controlsShown ? View.VISIBLE : View.GONE
                videoLayout3Visibility = (fragmentIsControlsShown) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1801L) != 0) {



                    // read fragment.title
                    fragmentTitle = fragment != null ? fragment.getTitle() : null;
            }
            if ((dirtyFlags & 0x1201L) != 0) {

                // read fragment.isOnline
                fragmentIsOnline = fragment != null ? fragment.isMuted() : false;
                if((dirtyFlags & 0x1201L) != 0) {
                    if(fragmentIsOnline) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                // read fragment.isOnline ? View.VISIBLE : View.GONE
                videoLayout1Visibility = (fragmentIsOnline) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1401L) != 0) {

                // read fragment.isAlarming
                fragmentIsAlarming = fragment != null ? fragment.isDeviceOnline() : false;
                if((dirtyFlags & 0x1401L) != 0) {
                    if(fragmentIsAlarming) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                // read fragment.isAlarming ? View.VISIBLE : View.GONE
                videoContainer2Visibility = (fragmentIsAlarming) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1009L) != 0) {



                    // read fragment.deviceName
                    fragmentDeviceName = fragment != null ? fragment.getDeviceName() : null;
            }
            if ((dirtyFlags & 0x1021L) != 0) {

                // read fragment.isFavorite
                fragmentIsFavorite = fragment != null ? fragment.isPlaying() : false;
                if((dirtyFlags & 0x1021L) != 0) {
                    if(fragmentIsFavorite) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                // read fragment.isFavorite ? View.VISIBLE : View.GONE
                videoProgress1Visibility = (fragmentIsFavorite) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1041L) != 0) {

                // read fragment.isRecording
                fragmentIsRecording = fragment != null ? fragment.isRecording() : false;
                if((dirtyFlags & 0x1041L) != 0) {
                    if(fragmentIsRecording) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                // read fragment.isRecording ? View.VISIBLE : View.GONE
                videoLayout2Visibility = (fragmentIsRecording) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1101L) != 0) {

                // read fragment.isLocked
                fragmentIsLocked = fragment != null ? fragment.isRecordButtonVisible() : false;
                if((dirtyFlags & 0x1101L) != 0) {
                    if(fragmentIsLocked) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read fragment.isLocked ? View.VISIBLE : View.GONE
                videoImage1Visibility = (fragmentIsLocked) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1081L) != 0) {

                // read fragment.isOffline
                fragmentIsOffline = fragment != null ? fragment.isTalkEnabled() : false;
                if((dirtyFlags & 0x1081L) != 0) {
                    if(fragmentIsOffline) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                // read fragment.isOffline ? View.VISIBLE : View.GONE
                videoContainer1Visibility = (fragmentIsOffline) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1011L) != 0) {

                // read fragment.isTalking
                fragmentIsTalking = fragment != null ? fragment.isTalking() : false;
                if((dirtyFlags & 0x1011L) != 0) {
                    if(fragmentIsTalking) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                // read fragment.isTalking ? View.VISIBLE : View.GONE
                videoProgress2Visibility = (fragmentIsTalking) ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1201L) != 0) {

            // Each write is guarded by the same mask as the read that produced its value. A view
            // is therefore touched only when one of its inputs changed, and the locals' default
            // values are never applied.
            this.videoLayout1.setVisibility(videoLayout1Visibility);
        }
        if ((dirtyFlags & 0x1000L) != 0) {

            // Only the 0x1000 bit attaches listeners: on the first pass and after any later
            // invalidateAll. Fragment changes alone never reattach them.
            this.videoLayout1.setOnClickListener(mCallback3);
            this.videoLayout2.setOnClickListener(mCallback1);
            this.videoImage1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            this.videoLayout2.setVisibility(videoLayout2Visibility);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            this.videoImage1.setVisibility(videoImage1Visibility);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            // Text goes through the data binding TextViewBindingAdapter rather than a direct
            // setText call.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.videoText1, fragmentDeviceName);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            this.videoProgress1.setVisibility(videoProgress1Visibility);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            this.videoContainer1.setVisibility(videoContainer1Visibility);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            this.videoLayout3.setVisibility(videoLayout3Visibility);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            this.videoContainer2.setVisibility(videoContainer2Visibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.videoText2, fragmentTitle);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            this.videoProgress2.setVisibility(videoProgress2Visibility);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to the ItemClickListener that fired, and an id outside 1 to 3
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // videoState
                app.group.live.VideoUiHelper videoState = this.videoState;



                boolean videoStateNonNull = false;
                // videoState != null
                videoStateNonNull = (videoState) != (null);
                // When no helper has been set, the click is dropped without any effect.
                if (videoStateNonNull) {

                    // All three cases make this same call with the clicked view, the helper's
                    // deviceId and the constant 4. Which view was clicked reaches onItemClick only
                    // through callbackArg_0.
                    videoState.onItemClick(callbackArg_0, videoState.deviceId, 4);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // videoState
                app.group.live.VideoUiHelper videoState = this.videoState;



                boolean videoStateNonNull = false;
                // videoState != null
                videoStateNonNull = (videoState) != (null);
                if (videoStateNonNull) {

                    videoState.onItemClick(callbackArg_0, videoState.deviceId, 4);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // videoState
                app.group.live.VideoUiHelper videoState = this.videoState;



                boolean videoStateNonNull = false;
                // videoState != null
                videoStateNonNull = (videoState) != (null);
                if (videoStateNonNull) {

                    videoState.onItemClick(callbackArg_0, videoState.deviceId, 4);
                }
                break;
            }
        }
    }
    /**
     * Maps an observable property id to its dirty bit and returns true, so the base class requests
     * a rebind. An unlisted id returns false and nothing is refreshed. Example: fieldId 41 sets
     * 0x8, and the next pass calls getDeviceName() under mask 0x1009 and updates only videoText1.
     */
    private boolean onStateFieldChanged(app.ui.state.LiveControlState Fragment, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed. Its 0x1 bit refreshes every
            // fragment-driven view, the same as setFragment does.
            case 0: {
                // whole object changed
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 30: {
                // controlsShown
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 41: {
                // deviceName
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 45: {
                // talking
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 36: {
                // favorite
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 29: {
                // recording
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 20: {
                // offline
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 16: {
                // locked
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 42: {
                // online
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 34: {
                // alarming
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 26: {
                // title
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

}

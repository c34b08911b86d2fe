/*
 * Binds one default tone row. The PromptToneItem gives the label text, whether the check icon is
 * visible and whether the divider is shown, and a tap on the row sends the item's position to the
 * SoundPresenter's onPositionClick. The item is observed, so changes to its select and fileName
 * arrive through onFieldChange and mark only the affected bits before a rebind. Bits: 0x1 item
 * replaced or all properties changed, 0x2 handler, 0x4 select, 0x8 fileName, 0x10 full
 * invalidation. 0x20/0x40 and 0x80/0x100 record the branches taken for select and playable.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.prompttone.BR;

public class ToneSettingDefaultBindingImpl extends ToneSettingDefaultBinding implements com.torrelia.prompttone.ui.click.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback1;

    public ToneSettingDefaultBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, icon at 1, label at 2 and divider at 3, all found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToneSettingDefaultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, used to observe the tone item.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new com.torrelia.prompttone.ui.click.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only 0x10, which every mask in executeBindings contains. A full
                // invalidation therefore refreshes every view and installs the listener.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setToneSetting((com.torrelia.prompttone.bean.PromptToneItem) variable);
        }
        else if (BR.toneHandler == variableId) {
            setToneHandler((com.torrelia.prompttone.presenter.SoundPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToneSetting(@Nullable com.torrelia.prompttone.bean.PromptToneItem ToneSetting) {
        // Registers the new item as observed field 0 in place of the previous one, so later
        // property changes of this item reach onFieldChange.
        updateRegistration(0, ToneSetting);
        this.toneSetting = ToneSetting;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setToneHandler(@Nullable com.torrelia.prompttone.presenter.SoundPresenter ToneHandler) {
        this.toneHandler = ToneHandler;
        synchronized(this) {
            // No view depends on bit 0x2; onItemClick reads the handler at tap time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.toneHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToneSettingChange((com.torrelia.prompttone.bean.PromptToneItem) object, fieldId);
        }
        return false;
    }
    private boolean onToneSettingChange(com.torrelia.prompttone.bean.PromptToneItem ToneSetting, int fieldId) {
        // Returning true marks the change as relevant, and a rebind follows. Any other property
        // returns false and is ignored, so a change to playable alone does not refresh the
        // divider.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.select) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.fileName) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // toneHandler
        com.torrelia.prompttone.presenter.SoundPresenter toneHandler = this.toneHandler;
        // toneSetting.isPlayable() ? View.GONE : View.VISIBLE
        int toneSettingIsPlayableViewGONEViewVISIBLE = 0;
        // toneSetting
        com.torrelia.prompttone.bean.PromptToneItem toneSetting = this.toneSetting;
        // toneSetting.isSelect() ? View.VISIBLE : View.INVISIBLE
        int toneSettingIsSelectViewVISIBLEViewINVISIBLE = 0;
        // toneSetting.fileName
        java.lang.String toneSettingFileName = null;
        // toneSetting.playable
        boolean toneSettingPlayable = false;
        // toneSetting.select
        boolean toneSettingSelect = false;



        // Mask 0x1d is the union of the three view masks below. Example: the item fires a select
        // change, so only 0x4 is set. 0x15 matches and the icon's visibility is recomputed; 0x19
        // and 0x11 do not match, so the label and divider stay as they are.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {


                    if (toneSetting != null) {
                        // read toneSetting.fileName
                        toneSettingFileName = toneSetting.getFileName();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {


                    if (toneSetting != null) {
                        // read toneSetting.select
                        toneSettingSelect = toneSetting.isSelect();
                    }
                    if((dirtyFlags & 0x15L) != 0) {
                        if(toneSettingSelect) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                // read toneSetting.select ? View.VISIBLE : View.INVISIBLE
                toneSettingIsSelectViewVISIBLEViewINVISIBLE = ((toneSettingSelect) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x11L) != 0) {


                    if (toneSetting != null) {
                        // read toneSetting.playable
                        toneSettingPlayable = toneSetting.isPlayable();
                    }
                    if((dirtyFlags & 0x11L) != 0) {
                        if(toneSettingPlayable) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                // read toneSetting.playable ? View.GONE : View.VISIBLE
                toneSettingIsPlayableViewGONEViewVISIBLE = ((toneSettingPlayable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, toneSettingFileName);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.icon.setVisibility(toneSettingIsSelectViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.divider.setVisibility(toneSettingIsPlayableViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(callback1);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // toneHandler != null
        boolean handlerJavaLangObjectNull = false;
        // toneSetting
        com.torrelia.prompttone.bean.PromptToneItem toneSetting = this.toneSetting;
        // toneHandler
        com.torrelia.prompttone.presenter.SoundPresenter toneHandler = this.toneHandler;
        // toneSetting != null
        boolean toneSettingJavaLangObjectNull = false;


        handlerJavaLangObjectNull = (toneHandler) != (null);
        if (handlerJavaLangObjectNull) {




            // Both handler and item must be present; otherwise the tap does nothing.
            toneSettingJavaLangObjectNull = (toneSetting) != (null);
            if (toneSettingJavaLangObjectNull) {


                toneHandler.onPositionClick(toneSetting.getPosition());
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

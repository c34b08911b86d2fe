/*
 * Binds one tone row's views to a PromptToneItem and sends taps on that row to a SoundPresenter.
 * Setters and observable property callbacks only raise bits in dirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the same lock, then updates just the
 * views each bit affects. The item is registered as observed field 0, so its property changes come
 * back through onFieldChange. Taps reach onItemClick through two ItemClickListener objects made
 * once in the constructor, which read the item and presenter at tap time.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelia.prompttone.BR;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneItem;
import com.torrelia.prompttone.presenter.SoundPresenter;
import com.torrelia.prompttone.ui.click.ItemClickListener;

public class PromptToneItemBinding extends ToneSettingItemBinding implements ItemClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @Nullable
    private final View.OnClickListener playClickListener;

    static {
        includedLayouts = null;
        // content_layout is found by its id rather than a binding tag, and is placed at slot 6 of
        // the mapped bindings array.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.content_layout, 6);
    }

    @Nullable
    private final View.OnClickListener deleteClickListener;

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public PromptToneItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots match the views unpacked by the private constructor: slot 0 is the root,
        // slot 6 the content layout, and slots 1 to 5 the tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private PromptToneItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[6], (ImageView) bindings[1], (ImageView) bindings[4], (View) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        this.icon.setTag(null);
        this.checkIcon.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.setRootTag(root);
        // Source ids 1 and 2 are the two cases handled in onItemClick: 1 plays the tone and 2
        // deletes it.
        this.playClickListener = new ItemClickListener(this, 1);
        this.deleteClickListener = new ItemClickListener(this, 2);
        // Sets only bit 32, which is what attaches the click listeners in the first
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public void setToneSetting(@Nullable PromptToneItem toneSetting) {
        // Registering the item as field 0 makes its later property changes arrive in onFieldChange
        // with localFieldId 0.
        this.updateRegistration(0, toneSetting);
        this.toneSetting = toneSetting;
        synchronized (this) {
            // Bit 1 means the whole item changed, and every view mask below except the
            // click-listener one includes it.
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.toneSetting);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are copied and cleared under the lock, so bits raised while binding runs are
            // kept for another pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        PromptToneItem toneSetting = this.toneSetting;
        SoundPresenter toneHandler = this.toneHandler;
        String soundName = null;
        int visible = View.VISIBLE;
        int dividerVisibility;
        String toneSettingTitle;
        int toneSettingIsSelectedViewVISIBLEViewINVISIBLE;
        // Mask 0x3d covers bits 1, 4, 8, 16 and 32 but not bit 2 from setToneHandler, so a handler
        // change alone updates no view.
        if ((0x3dL & dirtyFlags) != 0L) {
            long lastFlags = dirtyFlags & 0x21L;
            if (lastFlags != 0L) {
                boolean isLast;
                if (toneSetting != null) {
                    isLast = false; // the add row always closes the list, so no recorded row is last
                } else {
                    isLast = false;
                }
                if (lastFlags != 0L) {
                    dirtyFlags |= isLast ? 512L : 256L;
                }
                if (isLast) {
                    dividerVisibility = View.GONE;
                } else {
                    dividerVisibility = View.VISIBLE;
                }
            } else {
                dividerVisibility = 0;
            }
            // The title depends on bits 1, 16 and 32, and a null item sets it to null.
            toneSettingTitle = (dirtyFlags & 0x31L) != 0L && toneSetting != null ? toneSetting.getFileName() : null;
            if ((dirtyFlags & 0x29L) != 0L && toneSetting != null) {
                soundName = toneSetting.getFileSizeText();
            }
            // Example: setToneSetting on a selected item leaves dirtyFlags at 1, so selectedFlags
            // is 1, isSelected is true and icon becomes VISIBLE. An unselected item gives
            // INVISIBLE, which keeps the icon's layout space, unlike GONE.
            long selectedFlags = dirtyFlags & 0x25L;
            if (selectedFlags != 0L) {
                boolean isSelected;
                if (toneSetting != null) {
                    isSelected = toneSetting.isSelect();
                } else {
                    isSelected = false;
                }
                if (selectedFlags != 0L) {
                    dirtyFlags |= isSelected ? 128L : 64L;
                }
                toneSettingIsSelectedViewVISIBLEViewINVISIBLE = !isSelected ? View.INVISIBLE : visible;
            } else {
                toneSettingIsSelectedViewVISIBLEViewINVISIBLE = 0;
            }
        } else {
            toneSettingTitle = null;
            soundName = null;
            toneSettingIsSelectedViewVISIBLEViewINVISIBLE = 0;
            dividerVisibility = 0;
        }
        if ((0x25L & dirtyFlags) != 0L) {
            this.icon.setVisibility(toneSettingIsSelectedViewVISIBLEViewINVISIBLE);
        }
        if ((0x20L & dirtyFlags) != 0L) {
            // Runs only on bit 32 from invalidateAll, since both listener objects are final. A tap
            // on the whole row plays the tone, and a tap on checkIcon deletes it.
            this.checkIcon.setOnClickListener(this.deleteClickListener);
            this.rootLayout.setOnClickListener(this.playClickListener);
        }
        if ((0x21L & dirtyFlags) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((0x31L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.title, toneSettingTitle);
        }
        if ((0x29L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitle, soundName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onSoundFieldChange((PromptToneItem) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than toneSetting and toneHandler, so the caller
        // knows nothing was set.
        boolean variableSet = true;
        if (BR.toneSetting == variableId) {
            this.setToneSetting((PromptToneItem) variable);
        } else if (BR.toneHandler == variableId) {
            this.setToneHandler((SoundPresenter) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setToneHandler(@Nullable SoundPresenter ToneHandler) {
        // The handler is not registered for observation, because it is only read when a tap
        // arrives.
        this.toneHandler = ToneHandler;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.toneHandler);
        super.requestRebind();
    }

    /**
     * Each matched property sets its own bit and returns true, which makes the base class schedule
     * a rebind. BR._all sets bit 1, as replacing the item does. Any other property returns false
     * and causes no rebind.
     */
    private boolean onSoundFieldChange(PromptToneItem toneSetting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == BR.select) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == BR.fileSizeText) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else if (fieldId == BR.fileName) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                // The item and handler are copied into locals before the null check, and the tap
                // does nothing if either is missing.
                PromptToneItem toneSetting = this.toneSetting;
                SoundPresenter toneHandler = this.toneHandler;
                if (toneHandler != null && toneSetting != null) {
                    toneHandler.onPlayClick(toneSetting.getPosition());
                }
                break;
            case 2:
                toneSetting = this.toneSetting;
                toneHandler = this.toneHandler;
                if (toneHandler != null && toneSetting != null) {
                    toneHandler.onDeleteClick(toneSetting.getPosition());
                }
                break;
            default:
                break;
        }
    }
}

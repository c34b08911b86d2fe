/*
 * Shows prompt tones in three row kinds, chosen per item. Editable items get a title or divider
 * row. Items without file-size text get a default row, and all other items get a file row. The
 * adapter implements SoundPresenter and binds itself as the tone handler of default and file rows,
 * so row clicks come back as positions and are forwarded to the ItemClickListener with the item at
 * that position. Until setItems is called the list is null and the count is zero.
 */
package com.torrelia.prompttone.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneItem;
import com.torrelia.prompttone.listener.ItemClickListener;
import com.torrelia.prompttone.presenter.SoundPresenter;
import com.torrelia.prompttone.databinding.ItemTitleBinding;
import com.torrelia.prompttone.databinding.ToneSettingDefaultBinding;
import com.torrelia.prompttone.databinding.ToneSettingItemBinding;
import com.torrelia.prompttone.setting.PromptToneFragment;
import com.torrelia.prompttone.ui.holder.DataBindingViewHolder;

import java.util.List;

public class PromptToneAdapter extends RecyclerView.Adapter<DataBindingViewHolder> implements SoundPresenter {

    /**
     * Supplies the layout inflater for every row kind.
     */
    private PromptToneFragment host;

    private final int viewTypeDefault = 1;

    private final int viewTypeItem = 2;

    private final int viewTypeTitle = 3;

    public PromptToneAdapter(PromptToneFragment host) {
        this.host = host;
    }

    private List<PromptToneItem> items;

    private ItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull DataBindingViewHolder holder, int position) {
        if (getItemViewType(position) == viewTypeDefault) {
            ToneSettingDefaultBinding binding = (ToneSettingDefaultBinding) holder.getBinding();
            binding.setToneHandler(this);
            PromptToneItem promptToneItem = items.get(position);
            // Stores the row position on the item, so the bound layout can report it back through
            // the handler callbacks.
            promptToneItem.setPosition(position);
            binding.setToneSetting(promptToneItem);
            // Items that are playable but not marked default get a blue 16sp label and no divider.
            if (promptToneItem.isPlayable() && !promptToneItem.isDefault()) {
                binding.label.setTextColor(Color.parseColor("#007AFE"));
                binding.label.setTextSize(16);
                binding.divider.setVisibility(View.GONE);
            }
            promptToneItem.setPosition(position);
            binding.executePendingBindings();
        } else if (getItemViewType(position) == viewTypeTitle) {
            ItemTitleBinding binding = (ItemTitleBinding) holder.getBinding();
            PromptToneItem promptToneItem = items.get(position);
            // An empty or null file name hides the title and shows the divider, so such an item
            // acts as a plain separator.
            binding.title.setVisibility(TextUtils.isEmpty(promptToneItem.getFileName()) ? View.GONE : View.VISIBLE);
            binding.divider.setVisibility(TextUtils.isEmpty(promptToneItem.getFileName()) ? View.VISIBLE : View.GONE);
            binding.title.setText(promptToneItem.getFileName());
            binding.executePendingBindings();
        } else {
            ToneSettingItemBinding binding = (ToneSettingItemBinding) holder.getBinding();
            binding.setToneHandler(this);
            PromptToneItem realItem = items.get(position);
            // Binds a copy so that shortening the shown name leaves the list item unchanged, and
            // that list item is what the click callbacks pass to the listener. The copy carries
            // only size text, name, selection, uuid and account.
            PromptToneItem promptToneItem = new PromptToneItem();
            promptToneItem.copyFrom(realItem);
            // Show the file name without the part after its last '_'
            int index = realItem.getFileName().lastIndexOf('_');
            // For "ring_01" the last '_' is at index 4, so "ring" is shown. A name with no '_'
            // (index -1) or one whose only '_' comes first (index 0) is shown whole.
            if (index > 0) {
                promptToneItem.setFileName(realItem.getFileName().substring(0, index));
            }
            promptToneItem.setPosition(position);
            binding.setToneSetting(promptToneItem);
            binding.executePendingBindings();
        }
    }

    @Override
    public void onPositionClick(int position) {
        if (this.listener != null) {
            listener.onItemClick(items.get(position));
        }
    }

    @Override
    public void onPlayClick(int position) {
        if (this.listener != null) {
            listener.onItemClick(items.get(position));
        }
    }

    @Override
    public void onDeleteClick(int position) {
        if (this.listener != null) {
            listener.showMoreDialog(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Editable is checked first, so an editable item is always a title row, whatever its size
        // text.
        if (items != null) {
            if (items.get(position).isEditable()) {
                return viewTypeTitle;
            } else {
                return TextUtils.isEmpty(items.get(position).getFileSizeText()) ? viewTypeDefault : viewTypeItem;
            }
        } else
            return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public DataBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        if (viewType == viewTypeDefault) {
            binding = DataBindingUtil
                    .inflate(host.getLayoutInflater(),
                            R.layout.tone_setting_default_layout,
                            parent,
                            false);

        } else if (viewType == viewTypeTitle) {
            binding = DataBindingUtil
                    .inflate(host.getLayoutInflater(),
                            R.layout.item_title_layout,
                            parent,
                            false);
        } else {
            binding = DataBindingUtil
                    .inflate(host.getLayoutInflater(),
                            R.layout.tone_setting_item_layout,
                            parent,
                            false);
        }
        return new DataBindingViewHolder(binding);
    }

    public void setItems(List<PromptToneItem> items) {
        // The list is stored as given. Later changes made to it from outside need their own notify
        // call.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}

/*
 * RecyclerView holder that keeps the SelectCycleNumItemBinding whose root view it wraps, so
 * adapters reach the bound views through getBinding instead of finding them by id.
 */
package com.torrelia.prompttone.ui.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torrelia.prompttone.databinding.SelectCycleNumItemBinding;

public class BoundViewHolder extends RecyclerView.ViewHolder {

    private SelectCycleNumItemBinding itemView;

    public BoundViewHolder(@NonNull SelectCycleNumItemBinding itemView) {
        super(itemView.getRoot());
        this.itemView = itemView;
    }

    public SelectCycleNumItemBinding getBinding() {
        return itemView;
    }

}

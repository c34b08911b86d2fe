/*
 * RecyclerView holder that stores any ViewDataBinding, so one class serves every layout; the
 * returned binding must be cast to reach layout-specific views.
 */
package com.torrelia.prompttone.ui.holder;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class DataBindingViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding itemView;

    public DataBindingViewHolder(@NonNull ViewDataBinding itemView) {
        super(itemView.getRoot());
        this.itemView = itemView;
    }

    public ViewDataBinding getBinding() {
        return itemView;
    }

}

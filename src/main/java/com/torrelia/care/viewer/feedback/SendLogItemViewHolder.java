/*
 * Keeps the data-binding object of one send-log row so the adapter can rebind that row's views
 * without looking them up again.
 */
package com.torrelia.care.viewer.feedback;

import android.support.v7.widget.RecyclerView;

import com.torrelia.care.viewer.binding.SendLogItemLayoutBinding;

public class SendLogItemViewHolder extends RecyclerView.ViewHolder{
    private SendLogItemLayoutBinding binding;
    public SendLogItemViewHolder(SendLogItemLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public SendLogItemLayoutBinding getBinding() {
        return binding;
    }
}

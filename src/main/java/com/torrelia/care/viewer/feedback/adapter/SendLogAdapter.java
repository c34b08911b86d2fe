/*
 * Shows FeedbackModel items as data-bound rows on the send-log screen. An item's count serves as
 * its view type: 0 marks the app-log row and other values mark device rows. The resolved flag
 * marks a row as selected and picks the checkbox background, while contact carries the status text
 * that hasSucceeded compares against the success string. The list is the same instance
 * SendLogViewModel built, and the fragment changes its items and then calls notifyDataSetChanged.
 */
package com.torrelia.care.viewer.feedback.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.binding.SendLogItemLayoutBinding;
import com.torrelia.care.viewer.feedback.SendLogItemViewHolder;
import com.torrelia.care.viewer.feedback.bean.FeedbackModel;
import com.torrelia.care.viewer.feedback.fragment.LogItemClickHandler;

import java.util.List;

public class SendLogAdapter extends RecyclerView.Adapter<SendLogItemViewHolder> {
    /**
     * Holds only the most recently inflated row; binding a row always goes through that row's
     * holder instead.
     */
    private SendLogItemLayoutBinding binding;
    private List<FeedbackModel> items;
    private final LayoutInflater inflater;
    private LogItemClickHandler listener;
    private Context context;

    public SendLogAdapter(LogItemClickHandler listener, List<FeedbackModel> items, Context context) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull SendLogItemViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        FeedbackModel model = items.get(position);
        SendLogItemLayoutBinding binding = holder.getBinding();
        // The app-log row hides its status and name views; device rows make them visible again.
        if (viewType == 0) {
            binding.statusView.setVisibility(View.GONE);
            binding.nameView.setVisibility(View.GONE);
        } else {
            if (binding.statusView.getVisibility() == View.GONE) {
                binding.statusView.setVisibility(View.VISIBLE);
                binding.nameView.setVisibility(View.VISIBLE);
            }
        }
        binding.setFeedbackItem(model);
        binding.setClickHandler(listener);
        binding.selectCheckBox.setBackgroundResource(getBackgroundRes(model.isResolved()));

    }

    /**
     * True when at least one selected item's contact equals the success text, that is, a device
     * whose log download has finished.
     */
    public boolean hasSucceeded(){
        boolean isSuccess=false;
        for (FeedbackModel model : items) {
            if (!model.isResolved()) {
                continue;
            }
            if (context.getString(R.string.success).equals(model.getContact())) {
                isSuccess = true;
                break;
            }
        }
        return isSuccess;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the item's count as set by loadLogItems, so 0 is the app-log row and 1 is a device
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        FeedbackModel model = items.get(position);
        return model.getCount();
    }

    @NonNull
    @Override
    public SendLogItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(inflater, R.layout.send_log_item_layout, parent, false);
        return new SendLogItemViewHolder(binding);
    }

    /**
     * Matches on key, so the keyless app-log row is never returned; the first match wins.
     */
    public FeedbackModel findItem(String key) {
        for(FeedbackModel item:items){
            if (item.getKey() != null && item.getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 是否有选中的item
     */
    public boolean hasSelection() {
        // Any resolved item counts, including the keyless app-log row, whereas hasSucceeded also
        // needs a finished download.
        boolean hasSelected = false;
        for(FeedbackModel item:items){
            if(item.isResolved()) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    /**
     * A selected row gets the confirm drawable; any other row gets the normal shape.
     */
    private int getBackgroundRes(boolean isResolved) {
        if (isResolved) {
            return R.drawable.confirm_download;
        }

        return R.drawable.sendlog_shape_nomal;
    }
}

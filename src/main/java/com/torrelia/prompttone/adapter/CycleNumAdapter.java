/*
 * Shows a list of cycle-count choices in a RecyclerView. Each row is inflated from a data-binding
 * layout and bound to its CycleNumItem and to the adapter itself. The layout can therefore reach
 * onItemSelected, which passes the chosen item to the ValueCallback given through setListener.
 */
package com.torrelia.prompttone.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torrelia.framwork.callback.ValueCallback;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.CycleNumItem;
import com.torrelia.prompttone.databinding.SelectCycleNumItemBinding;
import com.torrelia.prompttone.ui.holder.BoundViewHolder;

import java.util.List;

public class CycleNumAdapter extends RecyclerView.Adapter<BoundViewHolder> {

    private List<CycleNumItem> items;

    private Activity activity;

    public CycleNumAdapter(Activity activity, List<CycleNumItem> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull BoundViewHolder holder, int position) {
        SelectCycleNumItemBinding binding = holder.getBinding();
        binding.setCycleInfo(items.get(position));
        // The adapter is handed to the row as its cycleNum variable, which gives the layout a way
        // to call onItemSelected.
        binding.setCycleNum(this);
        // Applies the bound values at once rather than on the next frame, so a recycled row does
        // not briefly show its previous item.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        SelectCycleNumItemBinding binding = DataBindingUtil
                .inflate(activity.getLayoutInflater(),
                        R.layout.select_cycle_num_item,
                        parent,
                        false);
        BoundViewHolder holder = new BoundViewHolder(binding);
        binding.notifyChange();
        return holder;
    }

    private ValueCallback<CycleNumItem> listener;

    /**
     * setListener must have been called first, since the listener is used here without a null
     * check.
     */
    public void onItemSelected(CycleNumItem item) {
        listener.onValue(item);
    }

    public void setListener(ValueCallback<CycleNumItem> listener) {
        this.listener = listener;
    }
}

/*
 * Long-press handler for a DacListAdapter row that passes the row view and its current layout
 * position to the adapter's outer listener, when one is set.
 */
package com.torrelia.care.viewer.adapter;

import android.view.View;

class DacItemLongClickListener implements View.OnLongClickListener {
    final DacListAdapter adapter;
    final DacListAdapter.DacViewHolder holder;

    DacItemLongClickListener(DacListAdapter dacListAdapter, DacListAdapter.DacViewHolder dacViewHolder) {
        adapter = dacListAdapter;
        holder = dacViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.itemClickListener != null) {
            int position = holder.getLayoutPosition();
            adapter.itemClickListener.onItemLongClick(holder.itemView, position);
        }

        // Returning true consumes the long press even with no listener, so no plain click follows
        // it.
        return true;
    }
}

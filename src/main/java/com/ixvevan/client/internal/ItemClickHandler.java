/*
 * Per-row click listener that reads the holder's current layout position at click time and
 * forwards the row view and position to the adapter's listener, if one is set.
 */
package com.ixvevan.client.internal;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {

    final EventRecyclerAdapter adapter;
    final EventRecyclerAdapter.EventViewHolder holder;

    ItemClickHandler(EventRecyclerAdapter adapter, EventRecyclerAdapter.EventViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        int clickPosition = holder.getLayoutPosition();

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder.itemView, clickPosition);
        }
    }
}

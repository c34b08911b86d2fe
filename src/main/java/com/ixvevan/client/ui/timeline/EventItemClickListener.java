/*
 * Forwards a click on an event row to the adapter's item-click listener, passing the row's view
 * and its position.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class EventItemClickListener implements View.OnClickListener {
    final EventRecyclerAdapter.EventViewHolder holder;
    final EventRecyclerAdapter adapter;

    EventItemClickListener(EventRecyclerAdapter params, EventRecyclerAdapter.EventViewHolder holder) {
        this.adapter = params;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than at bind time, so it reflects any moves
        // made since the holder was bound.
        int position = holder.getLayoutPosition();
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(holder.itemView, position);
        }
    }
}

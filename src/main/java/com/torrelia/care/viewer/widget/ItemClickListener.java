/*
 * Click handler for an adapter row: it forwards the position bound at creation to the adapter's
 * current itemClickListener.
 */
package com.torrelia.care.viewer.widget;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final int position;

    ItemClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(position);
    }
}

/*
 * Long-click handler for an adapter row. It returns the listener's result, and true tells Android
 * the long click was consumed.
 */
package com.torrelia.care.viewer.widget;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final BaseRecyclerAdapter adapter;
    final int position;

    ItemLongClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.itemLongClickListener.onItemLongClick(position);
    }
}

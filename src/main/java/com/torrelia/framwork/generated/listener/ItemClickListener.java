/*
 * Binds a fixed item position to a click handler, so each click passes that position and the
 * clicked view to the shared ItemClickCallback.
 */
package com.torrelia.framwork.generated.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int itemPosition, View itemView);
    }

    final ItemClickCallback callback;

    final int position;

    public ItemClickListener(ItemClickCallback callback, int position){
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}

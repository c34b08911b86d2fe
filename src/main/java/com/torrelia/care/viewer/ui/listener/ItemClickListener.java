/*
 * Binds a fixed list position to a click. Each instance stores the position given at construction.
 * When its view is clicked, it reports that position and the clicked view to the ClickCallback.
 */
package com.torrelia.care.viewer.ui.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

    final int position;
    final ClickCallback listener;

    public ItemClickListener(ClickCallback callback, int position) {
        this.listener = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(this.position, view);
    }
}

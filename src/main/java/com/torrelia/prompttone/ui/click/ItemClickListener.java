/*
 * Ties a fixed position to a view's click so the callback receives that position and the clicked
 * view; the position is the one given at construction, not the item's current one.
 */
package com.torrelia.prompttone.ui.click;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
   final ItemClickCallback callback;
   final int position;

   public ItemClickListener(ItemClickCallback callback, int position) {
      this.callback = callback;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      this.callback.onItemClick(this.position, v);
   }



   public interface ItemClickCallback {
      void onItemClick(int position, View v);
   }
}

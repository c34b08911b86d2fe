/*
 * Shows a cache size in the fragment's text view and makes the clear-cache row clickable again.
 */
package com.torrelia.care.viewer.main;

import android.text.format.Formatter;

class CacheSizeUpdateRunnable implements Runnable {
   final UserFragment owner;
   final int cacheSizeKb;

   CacheSizeUpdateRunnable(UserFragment owner, int cacheSizeKb) {
      this.owner = owner;
      this.cacheSizeKb = cacheSizeKb;
   }

   @Override
   public void run() {
      // Zero shows "0 KB"; otherwise the value is cast to long before multiplying, so 2048 KB
      // becomes 2097152 bytes without int overflow, then formatted.
      owner.cacheSizeText.setText(cacheSizeKb == 0 ? "0 KB" : Formatter.formatFileSize(owner.hostContext, (long) cacheSizeKb * 1024));
      owner.clearCacheLayout.setClickable(true);
   }
}

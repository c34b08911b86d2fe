/*
 * Starts a local cache clear with argument 3 when an action sheet item is chosen, ignoring which
 * item.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.view.ActionSheetDialog;

class ClearCacheThreeSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
   final UserFragment owner;

   ClearCacheThreeSheetListener(UserFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(int which) {
      // The returned request id overwrites owner.clearCacheReqId, so only the latest request's id
      // is kept.
      owner.clearCacheReqId = HMViewer.getInstance()
              .getHmViewerDevice().clearLocalCache(3);
   }
}

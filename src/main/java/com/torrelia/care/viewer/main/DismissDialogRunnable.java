/*
 * Wraps GroupLiveVideoActivity1.dismissDialog in a Runnable so closing the dialog can be
 * scheduled.
 */
package com.torrelia.care.viewer.main;

class DismissDialogRunnable implements Runnable {
   final GroupLiveVideoActivity1 activity;

   DismissDialogRunnable(GroupLiveVideoActivity1 activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.dismissDialog();
   }
}

/*
 * Dialog button listener for the video list whose only action is dismissing through the stored
 * builder; it deletes nothing and posts no message.
 */
package com.torrelia.care.viewer.user;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final VideoListActivity activity;
  final AlertDialog.Builder builder;
  
  DismissDialogListener(VideoListActivity paramVideoListActivity, AlertDialog.Builder paramBuilder)
  {
    this.activity = paramVideoListActivity;
    this.builder = paramBuilder;
  }
  
  public void onClick(DialogInterface arg1, int arg2)
  {
    this.builder.create().dismiss();
  }
}

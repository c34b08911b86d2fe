/*
 * Confirm-button listener for deleting recordings in the video list. It shows a cancelable
 * progress dialog, deletes either the single file at filePath or every entry in the activity's
 * files array, and then posts message 3 to the activity's handler, which updates the list.
 */
package com.torrelia.care.viewer.user;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torrelia.care.viewer.R;

import java.io.File;

class DeleteFileClickListener
  implements DialogInterface.OnClickListener
{
  final VideoListActivity activity;
  final AlertDialog.Builder builder;
  final String filePath;
  
  DeleteFileClickListener(VideoListActivity paramVideoListActivity, AlertDialog.Builder paramBuilder, String paramString)
  {
    this.activity = paramVideoListActivity;
    this.builder = paramBuilder;
    this.filePath = paramString;
  }
  
  public void onClick(DialogInterface arg1, int arg2)
  {
    this.builder.create().dismiss();
    this.activity.progressDialog(R.string.loading_label);
    this.activity.dialog.setCancelable(true);
    File file = null;
    // deleteFilename acts as a mode flag: the value "single" deletes only filePath, and any other
    // value deletes everything in files.
    if (this.activity.deleteFilename.equals("single"))
    {
      file = new File(this.filePath);
      file.delete();
    }
    else
    {
      for (int i = 0; i < this.activity.files.length; i++)
      {
        file = this.activity.files[i];
        if (file.isDirectory())
        {
          // Directory entries are emptied one level deep before the directory itself is deleted,
          // since File.delete does not remove a non-empty directory.
          File[] fils = file.listFiles();
          if (fils.length > 0) {
            for (File f : fils) {
              f.delete();
            }
          }
          file.delete();
        }
        else
        {
          file.delete();
        }
      }
    }
    this.activity.handler.sendEmptyMessage(3);
  }
}

/*
 * Main-thread handler that applies results from the video list's background work. Message 0 shows
 * the empty state, 1 reports a missing SD card, 2 builds the adapter for the expandable list, and
 * 3 updates the list after a deletion. Any open progress dialog is dismissed first for every
 * message.
 */
package com.torrelia.care.viewer.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrelia.care.viewer.R;

class VideoListHandler
  extends Handler
{
  final VideoListActivity activity;
  
  VideoListHandler(VideoListActivity paramVideoListActivity)
  {
    this.activity = paramVideoListActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (this.activity.dialog != null) {
      this.activity.dialog.dismiss();
    }
    switch (paramMessage.what)
    {
    case 0: 
      this.activity.no_video_rl.setVisibility(View.VISIBLE);
      this.activity.opt_linlayout.setVisibility(View.INVISIBLE);
      break;
    case 1: 
      this.activity.showToast(R.string.sd_card_not_exist);
      this.activity.opt_linlayout.setVisibility(View.INVISIBLE);
      break;
    case 2: 
      this.activity.adapter = this.activity.new VideoListAdapter(this.activity);
      this.activity.expListView.setAdapter(this.activity.adapter);
      break;
    case 3: 
      // The value "all" means everything was deleted, so the whole list is cleared; otherwise only
      // the entry at file_position is removed.
      if ("all".equals(this.activity.deleteFilename))
      {
        this.activity.list.clear();
        this.activity.no_video_rl.setVisibility(View.VISIBLE);
      }
      else
      {
        // An out-of-range file_position is caught and logged, so the success toast and the adapter
        // refresh below still run.
        try
        {
          this.activity.list.remove(this.activity.file_position);
          if (this.activity.list.size() < 1) {
            this.activity.no_video_rl.setVisibility(View.VISIBLE);
          }
        }
        catch (IndexOutOfBoundsException e)
        {
          e.printStackTrace();
        }
      }
      this.activity.showToast(R.string.warnning_delete_success);
      if (this.activity.adapter != null) {
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    }
  }
}

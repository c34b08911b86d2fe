/*
 * Main-thread handler for the SMS purchase activity. Message 0 carries the page load progress in
 * arg1 and drives the progress bar and view visibility. Message 1 marks the purchase as successful
 * in buySucess.
 */
package com.torrelia.care.viewer.user;

import android.os.Handler;
import android.os.Message;

class SMSBuyHandler
  extends Handler
{
  final SMSBuyActivity activity;
  
  SMSBuyHandler(SMSBuyActivity paramSMSBuyActivity)
  {
    this.activity = paramSMSBuyActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0: 
      int progressLevel = paramMessage.arg1;
      this.activity.webview_pb.setProgress(progressLevel);
      this.activity.loadFail = false;
      // At 100 or above the bar is hidden, and the web view and title line are shown with the
      // failure layout hidden.
      if (progressLevel >= 100)
      {
        this.activity.webview_pb.setVisibility(8);
        if (!this.activity.loadFail)
        {
          this.activity.load_fail_layout.setVisibility(8);
          this.activity.buy_webView.setVisibility(0);
          this.activity.title_line.setVisibility(0);
        }
      }
      else
      {
        this.activity.webview_pb.setVisibility(0);
      }
      break;
    case 1: 
      this.activity.buySucess = true;
    }
  }
}

/*
 * Broadcast receiver for WeChat pay results in the store activity. It handles only the wxpay
 * action and reads resultCode, using 1 when the extra is absent. Code 0 alone tells the store page
 * through the JS bridge that the purchase with wxPayUUID succeeded; every other code is only
 * logged.
 */
package com.torrelia.care.viewer.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.bridge.JsBridgeResponder;

class WeChatPayReceiver
  extends BroadcastReceiver
{
  final CareStoreActivity activity;
  
  WeChatPayReceiver(CareStoreActivity paramCareStoreActivity)
  {
    this.activity = paramCareStoreActivity;
  }
  
  public void onReceive(Context context, Intent paramIntent)
  {
    if (paramIntent.getAction().equals("com.torrelia.care.viewer.wxpay"))
    {
      int errCode = paramIntent.getIntExtra("resultCode", 1);
      HmLog.i(BaseActivity.TAG, "weixin resultCode==" + errCode);
      switch (errCode)
      {
      case 0: 
        JsBridgeResponder.getInstance().sendBuyCloudSuccess(this.activity.webView, 1000, this.activity.wxPayUUID);
      }
    }
  }
}

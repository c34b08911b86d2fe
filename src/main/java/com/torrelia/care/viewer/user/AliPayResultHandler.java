/*
 * Receives the Alipay result message posted to the store activity and parses the raw result
 * string. It then either tells the store web page through the JS bridge that the purchase with
 * aliPayUUID succeeded, or shows a toast with the activity's message for the returned status.
 */
package com.torrelia.care.viewer.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.cloud.alipay.AliPayResult;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.bridge.JsBridgeResponder;

class AliPayResultHandler
  extends Handler
{
  final CareStoreActivity activity;
  
  AliPayResultHandler(CareStoreActivity paramCareStoreActivity)
  {
    this.activity = paramCareStoreActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    // Only messages with what == 2 carry a result string; all other codes are ignored.
    if (paramMessage.what == 2)
    {
      String resultInfo = (String)paramMessage.obj;
      AliPayResult payResult = new AliPayResult();
      payResult.parse(resultInfo);
      HmLog.i(BaseActivity.TAG, "store alipay result=" + payResult.toString());
      // Status "9000" is the only one reported to the page as a success; any other status,
      // including a missing one, goes to the toast.
      if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
        JsBridgeResponder.getInstance().sendBuyCloudSuccess(this.activity.webView, 1000, this.activity.aliPayUUID);
      } else {
        this.activity.showToast(this.activity.getErrorMsg(payResult.getResultStatus()));
      }
    }
  }
}

/*
 * Click listener that opens the main screen and then finishes the GPRS web view activity, so that
 * activity is not left on the back stack.
 */
package com.torrelia.care.viewer.webview;

import android.view.View;

final class GPRSBackToMainListener
  implements View.OnClickListener
{
  final GPRSWebViewActivity activity;
  
  public final void onClick(View paramView)
  {
    this.activity.toMainActivity();
    this.activity.finish();
  }
  
  GPRSBackToMainListener(GPRSWebViewActivity paramGPRSWebViewActivity)
  {
    this.activity = paramGPRSWebViewActivity;
  }
}

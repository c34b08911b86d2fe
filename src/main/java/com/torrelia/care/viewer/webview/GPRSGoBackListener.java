/*
 * Click listener that passes back navigation to the GPRS web view activity's own goBack method.
 */
package com.torrelia.care.viewer.webview;

import android.view.View;

final class GPRSGoBackListener
  implements View.OnClickListener
{
  final GPRSWebViewActivity activity;
  
  public final void onClick(View paramView)
  {
    this.activity.goBack();
  }
  
  GPRSGoBackListener(GPRSWebViewActivity paramGPRSWebViewActivity)
  {
    this.activity = paramGPRSWebViewActivity;
  }
}

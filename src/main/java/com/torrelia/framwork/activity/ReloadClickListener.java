/*
 * Click handler that resets the activity's finish flag to 0 and then reloads the WebView found
 * under R.id.webview in that activity.
 */
package com.torrelia.framwork.activity;

import android.view.View;
import android.webkit.WebView;

import com.torrelia.framwork.R;

final class ReloadClickListener
	implements android.view.View.OnClickListener
{

	ReloadClickListener(BasicWebViewActivity basicwebviewactivity)
	{
		activity = basicwebviewactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.setFinsh_flag(0);
		((WebView)activity.findViewById(R.id.webview)).reload();
	}

	final BasicWebViewActivity activity;
}

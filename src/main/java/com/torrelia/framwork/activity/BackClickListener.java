/*
 * Click handler that calls goBack on the activity it was built with whenever a view it is set on
 * is clicked.
 */
package com.torrelia.framwork.activity;

import android.view.View;

final class BackClickListener
	implements android.view.View.OnClickListener
{

	BackClickListener(BasicWebViewActivity basicwebviewactivity)
	{
		activity = basicwebviewactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.goBack();
	}

	final BasicWebViewActivity activity;
}

/*
 * Extends WebView to report each scroll movement to one optional listener as a change in position
 * rather than an absolute position.
 */
package com.torrelia.framwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class EnhanceWebView extends WebView {

	private OnScrollChangeListener callback;

	public EnhanceWebView(Context context) {
		super(context);
	}

	public OnScrollChangeListener getOnScrollChangeCallback() {
		return this.callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Read once into a local so the null check and the call use the same reference.
		OnScrollChangeListener callback = this.callback;
		if (null != callback) {
			// Passes the distance moved: scrolling from y 100 to y 140 gives dy 40, and scrolling
			// back up gives a negative dy.
			callback.onScrolled(l - oldl, t - oldt);
		}

	}

	/**
	 * Replaces any earlier listener; passing null stops the reports.
	 */
	public void setScrollChangeCallback(OnScrollChangeListener callback) {
		this.callback = callback;
	}

	public EnhanceWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public EnhanceWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScrollChangeListener {
		void onScrolled(int dx, int dy);
	}
}

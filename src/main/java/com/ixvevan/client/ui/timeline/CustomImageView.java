/*
 * ImageView whose drawing catches any exception from the standard onDraw, logs it and prints its
 * stack trace, so the error does not propagate out of the draw pass.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvevan.client.internal.HmLog;

public class CustomImageView extends ImageView {

	private final String TAG = CustomImageView.class.getSimpleName();
	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			HmLog.e(TAG, "onDraw error:" + e.toString());
			e.printStackTrace();
		}
		
	}

}

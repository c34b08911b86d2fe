/*
 * A check box whose default style is the appcompat radio button style, so it takes the theme's
 * radio button look while keeping check box behavior.
 */
package com.torrelia.framwork.view;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class RoundCheckBox extends AppCompatCheckBox {
	public RoundCheckBox(Context context) {
		this(context, null);
	}

	public RoundCheckBox(Context context, AttributeSet attrs) {
		// Callers that pass their own style attribute override this default.
		this(context, attrs, R.attr.radioButtonStyle);
	}

	public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}

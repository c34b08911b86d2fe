/*
 * An ImageView with no behaviour of its own. Its three constructors only pass through, so layouts
 * can inflate it by class name with or without style attributes.
 */
package com.torrelia.grouping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One tile of a multi-screen group's preview: the picture of the camera added at that place. The
 * bindings colour its background by the tile's state, and the "imageUrl" binding adapter loads a
 * picture into it.
 */
public class AddedImagView extends ImageView {

    public AddedImagView(Context context) {
        super(context);
    }

    public AddedImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddedImagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Glide target that shows a loaded bitmap and resizes the ImageView's height to match the bitmap's
 * aspect ratio at the view's current width, keeping the width unchanged.
 */
package com.torrelia.framwork.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ScaledBitmapTarget extends com.bumptech.glide.request.target.ImageViewTarget<Bitmap> {

    private ImageView imageView;

    public ScaledBitmapTarget(ImageView view) {
        super(view);
        this.imageView = view;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null bitmap leaves both the image and the layout as they were.
        if (resource != null) {
            view.setImageBitmap(resource);
            int originWidth = resource.getWidth();
            int originHeight = resource.getHeight();
            double viewWidth = imageView.getWidth();
            // The 0.1 factors cancel out. For example, a 400x300 bitmap in a view 800 wide gives a
            // height of 600.
            double imgWidth = originWidth;
            // Scale the view height so the image keeps its aspect ratio at the view's width
            int viewHeight = (int) (originHeight * ((float) (viewWidth * 0.1) / (float) (imgWidth * 0.1)));
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = viewHeight;
            imageView.setLayoutParams(params);
        }
    }
}

/*
 * A data-binding adapter for the "imageUrl" attribute that loads the given URL into an
 * AddedImagView with Glide, using the view's context.
 */
package com.torrelia.grouping.ui.binding;

import android.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.torrelia.grouping.view.AddedImagView;

public class AddedImageBindingAdapter {
    @BindingAdapter({"imageUrl"})
    public void loadImage(AddedImagView imageView, String url) {
        // load Image
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }
}

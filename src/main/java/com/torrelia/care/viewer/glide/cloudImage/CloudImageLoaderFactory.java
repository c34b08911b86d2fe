/*
 * Factory Glide calls to obtain the CloudImageModel loader. Each build returns a new
 * CloudImageLoader that holds no state, so teardown has nothing to release.
 */
package com.torrelia.care.viewer.glide.cloudImage;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class CloudImageLoaderFactory implements ModelLoaderFactory<CloudImageModel, ByteBuffer> {
    @NonNull
    @Override
    public ModelLoader<CloudImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new CloudImageLoader();
    }

    @Override
    public void teardown() {

    }
}

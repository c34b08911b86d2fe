/*
 * Factory Glide calls to obtain the RecordImageModel loader. Each build returns a new
 * CloudImage-free RecordImageLoader that holds no state, and teardown has nothing to release.
 */
package com.torrelia.care.viewer.glide.recordImage;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class RecordImageLoaderFactory implements ModelLoaderFactory<RecordImageModel, ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<RecordImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new RecordImageLoader();
    }

    @Override
    public void teardown() {

    }
}

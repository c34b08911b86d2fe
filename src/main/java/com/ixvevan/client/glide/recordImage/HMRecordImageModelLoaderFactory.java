/*
 * Glide calls build to get a loader for record image models; it returns a new stateless
 * HMRecordImageLoader, ignores multiFactory, and teardown has nothing to release.
 */
package com.ixvevan.client.glide.recordImage;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class HMRecordImageModelLoaderFactory implements ModelLoaderFactory<HMRecordImageModel, ByteBuffer> {
    @NonNull
    @Override
    public ModelLoader<HMRecordImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new HMRecordImageLoader();
    }

    @Override
    public void teardown() {

    }
}

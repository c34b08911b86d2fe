/*
 * Glide model loader that accepts every CloudImageModel and builds a new CloudImageFetcher for
 * each load. The load is keyed by the model itself, so Glide's cache key follows the model's
 * equals and hashCode over device id and cloud event id.
 */
package com.torrelia.care.viewer.glide.cloudImage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class CloudImageLoader implements ModelLoader<CloudImageModel, ByteBuffer> {
    @Nullable
    @Override
    public LoadData<ByteBuffer> buildLoadData(@NonNull CloudImageModel model, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(model), new CloudImageFetcher(model));
    }

    @Override
    public boolean handles(@NonNull CloudImageModel model) {
        return true;
    }
}

/*
 * Glide model loader that turns an HMCloudImageModel into a ByteBuffer. Each load gets a new
 * HMCloudDataFetcher, and the model itself becomes the cache key, so equal models share cached
 * results.
 */
package com.ixvevan.client.glide.cloudImage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class HMCloudImageLoader implements ModelLoader<HMCloudImageModel, ByteBuffer> {

    @Nullable
    @Override
    public LoadData<ByteBuffer> buildLoadData(@NonNull HMCloudImageModel model, int width, int height, @NonNull Options options) {
        // Width, height and options are ignored; the fetcher always loads the full stored image.
        return new LoadData<>(new ObjectKey(model), new HMCloudDataFetcher(model));
    }

    @Override
    public boolean handles(@NonNull HMCloudImageModel model) {
        return true;
    }

}

/*
 * Glide model loader from HMRecordImageModel to ByteBuffer. Each load gets a new
 * HMRecordDataFetcher, keyed in the cache by the model itself, so equal models reuse cached
 * images.
 */
package com.ixvevan.client.glide.recordImage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class HMRecordImageLoader implements ModelLoader<HMRecordImageModel, ByteBuffer> {

    @Nullable
    @Override
    public LoadData<ByteBuffer> buildLoadData(@NonNull HMRecordImageModel model, int width, int height, @NonNull Options options) {
        // Width, height and options are not used; the native layer returns the whole image.
        return new LoadData<>(new ObjectKey(model), new HMRecordDataFetcher(model));
    }

    @Override
    public boolean handles(@NonNull HMRecordImageModel model) {
        return true;
    }

}

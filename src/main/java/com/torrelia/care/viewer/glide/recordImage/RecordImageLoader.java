/*
 * Glide model loader that accepts every RecordImageModel and creates a new RecordImageFetcher per
 * load. The load is keyed by the model itself, so caching follows its equals and hashCode over
 * device, local and cloud event ids.
 */
package com.torrelia.care.viewer.glide.recordImage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class RecordImageLoader implements ModelLoader<RecordImageModel, ByteBuffer> {
    @Nullable
    @Override
    public LoadData<ByteBuffer> buildLoadData(@NonNull RecordImageModel model, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(model), new RecordImageFetcher(model));
    }

    @Override
    public boolean handles(@NonNull RecordImageModel model) {
        return true;
    }
}

/*
 * Registers two model loaders so Glide can load RecordImageModel and CloudImageModel objects, each
 * turned into a ByteBuffer by its own factory.
 */
package com.torrelia.care.viewer.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.torrelia.care.viewer.glide.cloudImage.CloudImageModel;
import com.torrelia.care.viewer.glide.cloudImage.CloudImageLoaderFactory;
import com.torrelia.care.viewer.glide.recordImage.RecordImageModel;
import com.torrelia.care.viewer.glide.recordImage.RecordImageLoaderFactory;

import java.nio.ByteBuffer;

/**
 * 使用@GlideModule注解。
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend puts each loader ahead of any already registered for the same model and data
        // types, so these are tried first.
        registry.prepend(RecordImageModel.class, ByteBuffer.class, new RecordImageLoaderFactory());
        registry.prepend(CloudImageModel.class, ByteBuffer.class, new CloudImageLoaderFactory());
    }
}

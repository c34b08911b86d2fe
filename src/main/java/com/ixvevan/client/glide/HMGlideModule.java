/*
 * Registers loaders that let Glide turn the record and cloud image models into ByteBuffer data.
 * With these loaders in place, GlideImageManager can pass those models straight to Glide's load.
 */
package com.ixvevan.client.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModelLoaderFactory;
import com.ixvevan.client.glide.recordImage.HMRecordImageModel;
import com.ixvevan.client.glide.recordImage.HMRecordImageModelLoaderFactory;

import java.nio.ByteBuffer;

/**
 * Glide's annotation processor finds this module through the annotation. Because it extends
 * LibraryGlideModule, it only adds registry components and sets no global options.
 */
@GlideModule
public class HMGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend places each loader factory ahead of any already registered for the same model
        // and data types, so Glide tries these first.
        registry.prepend(HMRecordImageModel.class, ByteBuffer.class, new HMRecordImageModelLoaderFactory());
        registry.prepend(HMCloudImageModel.class, ByteBuffer.class, new HMCloudImageModelLoaderFactory());
    }
}

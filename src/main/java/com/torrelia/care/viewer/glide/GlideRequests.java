package com.torrelia.care.viewer.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose factories return GlideRequest, so calls chained from it keep the typed
 * API.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // The fields d and e are passed as the Glide instance and the context. This is the single
        // place where new GlideRequest chains are created, and the other loaders reach it through
        // super.
        return new GlideRequest<>(d, this, resourceClass, e);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> c() {
        return (GlideRequest<File>) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> d() {
        return (GlideRequest<GifDrawable>) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> e() {
        return (GlideRequest<File>) super.e();
    }

    @NonNull
    @Override
    protected void c(@NonNull RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.c(toSet);
        } else {
            // Copies toSet into a fresh instance, so the caller's options object is not stored
            // itself.
            super.c(new AppRequestOptions().a(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> b() {
        return (GlideRequest<Drawable>) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> b(@Nullable Object model) {
        // The model goes to a download-style request whose result type is File, not Drawable.
        return (GlideRequest<File>) super.b(model);
    }

    @NonNull
    @Override
    public synchronized GlideRequests a(@NonNull RequestOptions options) {
        super.a(options);
        return this;
    }

    @NonNull
    @Override
    public synchronized GlideRequests b(@NonNull RequestOptions defaultRequestOptions) {
        super.b(defaultRequestOptions);
        return this;
    }

    @NonNull
    @Override
    public GlideRequests a(RequestListener<Object> defaultRequestListener) {
        super.a(defaultRequestListener);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> a() {
        return (GlideRequest<Bitmap>) super.a();
    }


    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.a(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.a(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.a(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable File file) {
        return (GlideRequest<Drawable>) super.a(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(
            @DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.a(resourceId);
    }

    @SuppressWarnings("deprecation")
    @CheckResult
    @Deprecated
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.a(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.a(model);
    }


    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> a(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.a(model);
    }
}

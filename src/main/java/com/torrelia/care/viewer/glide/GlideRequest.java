package com.torrelia.care.viewer.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Typed wrapper over RequestBuilder. Every override only narrows the return type, so a chain keeps
 * GlideRequest and its generated options. Each method either casts the result of super or returns
 * this after calling super.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copy constructor. Used to switch the transcode class while keeping the other builder's
     * state.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder that is bound to a Glide instance, a request manager and a context.
     * GlideRequests.a(Class) calls it.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    protected GlideRequest<File> R() {
        // The download-only builder is copied from this one, so its model and settings carry over,
        // and then the options in RequestBuilder.V are applied on top. Its transcode type is
        // always File, whatever TranscodeType is.
        return new GlideRequest<>(File.class, this).a(RequestBuilder.V);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> N() {
        return (GlideRequest<TranscodeType>) super.N();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> O() {
        return (GlideRequest<TranscodeType>) super.O();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> P() {
        return (GlideRequest<TranscodeType>) super.P();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> Q() {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> g() {
        return (GlideRequest<TranscodeType>) super.g();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> h() {
        return (GlideRequest<TranscodeType>) super.h();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b(boolean isRequiredToSetCacheKey) {
        return (GlideRequest<TranscodeType>) super.b(isRequiredToSetCacheKey);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> c(boolean queryRequest) {
        return (GlideRequest<TranscodeType>) super.c(queryRequest);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> e(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.e(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> f(@IntRange(from = 0) int timeoutMs) {
        return (GlideRequest<TranscodeType>) super.f(timeoutMs);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // The result of super is ignored and this is returned. That is only correct while
        // super.load mutates this builder in place rather than returning a copy.
        super.load(string);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The copy has the same runtime class, so the cast holds. Later changes to the clone do
        // not touch this builder.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> e() {
        return (GlideRequest<TranscodeType>) super.e();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> f() {
        return (GlideRequest<TranscodeType>) super.f();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> d(boolean queryRequest) {
        return (GlideRequest<TranscodeType>) super.d(queryRequest);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> c(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.c(drawable);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> d(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.d(drawable);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> c(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.c(resourceId);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> d(int errorId) {
        return (GlideRequest<TranscodeType>) super.d(errorId);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> b(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.b(drawable);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> b(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.b(resourceId);
    }

    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> b() {
        return (GlideRequest<TranscodeType>) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.b(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("varargs")
    @Deprecated
    public GlideRequest<TranscodeType> b(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.b(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public <T> GlideRequest<TranscodeType> b(@NonNull Class<T> resourceType,
                                             @NonNull Transformation<T> transformation) {
        return (GlideRequest<TranscodeType>) super.b(resourceType, transformation);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull

    @Override
    public GlideRequest<TranscodeType> b(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.b(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // Returns this rather than super's result. A thumbnail set here mutates this builder.
        super.b(thumbnailRequest);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> b(float sizeMultiplier) {
        // Same in-place pattern as the thumbnail setter. The multiplier is stored on this builder.
        super.b(sizeMultiplier);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(boolean queryRequest) {
        return (GlideRequest<TranscodeType>) super.a(queryRequest);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.a(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.a(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.a(theme);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(int overrideWidth, int overrideHeight) {
        return (GlideRequest<TranscodeType>) super.a(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.a(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public <T> GlideRequest<TranscodeType> a(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequest<TranscodeType>) super.a(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.a(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.a(format);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@IntRange(from = 0, to = 100) int value) {
        return (GlideRequest<TranscodeType>) super.a(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@IntRange(from = 0) long value) {
        return (GlideRequest<TranscodeType>) super.a(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.a(format);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("varargs")
    public GlideRequest<TranscodeType> a(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.a(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.a(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public <T> GlideRequest<TranscodeType> a(@NonNull Class<T> resourceType,
                                             @NonNull Transformation<T> transformation) {
        return (GlideRequest<TranscodeType>) super.a(resourceType, transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequest<TranscodeType>) super.a(o);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Transition options are mutated in place, so the result of super is discarded.
        super.a(transitionOptions);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable RequestListener<TranscodeType> requestListener) {
        // The listener is set on this builder, and this is returned.
        super.a(requestListener);
        return this;
    }

    /**
     * Unlike its neighbours this method has no CheckResult, so ignoring the returned value is not
     * flagged.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        super.a(thumbnailRequest);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("varargs")
    @SafeVarargs
    public final GlideRequest<TranscodeType> a(@Nullable RequestBuilder<TranscodeType>... requests) {
        return (GlideRequest<TranscodeType>) super.a(requests);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable Object model) {
        // The model methods that return this depend on super setting the model on the same
        // instance. The others cast super's result instead.
        super.a(model);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.a(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.a(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable Uri uri) {
        super.a(uri);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable File file) {
        super.a(file);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> a(@Nullable URL url) {
        super.a(url);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }
}

/*
 * Extends Glide's RequestOptions so every chained setter keeps returning AppRequestOptions: each
 * override calls the RequestOptions version and casts the result, which holds because Glide
 * returns either this instance or a clone of it. The static with… factories start a fresh instance
 * and apply one setting. The getSharedOptions getters build one preset per transformation or flag
 * on first use and mark it autoClone, so later setters on a shared preset work on a copy and the
 * cached preset stays as built.
 */
package com.torrelia.care.viewer.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
	/**
	 * Each stays null until its getter first runs, then holds a locked, auto-cloning preset that
	 * every later call reuses.
	 */
	private static AppRequestOptions sharedOptionsR;
	private static AppRequestOptions sharedOptionsV;
	private static AppRequestOptions sharedOptionsW;
	private static AppRequestOptions sharedOptionsX;
	private static AppRequestOptions sharedOptionsY;
	private static AppRequestOptions sharedOptionsZ;

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsR() {
		// Built once on the first call; centerCrop scales the image to fill the target and crops
		// whatever overflows.
		if (sharedOptionsR == null) {
			// The trailing autoClone() is the same call as the override at the end, applied after the
			// preset setting.
			sharedOptionsR = new AppRequestOptions().centerCrop().autoClone();
		}
		return sharedOptionsR;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsV() {
		// centerInside scales down only when the image is larger than the target, never up,
		// keeping its aspect ratio.
		if (sharedOptionsV == null) {
			sharedOptionsV = new AppRequestOptions().centerInside().autoClone();
		}
		return sharedOptionsV;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsW() {
		// circleCrop center-crops to a square and masks it to a circle, leaving the corners
		// transparent.
		if (sharedOptionsW == null) {
			sharedOptionsW = new AppRequestOptions().circleCrop().autoClone();
		}
		return sharedOptionsW;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsX() {
		// fitCenter scales so the whole image fits inside the target, keeping its aspect ratio.
		if (sharedOptionsX == null) {
			sharedOptionsX = new AppRequestOptions().fitCenter().autoClone();
		}
		return sharedOptionsX;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsY() {
		// dontAnimate turns off the transition Glide would otherwise play when the image appears.
		if (sharedOptionsY == null) {
			sharedOptionsY = new AppRequestOptions().dontAnimate().autoClone();
		}
		return sharedOptionsY;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsZ() {
		// dontTransform clears any transformation, so the image is shown as decoded.
		if (sharedOptionsZ == null) {
			sharedOptionsZ = new AppRequestOptions().dontTransform().autoClone();
		}
		return sharedOptionsZ;
	}

	/**
	 * One value sets both sides, e.g. 200 requests a 200x200 image.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withOverrideSize(@IntRange(from = 0) int paramInt) {
		return new AppRequestOptions().override(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withPlaceholderRes(@DrawableRes int paramInt) {
		return new AppRequestOptions().placeholder(paramInt);
	}

	/**
	 * Timeout in milliseconds for Glide's HTTP-based fetches.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withTimeout(@IntRange(from = 0) int paramInt) {
		return new AppRequestOptions().timeout(paramInt);
	}

	/**
	 * Compression quality from 0 to 100, used when Glide encodes bitmaps, e.g. into its disk
	 * cache.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withQuality(@IntRange(from = 0L, to = 100L) int paramInt) {
		return new AppRequestOptions().encodeQuality(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withErrorRes(@DrawableRes int paramInt) {
		return new AppRequestOptions().error(paramInt);
	}

	/**
	 * Returns this so the locked instance keeps its subtype; after locking, setters throw unless
	 * autoClone is enabled.
	 */
	@Override
	@NonNull
	public AppRequestOptions lock() {
		super.lock();
		return this;
	}

	/**
	 * The optional variants apply the transformation only to resource types that have one
	 * registered and skip the others instead of failing.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions optionalCenterCrop() {
		return (AppRequestOptions) super.optionalCenterCrop();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions optionalCenterInside() {
		return (AppRequestOptions) super.optionalCenterInside();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions optionalCircleCrop() {
		return (AppRequestOptions) super.optionalCircleCrop();
	}



	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions optionalFitCenter() {
		return (AppRequestOptions) super.optionalFitCenter();
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withPlaceholder(@Nullable Drawable paramDrawable) {
		return new AppRequestOptions().placeholder(paramDrawable);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withError(@Nullable Drawable paramDrawable) {
		return new AppRequestOptions().error(paramDrawable);
	}

	/**
	 * Copies every setting into a new, unlocked instance, the usual way to change a locked or
	 * shared one.
	 */
	@Override
	@CheckResult
	public AppRequestOptions clone() {
		return (AppRequestOptions) super.clone();
	}

	/**
	 * Drops transformations set earlier in the chain; ones added after it still apply.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions dontTransform() {
		return (AppRequestOptions) super.dontTransform();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions fitCenter() {
		return (AppRequestOptions) super.fitCenter();
	}

	/**
	 * true bypasses the memory cache for this load; the disk cache still follows its own strategy.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withSkipMemoryCache(boolean paramBoolean) {
		return new AppRequestOptions().skipMemoryCache(paramBoolean);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions timeout(@IntRange(from = 0) int paramInt) {
		return (AppRequestOptions) super.timeout(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withTransformation(@NonNull Transformation<Bitmap> paramTransformation) {
		return new AppRequestOptions().transform(paramTransformation);
	}

	/**
	 * true lets source fetches run on an unbounded thread pool instead of the default sized one.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean paramBoolean) {
		return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(paramBoolean);
	}

	/**
	 * Shown while the load is in progress.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions placeholder(@DrawableRes int paramInt) {
		return (AppRequestOptions) super.placeholder(paramInt);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions dontAnimate() {
		return (AppRequestOptions) super.dontAnimate();
	}

	/**
	 * true decodes frames of animated resources such as GIFs on Glide's separate animation
	 * executor.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions useAnimationPool(boolean paramBoolean) {
		return (AppRequestOptions) super.useAnimationPool(paramBoolean);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions placeholder(@Nullable Drawable paramDrawable) {
		return (AppRequestOptions) super.placeholder(paramDrawable);
	}

	/**
	 * Prevents decoding into Bitmap.Config.HARDWARE bitmaps, which matters when the pixels must be
	 * read or drawn in software.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions disallowHardwareConfig() {
		return (AppRequestOptions) super.disallowHardwareConfig();
	}

	/**
	 * Fallback is shown when the model passed to load is null, error when loading fails.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions fallback(@Nullable Drawable paramDrawable) {
		return (AppRequestOptions) super.fallback(paramDrawable);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions override(int paramInt) {
		return (AppRequestOptions) super.override(paramInt);
	}

	/**
	 * Loads at a fraction of the target size, e.g. 0.5 on a 400x300 target decodes for about
	 * 200x150.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float paramFloat) {
		return new AppRequestOptions().sizeMultiplier(paramFloat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions fallback(@DrawableRes int paramInt) {
		return (AppRequestOptions) super.fallback(paramInt);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions circleCrop() {
		return (AppRequestOptions) super.circleCrop();
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy paramDiskCacheStrategy) {
		return new AppRequestOptions().diskCacheStrategy(paramDiskCacheStrategy);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions centerInside() {
		return (AppRequestOptions) super.centerInside();
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withPriority(@NonNull Priority paramPriority) {
		return new AppRequestOptions().priority(paramPriority);
	}

	/**
	 * Width then height in pixels, e.g. (320, 240) decodes for a 320x240 target.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withOverrideDimensions(@IntRange(from = 0) int paramInt1, @IntRange(from = 0) int paramInt2) {
		return new AppRequestOptions().override(paramInt1, paramInt2);
	}

	/**
	 * The signature becomes part of the cache key, so changing it makes Glide reload instead of
	 * reusing a cached result.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withSignature(@NonNull Key paramKey) {
		return new AppRequestOptions().signature(paramKey);
	}

	@CheckResult
	@NonNull
	public static <T> AppRequestOptions withOption(@NonNull Option<T> paramOption, @NonNull T paramT) {
		return new AppRequestOptions().set(paramOption, paramT);
	}

	/**
	 * Restricts the load to the given resource class, e.g. Bitmap.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withResourceClass(@NonNull Class<?> paramClass) {
		return new AppRequestOptions().decode(paramClass);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withDecodeFormat(@NonNull DecodeFormat paramDecodeFormat) {
		return new AppRequestOptions().format(paramDecodeFormat);
	}

	/**
	 * Picks the video frame at the given time in microseconds, e.g. 2000000 for the two-second
	 * mark.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withFrameTimeMicros(@IntRange(from = 0L) long paramLong) {
		return new AppRequestOptions().frame(paramLong);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withDownsampleStrategy(@NonNull DownsampleStrategy paramDownsampleStrategy) {
		return new AppRequestOptions().downsample(paramDownsampleStrategy);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withCompressFormat(@NonNull Bitmap.CompressFormat paramCompressFormat) {
		return new AppRequestOptions().encodeFormat(paramCompressFormat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions error(@Nullable Drawable paramDrawable) {
		return (AppRequestOptions) super.error(paramDrawable);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float paramFloat) {
		return (AppRequestOptions) super.sizeMultiplier(paramFloat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions error(@DrawableRes int paramInt) {
		return (AppRequestOptions) super.error(paramInt);
	}

	/**
	 * true fails the load instead of fetching when the resource is in neither cache.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions onlyRetrieveFromCache(boolean paramBoolean) {
		return (AppRequestOptions) super.onlyRetrieveFromCache(paramBoolean);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions skipMemoryCache(boolean paramBoolean) {
		return (AppRequestOptions) super.skipMemoryCache(paramBoolean);
	}

	/**
	 * Decides which of the source data and the transformed resource are written to disk.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy paramDiskCacheStrategy) {
		return (AppRequestOptions) super.diskCacheStrategy(paramDiskCacheStrategy);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions centerCrop() {
		return (AppRequestOptions) super.centerCrop();
	}

	/**
	 * Orders this load against others queued at the same time.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions priority(@NonNull Priority paramPriority) {
		return (AppRequestOptions) super.priority(paramPriority);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions transform(@NonNull Transformation<Bitmap> paramTransformation) {
		return (AppRequestOptions) super.transform(paramTransformation);
	}

	/**
	 * Theme used when resolving drawable resource ids such as placeholders.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions theme(@Nullable Resources.Theme paramTheme) {
		return (AppRequestOptions) super.theme(paramTheme);
	}

	/**
	 * Deprecated alias of the varargs transform below.
	 */
	@Override
	@Deprecated
	@SafeVarargs
	@CheckResult
	@NonNull
	public final AppRequestOptions transforms(@NonNull Transformation<Bitmap>... paramVarArgs) {
		return (AppRequestOptions) super.transforms(paramVarArgs);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions override(int paramInt1, int paramInt2) {
		return (AppRequestOptions) super.override(paramInt1, paramInt2);
	}

	/**
	 * Applies the transformation only to resources of the given class, e.g. Bitmap or a GIF
	 * drawable.
	 */
	@Override
	@CheckResult
	@NonNull
	public <Y> AppRequestOptions transform(@NonNull Class<Y> paramClass, @NonNull Transformation<Y> paramY) {
		return (AppRequestOptions) super.transform(paramClass, paramY);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions signature(@NonNull Key paramKey) {
		return (AppRequestOptions) super.signature(paramKey);
	}

	/**
	 * Stores a typed option value that Glide's decoders and encoders read.
	 */
	@Override
	@CheckResult
	@NonNull
	public <Y> AppRequestOptions set(@NonNull Option<Y> paramOption, @NonNull Y paramY) {
		return (AppRequestOptions) super.set(paramOption, paramY);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions decode(@NonNull Class<?> paramClass) {
		return (AppRequestOptions) super.decode(paramClass);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat paramCompressFormat) {
		return (AppRequestOptions) super.encodeFormat(paramCompressFormat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int paramInt) {
		return (AppRequestOptions) super.encodeQuality(paramInt);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions frame(@IntRange(from = 0L) long paramLong) {
		return (AppRequestOptions) super.frame(paramLong);
	}

	/**
	 * DecodeFormat picks the bitmap config, e.g. PREFER_RGB_565 uses two bytes per pixel instead
	 * of four.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions format(@NonNull DecodeFormat paramDecodeFormat) {
		return (AppRequestOptions) super.format(paramDecodeFormat);
	}

	/**
	 * Chooses how the source is scaled down when it is decoded to the target size.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions downsample(@NonNull DownsampleStrategy paramDownsampleStrategy) {
		return (AppRequestOptions) super.downsample(paramDownsampleStrategy);
	}

	/**
	 * Applies all the transformations in the order given, e.g. centerCrop followed by a
	 * rounded-corner one.
	 */
	@Override
	@SafeVarargs
	@CheckResult
	@NonNull
	public final AppRequestOptions transform(@NonNull Transformation<Bitmap>...paramVarArgs) {
		return (AppRequestOptions) super.transform(paramVarArgs);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions optionalTransform(@NonNull Transformation<Bitmap> paramT) {
		return (AppRequestOptions) super.optionalTransform(paramT);
	}

	@Override
	@CheckResult
	@NonNull
	public <Y> AppRequestOptions optionalTransform(@NonNull Class<Y> paramClass, @NonNull Transformation<Y> paramY) {
		return (AppRequestOptions) super.optionalTransform(paramClass, paramY);
	}

	/**
	 * Copies the settings explicitly set on the other options onto this one, replacing values
	 * already set here.
	 */
	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions apply(@NonNull BaseRequestOptions<?> paramOptions) {
		return (AppRequestOptions) super.apply(paramOptions);
	}

	/**
	 * Locks the instance and makes every later setter run on a clone, which is what keeps the
	 * shared presets above unchanged.
	 */
	@Override
	@NonNull
	public AppRequestOptions autoClone() {
		return (AppRequestOptions) super.autoClone();
	}
}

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

/**
 * RequestOptions subclass whose overrides only narrow the return type, so chained calls keep the
 * AppRequestOptions type.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
	/**
	 * Each shared instance is built lazily on first use and then reused; the lazy check is not
	 * synchronized.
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
		if (sharedOptionsR == null) {
			// The trailing a() is the same call as the override at the end, applied after the
			// preset setting.
			sharedOptionsR = new AppRequestOptions().b().a();
		}
		return sharedOptionsR;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsV() {
		if (sharedOptionsV == null) {
			sharedOptionsV = new AppRequestOptions().c().a();
		}
		return sharedOptionsV;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsW() {
		if (sharedOptionsW == null) {
			sharedOptionsW = new AppRequestOptions().d().a();
		}
		return sharedOptionsW;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsX() {
		if (sharedOptionsX == null) {
			sharedOptionsX = new AppRequestOptions().h().a();
		}
		return sharedOptionsX;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsY() {
		if (sharedOptionsY == null) {
			sharedOptionsY = new AppRequestOptions().f().a();
		}
		return sharedOptionsY;
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions getSharedOptionsZ() {
		if (sharedOptionsZ == null) {
			sharedOptionsZ = new AppRequestOptions().g().a();
		}
		return sharedOptionsZ;
	}

	/**
	 * Each static with* factory builds a fresh instance with a single setting applied.
	 */
	@CheckResult
	@NonNull
	public static AppRequestOptions withOverrideSize(@IntRange(from = 0) int paramInt) {
		return new AppRequestOptions().d(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withPlaceholderRes(@DrawableRes int paramInt) {
		return new AppRequestOptions().e(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withTimeout(@IntRange(from = 0) int paramInt) {
		return new AppRequestOptions().f(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withQuality(@IntRange(from = 0L, to = 100L) int paramInt) {
		return new AppRequestOptions().a(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withErrorRes(@DrawableRes int paramInt) {
		return new AppRequestOptions().b(paramInt);
	}

	@Override
	@NonNull
	public AppRequestOptions M() {
		super.M();
		return this;
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions N() {
		return (AppRequestOptions) super.N();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions O() {
		return (AppRequestOptions) super.O();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions P() {
		return (AppRequestOptions) super.P();
	}



	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions Q() {
		return (AppRequestOptions) super.Q();
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withPlaceholder(@Nullable Drawable paramDrawable) {
		return new AppRequestOptions().b(paramDrawable);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withError(@Nullable Drawable paramDrawable) {
		return new AppRequestOptions().d(paramDrawable);
	}

	/**
	 * The copy keeps this subtype, so later changes do not touch the source.
	 */
	@Override
	@CheckResult
	public AppRequestOptions clone() {
		return (AppRequestOptions) super.clone();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions g() {
		return (AppRequestOptions) super.g();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions h() {
		return (AppRequestOptions) super.h();
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withUseAnimation(boolean paramBoolean) {
		return new AppRequestOptions().b(paramBoolean);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions f(@IntRange(from = 0) int paramInt) {
		return (AppRequestOptions) super.f(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withTransformation(@NonNull Transformation<Bitmap> paramTransformation) {
		return new AppRequestOptions().b(paramTransformation);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions d(boolean paramBoolean) {
		return (AppRequestOptions) super.d(paramBoolean);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions e(@DrawableRes int paramInt) {
		return (AppRequestOptions) super.e(paramInt);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions f() {
		return (AppRequestOptions) super.f();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions c(boolean paramBoolean) {
		return (AppRequestOptions) super.c(paramBoolean);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions d(@Nullable Drawable paramDrawable) {
		return (AppRequestOptions) super.d(paramDrawable);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions e() {
		return (AppRequestOptions) super.e();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions c(@Nullable Drawable paramDrawable) {
		return (AppRequestOptions) super.c(paramDrawable);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions d(int paramInt) {
		return (AppRequestOptions) super.d(paramInt);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float paramFloat) {
		return new AppRequestOptions().a(paramFloat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions c(@DrawableRes int paramInt) {
		return (AppRequestOptions) super.c(paramInt);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions d() {
		return (AppRequestOptions) super.d();
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy paramDiskCacheStrategy) {
		return new AppRequestOptions().a(paramDiskCacheStrategy);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions c() {
		return (AppRequestOptions) super.c();
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withPriority(@NonNull Priority paramPriority) {
		return new AppRequestOptions().a(paramPriority);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withOverrideDimensions(@IntRange(from = 0) int paramInt1, @IntRange(from = 0) int paramInt2) {
		return new AppRequestOptions().a(paramInt1, paramInt2);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withSignature(@NonNull Key paramKey) {
		return new AppRequestOptions().a(paramKey);
	}

	@CheckResult
	@NonNull
	public static <T> AppRequestOptions withOption(@NonNull Option<T> paramOption, @NonNull T paramT) {
		return new AppRequestOptions().a(paramOption, paramT);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withResourceClass(@NonNull Class<?> paramClass) {
		return new AppRequestOptions().a(paramClass);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withDecodeFormat(@NonNull DecodeFormat paramDecodeFormat) {
		return new AppRequestOptions().a(paramDecodeFormat);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withFrameTimeMicros(@IntRange(from = 0L) long paramLong) {
		return new AppRequestOptions().a(paramLong);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withDownsampleStrategy(@NonNull DownsampleStrategy paramDownsampleStrategy) {
		return new AppRequestOptions().a(paramDownsampleStrategy);
	}

	@CheckResult
	@NonNull
	public static AppRequestOptions withCompressFormat(@NonNull Bitmap.CompressFormat paramCompressFormat) {
		return new AppRequestOptions().a(paramCompressFormat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions b(@Nullable Drawable paramDrawable) {
		return (AppRequestOptions) super.b(paramDrawable);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@FloatRange(from = 0.0D, to = 1.0D) float paramFloat) {
		return (AppRequestOptions) super.a(paramFloat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions b(@DrawableRes int paramInt) {
		return (AppRequestOptions) super.b(paramInt);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(boolean paramBoolean) {
		return (AppRequestOptions) super.a(paramBoolean);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions b(boolean paramBoolean) {
		return (AppRequestOptions) super.b(paramBoolean);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull DiskCacheStrategy paramDiskCacheStrategy) {
		return (AppRequestOptions) super.a(paramDiskCacheStrategy);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions b() {
		return (AppRequestOptions) super.b();
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull Priority paramPriority) {
		return (AppRequestOptions) super.a(paramPriority);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions b(@NonNull Transformation<Bitmap> paramTransformation) {
		return (AppRequestOptions) super.b(paramTransformation);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@Nullable Resources.Theme paramTheme) {
		return (AppRequestOptions) super.a(paramTheme);
	}

	/**
	 * Deprecated form that takes several transformations at once.
	 */
	@Override
	@Deprecated
	@SafeVarargs
	@CheckResult
	@NonNull
	public final AppRequestOptions b(@NonNull Transformation<Bitmap>... paramVarArgs) {
		return (AppRequestOptions) super.b(paramVarArgs);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(int paramInt1, int paramInt2) {
		return (AppRequestOptions) super.a(paramInt1, paramInt2);
	}

	@Override
	@CheckResult
	@NonNull
	public <Y> AppRequestOptions b(@NonNull Class<Y> paramClass, @NonNull Transformation<Y> paramY) {
		return (AppRequestOptions) super.b(paramClass, paramY);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull Key paramKey) {
		return (AppRequestOptions) super.a(paramKey);
	}

	@Override
	@CheckResult
	@NonNull
	public <Y> AppRequestOptions a(@NonNull Option<Y> paramOption, @NonNull Y paramY) {
		return (AppRequestOptions) super.a(paramOption, paramY);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull Class<?> paramClass) {
		return (AppRequestOptions) super.a(paramClass);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull Bitmap.CompressFormat paramCompressFormat) {
		return (AppRequestOptions) super.a(paramCompressFormat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@IntRange(from = 0L, to = 100L) int paramInt) {
		return (AppRequestOptions) super.a(paramInt);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@IntRange(from = 0L) long paramLong) {
		return (AppRequestOptions) super.a(paramLong);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull DecodeFormat paramDecodeFormat) {
		return (AppRequestOptions) super.a(paramDecodeFormat);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull DownsampleStrategy paramDownsampleStrategy) {
		return (AppRequestOptions) super.a(paramDownsampleStrategy);
	}

	@Override
	@SafeVarargs
	@CheckResult
	@NonNull
	public final AppRequestOptions a(@NonNull Transformation<Bitmap>...paramVarArgs) {
		return (AppRequestOptions) super.a(paramVarArgs);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull Transformation<Bitmap> paramT) {
		return (AppRequestOptions) super.a(paramT);
	}

	@Override
	@CheckResult
	@NonNull
	public <Y> AppRequestOptions a(@NonNull Class<Y> paramClass, @NonNull Transformation<Y> paramY) {
		return (AppRequestOptions) super.a(paramClass, paramY);
	}

	@Override
	@CheckResult
	@NonNull
	public AppRequestOptions a(@NonNull BaseRequestOptions<?> paramOptions) {
		return (AppRequestOptions) super.a(paramOptions);
	}

	/**
	 * Used to finish the shared presets above.
	 */
	@Override
	@NonNull
	public AppRequestOptions a() {
		return (AppRequestOptions) super.a();
	}
}

/*
 * Static shortcuts over Glide: cache directories, the Glide singleton, its setup and teardown for
 * tests, and request managers. Each getRequestManager casts what Glide.with returns to
 * GlideRequests, so that must be the type Glide's request manager factory creates; requests made
 * through a manager follow the lifecycle of the argument it was obtained for.
 */
package com.torrelia.care.viewer.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {

    private GlideHelper() {
    }

    @Nullable
    public static File getNamedCacheDir(@NonNull Context paramContext, @NonNull String paramString) {
        // Named subfolder of Glide's cache directory; null when the context has no cache
        // directory.
        return Glide.getPhotoCacheDir(paramContext, paramString);
    }

    @Nullable public static File getPhotoCacheDir(@NonNull Context paramContext){
        // Same, under Glide's default folder name.
        return Glide.getPhotoCacheDir(paramContext);
    }

    @NonNull public static GlideRequests getRequestManager(@NonNull Context paramContext){
        // An application context ties requests to the application lifecycle, so no screen stops
        // them.
        return (GlideRequests) Glide.with(paramContext);
    }

    @NonNull public static Glide getGlideInstance(@NonNull Context paramContext) {
        return  Glide.get(paramContext);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting public static  void setGlide(Glide paramGlide){
        Glide.init(paramGlide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting public static  void initGlide(@NonNull Context paramContext, @NonNull GlideBuilder options){
        // Builds the singleton from the given GlideBuilder in place of the default configuration.
        Glide.init(paramContext,options);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting public static void tearDown(){
        // Releases the singleton so the next Glide.get builds a new one.
        Glide.tearDown();
    }

    @NonNull public static GlideRequests getRequestManager(@NonNull Activity paramActivity){
        return (GlideRequests) Glide.with(paramActivity);
    }

    @NonNull public static GlideRequests getRequestManager(@NonNull FragmentActivity paramFragmentActivity){
        return (GlideRequests) Glide.with(paramFragmentActivity);
    }

    @NonNull public static GlideRequests getRequestManager(@NonNull Fragment paramFragment){
        return (GlideRequests) Glide.with(paramFragment);
    }

    @Deprecated
    @NonNull public static GlideRequests getRequestManager(@NonNull android.app.Fragment paramFragment){
        return (GlideRequests) Glide.with(paramFragment);
    }

    /**
     * Looks up the fragment or activity that holds the view and uses its lifecycle.
     */
    @NonNull public static GlideRequests getRequestManager(@NonNull View paramView){
        return (GlideRequests) Glide.with(paramView);
    }
}

/*
 * Stand-in for com.google.android.ads.nativetemplates.TemplateView (the AdMob native-templates module),
 * written from this project's callers: a frame that takes its style's background and holds the native
 * ad it is given. No native ad is ever served, so in practice it stays empty.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    private UnifiedNativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // This stub only keeps the ad, while the module's TemplateView fills its views from it.
        this.nativeAd = nativeAd;
    }
}

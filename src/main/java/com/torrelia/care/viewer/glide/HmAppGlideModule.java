/*
 * Exposes HMGlideModule to Glide's annotation processor through @GlideModule, adding nothing of
 * its own.
 */
package com.torrelia.care.viewer.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.ixvevan.client.glide.HMGlideModule;

@GlideModule
public class HmAppGlideModule extends HMGlideModule {
}

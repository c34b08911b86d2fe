/*
 * Loads event images into ImageViews through Glide, using model objects that carry a device id and
 * event ids. A lazily created single instance holds one RequestOptions object with full disk
 * caching. Each request calls placeholder on that shared object and then applies it. Glide turns
 * the models into image bytes with the loaders that HMGlideModule registers for those model
 * classes.
 */
package com.ixvevan.client.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import com.ixvevan.client.glide.recordImage.HMRecordImageModel;

public class GlideImageManager {

    private static GlideImageManager instance;
    private RequestOptions requestOptions;
    private GlideImageManager(){
        // DiskCacheStrategy.ALL keeps both the source data and the transformed results in Glide's
        // disk cache.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static GlideImageManager getInstance(){
        if (instance == null){
            // This is a double-checked creation, and the lock it takes is Glide.class, not this
            // class.
            synchronized (Glide.class){
                if (instance == null){
                    instance = new GlideImageManager();
                }
            }
        }
        return instance;
    }

    public void requestCloudEventImage(Context context, String deviceId, String cloudEid, ImageView imageView, int errorResId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Activity.isDestroyed exists only from API 17, which is why the version check comes
            // first. Glide.with rejects a destroyed Activity, so the load is dropped quietly here
            // instead of throwing.
            if (context instanceof Activity && ((Activity)context).isDestroyed()) return;
        }
        HMCloudImageModel model = new HMCloudImageModel();
        model.setDeviceId(deviceId);
        model.setCloudEid(cloudEid);

        // errorResId goes in as the placeholder shown while the image loads. No separate error
        // drawable is set.
        requestOptions.placeholder(errorResId);

        // Glide ties the request to the lifecycle of the context and clears any earlier request on
        // this ImageView before starting the new one.
        Glide.with(context)
                .load(model)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Follows the same steps as requestCloudEventImage, but the model also carries a local event
     * id next to the cloud one.
     */
    public void requestRecordEventImage(Context context, String deviceId, String localEid,  String cloudEid, ImageView imageView, int errorResId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (context instanceof Activity && ((Activity)context).isDestroyed()) return;
        }
        HMRecordImageModel model = new HMRecordImageModel();
        model.setDeviceId(deviceId);
        model.setLocalEid(localEid);
        model.setCloudEid(cloudEid);

        requestOptions.placeholder(errorResId);

        Glide.with(context)
                .load(model)
                .apply(requestOptions)
                .into(imageView);
    }
}

/*
 * Provides a lazily created shared instance that starts Glide loads of record and cloud thumbnails
 * into an ImageView. Each load method returns early when the Activity is already destroyed, then
 * packs its ids into a model object. It then asks Glide for that model with the given placeholder
 * resource and DiskCacheStrategy.ALL.
 */
package com.torrelia.care.viewer.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrelia.care.viewer.glide.cloudImage.CloudImageModel;
import com.torrelia.care.viewer.glide.recordImage.RecordImageModel;

public class ImageLoader {

    private static ImageLoader instance;

    /**
     * The outer null test skips locking once the instance exists, and the inner test stops two
     * threads that both saw null from each creating one; the lock is the Glide class object.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (Glide.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }


    public void loadRecordImage(Context context, String deviceId,String localEid,String cloudEid, ImageView imageView ,int defaultImg) {
        // On API 17 and above, the context must be an Activity, since it is cast before
        // isDestroyed is checked; below 17, the check is skipped.
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }

        RecordImageModel recordImageModel = new RecordImageModel();
        recordImageModel.setDeviceId(deviceId);
        recordImageModel.setLocalEid(localEid);
        recordImageModel.setCloudEid(cloudEid);

        // defaultImg is applied through placeholder(int), and the disk cache strategy is fixed for every
        // record thumbnail.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(recordImageModel)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same flow as loadRecordImage, but the model carries no local id.
     */
    public void loadCloudImage(Context context, String deviceId,String cloudEid, ImageView imageView , int defaultImg) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }

        CloudImageModel cloudImageModel = new CloudImageModel();
        cloudImageModel.setDeviceId(deviceId);
        cloudImageModel.setCloudEid(cloudEid);

        RequestOptions options = new RequestOptions()
                .placeholder(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(cloudImageModel)
                .apply(options)
                .into(imageView);

    }


}

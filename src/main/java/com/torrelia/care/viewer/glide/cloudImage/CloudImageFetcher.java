/*
 * Glide data fetcher for one CloudImageModel. loadData asks ImageRequestManager for the cloud
 * event image and keeps the returned request id. CloudImageCallback compares replies against that
 * id, and cancel passes it to the SDK. Results are reported as REMOTE ByteBuffers.
 */
package com.torrelia.care.viewer.glide.cloudImage;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.analytics.ImageRequestManager;

import java.nio.ByteBuffer;

public class CloudImageFetcher implements DataFetcher<ByteBuffer> {
    final String tag = CloudImageFetcher.class.getSimpleName();
    CloudImageModel model;
    /**
     * Zero until loadData runs and rewritten by each call, so only replies to the latest request
     * reach Glide.
     */
    int requestId;

    public CloudImageFetcher(CloudImageModel model) {
        this.model = model;
    }

    @Override
    public void cancel() {
        HmLog.i(tag, "cancel:" + requestId);
        // Cancels the id stored by the most recent loadData.
        HMViewer.getInstance().getHmViewerMedia().cancelGetCloudEventImage(requestId);
    }

    @Override
    public void cleanup() {
        HmLog.i(tag, "cleanup");
    }

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super ByteBuffer> callback) {
        requestId = ImageRequestManager.getInstance().requestCloudImage(model.getDeviceId(), model.getCloudEid(), new CloudImageCallback(this,callback));
        Log.i(tag, "loadData imageReqId:" + requestId);
    }
}

/*
 * Glide data fetcher for one RecordImageModel. loadData requests the record event image through
 * ImageRequestManager with the device, local and cloud event ids. It stores the returned request
 * id and hands the Glide callback to RecordImageCallback. The stored id is what the callback
 * compares replies against and what cancel passes to cancelGetRecordEventImage.
 */
package com.torrelia.care.viewer.glide.recordImage;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.analytics.ImageRequestManager;

import java.nio.ByteBuffer;

public class RecordImageFetcher implements DataFetcher<ByteBuffer> {
    final String tag = RecordImageFetcher.class.getSimpleName();
    private RecordImageModel model;
    /**
     * Package-private so RecordImageCallback can read it; each loadData overwrites it.
     */
    int requestId;

    public RecordImageFetcher(RecordImageModel model) {
        this.model = model;
    }

    @Override
    public void cancel() {
        HmLog.i(tag, "cancel:" + requestId);
        HMViewer.getInstance().getHmViewerMedia().cancelGetRecordEventImage(requestId);
    }

    @Override
    public void cleanup() {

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
        requestId = ImageRequestManager.getInstance().requestRecordImage(model.getDeviceId(), model.getLocalEid(), model.getCloudEid(), new RecordImageCallback(this, callback));
        Log.i(tag, "loadData imageReqId:" + requestId);
    }
}

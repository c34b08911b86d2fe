/*
 * Loads a recorded event thumbnail for Glide. loadData registers as a native image listener,
 * requests the image by device id, local event id and cloud event id, and keeps the returned
 * request id. Unlike the cloud fetcher, the native callback delivers the image bytes directly,
 * with no file to read and no header to strip, and they are wrapped and handed to Glide unchanged.
 * cancel uses the stored id to stop the native request, and cleanup removes the listener.
 */
package com.ixvevan.client.glide.recordImage;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.NativeEventDispatcher;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.nio.ByteBuffer;

class HMRecordDataFetcher implements DataFetcher<ByteBuffer>, NativeInternal.ImageListener {

    private final String TAG = HMRecordDataFetcher.class.getSimpleName();
    private HMRecordImageModel recordImageModel;
    private DataCallback<? super ByteBuffer> dataCallback;
    /**
     * Set from getRecordEventImage in loadData; compared with each callback's reqId and passed to
     * cancel.
     */
    private int imageReqId;

    public HMRecordDataFetcher(HMRecordImageModel recordImageModel) {
        this.recordImageModel = recordImageModel;
    }

    @Override
    public void cancel() {
        HmLog.i(TAG, "cancel:" + imageReqId);
        // This cancels only the native request; cleanup() removes the listener.
        HMViewer.getInstance().getHmViewerMedia().cancelGetRecordEventImage(imageReqId);
    }

    @Override
    public void cleanup() {
        NativeEventDispatcher.getInstance().removeImageListener(this);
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
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> dataCallback) {
        this.dataCallback = dataCallback;
        // This registers for image callbacks while the load runs; cleanup() removes the
        // registration.
        NativeEventDispatcher.getInstance().addImageListener(this);
        // All three model fields go to the native request; the returned id is the only key for
        // matching the result.
        imageReqId = HMViewer.getInstance().getHmViewerMedia().getRecordEventImage(recordImageModel.getDeviceId(),
                recordImageModel.getLocalEid(), recordImageModel.getCloudEid());
    }

    @Override
    public void onGetImage(int reqId, byte[] dataBuffer, HmError hmError) {
        HmLog.i(TAG, "onGetImage imageReqId:" + imageReqId + ",requestId:" + reqId + ",hmError:" + hmError);

        // All registered fetchers receive every callback, so anything for another request is
        // ignored; an error for this request is reported to the callback.
        if (imageReqId != reqId) {
            return;
        }
        if (hmError != HmError.HM_OK) {
            dataCallback.onLoadFailed(new Exception("getRecordEventImage failed: " + hmError));
            return;
        }

        // wrap shares the callback's array without copying, so Glide decodes exactly the bytes the
        // native layer delivered.
        ByteBuffer byteBuffer = ByteBuffer.wrap(dataBuffer);
        dataCallback.onDataReady(byteBuffer);
    }

}

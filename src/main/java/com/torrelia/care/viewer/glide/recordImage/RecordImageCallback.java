/*
 * Delivers the reply to one record image request to Glide. A successful reply for the fetcher's
 * current request id has its bytes wrapped, without copying, in a ByteBuffer and passed to
 * onDataReady. Any other error code fails the load.
 */
package com.torrelia.care.viewer.glide.recordImage;

import android.util.Log;

import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.constant.HmError;

import java.nio.ByteBuffer;

class RecordImageCallback implements GetImageCallback {

    final RecordImageFetcher fetcher;
    final DataFetcher.DataCallback callback;

    RecordImageCallback(RecordImageFetcher fetcher, DataFetcher.DataCallback callback) {
        this.fetcher=fetcher;
        this.callback=callback;
    }

    @Override
    public void onGetImage(int requestId, byte[] imgeByte, HmError hmError) {
        Log.i(fetcher.tag, "onGetImage requestId:" + requestId + ",hmError:" + hmError);
        // Stale replies for an earlier request id are dropped; failed replies fail the load.
        if (fetcher.requestId != requestId) {
            return;
        }
        if (hmError != HmError.HM_OK) {
            callback.onLoadFailed(new Exception("onGetImage hmError:" + hmError));
            return;
        }
        // Unlike the cloud path, the bytes are passed on with no header parsing or length check.
        ByteBuffer byteBuffer = ByteBuffer.wrap(imgeByte);
        callback.onDataReady(byteBuffer);
    }
}

/*
 * Loads one cloud event image for Glide as a ByteBuffer. loadData stores the callback, asks the
 * native media layer for the image and keeps the request id it returns. When onGetCloudImage gets
 * that id, it reads the file the native side names and checks the 8-byte header. It then passes
 * Glide either the raw image bytes or, for fish cameras, a cropped copy re-encoded as PNG. cancel
 * reuses the stored id to stop the native request, and cleanup removes the listener registration.
 */
package com.ixvevan.client.glide.cloudImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.NativeEventDispatcher;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Glide fetcher for a cloud event image. It registers for native cloud-image callbacks in
 * loadData() and unregisters in cleanup(). Results arrive asynchronously and are matched by
 * request id.
 */
class HMCloudDataFetcher implements DataFetcher<ByteBuffer>, NativeInternal.CloudImageListener {

    private final String TAG = HMCloudDataFetcher.class.getSimpleName();
    private HMCloudImageModel cloudImageModel;
    private DataCallback<? super ByteBuffer> dataCallback;
    /**
     * Request id returned by getCloudEventImage; both the callback filter and cancel() depend on
     * it matching the native request.
     */
    private int imageReqId;

    public HMCloudDataFetcher(HMCloudImageModel cloudImageModel) {
        this.cloudImageModel = cloudImageModel;
    }

    @Override
    public void cancel() {
        HmLog.i(TAG, "cancel:" + imageReqId);
        // This only stops the native request; the listener stays registered until Glide calls
        // cleanup().
        HMViewer.getInstance().getHmViewerMedia().cancelGetCloudEventImage(imageReqId);
    }

    @Override
    public void cleanup() {
        HmLog.i(TAG, "cleanup");
        NativeEventDispatcher.getInstance().removeCloudImageListener(this);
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
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> callback) {
        this.dataCallback = callback;
        // This registers in loadData, not in the constructor, so the listener is live only while
        // a load is in progress, until cleanup() removes it.
        NativeEventDispatcher.getInstance().addCloudImageListener(this);
        // The returned id is the only link between this fetcher and its later onGetCloudImage
        // callback.
        imageReqId = HMViewer.getInstance().getHmViewerMedia().getCloudEventImage(
                cloudImageModel.getDeviceId(), cloudImageModel.getCloudEid());
        HmLog.e(TAG, "loadData: cloudEid: " + cloudImageModel.getCloudEid()
                + ",imageReqId:" + imageReqId);
    }

    @Override
    public void onGetCloudImage(int reqId, String filename, HmError hmError) {
        // Every registered fetcher receives every callback, so results for other requests are
        // dropped without calling the callback. Failed results report a load failure.
        if (imageReqId != reqId) {
            return;
        }

        if (hmError != HmError.HM_OK) {
            dataCallback.onLoadFailed(new Exception("Cloud image request failed: " + hmError));
            return;
        }

        if (TextUtils.isEmpty(filename)) {
            dataCallback.onLoadFailed(new Exception("Cloud image filename is empty"));
            return;
        }

        HmLog.i(TAG, "onGetCloudImage requestId:" + reqId + ",filename:" + filename + ",hmError:" + hmError);
        // The whole file is read into memory; a null or zero-length result goes to the empty-file
        // failure branch at the end.
        byte[] dataBuffer = HMUtil.readFile(filename);


        if (dataBuffer != null && dataBuffer.length > 0) {
            //skipped 4B
            //image size 4B
            //image data
            if (dataBuffer.length < 8) {
                dataCallback.onLoadFailed(new Exception("Cloud image file too short"));
                return;
            }

            // Bytes 4 to 7 of the file hold the image length, and bytes 0 to 3 are not used here.
            byte[] sizeBuffer = new byte[4];
            System.arraycopy(dataBuffer, 4, sizeBuffer, 0, sizeBuffer.length);
            int length = HMUtil.byteArrayToInt(sizeBuffer);

            // The length must fit after the 8-byte header. For a 108-byte file with a length field
            // of 100, bytes 8 to 107 are copied; a length field of 101 fails.
            if (length <= 0 || length > dataBuffer.length - (4 + 4)) {
                dataCallback.onLoadFailed(new Exception("Cloud image length invalid"));
                return;
            }

            byte[] imageBuffer = new byte[length];
            System.arraycopy(dataBuffer, 4 + 4, imageBuffer, 0, imageBuffer.length);

            ByteBuffer byteBuffer;
            // Fish-camera frames are decoded, cropped by HMUtil and re-encoded as lossless PNG, so
            // Glide receives the cropped picture rather than the stored bytes.
            if (HMUtil.isFishCamera(cloudImageModel.getDeviceId())) {
                Bitmap sourceBitmap = BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length);
                Bitmap cropBitmap = HMUtil.cropFishBitmap(sourceBitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArray = baos.toByteArray();
                byteBuffer = ByteBuffer.wrap(byteArray);
            } else {
                // Other devices pass the image bytes through undecoded, and Glide's own decoders
                // handle them.
                byteBuffer = ByteBuffer.wrap(imageBuffer);
            }
            dataCallback.onDataReady(byteBuffer);
        } else {
            dataCallback.onLoadFailed(new Exception("Cloud image file is empty"));
        }
    }

}

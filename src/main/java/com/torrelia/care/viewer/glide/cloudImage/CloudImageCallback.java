/*
 * Turns the reply to one cloud image request into data for Glide. On a successful reply it reads
 * the named file and takes the image bytes whose length is stored at offset 4. It then passes
 * those bytes to the Glide callback, re-encoded as PNG when the device has a panoramic lens. Every
 * failure for the current request id is reported through onLoadFailed, each with a message naming
 * the cause.
 */
package com.torrelia.care.viewer.glide.cloudImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

class CloudImageCallback implements GetCloudImageCallback {

    final CloudImageFetcher fetcher;
    final DataFetcher.DataCallback callback;

    CloudImageCallback(CloudImageFetcher fetcher, DataFetcher.DataCallback callback) {
        this.fetcher=fetcher;
        this.callback=callback;
    }

    @Override
    public void onGetCloudImage(int requestId, String filename, HmError hmError) {
        Log.i(fetcher.tag, "onGetImage requestId:" + requestId + ",filename:" + filename + ",hmError:" + hmError);
        // Replies whose id is not the fetcher's current request are ignored; failed replies and
        // empty file names fail the load.
        if (fetcher.requestId == requestId && hmError == HmError.HM_OK && !TextUtils.isEmpty(filename)) {
            // A null or zero-length result falls through to the empty-file failure below.
            byte[] image_data = FileUtil.readFileWithLock(filename);
            if (null != image_data && image_data.length > 0) {
                    // At least eight header bytes are needed before the length field and image
                    // data can be read.
                    if (image_data.length < 8) {
                        callback.onLoadFailed(new Exception("Cloud image data too short: " + image_data.length));
                        return;
                    }
                    // 第4-8字节为图片数据长度,之后为图片数据
                    byte[] time_byte = new byte[4];
                    System.arraycopy(image_data, 4, time_byte, 0, time_byte.length);
                    int size = StringUtils.bytesToInt(time_byte);
                    // Example: a 108-byte file allows sizes 1 to 100. A field of 100 yields bytes
                    // 8 to 107, while 101 exceeds 108 - 8 and fails, as does zero or a negative
                    // value.
                    if (size <= 0 || size > image_data.length - 8) {
                        callback.onLoadFailed(new Exception("Invalid cloud image size: " + size));
                        return;
                    }
                    byte[] temp_byte = new byte[size];
                    // Bytes after offset 8 + size are ignored.
                    System.arraycopy(image_data, 8, temp_byte, 0, temp_byte.length);
                    ByteBuffer img_byte;
                            //全景设备的图片处理后转为PNG
                            if (DeviceManager.getInstance().isPanoramicLens(fetcher.model.getDeviceId())) {
                                Bitmap oBitmap = StringUtils.normalizeBitmap(BitmapFactory.decodeByteArray(temp_byte, 0, temp_byte.length));
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                oBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] byteArray = baos.toByteArray();
                                img_byte = ByteBuffer.wrap(byteArray);

                            } else {
                                img_byte = ByteBuffer.wrap(temp_byte);

                            }
                            callback.onDataReady(img_byte);
            } else {
                callback.onLoadFailed(new Exception("Empty cloud image file: " + filename));
            }
        } else if (fetcher.requestId == requestId) {
            // Reached for a non-OK error or an empty file name on the current request.
            callback.onLoadFailed(new Exception("Cloud image request failed: " + hmError));
        }


    }
}

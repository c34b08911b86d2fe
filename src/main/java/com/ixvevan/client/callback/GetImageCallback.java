/*
 * Reply with the image as a raw byte buffer plus an HmError result.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetImageCallback {
    /**
     * 获取当前图片
     * @param requestId
     * @param imageBuffer
     * @param error
     */
    void onGetImage(int requestId, byte[] imageBuffer, HmError error);
}

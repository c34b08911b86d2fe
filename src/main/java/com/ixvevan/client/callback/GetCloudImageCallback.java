/*
 * Reply giving a media path string rather than image bytes.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetCloudImageCallback {
    void onGetCloudImage(int requestId, String mediaPath, HmError error);
}

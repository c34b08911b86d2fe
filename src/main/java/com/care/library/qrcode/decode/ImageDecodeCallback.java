package com.care.library.qrcode.decode;

import com.google.zxing.Result;

/**
 * Outcome of decoding a QR code from a picture; called on the decoding thread.
 */
public interface ImageDecodeCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}

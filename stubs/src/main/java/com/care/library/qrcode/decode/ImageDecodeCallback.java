/*
 * Stand-in for com.care.library.qrcode.decode.ImageDecodeCallback (the vendor's QR code library),
 * written from this project's callers: the answer to decoding a QR code from an image.
 */
package com.care.library.qrcode.decode;

import com.google.zxing.Result;

public interface ImageDecodeCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}

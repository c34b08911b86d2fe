/*
 * Turns the outcome of decoding a QR image into a message for the scan screen's UI handler. Text
 * carrying an accepted flag value gives arg1 2000 with the decoded text as obj. Any other text,
 * and a failed decode, gives arg1 1000.
 */
package com.torrelia.care.viewer.main;

import android.os.Message;

import com.care.library.qrcode.decode.ImageDecodeCallback;

import com.google.zxing.Result;
import com.ixvevan.client.internal.HmLog;

class CaptureDecodeListener implements ImageDecodeCallback {

    final CaptureOneActivity activity;

    CaptureDecodeListener(CaptureOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageDecodeSuccess(Result obj) {
        String decodedText = obj.getText();
        HmLog.d("ImageDecodeSuccess", "text = " + decodedText);
        Message message = new Message();
        if (decodedText.contains("flag=")) {
            // With "flag=" at the very end, the negative limit keeps the trailing empty string so
            // strings[1] exists.
            String[] strings = decodedText.split("flag=", -1);
            // Only the text between the first "flag=" and any second one counts, so "x?flag=20"
            // gives 2000, but "x?flag=20&y=1" yields "20&y=1" and so 1000.
            if ("20".equals(strings[1]) || "30".equals(strings[1])) {//解码成功
                message.arg1 = 2000;
                // obj carries the whole decoded text, not just the flag value.
                message.obj = obj.getText();
                activity.mUIhandler.sendMessage(message);
            } else {//解码失败
                message.arg1 = 1000;
                activity.mUIhandler.sendMessage(message);
            }

        } else {//解码失败
            message.arg1 = 1000;
            activity.mUIhandler.sendMessage(message);
        }


    }

    @Override
    public void onImageDecodeFailed() {
        HmLog.d("ImageDecodeSuccess", "error ImageDecodeFailed");
        Message message = new Message();
        message.arg1 = 1000;
        activity.mUIhandler.sendMessage(message);
    }
}

/*
 * Plays an alarm's moving picture on a screen opened from a notification. onCreate fills the texts
 * from intent extras and calls loadFrames, which asks ImageRequestManager for the file.
 * onGetCloudImage reads the downloaded file and passes its bytes to showFrames on the UI thread,
 * which decodes them and starts showNextFrame. Playback is a chain of nextFrame posts on a
 * main-looper handler, cancelled when new data arrives and in onDestroy. loadFrames is the step a
 * subclass replaces to take the bytes from elsewhere.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.ImageRequestManager;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened from a GIF alarm notification: shows the alarm's title, text and time, and plays the
 * event's moving picture, fetched from the cloud by the event's image file id. The picture is a
 * 4-byte header followed by frames, each a 4-byte length and an image.
 */
public class GIFShowActivity extends BaseActivity implements GetCloudImageCallback {
    String deviceId;
    ImageView gifImageView;
    /**
     * Id of the latest cloud request; answers carrying any other id are dropped.
     */
    private int requestId;
    private final List<Bitmap> frames = new ArrayList<>();
    private int frameIndex;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can cancel exactly the pending frame post.
     */
    private final Runnable nextFrame = this::showNextFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_show_activity);
        String title = getIntent().getStringExtra("push_title");
        // A missing title becomes an empty string; body and time are passed to their views as they
        // come.
        customTitleBar(R.layout.custom_title_bar_main, title == null ? "" : title, R.string.back_nav_item, 0, 2);
        deviceId = getIntent().getStringExtra("push_did");
        gifImageView = (ImageView) findViewById(R.id.gif_image_iv);
        ((TextView) findViewById(R.id.gif_body_tv)).setText(getIntent().getStringExtra("push_body"));
        ((TextView) findViewById(R.id.gif_time_tv)).setText(getIntent().getStringExtra("push_time"));
        loadFrames();
    }

    /**
     * Asks the cloud for the event's picture; the answer comes to onGetCloudImage.
     */
    void loadFrames() {
        String fileId = getIntent().getStringExtra("cloudImageFileId");
        // Without a device id or file id nothing is requested and no progress dialog appears, so
        // the image view stays empty.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(fileId)) {
            return;
        }
        progressDialogs();
        requestId = ImageRequestManager.getInstance().requestCloudImage(deviceId, fileId, this);
    }

    @Override
    public void onGetCloudImage(int requestId, String filename, HmError hmError) {
        if (this.requestId != requestId) {
            return;
        }
        // The file is read before switching threads, keeping disk access off the UI thread; an
        // error or empty filename gives null, which only clears playback.
        byte[] data = hmError == HmError.HM_OK && !TextUtils.isEmpty(filename) ? FileUtil.readFileWithLock(filename) : null;
        runOnUiThread(() -> {
            // Dismissed on failure as well, since showFrames runs in both cases.
            dismissDialog();
            showFrames(data);
        });
    }

    /**
     * Decodes every frame of the picture and starts playing them in a loop, one every 500 ms. A
     * length that does not fit in the remaining bytes ends the decoding; frames read so far play.
     */
    final void showFrames(byte[] data) {
        handler.removeCallbacks(nextFrame);
        frames.clear();
        frameIndex = 0;
        if (data == null) {
            return;
        }
        // Skips the 4-byte header; e.g. a length of 100 read at offset 4 decodes bytes 8 to 107
        // and moves offset to 108.
        int offset = 4;
        // Fewer than 4 bytes left means no further length field can be read.
        while (data.length - offset >= 4) {
            byte[] lengthBytes = new byte[4];
            System.arraycopy(data, offset, lengthBytes, 0, 4);
            int length = StringUtils.bytesToInt(lengthBytes);
            // Zero or negative lengths stop decoding as well.
            if (length <= 0 || length > data.length - offset - 4) {
                break;
            }
            Bitmap frame = BitmapFactory.decodeByteArray(data, offset + 4, length);
            // A frame that fails to decode is skipped, but its bytes are still stepped over.
            if (frame != null) {
                frames.add(frame);
            }
            offset += 4 + length;
        }
        showNextFrame();
    }

    private void showNextFrame() {
        if (frames.isEmpty() || isFinishing()) {
            return;
        }
        // Wraps to the first frame after the last, so playback loops.
        if (frameIndex >= frames.size()) {
            frameIndex = 0;
        }
        gifImageView.setImageBitmap(frames.get(frameIndex++));
        // A single frame is shown once with no repost.
        if (frames.size() > 1) {
            handler.postDelayed(nextFrame, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending post so no frame is set after the screen goes; showNextFrame also
        // checks isFinishing.
        handler.removeCallbacks(nextFrame);
    }
}

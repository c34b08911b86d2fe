/*
 * Replaces the cloud request with bytes from the push_gifs extra; a missing extra gives null and
 * nothing plays.
 */
package com.torrelia.care.viewer.push.mediapush;

/**
 * Opened from a GIF alarm push: the same screen as GIFShowActivity, playing the picture the push
 * handler already downloaded and passed in the intent.
 */
public class GIFShowPushActivity extends GIFShowActivity {

    @Override
    void loadFrames() {
        showFrames(getIntent().getByteArrayExtra("push_gifs"));
    }
}

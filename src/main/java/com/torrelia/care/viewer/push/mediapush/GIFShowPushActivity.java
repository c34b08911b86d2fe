package com.torrelia.care.viewer.push.mediapush;

import com.torrelia.care.viewer.device.FileUtil;

/**
 * Opened from a GIF alarm push: the same screen as GIFShowActivity, playing the picture the push
 * handler already downloaded and saved to the file the intent names.
 */
public class GIFShowPushActivity extends GIFShowActivity {

    @Override
    void loadFrames() {
        showFrames(FileUtil.readFileWithLock(getIntent().getStringExtra("push_gifs")));
    }
}

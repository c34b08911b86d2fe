/*
 * Each tick adds one second to the helper's recorded duration, shows it formatted, and reposts
 * itself one second later unless picture capture is on.
 */
package app.group.live;

import com.torrelia.framwork.util.DateUtils;

class ElapsedTimeTicker implements Runnable {
    final VideoUiHelper item;

    ElapsedTimeTicker(VideoUiHelper item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.recordStartTime += 1000;
        item.messageView.setText(DateUtils.formatDuration(item.recordStartTime));
        if (!item.isPictureCapturing) {
            item.handler.postDelayed(this, 1000);
        }
    }
}

/*
 * Playback listener covering the end of playback, text messages, and progress as current-of-total
 * or as a single value.
 */
package com.torrelia.framwork.callback;

public interface ProgressListener {
    void onPlaybackFinished();
    void onMessage(String message);
    void onProgressUpdate(long currentProgress, long totalProgress);
    void onProgress(long progress);

}

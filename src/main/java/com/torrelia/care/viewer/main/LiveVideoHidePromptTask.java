/*
 * Runnable that calls the activity's hidePrompt when run; the delay is chosen by whoever posts it.
 */
package com.torrelia.care.viewer.main;

/**
 * Posted with a delay to hide the prompt.
 */
class LiveVideoHidePromptTask implements Runnable {
    final LiveVideoActivity activity;

    LiveVideoHidePromptTask(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hidePrompt();
    }
}

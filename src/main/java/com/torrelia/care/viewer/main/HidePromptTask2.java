package com.torrelia.care.viewer.main;

/**
 * Posted with a delay to hide the prompt.
 */
class HidePromptTask2 implements Runnable {
    final LiveVideoActivity activity;

    HidePromptTask2(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hidePrompt();
    }
}

/*
 * Runnable wrapper so that hidePrompt on GroupLiveVideoActivity1 can be posted and run later.
 */
package com.torrelia.care.viewer.main;

 class HidePromptTask implements Runnable {
    final GroupLiveVideoActivity1 activity;

    HidePromptTask(GroupLiveVideoActivity1 gva){activity = gva;}

    @Override
    public void run() {
        activity.hidePrompt();
    }
}

/*
 * Handles the two ways the tone-preview prompt closes. A plain finish stops local playback and
 * dismisses the dialog. Finishing with a message shows loading and asks the device to play the
 * current tone, and DeviceSoundTestCallback later hides the loading.
 */
package com.torrelia.prompttone.setting;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.FinishListener;
import com.torrelia.framwork.util.PromptDialog;

class DeviceSoundPlayer implements FinishListener {
    final PromptToneFragment fragment;
    final PromptDialog callback;

    DeviceSoundPlayer(PromptToneFragment fragment, PromptDialog callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        fragment.audioManager.stopPlayback();
        callback.dismiss();
    }

    @Override
    public void onFinishWithMessage(String message) {
        callback.showLoading(true);
        String soundName = fragment.currentItem.getUuid();
        // Items with uuid "b1" or "c1" are sent by uuid, "a1" is sent as an empty name, and any
        // other item is sent by its file name.
        if (!soundName.equals("b1")
                && !soundName.equals("c1")
                && !soundName.equals("a1")) {
            soundName = fragment.currentItem.getFileName();
        } else if (soundName.equals("a1")) {
            soundName = "";
        }
        HmLog.i("PromptTone", "playDeviceSound = " + soundName);
        fragment.audioManager.uploadSound(fragment.deviceId, soundName, new DeviceSoundTestCallback(DeviceSoundPlayer.this));
    }
}

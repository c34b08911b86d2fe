/*
 * Runs when the user answers the delete prompt for a recorded tone. Dismissing just closes the
 * dialog. Confirming deletes the tone's local recording, and first clears it on the device through
 * DeleteSoundRequest when it is the device's configured tone.
 */
package com.torrelia.prompttone.setting;

import android.text.TextUtils;

import com.torrelia.framwork.callback.FinishListener;
import com.torrelia.framwork.util.PromptDialog;
import com.torrelia.prompttone.bean.PromptToneItem;
import com.torrelia.prompttone.request.DeleteSoundRequest;

import java.io.File;

class ReplaceSoundCallback implements FinishListener{
    final PromptToneFragment fragment;
    final PromptDialog callback;
    final PromptToneItem sound;

    ReplaceSoundCallback(PromptToneFragment fragment, PromptDialog callback, PromptToneItem sound) {
        this.fragment = fragment;
        this.callback = callback;
        this.sound = sound;
    }
    @Override
    public void onFinish() {
        callback.dismiss();
    }

    @Override
    public void onFinishWithMessage(String message) {
        // The path is audioDir followed directly by the uuid and ".pcm", so audioDir must already
        // end with a separator.
        File file = new File(fragment.audioManager.audioDir.concat(sound.getUuid().concat(".pcm")));
        String soundName = PromptToneManager.getInstance(fragment.getContext()).loadSoundNameFromConfig(fragment.deviceId);
        // The configured name is compared with the item's file name. An empty or missing
        // configured name always takes the local-only branch.
        if(!TextUtils.isEmpty(soundName) && soundName.equals(sound.getFileName())) {
            // 该提示音为设备当前使用的提示音时，先删除设备端的设置，再删除本地文件
            new DeleteSoundRequest(
                    fragment.getContext(),
                    fragment.deviceId,
                    soundName
            ).request(new DeleteSoundCallback(ReplaceSoundCallback.this, soundName,file));
        } else {
            fragment.deleteRecordedFile(
                    file,
                    sound,
                    callback
            );
            // updateSelection gets null here, whereas the device branch in DeleteSoundCallback
            // picks a replacement item first.
            fragment.updateSelection(null);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Continues replacing a device's prompt tone once the device has been asked to delete its
 * configured sound. On failure it logs the error and forwards it to the caller's callback. On
 * success it sends deletes for the other listed names and then resumes
 * PromptToneManager.loadSoundFile with the arguments kept from deleteSound.
 */
package com.torrelia.prompttone.audio;

import android.text.TextUtils;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.prompttone.request.DeleteSoundRequest;

import java.util.List;

 class DeleteSoundCallback implements ErrorCompleteCallback {
    final PromptToneManager manager;
    final String currentSoundName;
    final List soundNames;
    final String deviceId;
    final ErrorCompleteCallback callback;
    final String soundKey;
    final String fileName;

    DeleteSoundCallback(PromptToneManager manager, String currentSoundName, List soundNames, String deviceId, ErrorCompleteCallback callback, String soundKey, String fileName) {
        this.manager = manager;
        this.currentSoundName = currentSoundName;
        this.soundNames = soundNames;
        this.deviceId = deviceId;
        this.callback = callback;
        this.soundKey = soundKey;
        this.fileName = fileName;
    }

    @Override
    public void onError(HmError hmError) {
        // Logs the failure with the numeric error code appended; the caller gets the same error
        // and loadSoundFile is never reached.
        HmLog.e("PromptTone", "\u5220\u9664\u8bbe\u5907\u63d0\u793a\u97f3\u5931\u8d25" + hmError.intValue());
        callback.onError(hmError);
    }

    @Override
    public void onComplete() {
        HmLog.i("PromptTone", "deleteSoundName = " + currentSoundName);
        if (soundNames != null) {
            // Skips empty names and the name just deleted; these extra deletes pass a null
            // callback, so their results are not observed here.
            for (String soundName : (List<String>) soundNames) {
                if (!TextUtils.isEmpty(soundName) && !soundName.equals(currentSoundName)) {
                    new DeleteSoundRequest(manager.context, deviceId, soundName).request(null);
                }
            }
        }
        // Runs after the loop whatever those deletes return, so the caller's callback is finished
        // by the load and upload step.
        manager.loadSoundFile(callback, deviceId, soundKey, fileName);
    }
}

/*
 * Copies the device's sound list and its size limit into the fragment once GetSoundListRequest
 * answers.
 */
package com.torrelia.prompttone.setting;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.prompttone.request.GetSoundListRequest;

class SoundListCallback implements ErrorCompleteCallback {
    final PromptToneFragment fragment;
    final GetSoundListRequest soundList;

    SoundListCallback(PromptToneFragment fragment, GetSoundListRequest soundList) {
        this.fragment = fragment;
        this.soundList = soundList;
    }

    @Override
    public void onError(HmError hmError) {
        // On failure soundNames is left untouched and the limit falls back to 100.
        fragment.maxCount = 100;
        HmLog.i("AHCGetSoundList", "获取soundList失败" + hmError);
    }

    @Override
    public void onComplete() {
        fragment.soundNames = soundList.getSoundList();
        // A total of 0 or above 100 becomes 100, and other totals are kept: 37 stays 37, while 0
        // and 250 both give 100.
        fragment.maxCount = soundList.getTotalSize() > 100 || soundList.getTotalSize() == 0 ? 100 : soundList.getTotalSize();
        HmLog.i("AHCGetSoundList", "获取soundList成功" + soundList.getTotalSize());
    }
}

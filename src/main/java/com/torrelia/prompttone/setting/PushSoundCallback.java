/*
 * Receives the result of pushing the chosen tone to the device. Both outcomes delete the temporary
 * file, dismiss the progress dialog and clear the fragment's saving flag, so another save can
 * start. Only success records the new sound name and shows the confirm dialog.
 */
package com.torrelia.prompttone.setting;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.prompttone.R;

class PushSoundCallback implements ErrorCompleteCallback {
    final PromptToneFragment fragment;

    PushSoundCallback(PromptToneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final HmError hmError) {
        HmLog.i("CMD_PUSH_SOUND_FILE", "失败 = " + hmError);
        fragment.deleteTempFile();
        fragment.dismissDialog();
        // The toast needs a live activity, so it is skipped once the fragment is detached or its
        // activity is finishing.
        if (null != fragment.getActivity() && !fragment.getActivity().isFinishing()) {
            ToastUtils.showLong(fragment.getResources().getString(R.string.save_faild));
        }
        fragment.saving = false;
    }

    @Override
    public void onComplete() {
        String soundName;
        // Default tones are stored and applied by uuid, and recorded tones by file name.
        if (fragment.currentItem.isDefault()) {
            soundName = fragment.currentItem.getUuid();
        } else {
            soundName = fragment.currentItem.getFileName();
        }
        PromptToneManager.getInstance(fragment.getContext()).setSoundName(soundName);
        fragment.applyDacSoundName(soundName);
        fragment.deleteTempFile();
        HmLog.i("CMD_PUSH_SOUND_FILE", "成功");
        fragment.showSaveConfirmDialog();
        fragment.dismissDialog();
        // The flag is cleared last, after the confirm dialog has been shown.
        fragment.saving = false;
    }
}

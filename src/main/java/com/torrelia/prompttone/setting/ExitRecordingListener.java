/*
 * Handles the answers of the dialog that asks whether to leave recording: one answer only closes
 * it, and the other closes it and pops the fragment back stack.
 */
package com.torrelia.prompttone.setting;

import com.torrelia.framwork.callback.FinishListener;
import com.torrelia.framwork.util.PromptDialog;

class ExitRecordingListener implements FinishListener {
    final RecordingFragment fragment;
    final PromptDialog dialog;

    ExitRecordingListener(RecordingFragment recordingFragment, PromptDialog promptDialog) {
        this.fragment = recordingFragment;
        this.dialog = promptDialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }

    @Override
    public void onFinishWithMessage(String s) {
        dialog.dismiss();
        fragment.popBackStack2();
    }
}

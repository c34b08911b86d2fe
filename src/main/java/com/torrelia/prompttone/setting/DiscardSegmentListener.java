/*
 * Handles the two answers of the dialog that asks whether to discard the last recorded segment:
 * either answer closes the dialog, and the confirming answer also removes that segment and shows
 * the new recorded time.
 */
package com.torrelia.prompttone.setting;

import com.torrelia.framwork.callback.FinishListener;
import com.torrelia.framwork.util.PromptDialog;

class DiscardSegmentListener implements FinishListener {
    final RecordingFragment fragment;
    final PromptDialog dialog;
    DiscardSegmentListener(RecordingFragment recordingFragment, PromptDialog promptDialog) {
        this.fragment = recordingFragment;
        this.dialog = promptDialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }

    @Override
    public void onFinishWithMessage(String s) {
        // Nothing is removed unless the progress view has nodes, though the dialog is still closed
        // below.
        if (fragment.binding.progressView.getNodes() != null) {
            // The delete task is created once and kept on the fragment, so later discards reuse
            // the same instance.
            if (fragment.progressListener == null) {
                fragment.progressListener = new RecordingFragment.DeleteSegmentTask(fragment);
            }
            fragment.recorder.executor.execute(fragment.progressListener);
            fragment.recorder.removeLastSound();
            String duration = fragment.recorder.getLastDuration();
            fragment.binding.timeText.setText(duration);
        }
        dialog.dismiss();
    }
}

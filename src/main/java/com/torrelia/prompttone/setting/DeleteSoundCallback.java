/*
 * Finishes removing a recorded tone the device was using, once the device-side delete request
 * answers. On failure it logs and closes the dialog, leaving the local file and the list as they
 * were. On success it switches the device to "a1", picks a new current item, stores its name,
 * deletes the local file and refreshes the list.
 */
package com.torrelia.prompttone.setting;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

import java.io.File;

class DeleteSoundCallback implements ErrorCompleteCallback {
    final ReplaceSoundCallback parent;
    final String soundName;
    final File file;

    DeleteSoundCallback(ReplaceSoundCallback parent, String soundName,File file) {
        this.parent = parent;
        this.soundName = soundName;
        this.file=file;
    }

    @Override
    public void onError(HmError hmError) {
        HmLog.e("PromptTone", "删除设备提示音失败" + hmError.intValue());
        parent.callback.dismiss();
    }

    @Override
    public void onComplete() {
        HmLog.i("PromptTone", "deleteSoundName = " + soundName);
        parent.fragment.applyDacSoundName("a1");
        // With more than two items the second entry becomes current. Otherwise currentItem is
        // kept, and it must be non-null for the next two lines.
        if(parent.fragment.items != null && parent.fragment.items.size() > 2) {
            parent.fragment.currentItem = parent.fragment.items.get(1);
        }
        parent.fragment.updateSelection(parent.fragment.currentItem);
        PromptToneManager.getInstance(parent.fragment.getContext()).setSoundName(parent.fragment.currentItem.getFileName());
        parent.fragment.deleteRecordedFile(
                file,
                parent.sound,
                parent.callback
        );
        parent.fragment.adapter.notifyDataSetChanged();
    }
}

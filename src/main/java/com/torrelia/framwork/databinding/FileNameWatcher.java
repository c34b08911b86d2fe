/*
 * Copies the prompt dialog's file-name text into the bound DialogContentBean on each change the
 * edit field reports. It reads the bean at that moment and skips the write while no bean is bound.
 */
package com.torrelia.framwork.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;

import com.torrelia.framwork.bean.DialogContentBean;

class FileNameWatcher implements InverseBindingListener {
    final PromptDialogBindingImpl binding;

    FileNameWatcher(PromptDialogBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String filename = TextViewBindingAdapter.getTextString(binding.fileNameEdit);
        DialogContentBean dialogContentBean = binding.dialogContent;
        if (dialogContentBean != null) {
            dialogContentBean.setFileName(filename);
        }
    }
}

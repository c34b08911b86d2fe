/*
 * Watches the prompt dialog's file name field: it trims the text to a weighted width of 30 using
 * TextUtil, refreshes the confirm button's state and shows the clear icon only while there is
 * text.
 */
package com.torrelia.framwork.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputLimitWatcher implements TextWatcher {

    final PromptDialog dialog;
    final Context context;
    String lastText;

    InputLimitWatcher(PromptDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
        lastText = "";
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


    @Override
    public void onTextChanged(CharSequence sequence, int start,
                              int before, int count) {
        String date = sequence.toString();
        // truncateToWidth sets the static count that getCharCount reads on the next line, so these
        // two calls must stay in this order.
        String result = TextUtil.truncateToWidth(date, 30);
        // setText runs this watcher again, but the second pass finds the text equal to result and
        // stops, which prevents endless recursion.
        if (TextUtil.getCharCount() >= 30 && !sequence.toString().equals(result)) {
            dialog.binding.fileNameEdit.setText(result);
            dialog.binding.fileNameEdit.setSelection(result.length());
        }
        dialog.updateConfirmButton(sequence, dialog.binding,context);
        // GONE here differs from the INVISIBLE used by ClearButtonWatcher, so the icon gives up
        // its space.
        if (sequence.length() > 0) {
            dialog.binding.clearImage.setVisibility(View.VISIBLE);
        } else {
            dialog.binding.clearImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}

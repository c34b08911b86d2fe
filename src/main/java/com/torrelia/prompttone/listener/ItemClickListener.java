/*
 * Three callbacks the prompt-tone list raises: a row tap, a tap on a row's more button, and the
 * one-time no-setting notice.
 */
package com.torrelia.prompttone.listener;

import com.torrelia.prompttone.bean.PromptToneItem;

/**
 * The prompt-tone list's screen: a tapped row is previewed or opens the recorder, a row's more
 * button opens the rename/delete sheet, and a one-shot notice tells that nothing is set yet.
 */
public interface ItemClickListener {
    void onItemClick(PromptToneItem item);

    void showMoreDialog(PromptToneItem item);

    void showNoSettingDialog();
}

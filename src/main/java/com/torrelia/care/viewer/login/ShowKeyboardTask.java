/*
 * Opens the soft keyboard on RegisterPhoneFragment's phone number field. It reads the fragment's
 * input manager and field only when it runs, so both must be set by then.
 */
package com.torrelia.care.viewer.login;

class ShowKeyboardTask implements Runnable {
    final RegisterPhoneFragment fragment;

    ShowKeyboardTask(RegisterPhoneFragment registerPhoneFragment) {
        this.fragment = registerPhoneFragment;
    }

    @Override
    public void run() {
        fragment.inputMethodManager.showSoftInput(fragment.phoneNumberEdit, 0);
    }
}

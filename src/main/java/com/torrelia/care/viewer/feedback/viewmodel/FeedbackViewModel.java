package com.torrelia.care.viewer.feedback.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.view.View;

/**
 * Backs the help and feedback rows: a tap on a row publishes that row's view id, which the
 * screen observes to open mail feedback or the send-log screen.
 */
public class FeedbackViewModel extends ViewModel {
    private final MutableLiveData<Integer> clickedRow = new MutableLiveData<>();

    public void onClick(View view) {
        clickedRow.setValue(view.getId());
    }

    public MutableLiveData<Integer> getClickedRow() {
        return clickedRow;
    }
}

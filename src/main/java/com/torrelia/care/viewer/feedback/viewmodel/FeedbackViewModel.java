/*
 * Receives the tapped view itself, so a single implementation serves every row on the screen.
 */
package com.torrelia.care.viewer.feedback.viewmodel;

import android.view.View;

/**
 * Handles taps on the help and feedback rows that the screen's binding routes here with the
 * tapped row; HelpAndFeedbackFragment implements it.
 */
public interface FeedbackViewModel {
    void onClick(View view);
}

/*
 * Listener for moving between steps: nextStep goes forward and backClick goes back.
 */
package com.torrelia.framwork.callback;

public interface StepListener {

    void nextStep();
    void backClick();
}

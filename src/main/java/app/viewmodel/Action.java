package app.viewmodel;

/**
 * Single operation with no arguments or result.
 */
public interface Action {

    /**
     * Runs the action.
     */
    void execute();
}

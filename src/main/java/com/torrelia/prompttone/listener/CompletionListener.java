/*
 * Callback pair for the tone manager: onComplete's empty default lets listeners ignore preview
 * end, while onCompletion receives the accepted name.
 */
package com.torrelia.prompttone.listener;

/**
 * Told by the prompt-tone manager when a local preview has finished playing and when the user has
 * entered an accepted name in the rename dialog.
 */
public interface CompletionListener {
    /**
     * The local preview player reached its end; a listener that keeps no playback state ignores it.
     */
    default void onComplete() {
    }

    void onCompletion(String name);
}

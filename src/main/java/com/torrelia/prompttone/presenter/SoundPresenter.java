/*
 * Positions are row indices in the list; built-in rows use onPositionClick, recorded rows
 * onPlayClick and onDeleteClick.
 */
package com.torrelia.prompttone.presenter;

/**
 * Click handler of the prompt-tone rows, set on their bindings as toneHandler: a built-in row
 * reports its position when tapped; a recorded row reports a tap on itself (play) or on its more
 * button.
 */
public interface SoundPresenter {
    void onPositionClick(int position);

    void onPlayClick(int position);

    void onDeleteClick(int position);
}

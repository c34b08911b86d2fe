/*
 * Starts the shared AlertPlayer's MediaPlayer once that player reports it is prepared.
 * AlertPlayer.playResource registers it.
 */
package com.torrelia.care.viewer.device;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final AlertPlayer alertPlayer;
    PreparedListener(AlertPlayer alertPlayer) {
        this.alertPlayer = alertPlayer;
    }
    @Override
    public void onPrepared(MediaPlayer player) {
        alertPlayer.player.start();
    }
}

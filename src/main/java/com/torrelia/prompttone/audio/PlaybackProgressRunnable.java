/*
 * Polls the manager's MediaPlayer every 100 ms while it plays and reports position and duration in
 * milliseconds. It stops reposting itself once playback stops or the player is null.
 */
package com.torrelia.prompttone.audio;

import android.util.Log;

 class PlaybackProgressRunnable implements Runnable {
   final PromptToneManager manager;

   PlaybackProgressRunnable(PromptToneManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      if (this.manager.player != null && this.manager.player.isPlaying()) {
         int position = this.manager.player.getCurrentPosition();
         this.manager.playbackListener.onProgressUpdate(position, this.manager.player.getDuration());
         Log.e("playrunnable", "playrunnable  == " + (position / 100.0F) + "   getDuration = " + this.manager.player.getDuration() + "   kkkkk = " + (1000 - position % 1000));
         this.manager.handler.postDelayed(this, 100L);
      }
   }
}

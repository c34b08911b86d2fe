/*
 * Plays alert sounds from raw resources and drives vibration through one lazily created shared
 * instance. That instance holds the application context, the system Vibrator and a single
 * MediaPlayer that every sound reuses. playResource resets and prepares that player again for each
 * sound, and stop ends both the sound and the vibration.
 */
package com.torrelia.care.viewer.device;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareViewerApplication;

public class AlertPlayer {
    private static AlertPlayer instance;
    private Context context;
    private Vibrator vibrator;
    MediaPlayer player;

    private AlertPlayer() {
        context = CareViewerApplication.getInstance().getContext();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        player = new MediaPlayer();
    }

    public static AlertPlayer getInstance() {
        if (instance == null) {
            instance = new AlertPlayer();
        }
        return instance;
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }

    public void vibrateOnce() {
        // The pattern alternates off and on times in milliseconds: wait 100, vibrate 400, pause
        // 100, vibrate 400. A repeat index of -1 plays it once.
        long[] myVibrate = {100, 400, 100, 400};
        vibrator.vibrate(myVibrate, -1);
    }
    public void vibrateLooping(boolean loop) {
        long[] myVibrate = {100, 400, 100, 400};
        // Repeat index 1 jumps back to the first 400 ms vibration after the last step, so it keeps
        // pulsing until stop cancels it.
        vibrator.vibrate(myVibrate, 1);
    }

    public void vibrate(long[] pattern, boolean loop) {
        // A repeat of 1 loops the caller's pattern from its second entry; -1 plays it once.
        int repeat = loop ? 1 : -1;
        vibrator.vibrate(pattern, repeat);
    }

    public void playResource(int resId) {
        try {
            player.reset();
            // Every resource loops except R.raw.wifimusic, which plays once.
            player.setLooping(R.raw.wifimusic == resId ? false : true);
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
            player.setDataSource(context, uri);
            player.setAudioStreamType(AudioManager.STREAM_RING);
            // Any exception during setup is caught and dropped, so a bad resource id gives silence
            // and the caller is not told.
            player.prepare();
            player.setOnPreparedListener(new PreparedListener(this));
        } catch (Exception e) {

        }
    }

    public void stop() {
        vibrator.cancel();
        if (player != null) {
            player.stop();
        }
    }



}

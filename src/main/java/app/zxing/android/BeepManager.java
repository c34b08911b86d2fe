/*
 * The activity sets the two switches and calls updatePrefs on each resume to create or release the
 * tone generator. It calls playBeepSoundAndVibrate for each decode and close when done. All of
 * these methods share the generator under the object's lock.
 */
package app.zxing.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates when a code is decoded. The beep is a system tone, played only while the
 * ringer is in normal mode.
 */
public final class BeepManager {
    private final Activity activity;
    /**
     * Both are on by default. A change to playBeep takes effect at the next updatePrefs, while
     * shake is read on every play.
     */
    private boolean playBeep = true;
    private boolean shake = true;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    /**
     * Reads the ringer mode again; called on each resume.
     */
    public synchronized void updatePrefs() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as normal mode, so the beep stays on when the mode cannot
        // be read.
        boolean beep = playBeep && (audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (beep && toneGenerator == null) {
            try {
                // Volume 80 of 100 on the music stream, the stream the volume keys were just
                // pointed at. Creation can throw a RuntimeException, which leaves no generator and
                // so no beep until the next updatePrefs.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                toneGenerator = null;
            }
        } else if (!beep) {
            close();
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (shake) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}

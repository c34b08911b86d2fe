package com.ixvevan.client.business;

import com.ixvevan.client.internal.HmLog;

/**
 * Capture loop that sends echo-cancelled microphone frames of 320 samples and reports the frame
 * loudness.
 */
class AudioSendRunnable implements Runnable {

    final AudioDevice device;

    AudioSendRunnable(AudioDevice audioDevice) {
        device = audioDevice;
    }

    @Override
    public void run() {
        try {
            short[] samples = new short[320];
            while (device.initialized) {
                if (device.recording) {
                    int len = device.getAecData2(samples, 320);
                    // Short reads are dropped; only full 320-sample frames are sent and measured.
                    if (len == 320) {
                        HMViewer.getInstance().getHmViewerMedia().writeRevAudioStreamData(0, samples, 320);

                        // mean energy of the frame in decibels
                        long sum = 0;
                        for (short sample : samples) {
                            // A long sum cannot overflow here: 320 × 32768² is about 3.4e11, which
                            // exceeds the int range but fits easily in a long; keep this in
                            // mind when changing it.
                            sum += sample * sample;
                        }
                        // Silence gives sum 0 and log10(0) is negative infinity, which casts to
                        // Integer.MIN_VALUE and is filtered out below. For example, a mean square
                        // of 100 gives 20.
                        double dbVolume = Math.log10((double) sum / (double) len) * 10;
                        volume2Progress((int) dbVolume);
                    }
                } else {
                    Thread.sleep(10);
                }
            }
        } catch (Exception e) {
            HmLog.i(device.logTag, "audio send thread error:" + e.getMessage());
        } finally {
            HmLog.i(device.logTag, "stop send thread");
        }
    }

    private void volume2Progress(int progress) {
        // Negative levels are not reported, and nothing is reported without a callback.
        if (progress > -1 && device.volumeCallback != null) {
            device.volumeCallback.onProgressChange(progress);
        }
    }
}

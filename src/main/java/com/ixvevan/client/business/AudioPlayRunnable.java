/*
 * While the device stays initialized, loops pulling decoded samples for the played stream and
 * handing them to the device, while reading and discarding audio from every other attached stream.
 * Any exception ends the loop and is logged, and the finally block logs the stop.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.internal.HmLog;

import java.util.Iterator;

class AudioPlayRunnable implements Runnable {

    final AudioDevice device;

    AudioPlayRunnable(AudioDevice audioDevice) {
        device = audioDevice;
    }

    @Override
    public void run() {
        short[] samples = new short[2048];
        try {
            while (device.initialized) {
                // drain the streams that are not being played
                Iterator<Long> it = device.attachedStreams.iterator();
                while (it.hasNext()) {
                    long streamId = it.next();
                    // Each pass reads every stream other than playHandle into a fresh throwaway
                    // buffer, and nothing read is kept.
                    if (device.playHandle != streamId) {
                        byte[] inData = new byte[2048];
                        int[] inParam = new int[3];
                        HMViewer.getInstance().getHmViewerMedia().getAudioData(streamId, inData, inParam);
                    }
                }

                int len = HMViewer.getInstance().getHmViewerMedia().getAudioDecodedData(device.playHandle, samples);
                if (len > 0) {
                    if (device.playing) {
                        device.putPlayData2(samples, len);
                    }
                } else {
                    // Sleeps only when no samples came back. If len is above zero but playing is
                    // false, the samples are dropped and the loop goes on without sleeping.
                    Thread.sleep(10);
                }
            }
        } catch (Exception e) {
            HmLog.i(device.logTag, e.toString());
        } finally {
            HmLog.i(device.logTag, "stop buffer thread");
        }
    }
}

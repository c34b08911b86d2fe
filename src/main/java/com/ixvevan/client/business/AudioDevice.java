/*
 * Plays and captures 8000 Hz 16-bit mono PCM, using an AudioTrack for playback and an AudioRecord
 * for the microphone. playAudio and recordAudio move data between direct ByteBuffers and these
 * objects and report how many samples are still queued. One shared instance is used: open binds it
 * to a device and play handle, rebuilds everything when the handle changes, then reapplies the
 * playing and recording flags through the pause and resume methods. A reverse stream is open only
 * while recording. destroyAudio tears everything down and drops the instance.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.annotation.Keep;

import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.constant.AudioEncodeType;
import com.ixvevan.client.internal.HmLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AudioDevice {
    final String logTag = AudioDevice.class.getSimpleName();
    private static AudioDevice instance;
    Context context;
    /**
     * Starts at 0, so the first open with any nonzero handle runs the full release-and-start path.
     */
    long playHandle;
    boolean initialized = false;
    private int frameCount = 0;

    /**
     * The native init runs once per instance, and destroyAudio later calls the matching destroy.
     */
    private AudioDevice() {
        this.init();
    }

    /**
     * Leaves player null when the size query, construction or initialization fails, and later code
     * checks for null before reusing it.
     */
    private void initPlayer() {
        // An error result means the device rejects this format.
        int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize != AudioTrack.ERROR_BAD_VALUE && bufferSize != AudioTrack.ERROR) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.player = new AudioTrack.Builder()
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                            .setAudioFormat(new AudioFormat.Builder()
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setSampleRate(8000)
                                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                            .setBufferSizeInBytes(bufferSize).build();
                } else {
                    // Legacy constructor for devices older than API 23. The format matches the
                    // builder branch above.
                    this.player = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                }
            } catch (Exception e) {
                HmLog.i(this.logTag, "init audio play fail:" + e.getMessage());
                return;
            }
            // A track that fails to initialize is released so that it never holds native
            // resources while unusable.
            if (this.player.getState() != AudioTrack.STATE_INITIALIZED) {
                this.player.release();
                this.player = null;
            }

        } else {
            HmLog.i(this.logTag, "AudioTrack getMinBufferSize fail!");
        }
    }

    /**
     * Creates the recorder before the player, sets the reverse-stream format, then starts the
     * native side with playback on and recording off.
     */
    private void startAudio() {
        try {
            this.initRecorder();
            this.initPlayer();
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            HmLog.i(this.logTag,"vol cur:"+currentVolume+",max:"+maxVolume);
            // Clamps the music-stream volume to its maximum.
            if (currentVolume > maxVolume) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,maxVolume, 0);
            }
            // Reads encodeType at this point, so setAudioParam must run before open for a new type
            // to take effect.
            HMViewer.getInstance().getHmViewerMedia().setRevStreamProperty(new AudioParamInfo(this.encodeType, 8000, 1, 16));
            this.initialized = true;
            this.start(true, false);
            // Starts the track only if playing was already set by an earlier resumePlay.
            if (this.playing) {
                this.player.play();
                this.startPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try block, so the threads start even when setup above threw.
        this.startThreads();
    }

    /**
     * Each call creates two new threads, so the old ones must be interrupted first, which
     * releaseAudio does.
     */
    private void startThreads() {
        this.recordThread = new Thread(new AudioPlayRunnable(this));
        this.recordThread.start();
        this.playThread = new Thread(new AudioSendRunnable(this));
        this.playThread.start();

    }



    /**
     * Stops the native side first, then interrupts the threads, releases the track and recorder,
     * and closes the reverse stream. The fields are nulled so that open recreates these objects.
     */
    private void releaseAudio() {
        try {
            HmLog.i(this.logTag, "releaseAudio");
            this.stop();
            if (this.recordThread != null && this.recordThread.isAlive()) {
                this.recordThread.interrupt();
                this.recordThread = null;
            }

            if (this.playThread != null && this.playThread.isAlive()) {
                this.playThread.interrupt();
                this.playThread = null;
            }

            if (this.player != null) {
                this.player.release();
                this.player = null;
            }

            if (this.recorder != null) {
                this.recorder.release();
                this.recorder = null;
            }

            // A handle of 0 means no reverse stream is open.
            if (this.revStreamHandle != 0L) {
                HMViewer.getInstance().getHmViewerMedia().stopRevStream(this.revStreamHandle);
                this.revStreamHandle = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Keep
    private int playAudio(int byteCount) {
        int ret = 0;
        try {
            if (!this.playing) {
                return -2;
            }
            // Copies the whole direct buffer each time, and the rewind that follows makes the next
            // call read from offset 0 again.
            this._playBuffer.get(this.playBytes);
            int writeLength = this.player.write(this.playBytes, 0, byteCount);
            ((Buffer) this._playBuffer).rewind();
            // Shifting right by 1 turns bytes into 16-bit samples. For example, 320 bytes adds 160
            // queued samples, and a head that moves from 1000 to 1100 then subtracts 100, leaving
            // 60 more.
            this.pendingPlayBytes += writeLength >> 1;
            int headPos = this.player.getPlaybackHeadPosition();
            // If the head position went backwards, for example after a flush, the baseline
            // restarts at 0 so the subtraction does not add samples.
            if (headPos < this.lastHeadPosition) {
                this.lastHeadPosition = 0;
            }
            this.pendingPlayBytes -= headPos - this.lastHeadPosition;
            this.lastHeadPosition = headPos;
            ret = this.recording ? 0 : this.pendingPlayBytes;
            return writeLength != byteCount ? -1 : ret;
        } catch (Exception e) {
            HmLog.i(this.logTag, "playAudio err:" + e.getMessage());
            return 0;
        }
    }

    @Keep
    private int recordAudio(int byteCount) {
        try {
            if (!this.recording) {
                return -2;
            }

            ((Buffer) this._recBuffer).rewind();
            int readLength = this.recorder.read(this.recordBytes, 0, byteCount);
            this._recBuffer.put(this.recordBytes);
            return readLength != byteCount ? -1 : this.pendingPlayBytes;
        } catch (Exception e) {
            HmLog.i(this.logTag, "recordAudio err:" + e.getMessage());
            return this.pendingPlayBytes;
        }
    }

    private void initRecorder() {
        int bufferSize = AudioRecord.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize != AudioRecord.ERROR_BAD_VALUE && bufferSize != AudioRecord.ERROR) {
            // Rounds the size up to a multiple of 4096. For example, 640 becomes (0 + 1) × 4096 =
            // 4096, 5000 becomes 8192, and 4096 stays as it is.
            if (bufferSize % 4096 != 0) {
                bufferSize = (bufferSize / 4096 + 1) * 4096;
            }
            try {
                this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            } catch (Exception e) {
                HmLog.i(this.logTag, "init audio record fail:" + e.getMessage());
                return;
            }
            if (this.recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                this.recorder.release();
                this.recorder = null;
            }
        } else {
            HmLog.i(this.logTag, "AudioRecord getMinBufferSize fail!");
        }
    }

    /**
     * Setting playing to false makes playAudio return -2, and flush discards queued audio so that
     * a resume does not play stale data.
     */
    void pausePlay() {
        HmLog.i(this.logTag, "pauseAudioPlay");
        if (this.playing && this.player != null) {
            this.playing = false;
            this.stopPlay();
            this.player.pause();
            this.player.flush();
        }
    }

    void pauseRecord() {
        HmLog.i(this.logTag, "pauseAudioRecord");
        // Clearing the flag first makes recordAudio return -2 before the recorder stops, and the
        // volume callback receives -2 as the paused signal.
        this.recording = false;
        if (this.volumeCallback != null) {
            this.volumeCallback.onProgressChange(-2);
        }
        this.stopRecord();
        if (this.recorder != null) {
            this.recorder.stop();
        }

        if (this.revStreamHandle != 0L) {
            HMViewer.getInstance().getHmViewerMedia().stopRevStream(this.revStreamHandle);
            this.revStreamHandle = 0L;
        }

    }

    void resumePlay() {
        HmLog.i(this.logTag, "resumeAudioPlay");
        if (!this.playing) {
            // The queue count is reset because the track was flushed on pause. If player is null,
            // playing stays false.
            this.pendingPlayBytes = 0;
            if (this.player != null) {
                this.player.play();
                this.playing = true;
                this.startPlay();
            }
        }
    }

    /**
     * Sets recording to true even when recorder is null, and opens a reverse stream only when none
     * is open, so repeated calls do not open a second one.
     */
    void resumeRecord() {
        if (this.recorder != null) {
            this.recorder.startRecording();
        }

        this.recording = true;
        this.startRecord();
        if (this.revStreamHandle == 0L) {
            this.revStreamHandle = HMViewer.getInstance().getHmViewerMedia().startRevStream(this.streamUrl);
        }
    }

    /**
     * Creates the instance lazily under a class lock. destroyAudio resets it to null, so the next
     * call builds a fresh device.
     */
    public static AudioDevice getInstance() {
        if (instance == null) {
            synchronized (AudioDevice.class) {
                if (instance == null) {
                    instance = new AudioDevice();
                }
            }
        }

        return instance;
    }

    /**
     * Only a new playHandle triggers a full rebuild, and any other call just recreates a missing
     * recorder or player. The saved playing and recording flags are then applied again.
     */
    void open(Context context, String deviceId, long playHandle) {
        this.context = context;
        if (this.playHandle != playHandle) {
            this.releaseAudio();
            this.streamUrl = deviceId;
            this.playHandle = playHandle;
            // The callback must be registered for deviceId before this call, or volumeCallback
            // becomes null.
            this.volumeCallback = this.volumeCallbacks.get(deviceId);
            this.startAudio();
        }

        if (this.recorder == null) {
            this.initRecorder();
        }

        if (this.player == null) {
            this.initPlayer();
        }

        if (this.playing) {
            this.resumePlay();
        } else {
            this.pausePlay();
        }

        if (this.recording) {
            this.resumeRecord();
        } else {
            this.pauseRecord();
        }

    }

    /**
     * Keeps each handle only once, comparing the boxed longs by value, and only destroyAudio
     * clears the list.
     */
    void addStream(long playHandle) {
        if (!this.attachedStreams.contains(playHandle)) {
            this.attachedStreams.add(playHandle);
        }

    }

    /**
     * A null argument leaves the current type unchanged, and the default is G711U.
     */
    void setAudioParam(AudioParamInfo audioParamInfo) {
        if (audioParamInfo != null) {
            this.encodeType = audioParamInfo.getAudioEncodeType();
        }

    }

    void registerVolumeCallback(String deviceId, HMMediaRenderView.TalkVolumeCallback callback) {
        this.volumeCallbacks.put(deviceId, callback);
    }

    /**
     * Clears the flags and streams before releasing the audio, then runs the native destroy and
     * forgets the instance.
     */
    public void destroyAudio() {
        HmLog.i(this.logTag, "destroyAudio");
        this.initialized = false;
        this.playing = false;
        this.recording = false;
        this.attachedStreams.clear();
        this.releaseAudio();
        this.destroy();
        this.volumeCallbacks.clear();
        instance = null;
    }

    private native int init();

    private native int start(boolean playEnabled, boolean recordEnabled);

    private native int stop();

    private native int destroy();

    private native int startPlay();

    private native int stopPlay();

    private native int startRecord();

    private native int stopRecord();

    final native int putPlayData2(short[] data, int length);

    final native int getAecData2(short[] data, int length);

    /**
     * Handle of the reverse stream opened in resumeRecord, with 0 meaning none is open.
     */
    long revStreamHandle;
    private String streamUrl;
    HMMediaRenderView.TalkVolumeCallback volumeCallback;
    private Thread recordThread;
    private Thread playThread;
    List<Long> attachedStreams = new ArrayList<>();
    /**
     * The requested states, kept across open calls and reapplied there.
     */
    boolean playing;
    boolean recording;
    /**
     * Samples written to the track but not yet passed by its playback head, as tracked in
     * playAudio.
     */
    private int pendingPlayBytes = 0;
    private int lastHeadPosition = 0;
    private AudioRecord recorder = null;
    private AudioTrack player = null;
    private int sampleRate = 8000;
    private Map<String, HMMediaRenderView.TalkVolumeCallback> volumeCallbacks = new HashMap<>();
    private AudioEncodeType encodeType = AudioEncodeType.G711U;
    /**
     * 2048 bytes is 1024 samples, which is 128 ms at 8000 Hz.
     */
    @Keep
    private ByteBuffer _playBuffer = ByteBuffer.allocateDirect(2048);
    /**
     * 320 bytes is 160 samples, which is 20 ms at 8000 Hz. Both byte arrays below match their
     * buffer sizes, so each get or put moves the whole buffer.
     */
    @Keep
    private ByteBuffer _recBuffer = ByteBuffer.allocateDirect(320);
    private byte[] playBytes = new byte[2048];
    private byte[] recordBytes = new byte[320];
}

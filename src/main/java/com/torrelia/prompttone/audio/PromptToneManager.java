/*
 * Manages prompt tones for a device: it builds the selectable sound list, records through
 * G711Recorder, converts recordings to WAV for local MediaPlayer preview, and replaces the
 * device's tone. A replacement first deletes the configured tone, then converts and pushes the new
 * file. Conversion and loading run on a shared thread pool, and PcmToWavTask posts message 1001 so
 * PlaybackHandler starts playback on its own thread. deleteSound has to run before loadSoundFile,
 * because it creates the reusable SoundFileLoader. The caller sets the listeners, and the helper
 * classes in this package read them.
 */
package com.torrelia.prompttone.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ixvevan.client.constant.AudioDecodeType;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.callback.DoneCallback;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.callback.ProgressListener;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.request.BaseRequest;
import com.torrelia.framwork.common.SystemUtils;
import com.torrelia.framwork.util.G711Recorder;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.PromptDialog;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;
import com.torrelia.prompttone.bean.PromptToneItem;
import com.torrelia.prompttone.dao.PromptToneDao;
import com.torrelia.prompttone.listener.CompletionListener;
import com.torrelia.prompttone.listener.RefreshListener;
import com.torrelia.prompttone.request.DeleteSoundRequest;
import com.torrelia.prompttone.request.PlaySoundRequest;
import com.torrelia.prompttone.request.PushSoundFileRequest;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class PromptToneManager {
    private static int BYTES_PER_SAMPLE = 2;
    private static int CHANNEL_COUNT = 2;
    private static int SAMPLE_RATE = 8000;
    public static final int MAX_RECORD_COUNT = 200;
    Context context;
    private String playDir;
    public String audioDir;
    public String sendAudioDir;
    private AudioRecord recorder;
    private PcmToWavTask convertTask;
    private SoundFileLoader loadTask;
    private volatile boolean recording;
    MediaPlayer player;
    private MediaPlayer soundPlayer;
    private int bufferSize;
    private int mode = 1;
    private String deviceId;
    public ThreadPoolExecutor executor;
    /**
     * Static, so it holds the most recent push request of any manager instance; stopCurrentTask
     * and cancelTasks cancel whichever was started last.
     */
    private static PushSoundFileRequest currentTask;
    private PromptToneDao promptToneStore;
    private DeleteSoundRequest soundDeleteTask;
    private PlaybackHandler playbackHandler;
    private RefreshListener refreshListener;
    /**
     * Passed to every G711Recorder.init call; only the float constructor sets it, otherwise it
     * stays 0.
     */
    private float channel;
    /**
     * Posted by startPlayback when progress tracking is requested; it reposts itself on handler
     * while the player is playing.
     */
    Runnable progressRunnable = new PlaybackProgressRunnable(this);
    ProgressListener playbackListener;
    Handler handler;
    CompletionListener completionListener;

    /**
     * Entries added by pushSoundName; removeLastSound drops the newest and getLastDuration reads
     * it.
     */
    private List<String> recordedSoundNames = new ArrayList<>();

    /**
     * Device-bound constructor; channel stays 0.
     */
    public PromptToneManager(Context context, String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
        init(context);
    }

   /**
    * Channel-bound constructor; deviceId stays null, so the G711Recorder.init calls in this class
    * receive a null device id.
    */
   public PromptToneManager(Context context, float channel) {
        this.context = context;
        this.channel = channel;
        init(context);
   }

    /**
     * Player position in milliseconds, or 0 when no player exists.
     */
    private long getCurrentPosition() {
        MediaPlayer mediaPlayer = this.player;
        return mediaPlayer != null ? (long) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Acts only when the pool has had tasks at all, since getTaskCount also counts completed ones.
     * It dequeues the loader if it has not started, and nulling it makes the next deleteSound
     * create a fresh loader.
     */
    public void cancelLoadTask() {
        if (this.loadTask != null && this.executor.getTaskCount() > 0) {
            this.executor.remove(loadTask);
            this.loadTask = null;
        }
    }

    /**
     * One instance is reused across runs, and configure must set its arguments before each
     * execute. Custom keys are read as PCM files under audioDir, and the built-in keys b1, c1 and
     * d1 are read from raw resources.
     */
    private static class SoundFileLoader implements Runnable {
        private String fileName;
        private String soundKey;
        private PromptToneManager manager;
        private String deviceId;
        private ErrorCompleteCallback callback;

        private SoundFileLoader() {
        }

        public void configure(PromptToneManager manager, ErrorCompleteCallback callback, String deviceId, String soundKey, String fileName) {
            this.callback = callback;
            this.deviceId = deviceId;
            this.manager = manager;
            this.soundKey = soundKey;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            // Any key other than the four built-ins names a recorded PCM file at audioDir plus the
            // full key, with no extension added. It is converted to G711 under sendAudioDir as
            // fileName, and the resulting path is pushed to the device.
            if (!this.soundKey.equals("a1") && !this.soundKey.equals("b1") && !this.soundKey.equals("c1") && !this.soundKey.equals("d1")) {
                G711Recorder.getInstance().init(this.manager.context, this.manager.channel, this.deviceId).convertPcmToG711(this.manager.audioDir.concat(this.soundKey), this.manager.sendAudioDir, this.fileName, filePath -> {
                    this.manager.pushSoundFile(this.manager.context, this.deviceId, filePath, this.callback);
                }, null);
                return;
            }
            this.manager.audioDir.concat(this.soundKey.equals("a1") ? "" : this.soundKey.concat(".pcm"));
            InputStream inputStream = null;
            // The device's configured decode type is mapped by pickDecodeType to choose which set
            // of encoded resources to read.
            int audioDecodeType = DeviceConfigCache.getInstance().getDeviceConfig(this.deviceId).getAppDevCfg().getAudioDecodeType();
            int pickDecodeType = G711Recorder.getInstance().pickDecodeType(audioDecodeType);
            // Built-in tones are read from raw resources encoded for the device's codec
            if (pickDecodeType == AudioDecodeType.G711A.intValue()) {
                if (this.soundKey.equals("a1")) {
                    inputStream = this.manager.context.getResources().openRawResource(R.raw.a_video);
                } else if (this.soundKey.equals("b1")) {
                    inputStream = this.manager.context.getResources().openRawResource(R.raw.b_video);
                } else if (this.soundKey.equals("c1")) {
                    inputStream = this.manager.context.getResources().openRawResource(R.raw.c_video);
                } else if (this.soundKey.equals("d1")) {
                    inputStream = this.manager.context.getResources().openRawResource(R.raw.d_video);
                }
            } else if (pickDecodeType == AudioDecodeType.G711U.intValue() || pickDecodeType == AudioDecodeType.UNKNOWN.intValue()) {
                if (this.soundKey.equals("b1")) {
                    inputStream = this.manager.context.getResources().openRawResource(R.raw.u_b_video);
                } else if (this.soundKey.equals("c1")) {
                    inputStream = this.manager.context.getResources().openRawResource(R.raw.u_c_video);
                } else if (this.soundKey.equals("d1")) {
                    inputStream = this.manager.context.getResources().openRawResource(R.raw.d_video);
                }
            }
            // For built-ins the PCM path is empty, the resource stream is converted instead under
            // the key's own name, and the result is pushed like a recorded file.
            G711Recorder.getInstance().init(this.manager.context, this.manager.channel, this.deviceId).convertPcmToG711("", this.manager.sendAudioDir, this.soundKey, filePath -> {
                this.manager.pushSoundFile(this.manager.context, this.deviceId, filePath, this.callback);
            }, inputStream);
        }
    }

    /**
     * Built in init with the default constructor, so it runs on the looper of the thread that
     * constructed the manager.
     */
    private class PlaybackHandler extends Handler {
        private PromptToneManager manager;

        public PlaybackHandler(PromptToneManager promptToneManager) {
            this.manager = promptToneManager;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only message 1001 is handled; its Boolean becomes startPlayback's trackProgress
            // flag.
            if (message.what == 1001) {
                boolean booleanValue = ((Boolean) message.obj).booleanValue();
                PromptToneManager.this.startPlayback(booleanValue);
            }
        }
    }

    /**
     * Runs on the executor: converts audioDir plus name.pcm to playDir plus name.wav, prepares the
     * player on it, then hands off to PlaybackHandler. Example: fileName "rec1" reads audioDir +
     * "rec1.pcm" and writes playDir + "rec1.wav".
     */
    class PcmToWavTask implements Runnable {
        private String wavDir;
        private boolean playAfterSave;
        private String fileName;
        private String pcmDir;

        public PcmToWavTask(String pcmDir, String wavDir, String fileName, boolean playAfterSave) {
            this.pcmDir = pcmDir;
            this.wavDir = wavDir;
            this.fileName = fileName;
            this.playAfterSave = playAfterSave;
        }

        @Override
        public void run() {
            File file = new File(this.wavDir);
            // Creates the WAV directory on first use so the conversion has somewhere to write.
            if (!file.exists()) {
                file.mkdirs();
            }
            String wavPath = this.wavDir.concat(this.fileName.concat(".wav"));
            G711Recorder.getInstance().init(PromptToneManager.this.context, PromptToneManager.this.channel, PromptToneManager.this.deviceId).convertPcmToWav(this.pcmDir.concat(this.fileName.concat(".pcm")), wavPath);
            // Prepared synchronously on this worker thread before the message is sent, so
            // startPlayback finds the new player ready.
            PromptToneManager.this.preparePlayer(wavPath);
            Message message = new Message();
            message.what = 1001;
            message.obj = Boolean.valueOf(this.playAfterSave);
            PromptToneManager.this.playbackHandler.sendMessage(message);
        }
    }

    /**
     * Stops the local player only while it is playing; a paused or finished player is left as is.
     */
    public void stopPlayback() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.player.stop();
        }
    }

    /**
     * Besides local playback, asks the recorder to stop, passing channel as its argument.
     */
    public void stopDevicePlayback() {
        stopPlayback();
        G711Recorder.getInstance().init(this.context, this.channel, this.deviceId).stopAtDuration(this.channel);
    }

    /**
     * Builds rows in display order: an editable header, built-ins keyed a1, b1 and c1, then the
     * rows from fillSoundList. An empty configured name selects the first built-in, and b1 or c1
     * select their match and clear the name. Example: a configured "c1" selects only the third
     * built-in, and fillSoundList then receives null.
     */
    public ArrayList<PromptToneItem> buildSoundList(String deviceId) {
        ArrayList<PromptToneItem> items = new ArrayList<>();
        PromptToneItem headerItem = new PromptToneItem();
        headerItem.setEditable(true);
        headerItem.setFileName(this.context.getResources().getString(R.string.alarm_settings_rmd));
        items.add(headerItem);
        String selectedSound = com.torrelia.prompttone.setting.PromptToneManager.getInstance(this.context).loadSoundNameFromConfig(deviceId);
        DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDacInfoList().get(0).getDacSetting();
        String[] defaultNames = {BaseApplication.getInstance().getResources().getString(R.string.alarm_sound),
                BaseApplication.getInstance().getResources().getString(R.string.alarm_siren),
                BaseApplication.getInstance().getResources().getString(R.string.alarm_caveat)};
        for (String name : defaultNames) {
            PromptToneItem soundItem = createSoundItem(false, name, "");
            // items.size() is 1 only for the first built-in, because the header is already in the
            // list.
            if (TextUtils.isEmpty(selectedSound) && items.size() == 1) {
                soundItem.setSelect(true);
            } else if (!TextUtils.isEmpty(selectedSound)) {
                if (selectedSound.equals("b1") && name.equals(defaultNames[1])) {
                    soundItem.setSelect(true);
                    selectedSound = null;
                } else if (selectedSound.equals("c1") && name.equals(defaultNames[2])) {
                    soundItem.setSelect(true);
                    selectedSound = null;
                }
            }
            if (name.equals(defaultNames[0])) {
                soundItem.setUuid("a1");
            } else if (name.equals(defaultNames[1])) {
                soundItem.setUuid("b1");
            } else if (name.equals(defaultNames[2])) {
                soundItem.setUuid("c1");
                // Among the built-ins only the c1 row is marked playable.
                soundItem.setPlayable(true);
            }
            soundItem.setDefault(true);
            items.add(soundItem);
        }
        // selectedSound is still set here only when no built-in matched, so fillSoundList can try
        // the saved recordings.
        fillSoundList(items, selectedSound);
        return items;
    }

    /**
     * Replaces player with a new instance prepared synchronously on the file. Failures in
     * setDataSource or prepare are caught and printed, and nothing is reported to the listeners.
     */
    public void preparePlayer(String path) {
        this.player = new MediaPlayer();
        File file = new File(path);
        try {
            this.player.setDataSource(file.getAbsolutePath());
            this.player.prepare();
            // On completion the completion listener is told first, then the progress listener, and
            // then playOnDevice removes the record files.
            this.player.setOnCompletionListener(mediaPlayer -> {
                CompletionListener completionListener = this.completionListener;
                if (completionListener != null) {
                    completionListener.onComplete();
                }
                ProgressListener progressListener = this.playbackListener;
                if (progressListener != null) {
                    progressListener.onPlaybackFinished();
                }
                playOnDevice();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels recording in G711Recorder.
     */
    public void stopRecordingDevice() {
        G711Recorder.getInstance().init(this.context, this.channel, this.deviceId).cancelRecord();
    }

    public void removeLastSound() {
        if (this.recordedSoundNames.size() > 0) {
            this.recordedSoundNames.remove(this.recordedSoundNames.size() - 1);
        }
    }

    /**
     * Asks G711Recorder to delete the record files in sendAudioDir and playDir; this is called
     * when local playback completes.
     */
    public void playOnDevice() {
        G711Recorder.getInstance().init(this.context, this.channel, this.deviceId).deleteRecordFiles(this.sendAudioDir, this.playDir);
    }

    /**
     * Returns the newest pushed entry, or "00.00s" when none has been pushed.
     */
    public String getLastDuration() {
        if (this.recordedSoundNames.size() > 0) {
            List<String> list = this.recordedSoundNames;
            return list.get(list.size() - 1);
        }
        return "00.00s";
    }

    /**
     * Returns a random UUID string and logs it.
     */
    public String generateUuid() {
        UUID randomUUID = UUID.randomUUID();
        String uuid = randomUUID.toString();
        Log.d("debug", "----->UUID" + randomUUID);
        return uuid;
    }

    /**
     * With trackProgress a new Handler is created on the calling thread, which therefore needs a
     * Looper, as PlaybackHandler's thread has. Playback starts either way, and the flag only
     * decides whether progress updates run.
     */
    public void startPlayback(boolean trackProgress) {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (trackProgress) {
                this.handler = new Handler();
                this.handler.postDelayed(this.progressRunnable, 100L);
            }
        }
    }

    /**
     * Replaces the player with one that MediaPlayer.create returns already prepared, so it can
     * start at once.
     */
    public void playRawResource(int resId) {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.player.stop();
        }
        this.player = MediaPlayer.create(this.context, resId);
        this.player.start();
    }

    /**
     * The confirm button starts grey and turns blue only when an existing item with a non-empty
     * name is being renamed; NameInputListener handles the entered text.
     */
    public void showRenameDialog(Activity activity, PromptToneItem promptToneItem) {
        PromptDialog promptDialog = new PromptDialog(activity);
        DialogContentBean dialogContentBean = new DialogContentBean();
        dialogContentBean.setTitle(this.context.getResources().getString(R.string.periphera_add_sensor_name_label));
        dialogContentBean.setRightBtnText(this.context.getResources().getString(R.string.camera_tips_confirm));
        dialogContentBean.setRightBtnTextColor(ContextCompat.getColor(this.context, R.color.color_999999));
        dialogContentBean.setLeftBtnTextColor(ContextCompat.getColor(this.context, R.color.color_007AFF));
        dialogContentBean.setLeftBtnText(this.context.getResources().getString(R.string.cancel_btn));
        dialogContentBean.setEditTextHint(this.context.getResources().getString(R.string.please_input_alarm));
        dialogContentBean.setRenameEditVisible(true);
        if (promptToneItem != null) {
            dialogContentBean.setFileName(promptToneItem.getFileName());
            dialogContentBean.setClearVisisble(true);
            if (!TextUtils.isEmpty(promptToneItem.getFileName())) {
                dialogContentBean.setRightBtnTextColor(ContextCompat.getColor(this.context, R.color.color_007AFF));
            }
        }
        promptDialog.showPrompt(this.context, dialogContentBean, new NameInputListener(this, promptDialog));
    }

    public void closeStore() {
        this.promptToneStore.close();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Cancels the latest push request, which is static and may belong to another manager.
     */
    public void stopCurrentTask() {
        BaseRequest baseRequest = currentTask;
        if (baseRequest != null) {
            baseRequest.cancel();
        }
    }

    /**
     * Both constructors call this. The LinkedBlockingQueue is unbounded, so the pool does not grow
     * past its five core threads and queue saturation never triggers AbortPolicy.
     */
    private void init(Context context) {
        this.promptToneStore = PromptToneDao.getInstance(context);
        this.audioDir = SystemUtils.getStoragePath(context, "Care/audio/");
        this.playDir = SystemUtils.getStoragePath(context, "Care/audio/play/");
        this.sendAudioDir = SystemUtils.getStoragePath(context, "Care/audio/sendAudio/");
        this.executor = new ThreadPoolExecutor(5, 6, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        this.playbackHandler = new PlaybackHandler(this);
    }

    /**
     * Only selected and name are applied; the third argument is not read.
     */
    private PromptToneItem createSoundItem(boolean selected, String name, String unused) {
        PromptToneItem promptToneItem = new PromptToneItem();
        promptToneItem.setSelect(selected);
        promptToneItem.setFileName(name);
        return promptToneItem;
    }

    /**
     * Entry point for replacing the device tone. It creates the loader on first use. If the device
     * has a configured sound name, it deletes that name and continues in DeleteSoundCallback;
     * otherwise it goes straight to loadSoundFile. Example: configured "rec1" with soundNames
     * [rec1, rec2] deletes rec1, then rec2, then loads soundKey.
     */
    public void deleteSound(ErrorCompleteCallback callback, String deviceId, String soundKey, String fileName, List<String> soundNames) {
        if (this.loadTask == null) {
            this.loadTask = new SoundFileLoader();
        }
        String currentSoundName = com.torrelia.prompttone.setting.PromptToneManager.getInstance(this.context).loadSoundNameFromConfig(deviceId);
        if (!TextUtils.isEmpty(currentSoundName)) {
            this.soundDeleteTask = new DeleteSoundRequest(this.context, deviceId, currentSoundName);
            this.soundDeleteTask.request(new DeleteSoundCallback(this, currentSoundName, soundNames, deviceId, callback, soundKey, fileName));
            return;
        }
        loadSoundFile(callback, deviceId, soundKey, fileName);
    }

    /**
     * loadTask must be non-null, and deleteSound creates it before reaching here. For a1 the
     * callback completes at once on the calling thread; any other key configures the shared loader
     * and queues it.
     */
    void loadSoundFile(ErrorCompleteCallback callback, String deviceId, String soundKey, String fileName) {
        // The first built-in tone needs no upload
        if (!"a1".equals(soundKey)) {
            this.loadTask.configure(this, callback, deviceId, soundKey, fileName);
            this.executor.execute(this.loadTask);
            return;
        }
        callback.onComplete();
    }

    /**
     * Stores the request in the static currentTask before starting it, so it can be cancelled
     * later; its result goes directly to the caller's callback.
     */
    private void pushSoundFile(Context context, String deviceId, String filePath, ErrorCompleteCallback callback) {
        Log.i("PromptTone", "pushSoundFilePath = " + filePath);
        currentTask = new PushSoundFileRequest(context, 5000, deviceId, filePath);
        currentTask.request(callback);
    }

    /**
     * Cancels the latest push and the device delete request when they exist.
     */
    public void cancelTasks() {
        BaseRequest baseRequest = currentTask;
        if (baseRequest != null) {
            baseRequest.cancel();
        }
        BaseRequest baseRequest2 = this.soundDeleteTask;
        if (baseRequest2 != null) {
            baseRequest2.cancel();
        }
        // Removes the loader if it is still queued; a loader already running is not interrupted.
        this.executor.remove(this.loadTask);
    }

    public void pushSoundName(String name) {
        this.recordedSoundNames.add(name);
    }

    /**
     * Appends a header, the saved recordings of the stored account in reverse query order, and a
     * final playable add row. The header is labelled only when recordings exist. A recording whose
     * file name equals selectedSound is marked selected on the bean before fillFrom copies it.
     */
    private void fillSoundList(ArrayList<PromptToneItem> items, String selectedSound) {
        PromptToneItem headerItem = new PromptToneItem();
        headerItem.setEditable(true);
        List<PromptToneBean> savedTones = LitePal.where("account = ?", PreferenceStore.getInstance(this.context).getString("account")).find(PromptToneBean.class);
        Collections.reverse(savedTones);
        if (savedTones != null && savedTones.size() > 0) {
            headerItem.setFileName(this.context.getResources().getString(R.string.alarm_record_customize));
        }
        items.add(headerItem);
        for (PromptToneBean promptToneBean : savedTones) {
            PromptToneItem toneItem = new PromptToneItem();
            if (!TextUtils.isEmpty(selectedSound)) {
                String fileName = promptToneBean.getFileName();
                if (!TextUtils.isEmpty(selectedSound) && selectedSound.equals(fileName)) {
                    promptToneBean.setSelect(true);
                    selectedSound = null;
                }
            }
            toneItem.fillFrom(promptToneBean);
            items.add(toneItem);
        }
        // A name still set here matched neither a built-in nor a saved recording, so the refresh
        // listener is notified.
        if (!TextUtils.isEmpty(selectedSound)) {
            RefreshListener refreshListener = this.refreshListener;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
        PromptToneItem addItem = createSoundItem(false, this.context.getResources().getString(R.string.device_add_btn), "");
        addItem.setPlayable(true);
        items.add(addItem);
    }

    /**
     * Starts recording through G711Recorder into audioDir plus fileName.pcm, with the playback
     * listener receiving recorder updates and doneCallback handed to the recorder.
     */
    public void downloadSound(String fileName, DoneCallback doneCallback) {
        G711Recorder g711Recorder = G711Recorder.getInstance().init(this.context, this.channel, this.deviceId);
        g711Recorder.setListener(this.playbackListener);
        g711Recorder.startRecord(this.audioDir, fileName.concat(".pcm"), doneCallback);
    }

    public void setPlaybackListener(ProgressListener progressListener) {
        this.playbackListener = progressListener;
    }

    /**
     * Queues conversion of the recording named fileName; playAfterSave reaches startPlayback as
     * trackProgress.
     */
    public void saveRecording(String fileName, boolean playAfterSave) {
        this.convertTask = new PcmToWavTask(this.audioDir, this.playDir, fileName, playAfterSave);
        this.executor.execute(this.convertTask);
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Sends a PlaySoundRequest for soundName to the device and passes its result to the callback.
     */
    public void uploadSound(String deviceId, String soundName, ErrorCompleteCallback errorCompleteCallback) {
        new PlaySoundRequest(this.context, deviceId, soundName).request(errorCompleteCallback);
    }
}

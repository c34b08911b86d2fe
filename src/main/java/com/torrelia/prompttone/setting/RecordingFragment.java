/*
 * Records a prompt tone while a button is held, plays it back, removes the last recorded segment
 * and saves the result under a user-given name. Holding the record button for 500 ms asks for the
 * audio permission and then calls the recorder's downloadSound; the recorder's ProgressListener
 * callbacks feed the progress view through RecordHandler and start RecordTimer, which redraws the
 * elapsed-seconds label. Audio lives in one .pcm file named by a generated UUID; when a press
 * starts with data already in that file, its duration is handed to the progress view as a node,
 * and DeleteSegmentTask cuts the file back to the last node. Durations are derived from the file
 * length through getFileDuration.
 */
package com.torrelia.prompttone.setting;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.callback.ProgressListener;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.PromptDialog;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.audio.PromptToneManager;
import com.torrelia.prompttone.bean.PromptToneBean;
import com.torrelia.prompttone.databinding.RecordBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class RecordingFragment extends BaseFragment implements View.OnTouchListener, ProgressListener {
    private long startTime;
    private RecordHandler handler;
    /**
     * Marker put in Message.arg2 by DeleteSegmentTask; progress messages leave arg2 at 0 and use
     * what 3000 instead, so RecordHandler can tell them apart.
     */
    private int finishMessageCode = 300;
    private float recordedSeconds;
    private String deviceId;
    /**
     * Static, so the flag is shared by every instance of this fragment.
     */
    private static boolean isRecording;
    /**
     * Kept so RecordHandler can remove the finished task from the recorder's executor.
     */
    DeleteSegmentTask progressListener;
    private String recordName;
    /**
     * Limit in the same seconds unit as getFileDuration(...)/1000; replaced by the "number"
     * argument in onCreate.
     */
    private int maxDuration = 100;
    RecordBinding binding;
    /**
     * Set when recording starts and cleared by the first onProgress after it or by releasing the
     * button, so the timer is started once per press.
     */
    private boolean recordStarted;
    private PermissionRequester permissionTask = new PermissionRequester();
    File tempFile = null;
    private GestureDetector gestureDetector;
    /**
     * Label seconds captured when the timer starts; RecordTimer adds them to the time elapsed in
     * the current press.
     */
    private String durationText;
    private boolean isPlaying;
    /**
     * Same path as the one rebuilt in startRecording, showDeleteConfirmDialog and
     * DeleteSegmentTask from audioDir, recordName and ".pcm"; changing one means changing all.
     */
    private File recordFile;
    PromptToneManager recorder;
    private Handler timerHandler;
    private RecordTimer timeUpdater;

    private void initView() {
        binding.recordButton.setOnTouchListener(this);
    }

    /**
     * The right button closes the dialog and leaves the screen; the left one only closes the
     * dialog.
     */
    private void showBackConfirmDialog() {
        PromptDialog promptDialog = new PromptDialog(getActivity());
        DialogContentBean dialogContentBean = new DialogContentBean();
        dialogContentBean.setContent(getResources().getString(R.string.alarm_record_confirm_back));
        dialogContentBean.setTitle(getResources().getString(R.string.prompt));
        dialogContentBean.setRightBtnText(getResources().getString(R.string.back_nav_item));
        dialogContentBean.setRightBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
        dialogContentBean.setLeftBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
        dialogContentBean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
        promptDialog.showPrompt(getActivity(), dialogContentBean, new ConfirmListener() {
            @Override
            public void onLeftClick() {
                promptDialog.dismiss();

            }

            @Override
            public void onRightClick() {
                promptDialog.dismiss();
                popBackStack2();
            }
        });
    }

    /**
     * Asks only when the file holds data. On confirm, with no segment nodes the whole file is
     * deleted and the controls are disabled; otherwise DeleteSegmentTask, run on the recorder's
     * executor, cuts off the last segment.
     */
    private void showDeleteConfirmDialog() {
        if (recordFile.exists() && recordFile.length() > 0) {
            PromptDialog promptDialog = new PromptDialog(getHostActivity());
            DialogContentBean dialogContentBean = new DialogContentBean();
            dialogContentBean.setContent(getResources().getString(R.string.alarm_record_confirm_delete));
            dialogContentBean.setTitle(getResources().getString(R.string.prompt));
            dialogContentBean.setRightBtnText(getResources().getString(R.string.camera_tips_confirm));
            dialogContentBean.setRightBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
            dialogContentBean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
            dialogContentBean.setLeftBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
            promptDialog.showPrompt(getContext(), dialogContentBean, new ConfirmListener() {
                @Override
                public void onLeftClick() {
                    promptDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    promptDialog.dismiss();
                    if (binding.progressView.getNodes().size() == 0) {
                        final File file = new File(recorder.audioDir.concat(recordName).concat(".pcm"));
                        if (file.exists()) {
                            file.delete();
                        }
                        getActivity().runOnUiThread(() -> {
                            setControlsEnabled(false);
                        });
                    } else {
                        progressListener = new DeleteSegmentTask(RecordingFragment.this);
                        recorder.executor.execute(progressListener);
                    }
                }
            });
        }
    }

    /**
     * Runs once the hold delay and the permission request pass. If the file already holds data and
     * the limit is not reached, the current duration goes to the progress view as a node marking
     * where this segment starts, which DeleteSegmentTask later reads back. The return value is
     * always false.
     */
    private boolean startRecording() {
        recordStarted = true;
        isRecording = true;
        File recordSoundFile = new File(recorder.audioDir + recordName + ".pcm");
        if (recordSoundFile.exists()) {
            if (recordSoundFile.length() > 0 && maxDuration > getFileDuration(recordFile)/1000) {
                binding.progressView.setNodes(getFileDuration(recordSoundFile));
            }
        }
        recorder.downloadSound(recordName, () -> {
        });
        setControlsEnabled(false);
        return false;
    }

    /**
     * Leaving with recorded data asks first; an empty or missing file leaves at once.
     */
    public void onBackPressed() {
        if (recordFile.exists() && recordFile.length() > 0) {
            showBackConfirmDialog();
        } else {
            popBackStack2();
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            if (recordFile.exists() && recordFile.length() > 0) {
                showBackConfirmDialog();
            } else {
                popBackStack2();
            }
        } else if (id == R.id.recoding_play) {
            // isPlaying is flipped after either branch, so it matches the state the button now
            // shows.
            if (!isPlaying) {
                recorder.saveRecording(recordName, true);
                // Passing false turns off record, done and delete while the play button stays
                // usable for stopping.
                setPlayButtonState(false, R.mipmap.playstop, getResources().getString(R.string.voice_stop));
                binding.playLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CCFFFFFF));
                binding.recordButton.setEnabled(false);
                binding.progressView.setPlaying(true);

            } else {
                recorder.stopDevicePlayback();
                setPlayButtonState(true, R.mipmap.play1, getResources().getString(R.string.alarm_record_paly));
                setControlsEnabled(true);
                binding.recordButton.setEnabled(true);
                binding.progressView.setPlaying(false);
            }
            isPlaying = !isPlaying;

        } else if (id == R.id.delete_recoding) {
            showDeleteConfirmDialog();
        } else if (id == R.id.recoding_done) {
            // Naming is offered only when something was recorded.
            if (recordFile.exists() && recordFile.length() > 0) {
                recorder.showRenameDialog(getActivity(), null);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarColor(R.color.color_333333);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        Bundle args = getArguments();
        // Arguments are required: getArguments() must be non-null and carry "deviceID" and
        // "number". A missing "number" gives 0, which isLimitReached treats as already at the
        // limit.
        deviceId = args.getString("deviceID");
        maxDuration = args.getInt("number");
        recorder = new PromptToneManager(getContext(), maxDuration);
        recorder.setPlaybackListener(this);
        recordName = recorder.generateUuid();
        recordFile = new File(recorder.audioDir.concat(recordName.concat(".pcm")));
        // Created on the thread running onCreate, so both handlers run their work on the main
        // thread where views may be touched.
        handler = new RecordHandler(this);
        timerHandler = new Handler();
        timeUpdater = new RecordTimer();
        startTime = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recorder.stopPlayback();
        recorder.stopRecordingDevice();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN returns true so this view keeps receiving the matching ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按住500毫秒后申请录音权限并开始录音
                handler.postDelayed(permissionTask, 500);
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing before 500 ms removes the pending task, so a short tap never records.
                handler.removeCallbacks(permissionTask);
                recordStarted = false;
                // Only a press that actually started re-enables the controls and calls
                // stopDevicePlayback.
                if (isRecording) {
                    isRecording = false;
                    setControlsEnabled(true);
                    recorder.stopDevicePlayback();
                }
                return true;
        }
        return false;
    }

    private void setTextColors(boolean enable) {
        int nomal = ContextCompat.getColor(getContext(), R.color.color_4CFFFFFF);
        int active = ContextCompat.getColor(getContext(), R.color.color_CCFFFFFF);
        binding.deleteLabel.setTextColor(enable ? active : nomal);
        binding.playLabel.setTextColor(enable ? active : nomal);
        binding.doneLabel.setTextColor(enable ? active : nomal);

    }

    /**
     * durationText holds the seconds already shown, e.g. "12.34s" gives "12.34", so RecordTimer
     * counts on from there. The timer is not started when the file is already at the limit.
     */
    public void startTimer(long timeTotal) {
        durationText = binding.timeText.getText().toString().replace("s", "");
        if (getFileDuration(recordFile)/1000 < maxDuration) {
            timeUpdater.setStartOffset(timeTotal);
            timerHandler.postDelayed(timeUpdater, 10);
        }
    }

    @NonNull
    private boolean isLimitReached(File recordedFile) {
        // Example: a 200000-byte file gives (200000 + 20) / 2 = 100010, and 100010 / 1000 = 100,
        // which reaches a maxDuration of 100.
        return maxDuration == 0 || getFileDuration(recordedFile)/1000 >= maxDuration;
    }

    /**
     * Enables or disables play, delete and done together, switching their icons and label colours
     * to match; the record button is untouched.
     */
    private void setControlsEnabled(boolean enable) {
        binding.playButton.setEnabled(enable);
        binding.deleteButton.setEnabled(enable);
        binding.doneButton.setEnabled(enable);
        binding.playIcon.setImageResource(enable ? R.mipmap.play1 : R.mipmap.enable_play1);
        binding.deleteIcon.setImageResource(enable ? R.mipmap.del : R.mipmap.enable_del);
        binding.doneIcon.setImageResource(enable ? R.mipmap.white : R.mipmap.enable_white);
        setTextColors(enable);
    }

    @Override
    protected View createContentView(ViewGroup container) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.recoding_fragment, container, false);
        binding.setClickHandler(this);
        // Controls start disabled because nothing is recorded yet; setMax relies on onCreate
        // having already read maxDuration.
        setControlsEnabled(false);
        binding.progressView.setMax(maxDuration);
        initView();
        binding.recordButton.setEnabled(true);
        return binding.getRoot();
    }

    private void setPlayButtonState(boolean enable, int src, String text) {
        // Expects the play button's first child to be an ImageView and its second a TextView.
        ImageView img = (ImageView) binding.playButton.getChildAt(0);
        TextView textView = (TextView) binding.playButton.getChildAt(1);
        img.setImageResource(src);
        textView.setText(text);
        binding.recordButton.setEnabled(enable);
        binding.doneButton.setEnabled(enable);
        binding.deleteButton.setEnabled(enable);
        binding.doneIcon.setImageResource(!enable ? R.mipmap.enable_white : R.mipmap.white);
        binding.deleteIcon.setImageResource(!enable ? R.mipmap.enable_del : R.mipmap.del);
        setTextColors(enable);
    }

    @RequiresApi(api = 23)
    @Override
    public void onProgress(long progress) {
        // A progress of 101 or more calls stopDevicePlayback and skips the view update.
        if (progress >= 101) {
            recorder.stopDevicePlayback();
            return;
        }
        // The first progress after a press fixes the start time and starts the label timer.
        if (recordStarted) {
            startTime = System.currentTimeMillis();
            startTimer(startTime);
            recordStarted = false;
        }
        // Handed to RecordHandler so the progress view is updated on the handler's thread; what
        // 3000 marks a progress message.
        Message msg = new Message();
        msg.what = 3000;
        msg.obj = progress;
        handler.sendMessage(msg);
    }

    @Override
    public void onPlaybackFinished() {
        recorder.stopDevicePlayback();
        // Views are left alone when the activity is already finishing.
        if(!getActivity().isFinishing()){
            setPlayButtonState(true, R.mipmap.play1, getResources().getString(R.string.alarm_record_paly));
            isRecording = false;
            isPlaying = false;
            binding.progressView.setPlaying(false);
            binding.recordButton.setEnabled(true);
            setControlsEnabled(true);
        }
    }


    @Override
    public void onProgressUpdate(long time, long maxtime) {
        if (recordedSeconds == 0)
            Float.parseFloat(recorder.getLastDuration().replace("s", ""));
        if (time != 0) {
            binding.progressView.setPlayProgress(time, maxtime);
        }
    }

    @Override
    public void onMessage(String msg) {
        PromptToneBean bean = new PromptToneBean();
        bean.setUuid(recordName);
        bean.setFileName(msg);
        DecimalFormat df = new DecimalFormat("#.0");
        df.setRoundingMode(RoundingMode.DOWN);
        // Size text uses the duration formula divided by 1024, cut to one decimal: a 32000-byte
        // file gives 16010 / 1024 = 15.63, shown as "15.6k"; values under 1 print without a
        // leading digit, such as ".5k".
        bean.setFileSize(df.format((double) ((recordFile.length() + 20) / 2) / 1024).concat("k"));
        bean.setAccount(PreferenceStore.getInstance(getContext()).getString("account"));
        bean.save();
        popBackStack2();
    }

    /**
     * Returns (length + 20) / 2 of recordFile whenever the given file exists; the argument only
     * decides between that and 0. Every limit check divides this by 1000 to compare with
     * maxDuration.
     */
    public long getFileDuration(File file) {
        if (file.exists()) {
            return (recordFile.length() + 20) / 2;
        } else {
            return 0;
        }
    }

    @Override
    public TitleStatus getTitleStatus() {
        return null;
    }

    //删除最后一段录音：把文件截断到最后一个节点的位置
    static class DeleteSegmentTask implements Runnable {

        private RecordingFragment fragment;

        public DeleteSegmentTask(RecordingFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Sends arg2 = finishMessageCode so RecordHandler drops the last node and removes this
         * task from the executor.
         */
        private void notifyFinished() {
            Message msg = new Message();
            msg.arg2 = fragment.finishMessageCode;
            fragment.handler.sendMessage(msg);
        }

        @Override
        public void run() {
            List<Long> times = fragment.binding.progressView.getNodes();
            String SegmentName = fragment.recorder.audioDir.concat(String.valueOf(fragment.recordName + ".pcm"));
            File SegmentFile = new File(SegmentName);
            if (fragment.binding.progressView.getNodes().size() > 0) {
                Long mTime = times.get(times.size() - 1);
                // Inverts getFileDuration: a last node of 16010 gives 16010 * 2 - 20 = 32000 bytes
                // to keep.
                Integer Distance = Integer.valueOf(Integer.parseInt(String.valueOf(mTime * 2 - 20)));
                byte[] data = new byte[Distance];
                FileInputStream is = null;
                FileOutputStream os = null;
                try {
                    is = new FileInputStream(SegmentFile);
                    // The kept bytes are read before the file is reopened for writing, because
                    // opening the FileOutputStream truncates it to zero length.
                    int len = is.read(data);
                    os = new FileOutputStream(SegmentFile);
                    os.write(data, 0, len);
                    // Only a completed write reports back; on failure the error is logged and the
                    // node stays.
                    notifyFinished();
                } catch (Exception e) {
                    Log.e("RecordingFragment", "删除段落失败：" + e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e2) {
                        Log.e("RecordingFragment", "关闭流删除段落流失败" + e2);
                    }
                }
            } else {
                // With no nodes the whole file is removed, and the controls are disabled through
                // runOnUiThread because this task may run off the main thread.
                if (SegmentFile.exists()) {
                    SegmentFile.delete();
                    fragment.getActivity().runOnUiThread(() -> {
                        fragment.setControlsEnabled(false);
                    });
                    notifyFinished();
                }
            }
        }
    }

    public static class RecordHandler extends Handler {
        private RecordingFragment fragment;

        public RecordHandler(RecordingFragment fragment) {
            WeakReference<RecordingFragment> weakFragment = new WeakReference<>(fragment);
            this.fragment = weakFragment.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg2 is checked first; progress messages carry arg2 0, so they fall through to what
            // 3000 and set the recording progress.
            if (msg.arg2 == fragment.finishMessageCode) {
                fragment.binding.progressView.removeLastNode();
                fragment.recorder.executor.remove(fragment.progressListener);
            } else if (msg.what == 3000) {
                long progress = (long) msg.obj;
                fragment.binding.progressView.setRecodingProgress(progress);
            }
        }
    }

    private class RecordTimer implements Runnable {

        /**
         * Wall-clock time at which the first progress of this press arrived.
         */
        private long startOffset;
        /**
         * Null until the first tick, so a timer that ends before any tick pushes no name.
         */
        private String lastText = null;

        public RecordTimer() {
        }

        public void setStartOffset(long start) {
            startOffset = start;
        }

        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            double offset = Double.parseDouble(durationText) * 1000;
            // Example: with durationText "12.34" and 1500 ms since startOffset, currentTime is
            // 1500 + 12340 = 13840, formatted below as "13.84".
            currentTime = currentTime - startOffset + (long) offset;
            // Shows total seconds with two digits of hundredths, so the display does not wrap
            // after 59 seconds.
            String text = String.format(Locale.US, "%02d.%02d", currentTime / 1000, (currentTime % 1000) / 10);
            // Reposts itself every millisecond while recording; once the limit is reached it
            // pushes the label to the recorder and stops.
            if (isRecording && !binding.progressView.getRecordingProgress()) {
                lastText = text;
                binding.timeText.setText(lastText.concat("s"));
                if (isLimitReached(recordFile)) {
                    recorder.pushSoundName(lastText.concat("s"));
                    return;
                }
                timerHandler.postDelayed(this, 1);
            } else if (lastText != null) {
                recorder.pushSoundName(lastText.concat("s"));
                // recordedSeconds is kept when the label is over 10 seconds or recording is still
                // flagged; for example "08.50" after release with no recording progress leaves it
                // unchanged.
                if (isRecording || !(Double.parseDouble(text) <= 10) || binding.progressView.getRecordingProgress()) {
                    recordedSeconds = (float) Double.parseDouble(lastText);
                }
            }
        }
    }

    /**
     * Posted for a 500 ms hold; startRecording runs only through the permission callback.
     */
    class PermissionRequester implements Runnable {

        @Override
        public void run() {
            requestPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.audio_permission_propmt), () -> startRecording());
        }
    }

}

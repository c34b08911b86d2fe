/*
 * Singleton that records mono 16-bit PCM at 8000 Hz from the microphone into a file on a pool
 * thread, and converts PCM files either into an encoded file with a small header or into WAV. For
 * a recording, call init first, which stores the context, duration limit and device id and builds
 * the AudioRecord. Then call setListener, because recordLoop reports progress on every pass.
 * startRecord submits a RecordTask whose loop runs until the shared recording flag is cleared by
 * stopAtDuration, either from outside or when the size limit is reached. convertPcmToG711 picks
 * the encoding from the device config's bit mask through pickDecodeType and writes the header
 * through writeG711Header.
 */
package com.torrelia.framwork.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.constant.AudioDecodeType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.callback.DoneCallback;
import com.torrelia.framwork.callback.ProgressListener;
import com.torrelia.framwork.callback.TextCallback;
import com.torrelia.framwork.device.DeviceConfigCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class G711Recorder {
    private static G711Recorder instance;
    /**
     * Used for the WAV byte rate and the bits-per-sample field in the WAV header.
     */
    private static final int bitsPerSample = 16;
    /**
     * Feeds both the AudioRecord setup and the WAV header; writeG711Header writes 8000 on its own.
     */
    private static int sampleRate = 8000;
    private static int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private boolean recording;
    /**
     * Set from AudioRecord.getMinBufferSize. It sizes the recording buffer, the amount written on
     * each loop pass and the WAV copy buffer, so init must run before convertPcmToWav.
     */
    private int bufferSize;
    /**
     * firstDir and secondDir are fixed on the first deleteRecordFiles call, and later calls ignore
     * their path arguments.
     */
    private File firstDir;
    private File secondDir;
    /**
     * 0 turns the size limit off. Otherwise recordLoop compares it with (file length + 20) / 2 /
     * 1000 using integer division.
     */
    private float maxDuration;
    /**
     * Reused by startRecord while it is non-null, so the path, name and callback of its first call
     * stay in effect until cancelRecord clears it.
     */
    private RecordTask recordTask;
    private AudioRecord audioRecord;
    private ProgressListener listener;
    /**
     * With an unbounded LinkedBlockingQueue the pool never grows beyond its 2 core threads, and
     * extra tasks wait in the queue.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    private Context context;
    private String deviceId;

    public static G711Recorder getInstance() {
        if (instance == null) {
            synchronized (G711Recorder.class) {
                if (instance == null) {
                    instance = new G711Recorder();
                }
            }
        }
        return instance;
    }


    /**
     * Does nothing if no AudioRecord was built. Clearing the flag makes recordLoop leave its while
     * loop on the next check.
     */
    private void stopRecord() {

        if (audioRecord != null) {
            System.out.println("stopRecord");
            recording = false;
            audioRecord.stop();
        }
    }

    public void initAudioRecord() {
        if (audioRecord == null) {
            // The buffer is the platform minimum for 8000 Hz, mono and 16-bit.
            bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                    channelConfig, audioFormat);
            audioRecord = new AudioRecord(audioSource, sampleRate,
                    channelConfig, audioFormat, bufferSize
            );
        }
    }

    /**
     * Returns this so calls can be chained. The AudioRecord is built only once per singleton
     * because initAudioRecord skips an existing one.
     */
    public G711Recorder init(Context context, float maxDuration, String deviceId) {
        this.context = context;
        this.maxDuration = maxDuration;
        this.deviceId = deviceId;
        initAudioRecord();
        return this;
    }

    public void startRecord(String path, String fileName, DoneCallback callback) {
        // initAudioRecord only builds a recorder when audioRecord is null.
        if (bufferSize <= 0 || audioRecord == null) {
            initAudioRecord();
        }
        // Capture starts and the flag is set before the task is queued, so the loop finds
        // recording true when it starts.
        audioRecord.startRecording();
        recording = true;
        if (recordTask == null) {
            recordTask = new RecordTask(path, fileName, callback);
        }

        // recordLoop then runs on a pool thread while this call returns at once.
        executor.execute(recordTask);
    }


    private void recordLoop(String path, String fileName, DoneCallback callback) {
        byte[] audiodata = new byte[bufferSize];
        RandomAccessFile randomAccessFile = null;
        File file = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, fileName);
            // "rw" creates the file if it is missing, and the seek to its end makes new audio
            // append to what is already there.
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(file.length());
        } catch (Exception e) {
            Log.e("promptTone", "随机流初始化失败" + e.toString());
            // If opening fails the loop never runs, and the AudioRecord started in startRecord
            // keeps running.
            return;
        }

        while (recording) {
            // Integer division happens before the cast: a 40,000-byte file gives 40020 / 2 / 1000
            // = 20, which stops the recording when maxDuration is 20.
            if (maxDuration != 0 && (float) ((file.length() + 20) / 2 / 1000) >= maxDuration) {
                // Passing the current limit keeps it unchanged while it removes the queued task
                // and stops capture.
                stopAtDuration(maxDuration);
                // The done callback fires only for limits below 100.
                if (maxDuration < 100) {
                    callback.onDone();
                }
                break;

            }
            // Blocks until audio arrives. Each pass then writes the full bufferSize bytes, so the
            // file grows in steps of one buffer.
            int read = audioRecord.read(audiodata, 0, bufferSize);
            // Only ERROR_INVALID_OPERATION skips the write.
            if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                try {
                    randomAccessFile.write(audiodata, 0, bufferSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Called on every pass with no null check, so setListener must come before
            // startRecord.
            listener.onProgress((file.length() + 20) / 2 / 1000);
        }
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears only tasks still waiting in the queue; a loop already running goes on until recording
     * is cleared. Nulling recordTask lets the next startRecord build one with new arguments.
     */
    public void cancelRecord() {
        if (executor != null) {
            executor.getQueue().clear();
            recordTask = null;
        }
    }

    /**
     * Reads PCM from inputStream, or from inputPath plus ".pcm" when the stream is null, and
     * writes the header and then the encoded data to fPath/fileName.
     */
    public void convertPcmToG711(String inputPath, String fPath, String fileName,TextCallback callback, InputStream inputStream) {

        File dir = new File(fPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);

        InputStream fis = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // getDeviceConfig must return a config for deviceId, since getAppDevCfg is called on
            // it directly.
            int i = pickDecodeType(getDeviceConfig(deviceId).getAppDevCfg().getAudioDecodeType());
            HmLog.i("PromptTone","decodeType = "+ i);
            // The header is written before the input is opened, so it is in place even if opening
            // the input fails.
            writeG711Header(fos, i);
            if (inputStream == null) {
                fis = new FileInputStream(inputPath + ".pcm");
            } else {
                fis = inputStream;
            }
            int encodeSize = 0;
            // Input is handled in 1024-byte chunks, and each encoder call fills out from data.
            byte[] data = new byte[1024];
            byte[] out = new byte[1024];
            HMViewerMedia media = HMViewer.getInstance().getHmViewerMedia();
            while (fis.read(data) != -1) {
                // Files named "b1" or "c1" get the header followed by the raw PCM, with no
                // encoding.
                if (!TextUtils.isEmpty(fileName)
                        && (fileName.equals("b1") ||
                        fileName.equals("c1"))) {
                    fos.write(data);
                    continue;
                }
                // AAC encodes nothing, so encodeSize 0 adds no bytes. Because pickDecodeType
                // checks AAC first, a device with the AAC bit gets a file that holds only the
                // header.
                if (AudioDecodeType.AAC.intValue() == i) {
                    encodeSize = 0;
                } else if (AudioDecodeType.G711A.intValue() == i) {
                    // The encoder fills out and returns the number of bytes produced, which limits
                    // the write below.
                    encodeSize = media.encodeG711a(data, out);
                } else if (AudioDecodeType.G711U.intValue() == i) {
                    encodeSize = media.encodeG711u(data, out);
                } else if (AudioDecodeType.PCM16.intValue() == i) {
                    //pcm录pcm无需转码
                    fos.write(data);
                    continue;
                } else {
                    // Any other type falls back to G711U, including 0 when no bit matched,
                    // although the header still records that value.
                    encodeSize = media.encodeG711u(data, out);
                }
                fos.write(out, 0, encodeSize);
            }

        } catch (Exception e) {
            HmLog.i("RecordingG711Util", "pcmToG711 转换失败");
            // No partial file is left to be pushed: the push of the missing file then fails.
            file.delete();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                HmLog.i("RecordingG711Util", "G711编码流关闭失败");
            }
        }
        // The callback runs even after a failure, with the path of the file deleted above.
        callback.onText(file.getAbsolutePath());
    }


    /**
     * Deletes only regular files directly inside the two folders; subfolders and their contents
     * stay.
     */
    public void deleteRecordFiles(String outDir, String inputDir) {
        if (firstDir == null){

            firstDir = new File(outDir);
        }

        if (secondDir == null){

            secondDir = new File(inputDir);
        }

        if (firstDir.exists()) {
            File[] files = firstDir.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }

        if (secondDir.exists()) {
            File[] files = secondDir.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }


    /**
     * Picks the preferred decode type from the device's supported-type bit mask,
     * checking AAC, then G711A, G711U and PCM16.
     *
     * @param iByteVersion bit mask of the decode types the device supports
     * @return the chosen decode type, or 0 if none matches
     */
    public  int pickDecodeType(int iByteVersion) {
        // Order decides the result: a mask holding both the G711A and G711U bits returns G711A,
        // and a mask with none of the four bits returns 0.
        int iVersion = 0;
        if ((iByteVersion & AudioDecodeType.AAC.intValue()) == AudioDecodeType.AAC.intValue()) {
            iVersion = AudioDecodeType.AAC.intValue();
        } else if ((iByteVersion & AudioDecodeType.G711A.intValue()) == AudioDecodeType.G711A.intValue()) {
            iVersion = AudioDecodeType.G711A.intValue();
        } else if ((iByteVersion & AudioDecodeType.G711U.intValue()) == AudioDecodeType.G711U.intValue()) {
            iVersion = AudioDecodeType.G711U.intValue();
        } else if ((iByteVersion & AudioDecodeType.PCM16.intValue()) == AudioDecodeType.PCM16.intValue()) {
            iVersion = AudioDecodeType.PCM16.intValue();
        }
        return iVersion;
    }

    /**
     * 添加文件头到编码文件
     *
     * @param fos     文件输出流
     * @param decodeType 编码类型
     * @throws IOException IO异常
     */
    private  void writeG711Header(FileOutputStream fos, int decodeType) throws IOException {
        // Writes five values in order, each converted by StringUtils.toBytes: decoder version,
        // decode type, 8000, 1 and 2.
        HMViewerMedia hmViewerMedia = HMViewer.getInstance().getHmViewerMedia();
        // 音频解码器版本
        int iVersion = hmViewerMedia.getAudioDecodeVersion();
        ArrayList<byte[]> meta = new ArrayList<byte[]>();
        meta.add(StringUtils.toBytes(iVersion));
        //编码类型
        meta.add(StringUtils.toBytes(decodeType));
        //采样率
        meta.add(StringUtils.toBytes(8000));
        //通道数
        meta.add(StringUtils.toBytes(1));
        meta.add(StringUtils.toBytes(2));

      // Write failures are logged and not rethrown, so convertPcmToG711 goes on to write the audio
      // data.
      try {
            // 写入文件头信息
            for (byte[] b : meta) {
                fos.write(b);
            }
        } catch (Exception e) {
            Log.e("RecordingG711Util", "add File header Error");
        }

    }

    /**
     * Looks up the shared DeviceConfigCache by device id.
     */
    public DeviceConfig getDeviceConfig(String deviceId) {
        return DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
    }

    /**
     * Copies a PCM file into a WAV file after a 44-byte header. With the fixed settings, byteRate
     * is 16 × 8000 × 1 / 8 = 16000 bytes per second.
     */
    public void convertPcmToWav(String inputPath, String outputPath) {
        FileInputStream in;
        FileOutputStream out;
        long totalAudioLen;
        long totalDataLen;
        long longSampleRate = sampleRate;
        int channels = 1;
        long byteRate = bitsPerSample * sampleRate * channels / 8;
        // The copy buffer uses the recorder's bufferSize, so init must have run to make it
        // positive.
        int bufferSize = this.bufferSize;
        byte[] data = new byte[bufferSize];
        try {
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath);
            // The channel size is the full PCM byte count at the time of opening.
            totalAudioLen = in.getChannel().size();
            //由于不包括RIFF和WAV
            totalDataLen = totalAudioLen + 36;
            // The header goes in first and the raw PCM bytes follow it unchanged.
            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);

            int len;
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }

            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 任何一种文件在头部添加相应的头文件才能够确定的表示这种文件的格式，
     * 这个wav文件头需要44个字节和pcm数据的高低位顺序有关系
     */
    private void writeWavHeader(FileOutputStream out, long totalAudioLen,
                                long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {
        // Every multi-byte field is little-endian: the low byte comes first, taken through shifts
        // and the mask 0xff.
        byte[] header = new byte[44];
        // RIFF/WAVE header
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        //数据大小
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        //WAVE
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        //FMT Chunk
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' '; // 'fmt '
        //4 bytes: size of 'fmt ' chunk
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        //format = 1
        header[20] = 1;
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        //采样率
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        //音频数据传送速率
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        //Block align
        header[32] = 2;
        header[33] = 0;
        //bitsPerSample 保存位深
        header[34] = bitsPerSample;
        header[35] = 0;
        //Data chunk
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        //总数据大小
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

    /**
     * Holds the arguments of the first startRecord call that created it and hands them to
     * recordLoop when the executor runs it.
     */
    class RecordTask implements Runnable {
        private String dirPath;
        private String fileName;
        private final DoneCallback callback;

        public RecordTask(String path, String fileName, DoneCallback callback) {
            this.fileName = fileName;
            this.dirPath = path;
            this.callback = callback;
        }

        @Override
        public void run() {
            recordLoop(dirPath, fileName, callback);
        }
    }


    /**
     * Also called from inside recordLoop. executor.remove affects only a task still in the queue,
     * and stopRecord ends the running loop.
     */
    public void stopAtDuration(float duration) {
        maxDuration = duration;
        if (recordTask != null){
            executor.remove(recordTask);
        }
        stopRecord();
    }
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}

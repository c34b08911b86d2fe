/*
 * Stand-in for the camera SDK's native media module (NativeMedia in hm_sdk and its codec
 * libraries): streams, decoded frames, snapshots, recordings, downloads, media lists, talk audio.
 */
package hmsdk.standin;

import com.ixvevan.client.bean.MediaDescribe;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ixvevan.client.business.NativeMedia", isInAndroidSdk = false)
public class ShadowNativeMedia {

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected int destroy() {
        return 0;
    }

    @Implementation
    protected long creatLiveStream(String deviceId, int streamType, int cameraIndex, int streamIndex) {
        return Media.open(deviceId, Media.LIVE, streamIndex, null);
    }

    @Implementation
    protected long creatRecordStream(String deviceId, int cameraIndex, String startTime) {
        return Media.open(deviceId, Media.RECORD, 0, startTime);
    }

    @Implementation
    protected long creatCloudStream(String deviceId, int cameraIndex, String startTime) {
        return Media.open(deviceId, Media.CLOUD, 0, startTime);
    }

    @Implementation
    protected int stopStream(long streamId) {
        return Media.stop(streamId);
    }

    @Implementation
    protected int getMediaDescribe(long streamId, MediaDescribe describe) {
        return Media.describe(streamId, describe);
    }

    @Implementation
    protected int pausePlay(long streamId) {
        return Media.pause(streamId, true);
    }

    @Implementation
    protected int resumePlay(long streamId) {
        return Media.pause(streamId, false);
    }

    @Implementation
    protected long initVideoDecoder(int encodeType) {
        return Media.newHandle();
    }

    @Implementation
    protected int destroyVideoDecoder(long decoder) {
        return 0;
    }

    @Implementation
    protected int getYUVFrame(long streamId, long decoder, byte[] y, byte[] u, byte[] v, int lastFrame, int[] size, int[] info) {
        return Media.frame(streamId, y, u, v, size, info);
    }

    @Implementation
    protected long initAudioDecoder(int encodeType) {
        return Media.newHandle();
    }

    @Implementation
    protected int destroyAudioDecoder(long decoder) {
        return 0;
    }

    @Implementation
    protected int getAudioFrame(long streamId, byte[] data, int[] info) {
        return 0;
    }

    @Implementation
    protected int getPcmFrame2(long streamId, long decoder, short[] samples) {
        return Media.pcm(streamId, samples);
    }

    @Implementation
    protected int setAudioParameter(int channel, int sampleRate, int channels, int bits, int encodeType) {
        return 0;
    }

    @Implementation
    protected long startRevStream(String deviceId) {
        return Cameras.reachable(deviceId) ? Media.newHandle() : 0;
    }

    @Implementation
    protected int stopRevStream(long handle) {
        return 0;
    }

    @Implementation
    protected int writeAudioFrame(int live, short[] data, int length) {
        return length;
    }

    @Implementation
    protected int getAudioDecodeVersion() {
        return 1;
    }

    @Implementation
    protected int encodeG711a(byte[] pcm, byte[] out) {
        return Media.g711(pcm, out, true);
    }

    @Implementation
    protected int encodeG711u(byte[] pcm, byte[] out) {
        return Media.g711(pcm, out, false);
    }

    @Implementation
    protected int startLocalRecord(long streamId, String path) {
        return Media.startRecord(streamId, path);
    }

    @Implementation
    protected int stopLocalRecord(long streamId) {
        return Media.stopRecord(streamId);
    }

    @Implementation
    protected int getLiveStreamImage(String deviceId, int cameraIndex, int pictureType) {
        return Media.liveImage(deviceId, pictureType);
    }

    @Implementation
    protected int getRecordEventImage(String deviceId, String localEid, String cloudEid) {
        return Media.recordImage(deviceId, localEid, cloudEid);
    }

    @Implementation
    protected int getCloudEventImage(String deviceId, String fileId) {
        return Media.cloudImage(deviceId, fileId);
    }

    @Implementation
    protected int cancelGetRecordEventImage(int requestId) {
        return 0;
    }

    @Implementation
    protected int cancelGetCloudEventImage(int requestId) {
        return 0;
    }

    @Implementation
    protected int getRecordTimeAxisIcon(String deviceId, int cameraIndex, String date, String[] paths) {
        return Media.timelineIcon(deviceId, date, paths);
    }

    @Implementation
    protected int getRecordCalendar(String deviceId, int cameraIndex, String date) {
        return Media.calendar("onRecordCalendar", deviceId, "record", null);
    }

    @Implementation
    protected int getCloudCalendar(String deviceId, int cameraIndex, String fromDate) {
        return Media.calendar("onCloudCalendar", deviceId, "cloud", fromDate);
    }

    @Implementation
    protected int getCloudEventCalender(String deviceId, String fromDate) {
        return Media.calendar("onGetCloudEventCalendar", deviceId, "event", fromDate);
    }

    @Implementation
    protected int getLocalEventCalender(String deviceId, String fromDate) {
        return Media.calendar("onGetLocalEventCalendar", deviceId, "local", fromDate);
    }

    @Implementation
    protected int getRecordMediaSliceList(String deviceId, int cameraIndex, String fromTime, int pageSize) {
        return Media.slices("onRecordSliceList", deviceId, "record", fromTime, Math.max(1, pageSize));
    }

    @Implementation
    protected int getCloudMediaSliceList(String deviceId, int cameraIndex, String date) {
        return Media.slices("onCloudSliceList", deviceId, "cloud", date, 0);
    }

    @Implementation
    protected int getCloudEventList(String deviceId, String date) {
        return Media.events("onGetCloudEventList", deviceId, "event", date);
    }

    @Implementation
    protected int getLocalEventList(String deviceId, String date) {
        return Media.events("onGetLocalEventList", deviceId, "local", date);
    }

    @Implementation
    protected int downloadRecordMedia(String deviceId, int cameraIndex, String startTime, int seconds, String target) {
        return Media.download(deviceId, false, startTime, seconds * 1000L, target);
    }

    @Implementation
    protected int downloadCloudMedia(String deviceId, int cameraIndex, String startTime, int seconds, String target) {
        return Media.download(deviceId, true, startTime, seconds * 1000L, target);
    }

    @Implementation
    protected int downloadRecordMediaByTime(String deviceId, int cameraIndex, String startTime, String endTime, String target) {
        return Media.download(deviceId, false, startTime, Media.parse(endTime) - Media.parse(startTime), target);
    }

    @Implementation
    protected int downloadCloudMediaByTime(String deviceId, int cameraIndex, String startTime, String endTime, String target) {
        return Media.download(deviceId, true, startTime, Media.parse(endTime) - Media.parse(startTime), target);
    }

    @Implementation
    protected int cancelRecordDownload(int requestId) {
        return 0;
    }

    @Implementation
    protected int cancelCloudDownload(int requestId) {
        return 0;
    }

    @Implementation
    protected int pushSoundFile(String deviceId, String path) {
        return Cameras.pushSound(deviceId, path);
    }
}

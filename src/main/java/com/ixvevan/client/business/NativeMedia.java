/*
 * Declares native media calls for creating and stopping streams, listing records and events,
 * downloads and uploads, audio parameters, and audio and video decoding and encoding. Handles
 * appear as plain longs: the creat and init methods return long, and the stop, play-control, frame
 * and destroy methods take long handles, none of which Java tracks. Frame data comes back through
 * caller-allocated arrays and beans rather than through return values.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.MediaDescribe;

final class NativeMedia {

    public native int init();

    public native long creatCloudStream(String szDevID, int index, String szFileName);

    public native long creatRecordStream(String szDevID, int index, String szFileName);

    public native long creatLiveStream(String szDevID, int index, int protocol, int mediaType);

    public native long startRevStream(String szDevID);

    public native int stopRevStream(long streamId);

    public native int stopStream(long streamId);

    /**
     * The two write variants differ only in sample type, byte[] here and short[] below. nLen is
     * passed separately from the array.
     */
    public native int writeAudioFrame2(int index, byte[] pData, int nLen);

    public native int writeAudioFrame(int index, short[] pData, int nLen);

    /**
     * Fills the caller's MediaDescribe in place and returns an int, so the caller must allocate
     * the bean first.
     */
    public native int getMediaDescribe(long lStreamId, MediaDescribe mediaDescribe);

    public native int pausePlay(long lStreamId);

    public native int resumePlay(long lStreamId);

    public native int startLocalRecord(long lStreamId, String fileName);

    public native int stopLocalRecord(long lStreamId);

    public native int getCloudEventList(String szDevID, String szTimeRecord);

    public native int getLocalEventList(String szDevID, String szTimeRecord);

    public native int getCloudCalendar(String szDevID, int index, String szTime);

    public native int getRecordCalendar(String szDevID, int index, String szTime);

    public native int getCloudEventCalender(String devUid, String time);

    public native int getLocalEventCalender(String devUid, String time);

    public native int getCloudMediaSliceList(String szDevID, int index, String szTime);

    public native int getRecordMediaSliceList(String szDevID, int index, String szTime, int isEvent);

    public native int getCloudEventImage(String eventId, String szSavePath);

    public native int getRecordEventImage(String eventId, String szSavePath, String szImageData);

    public native int getRecordTimeAxisIcon(String devUid, int channel, String time, String[] recordTag);

    /**
     * Each cancel method takes an int named ret, the same type returned by the get, push and
     * download calls.
     */
    public native int cancelGetCloudEventImage(int ret);

    public native int cancelGetRecordEventImage(int ret);

    public native int pushSoundFile(String devUid, String szSaveFile);

    public native int cancelPushSoundFile(int ret);

    public native int downloadCloudMediaByTime(String szDevID, int index, String szFileName, String startTime, String endTime);

    public native int downloadRecordMediaByTime(String szDevID, int index, String szFileName, String startTime, String endTime);

    public native int downloadCloudMedia(String szDevID, int index, String szFileName, int offest, String targetPath);

    public native int downloadRecordMedia(String szDevID, int index, String szFileName, int offest, String targetPath);

    public native int getLiveStreamImage(String devId, int channel, int streamType);

    public native int cancelCloudDownload(int ret);

    public native int cancelRecordDownload(int ret);

    public native int setAudioParameter(int channel, int bits, int mode, int volume, int isMono);

    // 视频解码相关
    public native long initVideoDecoder(int videoType);

    public native int destroyVideoDecoder(long pVideoDecoder);

    public native int getVideoFrame(long pVideoDecoder, byte[] pVideoData, int[] pVideoParam);

    /**
     * Output goes into the three byte arrays. iW and iH are int arrays so native code can hand
     * back the width and height through them.
     */
    public native int getYUVFrame(long lStreamId, long pVideoDecoder, byte[] pData3, byte[] pData5, byte[] pData2, int isUseYUVFrame, int[] iW, int[] iH);

    public native int resampleAudio(long pVideoDecoder, int frequence, int channel, int bits);

    public native long initAudioDecoder(int audioType);

    public native int destroyAudioDecoder(long pVideoDecoder);

    public native int getAudioFrame(long pVideoDecoder, byte[] pData4, int[] parame);

    /**
     * getPcmFrame2 writes into a short[] and getPcmFrame into a byte[]. Both take the decoder
     * handle and a second long, pDacData.
     */
    public native int getPcmFrame2(long pVideoDecoder, long pDacData, short[] pData3);

    public native int getPcmFrame(long pVideoDecoder, long pDacData, byte[] pData3);

    public native int getAudioDecodeVersion();

    public native int encodeG711a(byte[] pPcmData, byte[] pData4);

    public native int encodeG711u(byte[] pPcmData, byte[] pData4);

    public native int destroy();

}

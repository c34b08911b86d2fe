package com.ixvevan.client.business;

import android.util.Log;

import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.bean.LiveStreamInfo;
import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.constant.PictureType;
import com.ixvevan.client.internal.HmLog;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HMViewer音视频回放、播放处理类<br>
 * 音视频播放，视频解码，音频解码，音视频数据接口类
 */
final public class HMViewerMedia {
    /**
     * Every public stream call goes straight to this JNI object.
     */
    private NativeMedia nativeMedia;// JNI接口类
    /**
     * Holds only streams opened through openCloudStream, openLiveStream or openRecordStream. Most
     * per-stream methods return their not-found value for any other id.
     */
    private ConcurrentHashMap<Long, LiveStreamInfo> streamInfos = new ConcurrentHashMap<>();
    /**
     * Plain HashMap, read and written only inside the HMViewerMedia.class lock in closeStream and
     * getYUVData.
     */
    private HashMap<Long, Integer> streamFrameCounts = new HashMap<>();

    HMViewerMedia() {
        nativeMedia = new NativeMedia();
    }

    void destroyNative() {
        nativeMedia.destroy();
    }

    void initNative() {
        nativeMedia.init();
    }

    /**
     * 取消正在进行的云端录像下载任务
     * 
     * @param reqId :取消下载录像的请求ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int cancelCloudDownload(int reqId) {
        // The -1 start value is always replaced, so the native result is returned unchanged.
        int ret = -1;
        ret = nativeMedia.cancelCloudDownload(reqId);
        return ret;
    }

    /**
     * 云事件，获取事件图片时，取消获取事件图片请求
     * 
     * @param reqId :获取事件图片请求的ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int cancelGetCloudEventImage(int reqId) {
        int ret = -1;
        ret = nativeMedia.cancelGetCloudEventImage(reqId);
        return ret;
    }

    /**
     * 录像事件，获取事件图片时，取消获取事件图片请求
     * 
     * @param reqId :获取事件图片请求的ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int cancelGetRecordEventImage(int reqId) {
        int ret = -1;
        ret = nativeMedia.cancelGetRecordEventImage(reqId);
        return ret;
    }

    /**
     * 取消上传语音
     *
     * @param reqId 取消要上传语音
     * @return 0:成功，负数:失败
     */
    public int cancelPushSoundFile(int reqId) {
        int ret = -1;
        ret = nativeMedia.cancelPushSoundFile(reqId);
        return ret;
    }

    /**
     * 取消正在进行的录像下载任务
     *
     * @param reqId :取消下载录像的请求ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int cancelRecordDownload(int reqId) {
        int ret = -1;
        ret = nativeMedia.cancelRecordDownload(reqId);
        return ret;
    }

    /**
     * 关闭直播或回放流，并释放对应的音视频解码器
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream （在onSelfAuthStateChage之后调用才有效）获取
     */
    public void closeStream(long streamId) {
        // Locks on the class object, shared by all instances. Closing a stream and fetching YUV
        // for it cannot overlap, so the video decoder is not destroyed during getYUVFrame.
        synchronized (HMViewerMedia.class) {
            LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
            if (null == liveStreamInfo) {
                Log.e("HMViewerMedia", "closeStream liveStreamInfo not found.");
                return;
            }
            // Removed from the map before native teardown, so lookups that follow see the stream
            // as gone.
            streamInfos.remove(streamId, liveStreamInfo);
            nativeMedia.stopStream(streamId);
            // Destroys whatever decoder handles getStreamDesc last stored. If getStreamDesc was
            // never called, these are the LiveStreamInfo defaults.
            nativeMedia.destroyVideoDecoder(liveStreamInfo.getVideoDecoder());
            nativeMedia.destroyAudioDecoder(liveStreamInfo.getAudioDecoder());
            // Dropping the count means a stream id that is reused starts again from a passed-in
            // value of 0.
            streamFrameCounts.remove(streamId);
        }
    }

    /**
     * 下载云端录像到本地存储，下载完成之后会通过回调函数返回下载结果。
     * 
     * @param deviceId 设备ID
     * @param channel 通道
     * @param localPath 本地文件路径
     * @param remotePath 云端文件参数
     * @param mode 模式参数
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int downloadCloudMedia(String deviceId, int channel, String localPath, int remotePath, String mode) {

        int ret = -1;
        ret = nativeMedia.downloadCloudMedia(deviceId, channel, localPath, remotePath, mode);
        return ret;
    }

    /**
     * 下载云端录像到本地存储，下载完成之后会通过回调函数返回下载结果。
     * 
     * @param deviceId 设备ID
     * @param channel 通道
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param locPath 本地文件路径
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int downloadCloudMediaByTime(String deviceId, int channel, String startTime, String endTime,
            String locPath) {

        int ret = -1;
        ret = nativeMedia.downloadCloudMediaByTime(deviceId, channel, startTime, endTime, locPath);
        return ret;
    }

    public int downloadRecordMedia(String deviceId, int channel, String localPath, int remotePath, String mode) {
        return nativeMedia.downloadRecordMedia(deviceId, channel, localPath, remotePath, mode);
    }

    public int downloadRecordMediaByTime(String deviceId, int channel, String startTime, String endTime,
            String locPath) {
        return nativeMedia.downloadRecordMediaByTime(deviceId, channel, startTime, endTime, locPath);
    }

    /**
     * 编码接口 编码成G.711a格式数据
     * 
     * @param srcData 源数据
     * @param desData 目标地址
     * @return 编码结果
     */
    public int encodeG711a(byte[] srcData, byte[] desData) {
        return nativeMedia.encodeG711a(srcData, desData);
    }

    /**
     * 编码接口 编码成G.711u格式数据
     * 
     * @param srcData 源数据
     * @param desData 目标地址
     * @return 编码结果
     */
    public int encodeG711u(byte[] srcData, byte[] desData) {
        return nativeMedia.encodeG711u(srcData, desData);
    }

    /**
     * 获取音频帧数据
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream （在onSelfAuthStateChage之后调用才有效）获取
     * @param outData 输出参数，音频帧数据
     * @param out_arg 输出参数
     * @return 流不存在时返回-1，否则返回底层结果
     */
    public int getAudioData(long streamId, byte[] outData, int[] out_arg) {
        // Not locked; only checks that the stream is registered before the native read.
        LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
        if (null == liveStreamInfo)
            return -1;
        int result = nativeMedia.getAudioFrame(streamId, outData, out_arg);
        return result;
    }

    /**
     * 获取编解码库的版本
     * 
     * @return 编解码库的版本
     */
    public int getAudioDecodeVersion() {
        return nativeMedia.getAudioDecodeVersion();
    }

    /**
     * 与getAudioData一起使用，获得已解码的PCM数据。
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，startRevStream（在
     *        onSelfAuthStateChage之后调用才有效）获取
     * @param audioData 输出参数，用于存放PCM数据
     * @return 流不存在时返回0，否则返回底层结果
     */
    public int getAudioDecodedData(long streamId, byte[] audioData) {
        synchronized (HMViewerMedia.class) {
            LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
            if (null == liveStreamInfo) {
                Log.e("HMViewerMedia", "getAudioDecodedData, liveStreamInfo not found.");
                // Returns 0 here, not -1, so callers cannot tell a missing stream from an empty frame.
                return 0;
            }
            int size = nativeMedia.getPcmFrame(streamId, liveStreamInfo.getAudioDecoder(), audioData);
            return size;
        }
    }

    /**
     * 获取云端异常事件日历
     * 
     * @param deviceId 设备ID
     * @param date 需要获取事件的日期
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getCloudEventCalender(String deviceId, String date) {
        int ret = -1;
        ret = nativeMedia.getCloudEventCalender(deviceId, date);
        return ret;
    }

    /**
     * 获取云端异常事件录像事件的图片，一次一张，只能单个，不能批量获取。
     * 
     * @param deviceId 设备ID
     * @param fileId 录像时间或其他唯一标识
     * @return 错误码或请求ID
     *        <ul>
     *        <li>-1:取消失败</li>
     *        <li>&gt;0:请求已成功发送，请求ID</li>
     *        <li>enum HmError</li>
     *        </ul>
     */
    public int getCloudEventImage(String deviceId, String fileId) {
        int ret = -1;
        ret = nativeMedia.getCloudEventImage(deviceId, fileId);
        return ret;
    }

    /**
     * 获取云端异常事件时间段列表
     * 
     * @param deviceId 设备ID
     * @param date 需要获取事件的日期
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getCloudEventList(String deviceId, String date) {
        int ret = -1;
        ret = nativeMedia.getCloudEventList(deviceId, date);
        return ret;
    }

    /**
     * 获取月内录像日历函数(云端)
     * 
     * @param deviceId 设备ID
     * @param channel 通道
     * @param date 需要获取的日期
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getCloudMediaCalendar(String deviceId, int channel, String date) {
        int ret = -1;
        ret = nativeMedia.getCloudCalendar(deviceId, channel, date);
        return ret;
    }

    /**
     * 获取日期录像列表 (云端)
     * 
     * @param deviceId 设备ID
     * @param channel 通道
     * @param date 录像日期
     * @return 0成功，负数失败
     */
    public int getCloudMediaSliceList(String deviceId, int channel, String date) {
        return nativeMedia.getCloudMediaSliceList(deviceId, channel, date);
    }

    /**
     * 获取直播图片
     *
     * @param deviceId :设备ID
     * @param channel :通道编码
     * @param pictureType :图片类型
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getLiveStreamImage(String deviceId, int channel, PictureType pictureType) {
        int ret = -1;
        ret = nativeMedia.getLiveStreamImage(deviceId, channel, pictureType.intValue());
        return ret;
    }

    /**
     * 获取本地异常事件日历
     * 
     * @param deviceId 设备ID
     * @param date 需要获取事件的日期
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getLocalEventCalender(String deviceId, String date) {
        int ret = -1;
        ret = nativeMedia.getLocalEventCalender(deviceId, date);
        return ret;
    }

    /**
     * 获取本地异常事件时间段列表
     *
     * @param deviceId 设备ID
     * @param date 需要获取事件的日期
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getLocalEventList(String deviceId, String date) {
        int ret = -1;
        ret = nativeMedia.getLocalEventList(deviceId, date);
        return ret;
    }

    /**
     * 获取录像事件图片
     * 
     * @param deviceId :设备ID
     * @param date :日期
     * @param fileID :事件录像ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getRecordEventImage(String deviceId, String date, String fileID) {
        return nativeMedia.getRecordEventImage(deviceId, date, fileID);
    }

    /**
     * 获取月内录像日历函数(设备)
     * 
     * @param deviceId 设备ID
     * @param channel 通道
     * @param month 需要获取录像的月份
     * @return 错误码或请求ID
     */
    public int getRecordMediaCalendar(String deviceId, int channel, String month) {
        int ret = -1;
        ret = nativeMedia.getRecordCalendar(deviceId, channel, month);
        return ret;
    }

    /**
     * 日期录像列表 (设备)
     * 
     * @param deviceId 设备ID
     * @param channel 通道
     * @param date 录像日期
     * @param creatEvents 是否生成事件
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getRecordMediaSliceList(String deviceId, int channel, String date, int creatEvents) {

        int ret = -1;
        ret = nativeMedia.getRecordMediaSliceList(deviceId, channel, date, creatEvents);
        return ret;
    }

    /**
     * 获取时间轴图标数据
     * 
     * @param deviceId :设备ID
     * @param channel :通道编码
     * @param qryDate :查询图标的日期
     * @param timeIcons :输出参数，图标时间轴
     * @return 成功与失败，0成功，负数是失败
     */
    public int getRecordTimeAxisIcon(String deviceId, int channel, String qryDate, String[] timeIcons) {
        return nativeMedia.getRecordTimeAxisIcon(deviceId, channel, qryDate, timeIcons);
    }

    /**
     * 打开视频流之后调用，获取流的描述信息，包括视频编码格式等信息，并初始化对应的音视频解码器
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，startRevStream
     *        （在onSelfAuthStateChage之后调用才有效）获取
     * @return MediaDescribe实例对象，失败时返回null
     */
    public MediaDescribe getStreamDesc(long streamId) {
        // Must be called after opening a stream and before any decode call. This is where the
        // decoder handles are created and stored.
        LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
        if (null == liveStreamInfo) {
            Log.e("HMViewerMedia", "getMediaDescribe, liveStreamInfo not found.");
            return null;
        }

        MediaDescribe mediaDesc = new MediaDescribe();
        // Only -1 counts as failure. Any other native result goes on to decoder setup.
        if (nativeMedia.getMediaDescribe(streamId, mediaDesc) == -1) {
            Log.e("HMViewerMedia", "mediaDesc is null.");
            return null;
        }
        liveStreamInfo.setDesc(mediaDesc);
        // The video decoder is chosen by the encode type the stream reports.
        long videoDecoder = nativeMedia.initVideoDecoder(mediaDesc.getVideoParamInfo().getVideoEncodeType().intValue());
        Log.e("HMViewerMedia", "getStreamDesc mediaStreamId:" + streamId + ",videoDecoder:" + videoDecoder);
        liveStreamInfo.setVideoDecoder(videoDecoder);

        // A sample rate of 0 or less means no audio decoder is created. The stream then keeps the
        // default audio handle from LiveStreamInfo.
        if (mediaDesc.getAudioParamInfo().getSampRate() > 0) {
            liveStreamInfo.setAudioDecoder(
                    nativeMedia.initAudioDecoder(mediaDesc.getAudioParamInfo().getAudioEncodeType().intValue()));
        }
        return mediaDesc;
    }

    /**
     * 获取视频帧数据
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream （在onSelfAuthStateChage之后调用才有效）获取
     * @param outData 输出参数，视频帧数据
     * @param out_arg 输入/输出参数
     * @return 流不存在时返回-1，否则返回底层结果
     */
    public int getVideoData(long streamId, byte[] outData, int[] out_arg) {
        LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
        if (null == liveStreamInfo)
            return -1;
        int result = nativeMedia.getVideoFrame(streamId, outData, out_arg);
        return result;
    }

    /**
     * 与getVideoData一起使用，获得已解码的YUV数据
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream （在onSelfAuthStateChage之后调用才有效）获取
     * @param yData 输出参数，用于存放Y数据
     * @param uData 输出参数，用于存放U数据
     * @param vData 输出参数，用于存放V数据
     * @param outArg 输入/输出参数，outArg[0]会被记录，并在该流下一次调用时传回解码库
     * @param outExtra 输出参数
     * @return 流不存在时返回-1，否则返回底层结果
     */
    public int getYUVData(long streamId, byte[] yData, byte[] uData, byte[] vData, int[] outArg, int[] outExtra) {
        synchronized (HMViewerMedia.class) {
            LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
            if (null == liveStreamInfo)
                return -1;

            // diff is the outArg[0] returned by this stream's previous call, or 0 on the first
            // call. For example, if one call leaves outArg[0] = 25, the next call passes 25.
            int diff = 0;
            if (null != streamFrameCounts && streamFrameCounts.containsKey(streamId)) {
                diff = streamFrameCounts.get(streamId).intValue();
            }
            int result = nativeMedia.getYUVFrame(streamId, liveStreamInfo.getVideoDecoder(), yData, uData, vData,
                    diff, outArg, outExtra);
            if (null != streamFrameCounts) {
                // outArg must have at least one element. The value the native call writes back is
                // stored for the next call.
                streamFrameCounts.put(streamId, outArg[0]);
            }
            return result;
        }
    }

    public long openCloudStream(String deviceId, int channel, String mediaPathExtra) {
        LiveStreamInfo liveStreamInfo = new LiveStreamInfo(deviceId);
        // The returned id is registered without any check, whatever value native gives back.
        long mediaStreamId = nativeMedia.creatCloudStream(deviceId, channel, mediaPathExtra);
        streamInfos.put(mediaStreamId, liveStreamInfo);
        return mediaStreamId;
    }

    public long openLiveStream(String deviceId, int channel, int type, int subtype) {
        LiveStreamInfo liveStreamInfo = new LiveStreamInfo(deviceId);
        long mediaStreamId = nativeMedia.creatLiveStream(deviceId, channel, type, subtype);
        streamInfos.put(mediaStreamId, liveStreamInfo);
        return mediaStreamId;
    }

    public long openRecordStream(String deviceId, int channel, String mediaPathExtra) {
        LiveStreamInfo liveStreamInfo = new LiveStreamInfo(deviceId);
        long mediaStreamId = nativeMedia.creatRecordStream(deviceId, channel, mediaPathExtra);
        streamInfos.put(mediaStreamId, liveStreamInfo);
        return mediaStreamId;
    }

    /**
     * 暂停直播或回放
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream （在onSelfAuthStateChage之后调用才有效）获取
     * @return 错误调用时，返回-1
     *         <li>0，调用成功
     */
    public int pauseStream(long streamId) {
        LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
        if (null == liveStreamInfo) {
            Log.e("HMViewerMedia", "pauseStream, liveStreamInfo not found.");
            return -1;
        }
        return nativeMedia.pausePlay(streamId);
    }

    /**
     * 上传语音文件 请提前设置音频参数
     * 
     * @param deviceId 设备Id
     * @param filePath 需要发送的本地语音文件名的路径
     * @return int
     *         <li>-1:开始对讲失败</li>
     *         <li>enum HmError
     */
    public int pushSoundFile(String deviceId, String filePath) {
        return nativeMedia.pushSoundFile(deviceId, filePath);
    }

    /**
     * Sets how many frames the stream's queue may hold. The native layer of this build sizes its
     * queues itself, so the value is only logged.
     */
    public void setQueueMaxSize(long streamId, int maxSize) {
        HmLog.i("HMViewerMedia", "setQueueMaxSize streamId:" + streamId + ",maxSize:" + maxSize);
    }

    /**
     * 恢复直播或回放
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream （在onSelfAuthStateChage之后调用才有效）获取
     * @return 错误调用时，返回-1
     *         <li>0，调用成功
     */
    public int resumeStream(long streamId) {
        LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
        if (null == liveStreamInfo) {
            Log.e("HMViewerMedia", "resumeStream, liveStreamInfo not found.");
            return -1;
        }
        return nativeMedia.resumePlay(streamId);
    }

    public int setRevStreamProperty(AudioParamInfo param) {
        // The first argument is fixed at 0. The remaining values come straight from param, which
        // must not be null.
        return nativeMedia.setAudioParameter(0, param.getSampRate(), param.getChannel(), param.getDepth(),
                param.getAudioEncodeType().intValue());
    }

    /**
     * 开始录像 (本地)
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream （在onSelfAuthStateChage之后调用才有效）获取
     * @param path 本地存储目录
     * @return true:调用成功，false:失败
     */
    public boolean startLocalRecord(long streamId, String path) {
        LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
        if (null == liveStreamInfo) {
            HmLog.e("HMViewerMedia", "streamId not found.");
            return false;
        }

        // Only a native result of 0 counts as success.
        return nativeMedia.startLocalRecord(streamId, path) == 0 ? true : false;
    }

    /**
     * 开启反向流
     * 
     * @param deviceId 设备ID
     * @return 流ID
     */
    public long startRevStream(String deviceId) {
        // The reverse stream is not added to streamInfos. Per-stream lookups such as pauseStream
        // or closeStream report it as not found.
        long streamId = nativeMedia.startRevStream(deviceId);
        return streamId;
    }

    /**
     * 停止录像 (本地)
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream （在onSelfAuthStateChage之后调用才有效）获取
     * @return 错误调用时，返回false
     *         <li>true:接口调用成功
     */
    public boolean stopLocalRecord(long streamId) {
        LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
        if (null == liveStreamInfo) {
            Log.e("HMViewerMedia", "stopLocalRecord, liveStreamInfo not found.");
            return false;
        }

        // Only a native result of 0 counts as success.
        return (nativeMedia.stopLocalRecord(streamId) == 0);
    }

    /**
     * 停止反向流
     * 
     * @param streamId 通过startRevStream获取的流ID
     * @return 底层结果
     */
    public int stopRevStream(long streamId) {
        return nativeMedia.stopRevStream(streamId);
    }

    /**
     * @param liveFlag :对讲标识
     * @param data :音频数据
     * @param size :音频数据大小
     * @return
     *         <ul>
     *         <li>-1:写入失败</li>
     *         <li>其它:写入时成功</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int writeRevAudioStreamData(int liveFlag, short[] data, int size) {
        int result = -1;
        // A null array or a size of 0 or less returns -1 without a native call.
        if (data != null && size > 0) {
            result = nativeMedia.writeAudioFrame(liveFlag, data, size);
        }
        return result;
    }

    /**
     * 重采样
     * 
     * @param streamId :流ID，可通过openCloudStream，openLiveStream，openRecordStream，
     *        startRevStream 获取
     * @param nSamplesout :输出采样数
     */
    void resampleStreamAudio(long streamId, int nSamplesout) {
        LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
        // Needs getStreamDesc to have run first. Without a stored description, nothing is
        // resampled and only an error is logged.
        if (null != liveStreamInfo && null != liveStreamInfo.getDesc()) {
            // Channel count and encode type come from the stored description, not from the caller.
            nativeMedia.resampleAudio(liveStreamInfo.getAudioDecoder(), nSamplesout,
                    liveStreamInfo.getDesc().getAudioParamInfo().getChannel(),
                    liveStreamInfo.getDesc().getAudioParamInfo().getAudioEncodeType().intValue());
        } else {
            Log.e("HMViewerMedia", "resampleAudio, liveStreamInfo not found.");
        }
    }

    /**
     * @param liveFlag :对讲标识
     * @param data :音频数据
     * @param size :音频数据大小
     * @return
     *         <ul>
     *         <li>-1:写入失败</li>
     *         <li>其它:写入时成功</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int writeRevAudioStreamData(int liveFlag, byte[] data, int size) {
        int result = -1;
        // Same guard as the short[] overload, but forwards to writeAudioFrame2.
        if (data != null && size > 0) {
            result = nativeMedia.writeAudioFrame2(liveFlag, data, size);
        }
        return result;
    }

    /**
     * 与getAudioData一起使用，获得已解码的PCM数据。
     * 
     * @param streamId 流ID，可通过openCloudStream，openLiveStream，openRecordStream，startRevStream（在
     *        onSelfAuthStateChage之后调用才有效）获取
     * @param audioData 输出参数，用于存放PCM数据
     * @return 流不存在时返回0，否则返回底层结果
     */
    public int getAudioDecodedData(long streamId, short[] audioData) {
        synchronized (HMViewerMedia.class) {
            LiveStreamInfo liveStreamInfo = streamInfos.get(streamId);
            if (null == liveStreamInfo) {
                // Returns 0 for a missing stream with no log, unlike the byte[] overload.
                return 0;
            }
            int size = nativeMedia.getPcmFrame2(streamId, liveStreamInfo.getAudioDecoder(), audioData);
            return size;
        }
    }

}

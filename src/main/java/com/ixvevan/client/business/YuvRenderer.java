/*
 * Draws decoded video through OpenGL ES by pulling planar YUV data from the native media layer on
 * each onDrawFrame call and handing it to VRNativeBridge. setVideoParamInfo sizes the Y, U and V
 * arrays and stores the distortion and circle data used by every upload, and no frame is drawn
 * until those arrays exist. Each draw runs queued events, fetches a frame into the arrays and
 * reallocates them when the frame size changes. It then works out a crop circle, uploads the data
 * and draws. The same arrays feed captureBitmap, which repacks them as NV21 and round-trips them
 * through JPEG to build a Bitmap.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.bean.VideoCircleInfo;
import com.ixvevan.client.bean.VideoDistortion;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.FrameEventQueue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * YUV帧渲染器（仅OpenGL ES渲染）
 */
final class YuvRenderer implements GLSurfaceView.Renderer {
    private final String tag = YuvRenderer.class.getSimpleName();       // 日志标签（类名）
    private VRMode vrMode;                                              // VR显示模式
    private VRNativeBridge renderer;                                    // OpenGL渲染核心

    private long mediaHandle;                                           // 媒体句柄
    /**
     * Passed unchanged as the third argument of every uploadTexture call; nothing in this class
     * changes it.
     */
    private int eyeCount = 3;                                           // 传给渲染核心的模式参数

    private boolean isLens360;                                          // 是否为360°摄像头
    private int circleCenterX;                                          // 圆形视野中心X坐标
    private int circleCenterY;                                          // 圆形视野中心Y坐标
    private int circleRadius;                                           // 圆形视野半径

    private int cropX;                                                  // 裁剪区域X坐标
    private int cropY;                                                  // 裁剪区域Y坐标
    private int cropWidth;                                              // 裁剪区域宽度

    private int videoWidth;                                             // 视频宽度
    private int videoHeight;                                            // 视频高度
    private float scale;                                                // 缩放比例

    private boolean firstFrameShown;                                    // 首帧是否已显示
    private HMMediaRenderView.FirstVideoFrameShowCallback firstVideoFrameShowCallback;  // 首帧显示回调
    private HMMediaRenderView.TimeStampChangedCallback timeStampChangedCallback;        // 帧时间戳变化回调

    private FrameEventQueue frameEventQueue;                            // 每帧绘制前执行的事件队列

    private VideoDistortion videoDistortion;                            // 视频畸变参数

    /**
     * Both setVideoParamInfo and the resize path keep this equal to videoWidth*videoHeight, and
     * onDrawFrame treats any mismatch as a size change.
     */
    private int yuvFrameSize;                                           // Y分量大小（宽×高）
    /**
     * Each chroma plane holds a quarter of the luma samples; for example, 640x480 gives 307200 Y
     * bytes and 76800 bytes each for U and V.
     */
    private int chromaFrameSize;                                        // 色度分量（U/V）大小（为Y的1/4）
    /**
     * Equals three halves of the Y size, for example 460800 for 640x480.
     */
    private int yuvTotalSize;                                           // YUV数据总大小

    /**
     * getYUVData fills this array in place on each draw. After a good fetch, the Buffers below
     * wrap these same arrays, so no copy is made.
     */
    private byte[] yPlane;                                              // Y分量数组
    private byte[] uPlane;                                              // U分量数组
    private byte[] vPlane;                                              // V分量数组

    private ByteBuffer yBuffer;                                         // Y分量Buffer（传给渲染核心）
    private ByteBuffer uBuffer;                                         // U分量Buffer（传给渲染核心）
    private ByteBuffer vBuffer;                                         // V分量Buffer（传给渲染核心）

    /**
     * The first successful fetch sets this flag, and only a resize or resetFlags clears it, so
     * later draws keep redrawing the last buffers when a fetch fails.
     */
    private boolean hasFrame;                                           // 是否已取得有效帧
    /**
     * Recorded on each draw that passes the precondition check, so that release can interrupt and
     * join it.
     */
    private Thread renderThread;                                        // 渲染线程（当前执行onDrawFrame的线程）

    /**
     * Written by getYUVData and compared against videoWidth and videoHeight to spot size changes.
     */
    private int[] resolution = new int[2];                              // 帧分辨率（[width, height]）
    private int[] frameInfo = new int[3];                               // 帧信息（[0]为时间戳）
    /**
     * The next setVideoParamInfo call consumes and clears this flag.
     */
    private boolean resetPending;                                       // 是否有待处理的重置请求

    /**
     * 构造函数
     * @param context 上下文（用于创建渲染核心）
     * @param vrMode VR显示模式
     */
    YuvRenderer(Context context, VRMode vrMode) {
        this.vrMode = vrMode;
        // The render core exists from construction, but its GL state is set up only in
        // onSurfaceCreated.
        renderer = new VRNativeBridge(context);
    }

    /**
     * 创建YUV图像（用于截图）
     * @return YuvImage对象（格式NV21），无数据时返回null
     */
    private YuvImage createYuvImage() {
        // Reading the fields once into locals means the checks and copies below work on one fixed
        // set of arrays and sizes, even if the render thread replaces the fields meanwhile.
        byte[] yPlane = this.yPlane, uPlane = this.uPlane, vPlane = this.vPlane;
        int videoWidth = this.videoWidth, videoHeight = this.videoHeight;
        if (yPlane == null || uPlane == null || vPlane == null || videoWidth == 0 || videoHeight == 0) {
            return null;
        }
        int ySize = videoWidth * videoHeight;
        // Guards the copy loops, since a plane shorter than the sizes derived from the current
        // dimensions would be overrun.
        if (yPlane.length < ySize || uPlane.length < ySize / 4 || vPlane.length < ySize / 4) {
            return null;
        }
        // Holds the Y bytes plus the interleaved chroma; for example, a 4x2 frame has ySize 8 and
        // needs a 12-byte array.
        byte[] bytes = new byte[3 * ySize / 2];  // NV21格式总大小（Y + UV交错，UV为Y的一半）

        // 1. 拷贝Y分量（前ySize字节）
        System.arraycopy(yPlane, 0, bytes, 0, ySize);
        // v and u walk the planar chroma arrays, while i walks the interleaved region that follows
        // the Y bytes.
        int v = 0, u = 0, i = 0;

        // 2. 交错拷贝U/V分量（NV21格式为VUVU...，V在前，U在后）
        for (int j = 0; j < videoHeight / 2; j++) {
            // Writes one VU pair per 2x2 pixel block. For a 4x2 frame, the single row of two pairs
            // writes V0, U0, V1, U1 into bytes 8 to 11.
            for (int j1 = 0; j1 < videoWidth / 2; j1++) {
                bytes[ySize + i++] = vPlane[v++];
                bytes[ySize + i++] = uPlane[u++];
            }
        }

        // 3. 检查数据有效性（前100字节全为0视为无效）
        boolean zeroResult = true;
        // Only the first 100 Y bytes are tested, so a frame whose opening luma bytes are all zero
        // is reported as having no image.
        for (int j = 0; j < 100; j++) {
            if (bytes[j] != 0) {
                zeroResult = false;
                break;
            }
        }
        if (zeroResult) {
            HmLog.e(tag, "createYuvImage yuv is zero");
            return null;
        }

        // 4. 构建YuvImage对象（NV21格式）
        return new YuvImage(bytes, ImageFormat.NV21, videoWidth, videoHeight, null);
    }

    /**
     * 设置媒体句柄
     * @param handle 媒体句柄
     */
    public void setMediaHandle(long handle) {
        // onDrawFrame draws only while this handle is greater than zero, so zero or a negative
        // value stops rendering.
        this.mediaHandle = handle;
    }

    /**
     * 请求重置（在下次设置视频参数时生效）
     */
    public void requestReset() {
        // Only sets a flag; the effect happens in the next setVideoParamInfo call.
        resetPending = true;
    }

    /**
     * 释放资源（停止渲染线程、销毁渲染核心）
     */
    public void release() {
        // Stops the render thread before the core is destroyed. Any exception, including one from
        // an interrupted join, is caught and printed, so release does not pass it on.
        try {
            if (renderThread != null) {
                renderThread.interrupt();
                renderThread.join();
                renderThread = null;
            }
            renderer.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VRNativeBridge getRenderer() {
        return renderer;
    }

    /**
     * 重置显示标志（首帧标志、帧存在标志）
     */
    public void resetFlags() {
        // Lets the first-frame callback fire again, and makes onDrawFrame wait for a fresh
        // successful fetch before wrapping new data.
        firstFrameShown = false;
        hasFrame = false;
    }

    /**
     * 绘制帧（OpenGL ES每帧回调）
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // 执行待处理的任务
        if (frameEventQueue != null) {
            // Queued events run on the GL thread before any frame work, even on draws that end up
            // drawing nothing.
            frameEventQueue.runPending();
        }

        // 检查前置条件（句柄有效、渲染核心有效、YUV缓冲区有效）
        if ((mediaHandle > 0L) && (renderer != null) &&
                yPlane != null && uPlane != null && vPlane != null) {
            int timeStamp = 0;
            // Stored on every qualifying draw so release can stop this thread.
            renderThread = Thread.currentThread();  // 记录当前渲染线程

            // 获取YUV数据
            if (HMViewer.getInstance().getHmViewerMedia().getYUVData(
                    mediaHandle, yPlane, uPlane, vPlane, resolution, frameInfo)
                    == HmError.HM_OK.intValue()) {
                // Only an HM_OK return sets the flag and reads the timestamp from frameInfo[0]; a
                // failed fetch leaves timeStamp at 0.
                hasFrame = true;
                timeStamp = frameInfo[0];
            }

            // 检查分辨率是否变化（与当前videoWidth/Height不一致）
            if (hasFrame
                    && (((resolution[0] > 0) && (resolution[0] != videoWidth))
                    || ((resolution[1] > 0) && (resolution[1] != videoHeight))
                    || (yuvFrameSize != videoWidth * videoHeight))) {
                // 分辨率变化，更新参数
                Log.e(tag, "onDrawFrame: getWidth:" + resolution[0] + ",getHeight:" + resolution[1] + ",yuv_w:" + videoWidth + ",yuv_h:" + videoHeight);
                // Takes the new size from resolution; for example, 1280x720 gives 921600 Y bytes
                // and 230400 bytes per chroma plane.
                videoWidth = resolution[0];
                videoHeight = resolution[1];
                yuvFrameSize = videoWidth * videoHeight;
                chromaFrameSize = yuvFrameSize / 4;
                yuvTotalSize = 3 * yuvFrameSize / 2;

                // 原缓冲区足够大时，复制其内容作为当前显示数据
                if ((yPlane.length >= yuvFrameSize) && (uPlane.length >= chromaFrameSize)) {
                    // Copies the leading bytes of the current planes into fresh arrays of the new
                    // sizes. Later draws can then pass the capacity check with the new sizes
                    // before a fetch succeeds.
                    byte[] tempY = new byte[yuvFrameSize];
                    byte[] tempU = new byte[chromaFrameSize];
                    byte[] tempV = new byte[chromaFrameSize];
                    System.arraycopy(yPlane, 0, tempY, 0, yuvFrameSize);
                    System.arraycopy(uPlane, 0, tempU, 0, chromaFrameSize);
                    System.arraycopy(vPlane, 0, tempV, 0, chromaFrameSize);
                    yBuffer = ByteBuffer.wrap(tempY);
                    uBuffer = ByteBuffer.wrap(tempU);
                    vBuffer = ByteBuffer.wrap(tempV);
                }

                // 按新尺寸重新分配YUV缓冲区
                yPlane = new byte[yuvFrameSize];
                uPlane = new byte[chromaFrameSize];
                vPlane = new byte[chromaFrameSize];

                // The fresh planes start out as a blank frame for the next fetch.
                Arrays.fill(yPlane, (byte) 0);       // Y初始化为0（黑色）
                // As a Java byte, -128 has the bit pattern 0x80, which reads as 128 when treated
                // as unsigned.
                Arrays.fill(uPlane, (byte) -128);    // U初始化为-128
                Arrays.fill(vPlane, (byte) -128);    // V初始化为-128

                // Nothing is drawn on this pass; the next draw fetches into the resized arrays.
                hasFrame = false;  // 重置帧标志，等待新帧
            } else {
                // 处理有新帧的情况
                if (hasFrame) {
                    // 更新ByteBuffer（直接包装数组，无拷贝）
                    yBuffer = ByteBuffer.wrap(yPlane);
                    uBuffer = ByteBuffer.wrap(uPlane);
                    vBuffer = ByteBuffer.wrap(vPlane);

                    // 首帧显示回调
                    if ((firstVideoFrameShowCallback != null) && !firstFrameShown) {
                        // The flag is set before the callback runs, so the callback fires once per
                        // resetFlags cycle.
                        firstFrameShown = true;
                        firstVideoFrameShowCallback.onFirstVideoFrameShow();
                    }

                    // 时间戳变化回调
                    if (timeStamp > 0 && timeStampChangedCallback != null) {
                        // Fires only when this draw's fetch succeeded and returned a positive
                        // timestamp.
                        timeStampChangedCallback.onTimeStampChanged(timeStamp);
                    }
                }
                // 无新帧时使用现有buffer，buffer不存在则不绘制
                else if (yBuffer == null || uBuffer == null || vBuffer == null) {
                    // No frame has been wrapped yet, so there is nothing to draw.
                    return;
                }

                // 检查缓冲区大小是否匹配帧参数
                if (yBuffer.capacity() == yuvFrameSize && uBuffer.capacity() == chromaFrameSize && vBuffer.capacity() == chromaFrameSize) {
                    // 计算圆形视野裁剪区域（360°镜头不裁剪）
                    if (isLens360) {
                        // A 360 lens sends all-zero crop values.
                        cropX = 0;
                        cropY = 0;
                        cropWidth = 0;

                    } else {
                        // The crop radius is the smallest of the radius and the horizontal
                        // distances from the centre to the left and right edges. For example,
                        // width 1920, centre x 960 and radius 900 give 900, while centre x 100
                        // gives 100.
                        int min = Math.min(Math.min(circleRadius, circleCenterX), resolution[0] - circleCenterX);
                        // The circle is used only when the radius result is positive and the
                        // centre lies strictly inside the frame; otherwise zeros are sent, as for
                        // a 360 lens.
                        if (min > 0 && circleCenterX > 0 && circleCenterX < resolution[0] && circleCenterY > 0 && circleCenterY < resolution[1]) {
                            cropX = circleCenterX;
                            cropY = circleCenterY;
                            cropWidth = min;
                        } else {
                            cropX = 0;
                            cropY = 0;
                            cropWidth = 0;
                        }
                    }
                    // 上传YUV数据到渲染核心
                    renderer.uploadTexture(videoWidth, videoHeight, eyeCount,
                            scale, yBuffer.array(), uBuffer.array(), vBuffer.array(),
                            videoDistortion.getFx(), videoDistortion.getFy(),
                            videoDistortion.getA(), videoDistortion.getB(),
                            videoDistortion.getScale(),
                            cropX, cropY, cropWidth);
                    // 更新帧并绘制
                    renderer.updateFrame();
                    // Runs after updateFrame, and only on draws that passed the capacity check.
                    renderer.drawFrame();
                }
            }
        }
    }

    /**
     * 视图尺寸变化回调
     * @param gl OpenGL ES 1.0上下文
     * @param width 新宽度
     * @param height 新高度
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The new size is ignored when no render core exists.
        if (renderer == null) {
            return;
        }

        // 通知渲染核心更新视图尺寸
        renderer.setViewSize(width, height);
    }

    /**
     * Surface创建回调（OpenGL ES上下文初始化）
     * @param gl OpenGL ES 1.0上下文
     * @param config EGL配置
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Both calls use the vrMode given to the constructor, and the render manager is
        // initialised before the projection mode is applied.
        renderer.initRenderManager(vrMode.intValue());
        renderer.setProjectionMode(vrMode.intValue());
    }

    /**
     * 设置每帧绘制前执行的事件队列
     * @param queue 事件队列
     */
    public void setFrameEventQueue(FrameEventQueue queue) {
        this.frameEventQueue = queue;
    }

    /**
     * 设置视频参数
     * @param width 视频宽度
     * @param height 视频高度
     * @param scale 缩放比例
     * @param describe 媒体描述（含畸变参数、圆形视野参数）
     */
    public void setVideoParamInfo(int width, int height, float scale, MediaDescribe describe) {
        // onDrawFrame draws nothing until this method has allocated the planes.
        HmLog.i(tag, "setVideoParamInfo width:" + width + ",height:" + height);

        videoWidth = width;
        videoHeight = height;
        this.scale = scale;

        // 设置畸变参数
        videoDistortion = describe.getVideoDistortion();

        // 设置圆形视野参数（是否360°、中心坐标、半径）
        VideoCircleInfo videoCircleInfo = describe.getVideoCircleInfo();
        // Compares the lens type by its int value.
        isLens360 = videoCircleInfo.getLensType() == CameraLensType.LENS_360.intValue();
        circleCenterX = videoCircleInfo.getCc1X();
        circleCenterY = videoCircleInfo.getCc1Y();
        circleRadius = videoCircleInfo.getRadius();

        // 计算YUV尺寸
        yuvFrameSize = videoWidth * videoHeight;
        // Uses the same derivation as the resize path in onDrawFrame.
        chromaFrameSize = yuvFrameSize / 4;
        yuvTotalSize = 3 * yuvFrameSize / 2;

        // 初始化YUV缓冲区（预分配大小，用于接收YUV数据）
        yPlane = new byte[yuvFrameSize];
        // New arrays replace the old ones while the wrapped Buffers still hold the previous
        // arrays. If the sizes differ, the capacity check in onDrawFrame skips drawing until a
        // fetch succeeds.
        uPlane = new byte[chromaFrameSize];
        vPlane = new byte[chromaFrameSize];

        // 处理重置请求（将resolution同步为新的宽高）
        if (resetPending) {
            // Aligning resolution with the new size stops the next draw, while hasFrame is still
            // set, from seeing the previous frame size and resizing the planes back to it.
            resetPending = false;
            resolution[0] = width;
            resolution[1] = height;
        }
    }

    /**
     * 切换VR显示模式
     * @param vrMode 新VR模式
     */
    public void setVRMode(VRMode vrMode) {
        // Only the render core changes; the vrMode field that onSurfaceCreated uses keeps its
        // constructor value.
        renderer.setProjectionMode(vrMode.intValue());
    }

    /**
     * 启用/禁用自动巡航
     * @param enabled true启用，false禁用
     */
    public void setDistortionEnabled(boolean enabled) {
        // Forwards the flag to setAutoCruise and leaves videoDistortion untouched.
        renderer.setAutoCruise(enabled);
    }

    /**
     * 设置虚拟摇杆方向
     * @param direction 摇杆方向
     */
    public void setJoystickDirection(VRVirtualJoysticDirection direction) {
        // Passes the direction straight to the render core.
        renderer.handleJoystick(direction);
    }

    /**
     * 设置首帧显示回调
     * @param firstVideoFrameShowCallback 回调接口（null时取消）
     */
    public void setFirstVideoFrameShowCallback(HMMediaRenderView.FirstVideoFrameShowCallback firstVideoFrameShowCallback) {
        this.firstVideoFrameShowCallback = firstVideoFrameShowCallback;
    }

    /**
     * 设置时间戳变化回调
     * @param timeStampChangedCallback 回调接口（null时取消）
     */
    public void setTimeStampChangedCallback(HMMediaRenderView.TimeStampChangedCallback timeStampChangedCallback) {
        this.timeStampChangedCallback = timeStampChangedCallback;
    }

    /**
     * 捕获当前帧为图片
     * @return 当前帧的Bitmap，无数据时返回null
     */
    public Bitmap captureBitmap() {
        // Returns null when there are no planes, no size, planes that are too short, or an
        // all-zero start.
        YuvImage yuvImage = createYuvImage();
        if (yuvImage == null) {
            return null;
        }

        ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
        // 设置压缩参数（质量100，全屏范围）
        yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, outputSteam);
        // The NV21 data is encoded as JPEG at quality 100, and the JPEG bytes are then decoded
        // back into a Bitmap.
        byte[] jpegBytes = outputSteam.toByteArray();
        // reset empties the stream so it can be reused below.
        outputSteam.reset();

        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        // This compress only writes into the local stream, and the decoded Bitmap is returned as
        // is.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputSteam);
        return bitmap;
    }


}

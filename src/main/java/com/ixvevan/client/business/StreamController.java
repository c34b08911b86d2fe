/*
 * Controls one video stream shown in an HMMediaRenderView. initStream picks either an HmGLRenderer
 * or, for a VR mode, a YuvRenderer fed by a FrameEventQueue; it must run before any start call or
 * setter that touches the renderer. The start methods open a live, record or cloud stream through
 * HMViewerMedia, register native event listeners, and hand the returned streamId to the renderer
 * and to AudioDevice. stopStream closes the stream, and release tears down the listeners, the
 * render loop thread, audio and the renderer. Touches become zoom and drag on the GL renderer or
 * pan-tilt commands on a fling, or they go to the VR touch helper.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.PtzType;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.FrameEventQueue;
import com.ixvevan.client.util.TouchHelper;

/**
 * Handle streaming control
 */
final class StreamController implements GestureDetector.OnGestureListener {

    /**
     * Values held in streamKind. switchStream and local recording act only on real-time streams;
     * pause and resume act only on record and cloud streams.
     */
    private final int streamKindReal = 0, streamKindRecord = 1, streamKindCloud = 2;

    /**
     * Set true only by startRealTimeStream. Zoom and drag in onTouch require it, so recorded and
     * cloud playback can't be panned or pinched.
     */
    private boolean isLive;
    boolean isPlaying;
    /**
     * Blocks startRecord from starting a second local recording; stopRecord clears it.
     */
    private boolean isRecording;

    final String TAG = StreamController.class.getSimpleName();
    //hm context
    private Context context;
    //decode renderer
    HmGLRenderer glRenderer;
    //to draw the video stream on the  surface
    HMMediaRenderView renderView;
    //video controller
    HMViewerMedia viewerMedia;

    HMMediaRenderView.StreamChannelCreatedCallback streamChannelCallback;
    //play end callback
    HMMediaRenderView.PlayEndedCallback playEndedCallback;

    //media stream callback
    NativeInternal.MediaStreamStateListener streamCallback;
    //device state change
    NativeInternal.DeviceStateObserver streamStateCallback;

    /**
     * The constructor starts this thread, and release stops and joins it.
     */
    RenderLoopThread renderThread;

    private GestureDetector gestureDetector;

    //vr mode
    VRMode vrMode = VRMode.None;

    private int streamType;

    /**
     * Where the first finger went down; drag offsets are measured from here, not from the previous
     * move.
     */
    float touchStartX, touchStartY;

    int streamKind;

    //device id
    String deviceId;

    private int cameraIndex;
    private int streamIndex;

    /**
     * Handle returned by the open calls. setStreamId, pause, resume and recording treat only
     * values above 0 as an open stream.
     */
    long streamId;

    /**
     * onFling sends pan-tilt commands only when this is 2.
     */
    private int displayMode = 1;

    /**
     * Finger spacing when the second finger lands; the zoom scale is the current spacing divided
     * by this, so 300 / 200 gives 1.5.
     */
    private float pinchBaseDistance = 1.0f;

    /**
     * 0 after a single-finger down, 2 after a second finger lands, 1 during a multi-finger move.
     * onFling acts only in state 0, so a pinch never also turns the camera.
     */
    int touchState;

    YuvRenderer vrRenderer;

    /**
     * Created only for VR modes; setVrMode posts mode changes through it to the VR renderer.
     */
    private FrameEventQueue vrEventQueue;

    /**
     * The render loop starts right away, but it calls requestRender only while its renderRequested
     * flag is true.
     */
    StreamController(Context context, HMMediaRenderView renderView) {
        streamCallback = new MediaStreamStateListener(this);

        streamStateCallback = new StreamDeviceStateListener(this);

        this.context = context;
        this.renderView = renderView;
        viewerMedia = HMViewer.getInstance().getHmViewerMedia();

        gestureDetector = new GestureDetector(context, this);
        renderThread = new RenderLoopThread();
        renderThread.start();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down keeps the rest of the gesture coming to this view, which fling
        // and tap detection need.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A single tap is forwarded as a click on the render view, so the view's click listener
        // fires.
        renderView.performClick();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
        //for pan tilt control, handle slide gesture
        if (touchState == 0 && displayMode == 2
                && glRenderer != null && glRenderer.currentState == glRenderer.normalState) {
            //when touch state is none, display mode is 2 and the picture is in its normal state
            float downX = e2.getX() - e1.getX();
            float downY = e2.getY() - e1.getY();
            // The larger axis wins: a fling of dx 120, dy -40 is horizontal and to the right, so
            // PCTRL gets +20. Screen y grows downward, so a downward swipe sends TCTRL -20.
            if (Math.abs(downX) > Math.abs(downY)) {
                if (downX > 0) {//swipe right
                    HMViewer
                            .getInstance()
                            .getHmViewerCmd()
                            .PTZMoveCtrl(deviceId, cameraIndex, PtzType.PCTRL.intValue(),
                                    20);
                } else {//swipe left
                    HMViewer
                            .getInstance()
                            .getHmViewerCmd()
                            .PTZMoveCtrl(deviceId, cameraIndex, PtzType.PCTRL.intValue(),
                                    -20);
                }
            } else {
                if (downY > 0) {//swipe down
                    HMViewer
                            .getInstance()
                            .getHmViewerCmd()
                            .PTZMoveCtrl(deviceId, cameraIndex, PtzType.TCTRL.intValue(),
                                    -20);
                } else {//swipe up
                    HMViewer
                            .getInstance()
                            .getHmViewerCmd()
                            .PTZMoveCtrl(deviceId, cameraIndex, PtzType.TCTRL.intValue(),
                                    20);
                }
            }
        }
        return true;
    }

    /**
     * Must run before any start, capture or callback setter, since those use the renderer made
     * here. GLSurfaceView accepts setRenderer only once, so this can run only once per render
     * view. RENDERMODE_WHEN_DIRTY draws frames only on requestRender, which the render loop thread
     * supplies.
     */
    public void initStream(String deviceId, int cameraIndex, int streamIndex, VRMode vrMode) {
        if (TextUtils.isEmpty(deviceId)) {
            throw new NullPointerException("deviceId should not be null!");
        }
        this.deviceId = deviceId;
        this.cameraIndex = cameraIndex;
        this.streamIndex = streamIndex;
        this.vrMode = vrMode;
        if (vrMode == VRMode.None) {
            glRenderer = new HmGLRenderer(context);
            renderView.setRenderer(glRenderer);
        } else {
            vrRenderer = new YuvRenderer(context, vrMode);
            renderView.setRenderer(vrRenderer);

            vrEventQueue = new FrameEventQueue();
            vrRenderer.setFrameEventQueue(vrEventQueue);
        }
        renderView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        HmLog.i(TAG, "initStream deviceId:" + deviceId + ",cameraIndex:" + cameraIndex
                + ",streamIndex:" + streamIndex + ",vrMode:" + vrMode);
    }

    /**
     * Closes the current stream and resets the renderer, so state from the old stream is dropped,
     * then reopens a live stream with the new index.
     */
    public void switchStream(int streamIndex) {
        HmLog.i(TAG, "switchStream streamIndex:" + streamIndex);
        if (streamKind != streamKindReal) {
            HmLog.e(TAG, "switchStream only support realtime streaming");
            return;
        }
        stopStream();
        this.streamIndex = streamIndex;
        if (vrMode == VRMode.None) {
            glRenderer.reset();
        } else {
            vrRenderer.requestReset();
        }
        startRealTimeStream();
    }

    /**
     * A device with no recorded state counts as OFFLINE. The device-state listener is always
     * added, but the stream opens only when the device is CANUSE; otherwise isPlaying is true
     * while streamId keeps its old value.
     */
    public void startRealTimeStream() {
        Integer state = HMViewer.getInstance().getNativeInternal()
                .getDeviceStates().get(deviceId);
        if (null == state) {
            state = DevicePresenceState.OFFLINE.intValue();
        }
        HmLog.i(TAG, "startRealTimeStream deviceId:" + deviceId + ",state:" + state);
        streamKind = streamKindReal;
        isLive = true;
        isPlaying = true;
        NativeEventDispatcher.getInstance().addDeviceStateListener(streamStateCallback);
        // The Integer is unboxed for comparison with the int, so states are compared by value.
        if (state == DevicePresenceState.CANUSE.intValue()) {
            NativeEventDispatcher.getInstance().addMediaStreamListener(streamCallback);
            streamId = viewerMedia.openLiveStream(deviceId, streamType, cameraIndex, streamIndex);
            setStreamId(streamId);
            AudioDevice.getInstance().addStream(streamId);
            Log.e(TAG, "startRealTimeStream: mStreamId:" + streamId);
        }
    }

    /**
     * Opens playback from startTime without checking device state, and leaves isPlaying unchanged.
     */
    public void startRecordStream(String startTime) {
        streamKind = streamKindRecord;
        isLive = false;
        HmLog.i(TAG, "startRecordStream deviceId:" + deviceId + ",startTime:" + startTime);
        NativeEventDispatcher.getInstance().addMediaStreamListener(streamCallback);
        streamId = viewerMedia.openRecordStream(deviceId, cameraIndex, startTime);
        setStreamId(streamId);
        AudioDevice.getInstance().addStream(streamId);
    }

    public void pauseRecordStream() {
        if (streamKind == streamKindReal) {
            HmLog.e(TAG, "pauseRecordStream only support record streaming & cloud streaming");
            return;
        }
        HmLog.i(TAG, "pauseRecordStream mStreamId:" + this.streamId);
        // A stream that never opened (streamId 0 or below) is ignored.
        if (streamId > 0) {
            viewerMedia.pauseStream(streamId);
        }
    }

    public void resumeRecordStream() {
        if (streamKind == streamKindReal) {
            HmLog.e(TAG, "resumeRecordStream only support record streaming & cloud streaming");
            return;
        }
        HmLog.i(TAG, "resumeRecordStream mStreamId:" + this.streamId);
        if (streamId > 0) {
            viewerMedia.resumeStream(streamId);
        }
    }

    public void startCloudStream(String startTime) {
        streamKind = streamKindCloud;
        isLive = false;
        HmLog.i(TAG, "startCloudStream deviceId:" + deviceId + ",startTime:" + startTime);
        NativeEventDispatcher.getInstance().addMediaStreamListener(streamCallback);
        streamId = viewerMedia.openCloudStream(deviceId, cameraIndex, startTime);
        setStreamId(streamId);
        AudioDevice.getInstance().addStream(streamId);
    }

    public void startMute() {
        HmLog.i(TAG, "startMute");
        AudioDevice.getInstance().pausePlay();
    }

    public void stopMute() {
        HmLog.i(TAG, "stopMute");
        AudioDevice.getInstance().resumePlay();
    }

    /**
     * Only the device-state listener is removed here; the media stream listener stays registered
     * until release. The null checks let this run before initStream without throwing.
     */
    public void stopStream() {
        HmLog.i(TAG, "stopStream");
        NativeEventDispatcher.getInstance().removeDeviceStateListener(streamStateCallback);
        isPlaying = false;
        viewerMedia.closeStream(streamId);
        if (vrMode == VRMode.None) {
            if (null != glRenderer) {
                glRenderer.resetFlags();
            }
        } else {
            if (null != vrRenderer) {
                vrRenderer.resetFlags();
            }
        }
    }

    public void startTalk() {
        HmLog.i(TAG, "startTalk");
        AudioDevice.getInstance().resumeRecord();
    }

    public void stopTalk() {
        HmLog.i(TAG, "stopTalk");
        AudioDevice.getInstance().pauseRecord();
    }

    public void startAudio() {
        AudioDevice.getInstance().open(context, this.deviceId, this.streamId);
    }

    public boolean isRendererReady() {
        return glRenderer != null && glRenderer.isReady();
    }

    public void release() {
        try {
            // Listeners are removed first, so no native callback reaches a controller that is
            // being torn down. Any exception stops the rest of the teardown and is only printed.
            NativeEventDispatcher.getInstance().removeDeviceStateListener(streamStateCallback);
            NativeEventDispatcher.getInstance().removeMediaStreamListener(streamCallback);
            if (renderThread != null) {
                // interrupt() also wakes the thread from its sleep.
                renderThread.running = false;
                renderThread.renderRequested = false;
                renderThread.interrupt();
                // join waits for the loop to exit, so requestRender can't run after the renderer
                // is released below.
                renderThread.join();
                renderThread = null;
            }
            AudioDevice.getInstance().destroyAudio();

            if (vrMode == VRMode.None) {
                glRenderer.release();
            } else {
                vrRenderer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1; dx 30 and dy 40 give 50. If pointer 1 is
     * missing, getX throws and 1 is returned.
     */
    private float pinchDistance(MotionEvent event) {
        try {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return 1;
    }

    /*
     * handles touches on the render view: gestures in normal mode, the TouchHelper in VR mode
     */
    public boolean onTouch(MotionEvent event) {

        if (vrMode == VRMode.None) {
            // ACTION_MASK strips the pointer index bits, so the second finger's down and up events
            // match POINTER_DOWN and POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchState = 0;
                    touchStartX = event.getX();//gesture record starting point X coordinate
                    touchStartY = event.getY();//gesture record starting point Y coordinate
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchState = 2;
                    if (event.getPointerCount() > 1) {
                        pinchBaseDistance = pinchDistance(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        touchState = 1;
                        if (null != glRenderer && isLive) {
                            //Multi-touch zoom gesture
                            float scale = pinchDistance(event) / pinchBaseDistance;
                            glRenderer.zoom(scale);
                        }
                    } else if (event.getPointerCount() == 1) {
                        if (null != glRenderer && isLive) {
                            // Single point drag gesture
                            float dx = event.getX() - touchStartX;
                            float dy = event.getY() - touchStartY;
                            glRenderer.drag(dx, dy);
                        }//event.getPointerCount() == 1
                    } //MotionEvent.ACTION_MOVE
                    break;
                case MotionEvent.ACTION_UP:
                    // Finger off event
                    if (null != glRenderer) {
                        glRenderer.onTouchUp();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Non-primary finger off event
                    if (event.getPointerCount() > 1) {
                        if (null != glRenderer && isLive) {
                            glRenderer.onTouchUp();
                        }
                    }
                    break;
            }
            // Every event also goes to the gesture detector, which drives onFling and
            // onSingleTapUp.
            return gestureDetector.onTouchEvent(event);
        } else { // vr mode
            // In VR mode the event isn't consumed until the VR renderer has a touch helper; each
            // event sets the helper's listener to a new TouchClickListener for this controller.
            TouchHelper helper = vrRenderer.getRenderer().getTouchHelper();
            if (helper == null) {
                return false;
            }
            helper.setTouchListener(new TouchClickListener(this));
            return helper.handleTouch(event, 0);
        }
    }

    public Bitmap captureFrame() {
        // Uses the renderer that matches vrMode, so initStream must have run.
        return vrMode == VRMode.None ? glRenderer.captureBitmap() : vrRenderer.captureBitmap();
    }

    /**
     * Only real-time streams record locally; for record and cloud streams nothing starts and false
     * is returned. A second call while recording logs a failure but returns true, the current
     * state.
     */
    public boolean startRecord(String filePath) {
        if (streamId > 0 && !isRecording) {
            HmLog.i(TAG, "startRecord streamId:" + streamId + ",filePath:" + filePath);
            if (streamKind == streamKindReal) {
                isRecording = viewerMedia.startLocalRecord(streamId, filePath);
            }
        } else {
            HmLog.e(TAG, "startRecord fail because is recording or streamId <= 0");
        }
        return isRecording;
    }

    /**
     * Clears isRecording for any stream with a handle, but returns true only when a real-time
     * recording was stopped.
     */
    public boolean stopRecord() {
        boolean result = false;
        if (streamId > 0) {
            HmLog.i(TAG, "stopRecord streamId:" + streamId);
            if (streamKind == streamKindReal) {
                result = viewerMedia.stopLocalRecord(streamId);
            }
            isRecording = false;
        } else {
            HmLog.e(TAG, "stopRecord fail because streamId <= 0");
        }
        return result;
    }

    public void setStreamChannelCallback(HMMediaRenderView.StreamChannelCreatedCallback streamChannelCallback) {
        this.streamChannelCallback = streamChannelCallback;
    }

    public void setFirstFrameCallback(HMMediaRenderView.FirstVideoFrameShowCallback callback) {
        if (vrMode == VRMode.None) {
            glRenderer.setFirstVideoFrameShowCallback(callback);
        } else {
            vrRenderer.setFirstVideoFrameShowCallback(callback);
        }
    }

    public void setPlayEndedCallback(HMMediaRenderView.PlayEndedCallback playEndedCallback) {
        this.playEndedCallback = playEndedCallback;
    }

    public void setTimeStampCallback(HMMediaRenderView.TimeStampChangedCallback callback) {
        if (vrMode == VRMode.None) {
            glRenderer.setTimeStampChangedCallback(callback);
        } else {
            vrRenderer.setTimeStampChangedCallback(callback);
        }
    }

    public void setTalkVolumeCallback(HMMediaRenderView.TalkVolumeCallback callback) {
        AudioDevice.getInstance().registerVolumeCallback(deviceId, callback);
    }

    private void setStreamId(long streamId) {
        // Handles of 0 or below are not passed to the renderer.
        if (streamId > 0) {
            if (vrMode == VRMode.None) {
                glRenderer.setMediaHandle(streamId);
            } else {
                vrRenderer.setMediaHandle(streamId);
            }
        }
    }

    /**
     * Changes only between VR modes: a controller built without VR has no VR renderer, so the call
     * is ignored. The change is posted to the queue shared with the VR renderer rather than
     * applied here.
     */
    public void setVrMode(VRMode vrMode) {
        if (this.vrMode == VRMode.None) {
            return;
        }
        this.vrMode = vrMode;
        if (vrEventQueue != null) {
            VRModeRunnable runnable = new VRModeRunnable(this, vrMode);
            vrEventQueue.post(runnable);
        }
    }


    /**
     * In VR mode this passes the flag to the VR renderer's setDistortionEnabled; in normal mode it
     * does nothing.
     */
    public void setAutoCruise(boolean enable) {
        if (vrMode == VRMode.None) {
            return;
        }
        vrRenderer.setDistortionEnabled(enable);
    }

    public void setVirtualJoystick(VRVirtualJoysticDirection direction) {
        if (vrMode == VRMode.None) {
            return;
        }
        vrRenderer.setJoystickDirection(direction);
    }

    public void setDisplayMode(int displayMode) {
        // Stored in both modes because onFling reads it, but only the GL renderer is told.
        this.displayMode = displayMode;
        if (vrMode == VRMode.None) {
            glRenderer.setDisplayMode(displayMode);
        }
    }

    public void setVideoRenderType(HmGLRenderer.VideoRenderType type) {
        if (vrMode == VRMode.None) {
            glRenderer.setVideoRenderType(type);
        }
    }

    /**
     * Issues render requests from its own thread, because the view draws only when asked.
     */
    class RenderLoopThread extends Thread {

        /**
         * volatile because release writes it from another thread while this loop reads it.
         */
        private volatile boolean running = true;

        volatile boolean renderRequested = false;

        @Override
        public void run() {
            // release sets running false and interrupts the thread. An interrupt during sleep is
            // caught and printed, and then the loop condition ends the thread.
            while (running) {
                if (renderRequested) {
                    try {
                        renderView.requestRender();
                        Thread.sleep(25); // about 40 fps
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}

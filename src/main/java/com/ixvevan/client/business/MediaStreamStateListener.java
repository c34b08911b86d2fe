/*
 * Reacts to native stream-state events for the one stream its owning StreamController holds, and
 * ignores events for any other stream id. On CREATE it reports that the channel was created, reads
 * the stream description, and sets up either the plain GL renderer or the VR renderer from the
 * video size; it then raises the queue limit and requests a render. On TEARDOWN or CLOSE it
 * reports that playback ended. It reads owner fields directly with no null checks on viewerMedia
 * or the renderers, so those must be set before events arrive.
 */
package com.ixvevan.client.business;

import android.util.Log;

import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.bean.VideoCircleInfo;
import com.ixvevan.client.bean.VideoParamInfo;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VODOption;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VideoEncodeType;
import com.ixvevan.client.internal.HmLog;

class MediaStreamStateListener implements NativeInternal.MediaStreamStateListener {

    final StreamController owner;

    MediaStreamStateListener(StreamController controller) {
        owner = controller;
    }

    @Override
    public void onMediaStreamState(String deviceId, long streamId, VODOption vodOption, HmError hmError) {
        HmLog.i(owner.TAG, "onMediaStreamState mDeviceId:" + deviceId + ",mStreamId:" + owner.streamId + ",streamId:" + streamId + ",vodOption:" + vodOption + ",error:" + hmError);
        if (owner.streamId != streamId) {
            return;
        }

        if (vodOption == VODOption.CREATE) {
            if (owner.streamChannelCallback != null) {
                owner.streamChannelCallback.onStreamChannelCreated();
            }
            MediaDescribe describe = owner.viewerMedia.getStreamDesc(streamId);
            if (describe != null) {
                VideoParamInfo videoParamInfo = describe.getVideoParamInfo();
                VideoCircleInfo videoCircleInfo = describe.getVideoCircleInfo();
                if (videoParamInfo != null) {
                    int videoWidth = videoParamInfo.getVideoWidth();
                    int videoHeight = videoParamInfo.getVideoHeight();
                    VideoEncodeType encodeType = videoParamInfo.getVideoEncodeType();
                    // Audio parameters are applied only in None mode. The VR branch instead passes
                    // the whole describe to vrRenderer, with an angle of 0 when circle info is
                    // absent.
                    if (owner.vrMode == VRMode.None) {
                        owner.glRenderer.setVideoSize(videoWidth, videoHeight, encodeType == VideoEncodeType.H265);
                        AudioDevice.getInstance().setAudioParam(describe.getAudioParamInfo());
                    } else {
                        float videoDataAngle = 0.0F;
                        if (videoCircleInfo != null) {
                            videoDataAngle = (float) videoCircleInfo.getAngle();
                        }
                        owner.vrRenderer.setVideoParamInfo(videoWidth, videoHeight, videoDataAngle, describe);
                    }

                    // The queue size and the render request are set only when video parameters
                    // exist, so a describe without them leaves both untouched.
                    owner.viewerMedia.setQueueMaxSize(streamId, 8000);
                    owner.renderThread.renderRequested = true;
                }
            } else {
                Log.e(owner.TAG, "onMediaStreamState get mediaDescribe failed, continue");
            }
        } else if (vodOption == VODOption.TEARDOWN || vodOption == VODOption.CLOSE) {
            if (owner.playEndedCallback != null) {
                owner.playEndedCallback.onPlayEnded();
            }
        }
    }
}

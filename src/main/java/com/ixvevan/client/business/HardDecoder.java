/*
 * Decodes H.264 or H.265 video with an Android MediaCodec decoder used synchronously, and copies
 * each decoded picture's YUV planes into byte arrays that the caller supplies. The constructor
 * creates the decoder and picks an input color format from those it advertises. configure must run
 * next to start the decoder; decodeFrame is then called once per compressed frame, and
 * releaseCodec frees the decoder at the end. The colorFormat and semiPlanar fields are shared
 * between setup and decoding: semiPlanar decides whether a frame fills y and uv, or y, u and v. A
 * color format change during decoding updates both fields and tells the registered
 * FrameFormatListener.
 */
package com.ixvevan.client.business;

import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.ixvevan.client.internal.HmLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * getInputBuffer, getOutputImage and MediaCodec.Callback all need API 21, which this annotation
 * declares.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class HardDecoder extends MediaCodec.Callback {
    /**
     * Running count of frames that produced an image, and the value decodeFrame returns; any
     * failed decode step sets it to -1, so the next good frame counts from 0 again.
     */
    private int decodedFrames;
    /**
     * Reused for every dequeueOutputBuffer call; its size field tells whether an output buffer
     * holds picture data.
     */
    private MediaCodec.BufferInfo bufferInfo;
    private MediaCodec codec;
    private String mimeType;
    private final String TAG = "HardDecoder";
    /**
     * True when the chosen color format keeps U and V interleaved in one plane; the constructor
     * and output format changes keep it in step with colorFormat.
     */
    private boolean semiPlanar;
    private int colorFormat;
    private FrameFormatListener frameListener;


    /**
     * createDecoderByType may throw IOException when no decoder can be created for the type. The
     * color format is chosen here, before configure, because configure puts it into the
     * MediaFormat.
     */
    HardDecoder(boolean isH265) throws IOException {
        mimeType = isH265 ? "video/hevc" : "video/avc";
        bufferInfo = new MediaCodec.BufferInfo();
        codec = MediaCodec.createDecoderByType(mimeType);
        colorFormat = selectColorFormat(codec.getCodecInfo(), mimeType);
        semiPlanar = isSemiPlanarFormat(colorFormat);
        HmLog.i(TAG, "selectColorFormat:" + colorFormat + ",isSemiPlanarYUV:" + semiPlanar);
    }

    /**
     * Must be called once before decodeFrame. No Surface is passed, so decoded pictures stay in
     * codec buffers, where decodeFrame reads them through getOutputImage.
     */
    public void configure(int width, int height) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        codec.configure(mediaFormat, null, null, 0);
        codec.start();
    }

    public void stopCodec() {
        try {
            if (null != codec) {
                HmLog.i(TAG, "stop mediacodec");
                codec.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues one compressed frame, then drains at most one output buffer; each wait is capped at
     * 1000 microseconds, so a frame's picture may come back on a later call. If no input buffer
     * frees up in time, this call's data is not queued. y, u, v and uv are filled in place, and
     * size receives the crop width and height. A format change reported here needs
     * setFrameListener to have been called first.
     */
    public int decodeFrame(byte[] data, int length, long pts, byte[] y, byte[] u, byte[] v, byte[] uv, int[] size) {
        try {
            int inputBufferId = codec.dequeueInputBuffer(1000);
            if (inputBufferId >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferId);
                if (inputBuffer != null) {
                    inputBuffer.clear();
                    // A negative length queues end of stream; otherwise the data is copied in
                    // and queued.
                    if (length < 0) {
                        codec.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        inputBuffer.put(data, 0, length);
                        codec.queueInputBuffer(inputBufferId, 0, length, pts, 0);
                    }
                }
            }

            int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 1000);
            if (outputBufferId >= 0) {
                if (bufferInfo.size > 0) {
                    decodedFrames++;

                    Image image = codec.getOutputImage(outputBufferId);
                    if (null != image) {
                        Image.Plane[] planes = image.getPlanes();

                        if (semiPlanar) {
                            ByteBuffer yb = planes[0].getBuffer();
                            ByteBuffer uvb = planes[1].getBuffer();
                            int ylen = yb.remaining();
                            int uvlen = uvb.remaining();
                            // Each copy takes whichever is smaller, the plane or the array. With a
                            // 2073600-byte y array and a 2088960-byte plane, get(y) fills the
                            // array and the extra bytes are left behind. With a 2000000-byte
                            // plane, only those bytes are written and the rest of y keeps its old
                            // contents.
                            if (ylen < y.length) {
                                yb.get(y, 0, ylen);
                            } else {
                                yb.get(y);
                            }
                            if (uvlen < uv.length) {
                                uvb.get(uv, 0, uvlen);
                            } else {
                                uvb.get(uv);
                            }
                        } else {
                            // Planar layouts, including the Flexible fallback, are read as three
                            // planes; U and V are copied separately with the same length rule.
                            ByteBuffer yb = planes[0].getBuffer();
                            ByteBuffer ub = planes[1].getBuffer();
                            ByteBuffer vb = planes[2].getBuffer();
                            int ylen = yb.remaining();
                            int ulen = ub.remaining();
                            int vlen = vb.remaining();
                            if (ylen < y.length) {
                                yb.get(y, 0, ylen);
                            } else {
                                yb.get(y);
                            }
                            if (ulen < u.length) {
                                ub.get(u, 0, ulen);
                            } else {
                                ub.get(u);
                            }
                            if (vlen < v.length) {
                                vb.get(v, 0, vlen);
                            } else {
                                vb.get(v);
                            }
                        }

                        // Crop right and bottom equal the visible width and height when the crop
                        // rectangle starts at the origin; for example, a 1920x1088 buffer cropped
                        // to 1920x1080 gives 1920 and 1080.
                        size[0] = image.getCropRect().right;
                        size[1] = image.getCropRect().bottom;
                        image.close();

                        MediaFormat format = codec.getOutputFormat();
                        int codecColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);

                    } else {
                        decodedFrames = -1;
                    }

                    // No Surface is configured, so the buffer is handed back without rendering.
                    codec.releaseOutputBuffer(outputBufferId, false);
                    // Logs only at counts 100, 200 and so on, which keeps the log quiet at frame
                    // rate.
                    if (decodedFrames % 100 == 0) {
                        HmLog.i(TAG, "decode one frame");
                    }
                } else {
                    // Buffers with size 0, such as an end-of-stream marker, are still handed back,
                    // so the codec keeps its output buffers.
                    codec.releaseOutputBuffer(outputBufferId, false);
                }
            } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The decoder may settle on a different color format than the one requested. The
                // new layout is adopted for later frames, and the listener learns whether to
                // expect uv or separate u and v; for example, moving from YUV420Planar to
                // YUV420SemiPlanar flips semiPlanar from false to true.
                MediaFormat oformat = codec.getOutputFormat();
                int newColorFormat = oformat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                if (colorFormat != newColorFormat) {
                    colorFormat = newColorFormat;
                    semiPlanar = isSemiPlanarFormat(colorFormat);
                    frameListener.onSemiPlanarChanged(semiPlanar);
                    HmLog.i(TAG, "encoder output format changed: " + oformat
                            + ",isSemiPlanarYUV:" + semiPlanar);
                }
            } else if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output ready yet
            } else {
                // Any other negative id is treated as a failure and reported as -1.
                decodedFrames = -1;
                Log.e(TAG, "decodeFramesToImage: err outputBufferId:" + outputBufferId);
                //decode error
            }
        } catch (Exception e) {
            // Exceptions from any step, including calls made after releaseCodec has nulled the
            // codec, end the call with -1 instead of propagating.
            e.printStackTrace();
            HmLog.e(TAG, "decode frame error:" + Arrays.toString(e.getStackTrace()));
            decodedFrames = -1;
        }
        return decodedFrames;
    }

    /**
     * stop runs first, and release runs in finally, so the codec is freed even if stop throws.
     * Nulling codec afterwards turns later stopCodec and releaseCodec calls into no-ops.
     */
    public void releaseCodec() {
        try {
            if (null != codec) {
                HmLog.i(TAG, "release mediacodec");
                try {
                    codec.stop();
                } finally {
                    codec.release();
                    codec = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts the advertised formats ascending and returns the lowest one that
     * isSupportedColorFormat accepts; a decoder offering YUV420Planar (19) and YUV420SemiPlanar
     * (21) gets 19. When none match, YUV420Flexible is returned anyway.
     */
    private int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        int[] colorFormats = codecInfo.getCapabilitiesForType(mimeType).colorFormats;
        Arrays.sort(colorFormats);
        logColorFormats(colorFormats);

        for (int format : colorFormats) {
            if (isSupportedColorFormat(format)) {
                return format;
            }
        }
        HmLog.e(TAG, "couldn't find a good color format for " + codecInfo.getName()
                + " / " + mimeType);
        return COLOR_FormatYUV420Flexible;
    }

    private void logColorFormats(int[] colorFormats) {
        int count = colorFormats.length;
        for (int i = 0; i < count; i++) {
            HmLog.i(TAG, "showSupportedColorFormat: " + colorFormats[i] + "\t");
        }
    }

    /**
     * Reports the current layout at once, so the listener starts in step without waiting for a
     * format change.
     */
    public void setFrameListener(FrameFormatListener frameListener) {
        this.frameListener = frameListener;
        this.frameListener.onSemiPlanarChanged(semiPlanar);
    }

    /**
     * Left empty; decoding runs through the dequeue calls in decodeFrame.
     */
    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {

    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {

    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {

    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {

    }

    /**
     * Accepts the planar, semi-planar and flexible YUV 4:2:0 formats plus one vendor value.
     * PackedSemiPlanar and the other vendor formats are never chosen at startup, though
     * isSemiPlanarFormat still recognises them if the decoder switches to one.
     */
    private boolean isSupportedColorFormat(int colorFormat) {
        switch (colorFormat) {
            case COLOR_FormatYUV420Planar:
            case COLOR_FormatYUV420PackedPlanar:
            case COLOR_FormatYUV420SemiPlanar:
            case COLOR_FormatYUV420Flexible:
            case 2141391876: // vendor semi-planar format
                return true;
            default:
                return false;
        }
    }

    // planar formats keep Y, U and V in three planes, semi-planar ones keep U and V interleaved in one
    private boolean isSemiPlanarFormat(int colorFormat) {
        // Unlisted formats, YUV420Flexible among them, fall through to false and are read as three
        // planes.
        switch (colorFormat) {
            case COLOR_FormatYUV420Planar:
            case COLOR_FormatYUV420PackedPlanar:
                return false;
            case COLOR_FormatYUV420SemiPlanar:
            case COLOR_FormatYUV420PackedSemiPlanar:
            case COLOR_TI_FormatYUV420PackedSemiPlanar:
            case 2141195776:
            case 2141196032:
            case 2143289346:
                return true;
            default:
                switch (colorFormat) {
                    case 2130706433:
                    case 2130706434:
                    case 2130706435:
                    case COLOR_QCOM_FormatYUV420SemiPlanar:
                    case 2141391873:
                    case 2141391874:
                    case 2141391875:
                    case 2141391876:
                    case 2141391877:
                        return true;
                    default:
                        return false;
                }
        }
    }

    /**
     * Receives the semi-planar flag on registration and whenever the decoder's output color format
     * changes, so its owner can prepare either the y/u/v arrays or the y/uv arrays.
     */
    public interface FrameFormatListener {
        void onSemiPlanarChanged(boolean flag);
    }
}

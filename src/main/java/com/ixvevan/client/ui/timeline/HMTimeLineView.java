/*
 * Public, final timeline view that exposes HMTimeLineViewBase. The startTimeLine overloads fill in
 * defaults before delegating: an empty date when none is given and record mode when no mode is
 * given. The remaining overrides only delegate to the base class, keeping the stream, lifecycle,
 * device-name and download-callback calls available on this public type.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;

public final class HMTimeLineView extends HMTimeLineViewBase {

    /**
     * These are the mode values passed to startTimeLine. EventRecyclerAdapter compares only
     * against TIME_LINE_MODE_CLOUD, so there any other value is treated like record mode.
     */
    public static final int TIME_LINE_MODE_RECORD = 1002;
    public static final int TIME_LINE_MODE_CLOUD = 1003;

    @Keep
    public interface DownloadVideoCallback {
        void onDownloadByTime(String deviceId);
        void onDownloadByRange(String deviceId, String deviceName);
        void onPurchaseCloud(String deviceId);
    }

    public HMTimeLineView(Context context) {
        super(context);
    }

    public HMTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HMTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * start time line, default mode is `TIME_LINE_MODE_RECORD`
     */
    public void startTimeLine(String deviceId) {
        super.startTimeLine(deviceId, "", TIME_LINE_MODE_RECORD);
    }

    /**
     * start time line in the given mode
     * @param timeLineMode , `TIME_LINE_MODE_RECORD` | `TIME_LINE_MODE_CLOUD`
     */
    public void startTimeLine(String deviceId, int timeLineMode) {
        super.startTimeLine(deviceId, "", timeLineMode);
    }

    /**
     * Works like the one-argument overload but for a chosen date instead of the empty default.
     */
    public void startTimeLine(String deviceId, String date) {
        super.startTimeLine(deviceId, date, TIME_LINE_MODE_RECORD);
    }

    @Override
    public void startTimeLine(String deviceId, String date, int timeLineMode) {
        super.startTimeLine(deviceId, date, timeLineMode);
    }

    @Override
    public void stopStream() {
        super.stopStream();
    }

    @Override
    public void continueStream() {
        super.continueStream();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setDeviceName(String deviceName) {
        super.setDeviceName(deviceName);
    }

    @Override
    public void setDownloadVideoCallback(DownloadVideoCallback downloadVideoCallback) {
        super.setDownloadVideoCallback(downloadVideoCallback);
    }
}

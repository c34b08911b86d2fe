/*
 * Keeps the latest app-version, device-version and system-announcement notices in one lazily
 * created shared instance. Setting a non-null system announcement starts a repeating check on a
 * single Timer. When the current time reaches the announcement's end time, the check notifies the
 * registered listener, clears the announcement here and in the viewer user session, and then
 * cancels itself. A listener is only notified if it was set before that check runs.
 */
package com.torrelia.care.viewer.analytics;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.modelBean.SystemAnnounceNotice;
import com.torrelia.framwork.util.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AnnounceManager {
    private static AnnounceManager instance;
    private AppVersionNotice appVersion;
    private DeviceVersionNotice deviceVersion;
    private AnnounceListener listener;
    /**
     * One Timer thread, created with the instance, runs every expiry task scheduled by
     * setSystemAnnounce.
     */
    private Timer timer = new Timer();
    private SystemAnnounceNotice systemAnnounce;

    private AnnounceManager() {
    }

    public static AnnounceManager getInstance() {
        if (instance == null) {
            instance = new AnnounceManager();
        }
        return instance;
    }

    public DeviceVersionNotice getDeviceVersion() {
        return this.deviceVersion;
    }

    public SystemAnnounceNotice getSystemAnnounce() {
        return this.systemAnnounce;
    }

    public void setSystemAnnounce(SystemAnnounceNotice systemAnnounceNotice) {
        if (systemAnnounceNotice != null) {
            // A delay of 0 runs the first check at once, then every 60000 ms (one minute).
            this.timer.schedule(new AnnounceExpiryTask(), 0, 60000);
        }
        this.systemAnnounce = systemAnnounceNotice;
    }

    public AppVersionNotice getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(AppVersionNotice appVersionNotice) {
        this.appVersion = appVersionNotice;
    }

    public void setDeviceVersion(DeviceVersionNotice deviceVersionNotice) {
        this.deviceVersion = deviceVersionNotice;
    }

    public void clearSystemAnnounce() {
        this.systemAnnounce = null;
        // The stored announcement is also cleared in the viewer user session, not just in this
        // manager.
        HMViewer.getInstance().getHmViewerUser().clearSystemAnnounce();
    }

    // Checks every minute whether the announcement has passed its end time
    private class AnnounceExpiryTask extends TimerTask {
        @Override
        public void run() {
            // A compareTo result of zero counts as expired, so the announcement ends at its end
            // time exactly, not a minute later.
            if (systemAnnounce != null && DateUtils.currentDateTime().compareTo(systemAnnounce.getContent().getEndTime()) >= 0) {
                if (listener != null) {
                    listener.onAnnounceExpired();
                }
                clearSystemAnnounce();
                // Cancelling stops only this task; the shared Timer stays available for later
                // announcements.
                cancel();
            }
        }
    }

    public interface AnnounceListener {
        void onAnnounceExpired();
    }

    public void setListener(AnnounceListener announceListener) {
        this.listener = announceListener;
    }
}

/*
 * Receives the list of today's events that CloudEventManager fetches after a new-event push, and
 * alerts on its first element. It shows a full-screen alarm when the device's setting allows it,
 * and otherwise a local push only while the application is not in the foreground; a null or empty
 * list is only logged.
 */
package com.torrelia.care.viewer.message;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;

import java.util.List;

class EventAlertCallback implements CloudEventManager.EventListCallback {
        final String deviceId;
        final CloudEventManager manager;

        EventAlertCallback(CloudEventManager manager, String deviceId) {
            this.manager = manager;
            this.deviceId = deviceId;
        }

        @Override
        public void onEventsLoaded(List<Event> events) {
            if (events == null || events.size() == 0) {
                HmLog.e("CloudEventManager", "get new event list null!");
            } else {
                if (manager.isFullScreenAlertEnabled(deviceId)) {
                    // Uses the first event of the list as delivered, after CloudEventManager has
                    // already removed low-power alarm and shutdown events.
                    NotificationManager.getInstance().alarmMsg(events.get(0));
                } else {
                    HmLog.e("CloudEventManager", "full screen alert closed");
                    if (!CareViewerApplication.isForeground) {
                        NotificationManager.getInstance().localPush(events.get(0));
                    }
                }
            }
        }
    }

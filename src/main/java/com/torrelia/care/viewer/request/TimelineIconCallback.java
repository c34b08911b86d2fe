/*
 * Passes paths received by the request manager back to the timeline-icon request that registered
 * this callback.
 */
package com.torrelia.care.viewer.request;

import com.torrelia.framwork.base.RequestManager;

class TimelineIconCallback implements RequestManager.PathArrayCallback {
    final GetRecordTimelineIconRequest request;
    TimelineIconCallback(GetRecordTimelineIconRequest request){
        this.request = request;
    }
    @Override
    public void onPathsReceived(String[] arrayList) {
        // Replaces the request's array outright with the received array, not a copy.
        request.pathArray = arrayList;
    }
}

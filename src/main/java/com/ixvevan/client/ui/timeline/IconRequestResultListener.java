/*
 * Handles the result of the timeline's icon request. A reply whose id differs from the view's
 * current iconRequestId is ignored. A successful reply sets iconPending and tells the callback the
 * icons are loaded; failures are dropped without notice.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;

class IconRequestResultListener implements NativeInternal.CommonRequestListener {

    final TimeLineView timeLine;

    IconRequestResultListener(TimeLineView timeLineView) {
        timeLine = timeLineView;
    }

    public void onCommonRequestResult(final int requestId, final HmError hmError) {

        if(timeLine.iconRequestId != requestId) {
            return;

        }

        if(hmError == HmError.HM_OK) {

            timeLine.iconPending = true;

            timeLine.callback.onTimeLineIconLoaded();
        }
    }
}

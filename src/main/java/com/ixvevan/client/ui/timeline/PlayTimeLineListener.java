/*
 * Handles a time picked on the timeline. The current stream is always stopped first, and the video
 * controls are shown when the timeline holds at least one media slice. An empty time leads to the
 * no-video view; any other time becomes curPlayTime and is previewed, shown in the label and
 * played.
 */
package com.ixvevan.client.ui.timeline;

import android.text.TextUtils;
import android.view.View;

import com.ixvevan.client.internal.HmLog;

class PlayTimeLineListener implements BaseTimeLineView.OnTimeSelectListener {
    final HMTimeLineViewBase owner;

    PlayTimeLineListener(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSelected(String timeLine) {
        HmLog.i(HMTimeLineViewBase.TAG,"playTimeLineListener: playTimeLine:"+timeLine);
        owner.stopStream();
        if(owner.timeLineView.mediaSlices !=null && owner.timeLineView.mediaSlices.size() >0){
            owner.control_video_ll.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(timeLine)){
            owner.showNoVideoView();
        }else{
            owner.curPlayTime =timeLine;
            owner.showImageByTime(timeLine,false);
            owner.refreshCurTime(timeLine);
            owner.playVideo(timeLine);
        }
    }

}

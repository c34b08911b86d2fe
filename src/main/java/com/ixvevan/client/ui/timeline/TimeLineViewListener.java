/*
 * Reacts to drags on the timeline view. Touch start clears the overlays and stops playback. Each
 * change made while touching updates the time label and preview, and finish re-enables the buttons
 * and resumes playback at the chosen time. In download mode the same events move the ends of the
 * download range instead, and onTimeChanged keeps that range within 30 minutes of
 * downloadStartTime on either side. Buttons disabled in onTimeChanged are re-enabled only in
 * onTimeFinished.
 */
package com.ixvevan.client.ui.timeline;

import android.util.Log;
import android.view.View;

import com.ixvevan.client.R;
import com.ixvevan.client.util.HMUtil;

class TimeLineViewListener implements BaseTimeLineView.OnTimeLineListener {
    final HMTimeLineViewBase owner;

    TimeLineViewListener(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchStart() {
        if(owner.play_control_rl.getVisibility() ==View.VISIBLE) {
            owner.play_control_rl.startAnimation(owner.alpha_in);
            owner.play_control_rl.setVisibility(View.GONE);
        }

        if(owner.progressBar_rl.getVisibility() == View.VISIBLE) {
            owner.progressBar_rl.startAnimation(owner.alpha_in);
            owner.progressBar_rl.setVisibility(View.GONE);
        }

        if (owner.calendar_layout.getVisibility() == View.VISIBLE) {
            owner.calendar_layout.setVisibility(View.GONE);
        }
        // In download mode the drag sets the range end, so the start marker is pinned at the Y of
        // downloadStartTime and playback is not stopped.
        if (owner.downloading) {
            owner.download_view.setDownloadStartPos(
                owner.timeLineView.timeToY(owner.downloadStartTime));
        } else {
            // At speed 0 the stream is stopped; any other speed stops speed play, and speed 4 also
            // drops to speed 3 with smartEndTime cleared.
            if(owner.timeLineSpeed ==0){
                owner.stopStream();
            }else{
                owner.stopSpeedPlay();
                if(owner.timeLineSpeed ==4){
                    owner.smartEndTime ="";
                    owner.timeLineSpeed =3;
                }
            }

        }
    }

    @Override
    public void onTimeFinished(String time, int top) {
        if (owner.isTimeLine) {
            owner.timeline_download.setClickable(true);
        }
        owner.zoom_iv.setClickable(true);
        // Without an hour-to-Y map the label always follows the time. Otherwise a top at or above
        // minScrollY shows the second space-separated token of selectedTime, and a top at or past
        // maxScrollY shows 00:00:00.
        if(owner.timeLineView.hourYMap ==null || owner.timeLineView.hourYMap.size() ==0) {
            owner.refreshCurTime(time);
        }else{
            if(top<=owner.timeLineView.minScrollY){
                owner.current_time_tv.setText(owner.timeLineView.selectedTime.split(" ")[1]);
            }else if(top >=owner.timeLineView.maxScrollY){
                owner.current_time_tv.setText("00:00:00");
            }else{
                owner.refreshCurTime(time);
            }
        }

        owner.curPlayTime = time;
        owner.showImageByTime(time,false);
        // The start button is enabled, with the darker text colour, only while checkDownload
        // accepts the current range; otherwise it is disabled and greyed.
        if (owner.downloading) {
            if(owner.checkDownload()){
                owner.start_download.setClickable(true);
                owner.start_download.setTextColor(owner.getResources().getColor(R.color.color_333333));
            }else{
                owner.start_download.setClickable(false);
                owner.start_download.setTextColor(owner.getResources().getColor(R.color.color_A5A5A5));
            }

        } else {
            // Any nonzero speed is stopped and started again; at speed 0 the video plays from the
            // chosen time.
            if(owner.timeLineSpeed !=0){
               owner.stopSpeedPlay();
               owner.startSpeedPlay();
            }else{
                owner.playVideo(time);
            }
        }
    }
    @Override
    public void onTimeChanged(String time,int top) {
        // Only changes while the view reports a touch are handled.
        if (!owner.timeLineView.isTouching) return;
        if(owner.timeline_download.isClickable()){
            owner.timeline_download.setClickable(false);
        }
        owner.zoom_iv.setClickable(false);
        owner.refreshCurTime(time);
        owner.showImageByTime(time,false);

        if (owner.downloading) {
            long diff = HMUtil.calculateTime(owner.downloadStartTime, time,
                    "yyyy-MM-dd HH:mm:ss");
            Log.e(HMTimeLineViewBase.TAG, "onScroll: downloadStartTime:"+owner.downloadStartTime+",time:"+time+",diff:"+diff);
            // the download range is limited to 30 minutes around the start time
            if (diff > 30 * 60 * 1000 || diff < -30 * 60 * 1000) {
                // Example: a diff of 2,700,000 (45 minutes) breaks the bound and is positive, so
                // the end becomes downloadStartTime shifted by -1,800,000 ms, the timeline scrolls
                // there and the duration is fixed at 30 minutes; exactly ±1,800,000 falls to the
                // else branch.
                if(diff>0){
                    owner.downloadEndTime = HMUtil.calculateByMilliSecond(owner.downloadStartTime, "yyyy-MM-dd HH:mm:ss", -1800000L);
                }else{
                    owner.downloadEndTime = HMUtil.calculateByMilliSecond(owner.downloadStartTime, "yyyy-MM-dd HH:mm:ss",1800000L);
                }
                owner.scrollTo(owner.downloadEndTime);
                owner.download_view.setDuration(
                    30 * 60 * 1000L);
                owner.download_view.setDownloadEndPos(owner.timeLineView.timeToY(owner.downloadEndTime));
            } else {
                // Within range the end follows the drag and the duration is the absolute gap, so a
                // diff of -600,000 gives a duration of 600,000.
                owner.downloadEndTime = time;
                owner.download_view.setDuration(Math.abs(diff));
                owner.download_view.setDownloadEndPos(owner.timeLineView.timeToY(owner.downloadEndTime));
            }
        }
    }

}

/*
 * Runs the video list activity's SD card scan off the main thread; scannerToSD does all the work.
 */
package com.torrelia.care.viewer.user;

class VideoListScanThread
  extends Thread
{
  final VideoListActivity activity;
  
  VideoListScanThread(VideoListActivity paramVideoListActivity)
  {
    this.activity = paramVideoListActivity;
  }
  
  public void run()
  {
    this.activity.scannerToSD();
  }
}

/*
 * Background thread for the help screen that runs four steps in order: it zips the log directory,
 * sends the log email, closes the activity's dialog, and then uploads the zip path returned by the
 * first step to the cloud.
 */
package com.torrelia.care.viewer.user;

import com.torrelia.care.viewer.device.LogExporter;

class SendLogThread
  extends Thread
{
  final HelpActivity activity;
  final LogExporter helper;
  
  SendLogThread(HelpActivity paramHelpActivity, LogExporter paramLogExporter)
  {
    this.activity = paramHelpActivity;
    this.helper = paramLogExporter;
  }
  
  public void run()
  {
    String path = this.helper.zipLogDirectory("!qwert12345");
    this.helper.sendLogEmail();
    this.activity.dismissDialog();
    this.activity.sendLogToCloud(path);
  }
}

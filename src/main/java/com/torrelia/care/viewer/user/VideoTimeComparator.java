/*
 * Orders local videos by file time, newest first, because the comparison is reversed: arg2's time
 * is compared to arg1's.
 */
package com.torrelia.care.viewer.user;

import com.torrelia.care.modelBean.LocalVideoBean;

import java.util.Comparator;

class VideoTimeComparator
  implements Comparator<LocalVideoBean>
{
  final VideoListActivity activity;
  
  VideoTimeComparator(VideoListActivity paramVideoListActivity)
  {
    this.activity = paramVideoListActivity;
  }
  
  public int compare(LocalVideoBean arg1, LocalVideoBean arg2)
  {
    return arg2.getFileTime().compareTo(arg1.getFileTime());
  }
}

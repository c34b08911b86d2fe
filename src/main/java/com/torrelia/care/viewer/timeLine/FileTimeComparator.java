/*
 * A comparator for sorting files. It keeps an activity reference, but compare reads only the two
 * files.
 */
package com.torrelia.care.viewer.timeLine;

import java.io.File;
import java.util.Comparator;

/**
 * Orders downloaded video files newest first by modification time, then by name.
 */
class FileTimeComparator implements Comparator<File> {
    final DownLoadVideoByTimeActivity activity;

    FileTimeComparator(DownLoadVideoByTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File f1, File f2) {
        // The arguments are swapped so that later times sort first. Equal times fall back to names
        // in reverse order, e.g. b.mp4 comes before a.mp4.
        int byTime = Long.compare(f2.lastModified(), f1.lastModified());
        return byTime != 0 ? byTime : f2.getName().compareTo(f1.getName());
    }
}

/*
 * The directory helpers resolve paths under external storage and create missing folders. The read
 * helper takes a shared file lock before reading. The delete helpers report whether the target
 * itself was removed.
 */
package com.torrelia.care.viewer.device;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * The app's folders on external storage ("Care/..."), reading files the camera SDK may still be
 * writing, and deleting.
 */
public class FileUtil {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isExternalStorageMounted();
    }

    /** The folder at this path under external storage, made when missing. */
    public static File getExternalDir(String relativePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        if (!dir.exists()) {
            // The result of mkdirs is ignored; the File is returned whether or not the folder now
            // exists.
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDirectory(String relativePath) {
        return getExternalDir(relativePath);
    }

    /**
     * The whole file, read under a shared lock so a writer holding the lock finishes first; null
     * when it cannot be read.
     */
    public static byte[] readFileWithLock(String path) {
        File file = new File(path);
        // The array length is an int, so a larger file returns null instead of being read.
        if (!file.isFile() || file.length() > Integer.MAX_VALUE) {
            return null;
        }
        // A shared lock over the whole file waits while another process holds an exclusive lock.
        // The resources close in reverse order, lock first.
        try (RandomAccessFile raf = new RandomAccessFile(file, "r");
             FileChannel channel = raf.getChannel();
             FileLock lock = channel.lock(0, Long.MAX_VALUE, true)) {
            // The length is read again under the lock, so the array matches the file as it was
            // locked.
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // False for a directory or a missing path.
        return file.isFile() && file.delete();
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles gives null for a plain file or an unreadable folder, so a plain file passed in
        // is simply deleted below.
        File[] children = dir.listFiles();
        if (children != null) {
            // Deletion goes depth first. The results for children are not kept, but any child left
            // behind makes the final dir.delete fail.
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}

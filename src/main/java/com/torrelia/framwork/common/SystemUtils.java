/*
 * Static helpers that ask the Android ActivityManager, PackageManager and Environment about this
 * app's uid, its process and task state, and its storage paths. No state is kept between calls,
 * and each method looks up the system service again. bringAppToFront calls isAppInForeground first
 * and does nothing when the app is already in front. getStoragePath falls back to getFilesDirPath
 * when external storage is not mounted.
 */
package com.torrelia.framwork.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.util.List;

public class SystemUtils {


    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 获取应用的进程uid
     */
    public static int getAppUid(Context context) {
        try {
            // Looks up this app's own package with flags 0, so only the basic ApplicationInfo is
            // filled.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields 0 instead of throwing.
            return 0;
        }
    }

    /**
     * 当前应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processInfos) {
            // Both tests must pass, so a foreground process of this app counts only if its name
            // equals the main process name from ApplicationInfo.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && runningAppProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings this app's task to the front
     */
    public static void bringAppToFront(Context context) {
        // Returning here avoids moving a task that is already in front.
        if (isAppInForeground(context)) {
            return;
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // At most 100 tasks are asked for, and the loop moves only the first task whose top
        // activity is in this package.
        List<ActivityManager.RunningTaskInfo> appTasks = activityManager
                .getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo task : appTasks) {
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                // Flags 0 moves the task with no extra options.
                activityManager.moveTaskToFront(
                        task.id, 0);
                return;
            }
        }
    }


    public static String getStoragePath(Context context, String folder) {
        String sdStatus = Environment.getExternalStorageState();
        // Any state other than MEDIA_MOUNTED, read-only mounting included, takes the internal
        // path, and the folder argument is not used there.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return getFilesDirPath(context);
        } else {
            // For folder "rec" the result is the external storage root followed by "/rec".
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder;
        }
    }


    /**
     * Returns 1 if the package owns the top task, 2 if it owns another running task, else 0.
     */
    public static int getTopTaskState(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(20);
        int state = 0;
        // Index 0 is the topmost running task, so a match there gives 1 and the loop is skipped.
        if (taskInfoList.get(0).topActivity.getPackageName().equals(packageName)) {
            state = 1;
        } else {
            // Any later task whose top activity matches sets 2; the loop does not stop early, but
            // the value is the same either way.
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                    state = 2;
                }
            }
        }
        return state;
    }


    /**
     * 判断该进程是否在运行
     *
     * @param pid 要检查的进程pid
     */
    public static boolean isPidRunning(Context context, int pid) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
            // Only processes that getRunningAppProcesses reports are checked, and the first equal
            // pid returns true.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                int pids = appProcess.pid;
                if (pids == pid) {
                    return true;
                }
            }
        }
        return false;
    }


}

/*
 * Packs a log folder into a zip with zip4j, encrypted when a password is given, and offers it to
 * an email app through a share chooser. One shared instance keeps the first Context and the
 * current log path, and every getInstance call replaces the path. The zip methods derive the
 * archive name from that path, and sendLogEmail rebuilds the same name from the stored path to
 * attach it.
 */
package com.torrelia.care.viewer.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.torrelia.care.viewer.R;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public class LogExporter {
    private static LogExporter instance;
    Context context;
    String logPath;
    private LogExporter(Context context, String logPath){
        this.context = context;
        this.logPath = logPath;
    }

    /**
     * Later calls keep the original context and only swap in the new path.
     */
    public static LogExporter getInstance(Context context, String logPath){
        if(instance == null){
            instance = new LogExporter(context, logPath);
        }else{
            instance.setLogPath(logPath);
        }
        return instance;
    }

    private void setLogPath(String logPath){
        this.logPath = logPath;
    }

    /**
     * 压缩传入的路径下的文件夹里的内容
     * @param password
     * @return
     */
    public String zipDeviceLog(String password){
        File mlogdir = new File(logPath);
        // The archive is written inside the log folder: logPath "/files/dev" gives
        // "/files/dev/deviceLog.zip". Any old copy is deleted first, so entries are not added to a
        // previous archive.
        String zipPath = logPath + "/deviceLog.zip";
        File zip = new File(zipPath);
        if(zip.exists())
            zip.delete();
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(8);//文件压缩格式，deflate
        params.setCompressionLevel(5);//压缩级别

        //文件加密
        if(!TextUtils.isEmpty(password)){
            params.setEncryptFiles(true);
            params.setEncryptionMethod(0);
            params.setPassword(password.toCharArray());
        }

        try {
            ZipFile zipFile = new ZipFile(zipPath);
            if (mlogdir.isDirectory()) {
                zipFile.addFolder(mlogdir, params);
            } else {
                zipFile.addFile(mlogdir, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zipPath;
    }

    /**
     * 压缩传入的路径里的文件夹
     * @param password
     * @return
     */
    public String zipLogDirectory(String password){
        // For example, "/files/app" becomes "/files/app/log" and the zip becomes
        // "/files/app/log.zip". The changed path stays in logPath for later calls such as
        // sendLogEmail.
        if(!logPath.contains("log"))
            logPath = logPath + "/log";
        File logDir = new File(logPath);
        String zipPath = logPath + ".zip";
        File zip = new File(zipPath);
        if(zip.exists())
            zip.delete();
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(8);//文件压缩格式，deflate
        params.setCompressionLevel(5);//压缩级别

        //文件加密
        if(!TextUtils.isEmpty(password)){
            params.setEncryptFiles(true);
            params.setEncryptionMethod(0);
            params.setPassword(password.toCharArray());
        }

        try {
            ZipFile zipFile = new ZipFile(zipPath);
            if (logDir.isDirectory()) {
                zipFile.addFolder(logDir, params);
            } else {
                zipFile.addFile(logDir, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zipPath;
    }

    public void sendLogEmail() {
        String[] email = {"logs@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The grant flags let the receiving app open the content URI attached below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.log_collection_email_tips));
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A path containing "deviceLog" gets "deviceLog.zip" appended directly, so
            // "/files/deviceLog/" names "/files/deviceLog/deviceLog.zip". Any other path gets
            // ".zip", matching what zipLogDirectory produced.
            if(logPath.contains("deviceLog")){
                logPath = logPath + "deviceLog.zip";
            }else{
                logPath = logPath + ".zip";
            }
            File file = new File(logPath);
            String PROVIDER = "com.torrelia.care.viewer.googleplaz.fileprovider";
            uri = FileProvider.getUriForFile(context, PROVIDER, file);
        } else {
            if(logPath.contains("deviceLog"))
                uri = Uri.parse("file://" + logPath + "deviceLog.zip");
            else
                uri = Uri.parse("file://"+logPath + ".zip");
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/x-zip-compressed");
        Intent chooser = Intent.createChooser(intent, context.getResources().getString(R.string.select_email_app));
        // NEW_TASK is required to start the chooser when the stored context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

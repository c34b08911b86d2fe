package com.torrelia.framwork.constants;

/**
 * 管理app中文件存放路径
 */
public class PathConstants {

    //应用文件存放目录
    private static final String APP_FILES_DIR = "Care/app_files";
    //应用缓存文件存放目录
    private static final String APP_CACHE_DIR = "Care/app_cache";
    //应用图片文件存放目录
    public static final String IMAGE_DIR = APP_FILES_DIR + "/image";
    //应用本地录像目录
    public static final String LOCAL_VIDEO_DIR = APP_CACHE_DIR + "/local/video";
    //应用本地图片目录
    public static final String LOCAL_PICTURE_DIR = APP_CACHE_DIR + "/local/picture";

    //应用从云存储下载的文件存放目录
    public static final String CLOUD_DOWNLOAD_DIR = APP_CACHE_DIR + "/download/cloud";
    //应用下载的录像文件存放目录
    public static final String RECORD_DOWNLOAD_DIR = APP_CACHE_DIR + "/download/record";
    //应用下载的apk存放目录
    public static final String APK_DOWNLOAD_DIR = APP_CACHE_DIR + "/downLoad/apk";

    //录像图标存放目录
    public static final String RECORD_ICON_DIR = APP_CACHE_DIR + "/icon/record";
    //云录像图标存放目录
    public static final String CLOUD_ICON_DIR = APP_CACHE_DIR + "/icon/cloud";

    //云存储根目录
    public static final String CLOUD_DIR = "Care/cloud";
}

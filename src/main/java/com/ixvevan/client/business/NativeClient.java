package com.ixvevan.client.business;

/**
 * 底层模块管理:主要管理同步调用
 *
 */
public final class NativeClient {

    /**
     * Package-private constructor, so only classes in this package create the instance that the
     * native instance methods are called on.
     */
    NativeClient() {

    }

    /**
     * 写入日志
     *
     * @param log 日志内容
     * @return 成功返回0,失败返回小于0
     */
    public static native int writeLog(String log);

    /**
     * 初始化底层模块
     *
     * @param dirPath cache的路径
     * @param logPath 日志的路径
     */
    public native int init(String dirPath, String logPath);

    /**
     * 启动底层模块
     */
    public native int start();

    /**
     * 设置是开发环境还是生产环境
     *
     * @param debugFlag true:开发环境 false：生产环境
     */
    public native int setDebugMode(boolean debugFlag);

    /**
     * 设置app版本信息
     *
     * @param appVersion app版本号
     */
    public native int setAppVersion(String appVersion);

    /**
     * 设置当前Android手机系统版本，由开发者传入
     *
     * @param osVersion 手机系统版本
     */
    public native int setOsVersion(String osVersion);

    /**
     * @param language 0表示中文 1表示英文
     */
    public native int setLanguage(int language);

    /**
     * 设置 app 使用的 网络环境
     *
     * @param uiNetNetStatus 当前网络的类型 0表示不是wifi连接状态  1表示是wifi连接状态
     * @return 成功返回0, 失败返回负数
     */
    public native int setLocalNetStatus(int uiNetNetStatus);

    /**
     * 设置推送的token,如果传空字符串表示删除token
     *
     * @param pszToken       推送token
     * @param pszPayLoadJson 此字段可用于设置不同推送方式的参数信息值，格式为json串
     */
    public native int setPushToken(String pszToken, String pszPayLoadJson);

    /**
     * 设置系统类型，客户端可不调用
     *
     * @param uiOsType 系统类型：标识：1.Android,2.iOS,3.WP,4.Desktop,默认为0,0-标识无系统为空
     * @return 成功返回0, 失败返回负数
     */
    public native int setOSType(int uiOsType);

    /**
     * 鉴权，添加授权信息
     *
     * @param pszAuthInfo  json串
     * @param pszSign      pszAuthInfo字符串签名
     * @param pszSsid      wifi的ssid
     * @return 成功返回0, 失败返回负数
     */
    public native int setAuthInfo(String pszAuthInfo, String pszSign, String pszSsid);

    /**
     * 设置设备区域信息
     *
     * @param regionInfo 区域信息
     * @return 成功返回0, 失败返回负数
     */
    public native int setDevRegionInf(String regionInfo);

    /**
     * 释放底层模块
     */
    public native int destroy();

}

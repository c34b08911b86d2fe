package com.ixvevan.client.business;

import android.text.TextUtils;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;

import java.util.List;

/**
 * HMViewer用户类<br>
 * 注册，登录，退出，绑定设备，解绑设备，局域网搜索设备，WIFI配置等
 */
public final class HMViewerUser {
    private final String tag = HMViewerUser.class.getSimpleName();
    private NativeUser nativeUser;

    HMViewerUser() {
        nativeUser = new NativeUser();
    }

    /**
     * Checks the group list from getGroupList. A null or empty list, or groups that all have null
     * or empty device lists, count as no devices.
     */
    private boolean hasNoDevices() {
        List<Group> groups = getGroupList();
        if (null == groups || groups.size() == 0)
            return true;

        for (Group group : groups) {
            List deviceList = group.getDeviceList();
            // One group with at least one device is enough to return false.
            if (null != deviceList && deviceList.size() > 0) {
                return false;
            }
        }
        return true;
    }

    int destroyNative() {
        return nativeUser.destroy();
    }

    /**
     * 通过AP配网方式添加设备
     *
     * @param deviceId 设备ID
     * @param ssid Wi-Fi名称
     * @param password Wi-Fi密码
     * @param ip 对端设备IP地址，可为空
     * 
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int addDeviceByAP(String deviceId, String ssid, String password, String ip) {
        // deviceId, ssid and password are all required, so a Wi-Fi network with an empty password
        // is rejected with -1 here.
        if ((TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password))) {
            return -1;
        }
        // A null or empty ip is sent as "" so native always gets a non-null string.
        if (TextUtils.isEmpty(ip)) {
            ip = "";
        }
        return nativeUser.notifyPeerDeviceToJoinGroupByAP(deviceId, ssid, password, ip);
    }

    /**
     * 添加设备 通过设备码添加
     * 
     * @param deviceId 设备ID
     * @param verifyCode 验证码
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int addDeviceByDeviceId(String deviceId, String verifyCode) {
        // Both arguments must be non-empty. Otherwise -1 is returned, the same value as a native
        // failure.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        return nativeUser.addDeviceByDeviceId(deviceId, verifyCode);
    }

    /**
     * 通过局域网搜索方式添加设备
     * 
     * @param deviceId 设备ID
     * @param deviceIp 设备IP
     *
     * @return 错误码或请求ID
     */
    public int addDeviceByLanSearch(String deviceId, String deviceIp) {
        // Both the device ID and its IP are required before the device is told to join the group.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceIp)) {
            return -1;
        }
        return nativeUser.notifyPeerDeviceToJoinGroup(deviceId, deviceIp);
    }

    /**
     * 授权其他用户访问，权限固定为"3"，指定权限请使用{@link #authorizedOtherUserAccess(String,String,String)}
     * 
     * @param groupId 群组ID
     * @param userId 对方用户ID
     * @return 错误码或请求ID
     */
    public int authorizedOtherUserAccess(String groupId, String userId) {
        // Both ids must be non-empty. Otherwise -1 is returned without a native call.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return -1;
        }
        // The permission is always the string "3" here. The three-argument overload takes any
        // value.
        int authCode = 3;
        String type = authCode + "";
        // Both overloads forward (groupId, userId) in that order, followed by the permission.
        return nativeUser.authorizedOtherUserAccess(groupId, userId, type);
    }

    int initNative() {
        return nativeUser.init();
    }

    /**
     * 绑定手机号，绑定前需发送验证码。
     *
     * @param mbl 手机号码
     * @param country 区号
     * @param authcode 验证码
     * @param channel 获取验证码类型
     * @return -1:失败，请检查函数入参；其它为底层结果
     * @see #getVerifyCodeByMobile(String,String,BussType)
     */
    public int bindPhoneNumber(String mbl, String country, String authcode, VerifyCodePlatform channel) {
        // Only the three strings are checked. channel must not be null, because intValue() is
        // called on it.
        if (TextUtils.isEmpty(mbl) || TextUtils.isEmpty(country) || TextUtils.isEmpty(authcode)) {
            return -1;
        }
        return nativeUser.bindMobile(mbl, country, authcode, channel.intValue());
    }

    /**
     * 注销账号 <br>
     * 账号下仍有设备时不允许注销。
     * 
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int cancelAccount() {
        // Refuses with -1 while any group still lists a device. The check uses whatever
        // getGroupList returns at call time.
        if (hasNoDevices() == false) {
            HmLog.e(tag, "cancel account must remove all device!");
            return -1;
        }

        return nativeUser.cancelAccount();
    }

    /**
     * 取消 授权其他用户
     * 
     * @param groupId 群组ID
     * @param userId 对方用户ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int cancelAuthorizedOtherUserAccess(String groupId, String userId) {
        // Both arguments must be non-empty.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return -1;
        }
        return nativeUser.cancelAuthorizedOtherUserAccess(groupId, userId);
    }

    public int clearSystemAnnounce() {
        return nativeUser.clearSystemAnnounce();
    }

    /**
     * 通过AP配网方式连接设备
     * 
     * @param deviceId 设备ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int connectDeviceByAP(String deviceId) {
        // An empty device ID returns -1 before any native call.
        if (TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        return nativeUser.connectDeviceByAP(deviceId);
    }

    public int createNewGroup() {
        return nativeUser.createNewGroup();
    }

    /**
     * 创建权限角色
     * 
     * @param name 新角色名称
     * @param info 角色信息
     * @return int
     */
    public int createRole(String name, String info) {
        return nativeUser.createRole(name, info);
    }

    /**
     * 删除角色函数
     * 
     * @param userId 用户号
     * @param roleids 角色id，需要唯一代表需要删除的角色
     * @return int
     */
    public int deleteRole(String userId, String roleids) {
        return nativeUser.deleteRole(userId, roleids);
    }

    /**
     * 断开设备通过AP配网的连接
     * 
     * @param deviceId 设备Id
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int disconnectDeviceByAP(String deviceId) {
        // An empty device ID returns -1 before any native call.
        if (TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        return nativeUser.disconnectDeviceByAP(deviceId);
    }

    /**
     * 退出被授权方，可调用此函数退出
     * 
     * @param groupId 群组ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int exitAuthorizedOtherUserAccess(String groupId) {
        // An empty groupId returns -1 before any native call.
        if (TextUtils.isEmpty(groupId)) {
            return -1;
        }
        return nativeUser.exitAuthorizedOtherUserAccess(groupId);
    }

    /**
     * 查询邮箱账号信息
     * 
     * @param email 邮箱地址
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getAccountInfoByEmail(String email) {
        // An empty address returns -1 before any native call.
        if (TextUtils.isEmpty(email)) {
            return -1;
        }
        return nativeUser.getAccountInfoByEmail(email);
    }

    /**
     * 查询手机账号信息
     *
     * @param phoneNumber :手机号
     * @param areaCode :手机号区号
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getAccountInfoByPhoneNumber(String phoneNumber, String areaCode) {
        // Both the number and the area code are required.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)) {
            return -1;
        }
        return nativeUser.getAccountInfoByMobile(phoneNumber, areaCode);
    }

    /**
     * 通过IP获取对应的设备ID
     * 
     * @param wifiStaticIP :wifi静态IP
     * @return DeviceIdBySsidInfo实例对象
     */
    public DeviceIdBySsidInfo getDeviceIdFromIp(String wifiStaticIP) {
        // An empty IP returns null, not an error code.
        if (TextUtils.isEmpty(wifiStaticIP)) {
            return null;
        }
        return nativeUser.getDeviceIdBySSid(wifiStaticIP);
    }

    /**
     * 获取分组列表对象列表
     * 
     * @return 群组列表
     */
    public List<Group> getGroupList() {
        return nativeUser.getGroupList();
    }

    /**
     * 获取用户账号信息
     * 
     * @return AccountInfo实例
     */
    public AccountInfo getOwnerAccountInfo() {
        return nativeUser.getOwnerAccountInfo();
    }

    /**
     * 获取用户名片信息
     * 
     * @return UserVCardInfo实例
     */
    public UserVCardInfo getOwnerVCardInfo() {
        return nativeUser.getOwnerVCardInfo();
    }

    /**
     * 获取短信条数信息
     * 
     * @return 短信条数
     */
    public int getSMSNumber() {
        return nativeUser.getShortMsgNum();
    }

    /**
     * 获取用户名片,对端用户名片（非本账号名片）
     * 
     * @param usrId :用户ID
     * @return UserVCardInfo实例对象
     */
    public UserVCardInfo getUserVCardInfo(String usrId) {
        // An empty ID returns null without a native call.
        if (TextUtils.isEmpty(usrId))
            return null;
        return nativeUser.getShareUserVCardInfo(usrId);
    }

    /**
     * 获取用户ID
     * 
     * @return 用户ID
     */
    public String getUsrId() {
        return nativeUser.getUsrId();
    }

    /**
     * 获取用户UsrSrcId
     * 
     * @return UsrSrcId
     */
    public String getUsrSrcId() {
        return nativeUser.getUsrSrcId();
    }

    /**
     * 获取用户Token
     * 
     * @return token
     */
    public String getUsrToken() {
        return nativeUser.getUsrToken();
    }

    /**
     * 利用用户绑定的邮箱获取验证码
     * 
     * @param email :用户邮箱
     * @param businessType :BussType类型值参考
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getVerifyCodeByEmail(String email, BussType businessType) {
        if (TextUtils.isEmpty(email)) {
            return -1;
        }
        // Only the email is checked. businessType must not be null.
        return nativeUser.getVerifyCodeByEmail(email, businessType.intValue());
    }

    /**
     * 利用用户绑定的手机号获取验证码
     * 
     * @param mbl :用户手机号
     * @param country :用户手机区号
     * @param businessType :BussType类型值参考
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int getVerifyCodeByMobile(String mbl, String country, BussType businessType) {
        // Only the number and area code are checked. businessType must not be null.
        if (TextUtils.isEmpty(mbl) || TextUtils.isEmpty(country)) {
            return -1;
        }
        return nativeUser.getVerifyCodeByMobile(mbl, country, businessType.intValue());
    }

    /**
     * 判断用户是否已经登录过
     * 
     * @return true 登录过<br>
     *         false 未登录过
     */
    public boolean isLogin() {
        // Only a native value of 1 counts as logged in. Any other value gives false.
        return nativeUser.isLogin() == 1;
    }

    /**
     * 登陆 利用邮箱登陆，此接口为异步接口，结果由onSelfAuthStateChange回调返回
     * 
     * @param email 邮箱地址
     * @param pswd 用户密码
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int loginByEmail(String email, String pswd) {
        // Both fields are required. The result itself arrives later through onSelfAuthStateChange.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pswd)) {
            HmLog.e(tag, "email or password is null");
            return -1;
        }
        HmLog.e(tag, "loginByEmail email:" + email);
        return nativeUser.loginByEmail(email, pswd);
    }

    /**
     * 登陆 利用手机号登陆，此接口为异步接口，结果由onSelfAuthStateChange回调返回
     * 
     * @param mbl 手机号码
     * @param country 手机号所属国家
     * @param pswd 用户密码
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int loginByPhoneNumber(String mbl, String country, String pswd) {
        // Number, area code and password are all required. The result arrives through
        // onSelfAuthStateChange.
        if (TextUtils.isEmpty(mbl) || TextUtils.isEmpty(country) || TextUtils.isEmpty(pswd)) {
            HmLog.e(tag, "phoneNumber or areaCode or password is null");
            return -1;
        }

        HmLog.e(tag, "loginByPhoneNumber phoneNumber:" + mbl + ",areaCode:" + country);
        return nativeUser.loginByMobile(mbl, country, pswd);
    }

    /**
     * 登陆 利用手机号和验证码登陆
     * 
     * @param mbl 手机号码
     * @param country 手机号所属国家
     * @param authcode 验证码
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int loginByPhoneNumberVerifyCode(String mbl, String country, String authcode) {
        // All three fields are required.
        if (TextUtils.isEmpty(mbl) || TextUtils.isEmpty(country) || TextUtils.isEmpty(authcode)) {
            return -1;
        }
        return nativeUser.loginByVerifyCode(mbl, country, authcode);
    }

    /**
     * 利用第三方平台票据登录
     * 
     * @param channel 第三方平台类型
     * @param username 第三方平台唯一ID
     * @param ticket 第三方平台提供的登录票据
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int loginByThirdPlatform(int channel, String username, String ticket) {
        // Only the username is checked. The ticket is passed on even if null or empty.
        if (TextUtils.isEmpty(username)) {
            HmLog.e(tag, "thirdPlatformUid is null");
            return -1;
        }

        return nativeUser.loginByThirdParty(channel, username, ticket);
    }

    /**
     * 登出函数
     * 
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int logout() {
        return nativeUser.logout();
    }

    /**
     * 修改角色函数
     * 
     * @param rolename 新角色名称
     * @param roleid 角色id，需要唯一代表需要修改的角色
     * @param info 新的角色权限信息
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int modifyRole(String rolename, String roleid, String info) {
        return nativeUser.modifyRole(rolename, roleid, info);
    }

    /**
     * 唤醒设备上传日志文件
     * 
     * @param userId 用户ID
     * @param deviceId 设备ID
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int notifyPeerDeviceUploadLogFile(String userId, String deviceId) {
        return nativeUser.notifyPeerDeviceUploadLogFile(userId, deviceId);
    }

    /**
     * 刷新设备列表
     * 
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int refreshGroupList() {
        return nativeUser.refreshGroupList();
    }

    /**
     * 注册 利用邮箱注册帐号
     * 
     * @param email 邮箱地址
     * @param pswd 用户密码
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int registerByEmail(String email, String pswd) {
        // Both fields are required.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pswd)) {
            HmLog.e(tag, "email or password is null");
            return -1;
        }

        HmLog.e(tag, "registerByEmail email:" + email);
        return nativeUser.registerByEmail(email, pswd);
    }

    /**
     * 注册 利用手机号注册帐号
     * 
     * @param mbl 手机号码
     * @param country 手机号所属国家
     * @param pswd 用户密码
     * @param authcode 字符串 验证码
     * @param channel 获取验证码类型
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int registerByPhoneNumber(String mbl, String country, String pswd, String authcode,
            VerifyCodePlatform channel) {
        // All four strings are required. channel must not be null, because intValue() is called on
        // it.
        if (TextUtils.isEmpty(mbl) || TextUtils.isEmpty(country) || TextUtils.isEmpty(pswd)
                || TextUtils.isEmpty(authcode)) {
            HmLog.e(tag, "phoneNumber or areaCode or password or verifyCode is null");
            return -1;
        }

        HmLog.e(tag, "registerByPhoneNumber phoneNumber:" + mbl + ",areaCode:" + country);
        return nativeUser.registerByMobile(mbl, country, pswd, authcode, channel.intValue());
    }

    /**
     * 解绑设备
     * 
     * @param userId 用户ID
     * @param deviceId 设备ID
     * @return 错误码
     */
    public int removeDevice(String userId, String deviceId) {
        // Both ids are required.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        return nativeUser.removeDevice(userId, deviceId);
    }

    /**
     * 重置密码 利用邮箱重置密码 调用此接口之前需提前获取验证码
     * 
     * @param shareid 用户邮箱地址
     * @param pswd 新用户密码
     * @param authcode 验证码
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int resetPasswordByEmail(String shareid, String pswd, String authcode) {
        // The verification code must come from getVerifyCodeByEmail first. All three fields are
        // required.
        if (TextUtils.isEmpty(shareid) || TextUtils.isEmpty(pswd) || TextUtils.isEmpty(authcode)) {
            return -1;
        }
        return nativeUser.resetPasswordByEmail(shareid, pswd, authcode);
    }

    /**
     * 重置密码 利用手机号重置密码 调用此接口之前需提前获取验证码
     * 
     * @param mbl 手机号码
     * @param country 手机号所属国家
     * @param pswd 新用户密码
     * @param authcode 验证码
     * @param channel 获取验证码类型
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int resetPasswordByMobile(String mbl, String country, String pswd, String authcode,
            VerifyCodePlatform channel) {
        // All four strings are required. channel must not be null.
        if (TextUtils.isEmpty(mbl) || TextUtils.isEmpty(country) || TextUtils.isEmpty(pswd)
                || TextUtils.isEmpty(authcode)) {
            return -1;
        }
        return nativeUser.resetPasswordByMobile(mbl, country, pswd, authcode, channel.intValue());
    }

    /**
     * 修改群组信息
     * @see Group
     * 
     * @param groupId 群组ID
     * @param info 群组信息
     * @param tag 群组标签
     * @return 错误码
     */
    public int setGroupInfo(String groupId, String info, String tag) {
        return nativeUser.setGroupInfo(groupId, info, tag);
    }

    /**
     * 设置账户名片信息
     * 
     * @param info 需要设置的名片信息
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int setOwnerVCardInfo(UserVCardInfo info) {
        // A null info returns -1 without a native call.
        if (info == null) {
            return -1;
        }
        return nativeUser.setOwnerVCardInfo(info);
    }

    /**
     * 开始收集设备日志文件
     * 
     * @param deviceId :设备ID
     * @param fileName :下载到本地的日志名称,包含全路径
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int startCollectLogFile(String deviceId, String fileName) {
        return nativeUser.startCollectLogFile(deviceId, fileName);
    }

    /**
     * 启动局域网搜索
     * 
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int startLanSearch() {
        return nativeUser.startLansearch();
    }

    /**
     * 开始通过二维码方式配置设备Wi-Fi
     * 
     * @param timeOut 超时时间
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int startSetWifiByQRCode(int timeOut) {
        return nativeUser.startSetWifiByQRCode(timeOut);
    }

    /**
     * 停止收集日志文件
     * 
     * @param usrId 用户ID
     * @param cloudPath 云端参数
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int stopCollectLogFile(String usrId, int cloudPath) {
        return nativeUser.stopCollectLogFile(usrId, cloudPath);
    }

    /**
     * 停止局域网搜索设备
     * 
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int stopLanSearch() {
        return nativeUser.stopLansearch();
    }

    /**
     * 停止通过二维码方式配置设备Wi-Fi
     * 
     * @return 错误码或请求ID
     *         <ul>
     *         <li>-1:取消失败</li>
     *         <li>&gt;0:请求已成功发送，请求ID</li>
     *         <li>enum HmError</li>
     *         </ul>
     */
    public int stopSetWifiByQRCode() {
        return nativeUser.stopSetWifiByQRCode();
    }

    /**
     * 上传本地文件到云端
     *
     * @param localPath 手机本地文件路径
     * @param cloudPath 云端保存路径
     * @return 错误码
     */
    public int uploadLocalFileToCloud(String localPath, String cloudPath) {
        // The -1 start value is always replaced by the native result.
        int ret = -1;

        ret = nativeUser.uploadLocalFileToCloud(localPath, cloudPath);
        return ret;
    }

    /**
     * 取消请求
     * 
     * @param reqId 请求ID
     * @return 底层结果
     */
    int cancelRequest(int reqId) {
        // Package-private, so only classes in this package can cancel a request by its id.
        return nativeUser.cancelRequest(reqId);
    }

    /**
     * 授权其他用户 指定权限
     * 
     * @param groupId 群组ID
     * @param userId 对方用户ID
     * @param power 权限
     * @return 错误码或请求ID
     */
    public int authorizedOtherUserAccess(String groupId, String userId, String power) {
        // Only groupId and userId are checked. power is passed through as given.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return -1;
        }
        return nativeUser.authorizedOtherUserAccess(groupId, userId, power);
    }

    /**
     * Always returns 0 without calling native code, whatever deviceId is.
     */
    public int getUserAccountInfo(String deviceId) {
        return 0;
    }
}

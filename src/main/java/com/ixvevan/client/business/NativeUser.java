/*
 * Declares native account, login, device-pairing, group, role and log-collection calls. Most
 * return an int, while the token and id getters return String. The account, card, group and SSID
 * lookups return beans or lists built natively. The class holds no Java state, and each call goes
 * straight to native code.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.UserVCardInfo;

import java.util.List;

final class NativeUser {

    public native int init();

    public native String getUsrToken();

    public native String getUsrId();

    public native int getShortMsgNum();

    public native String getUsrSrcId();

    public native int bindMobile(String szMobile, String szCode, String szPassword, int nationCode);

    public native int registerByEmail(String szEmail, String szPsw);

    public native int loginByEmail(String szEmail, String szPsw);

    /**
     * Login state comes back as an int, not a boolean.
     */
    public native int isLogin();

    public native int loginByMobile(String szMobile, String szPsw, String szNationCode);

    public native int loginByVerifyCode(String szMobile, String szCode, String szNationCode);

    public native int logout();

    public native int cancelAccount();

    public native int getVerifyCodeByEmail(String szMail, int ucType);

    public native int getVerifyCodeByMobile(String szMobile, String szNationCode, int ucType);

    public native int resetPasswordByEmail(String szMail, String szPswVerify, String szNewPsw);

    public native int resetPasswordByMobile(String szMobile, String szNationCode, String szPswVerify, String szNewPsw, int ucType);

    public native int registerByMobile(String szMobile, String szPsw, String szVeryCode, String szNationCode, int nRegProc);

    /**
     * Passes user details as a JSON string, along with the token and an int account type.
     */
    public native int loginByThirdParty(int nAccountType, String szToken, String szUserInfoJson);

    /**
     * startLansearch and stopLansearch take no arguments and form a start and stop pair, as do
     * startSetWifiByQRCode and stopSetWifiByQRCode.
     */
    public native int startLansearch();

    public native int stopLansearch();

    public native int addDeviceByDeviceId(String szDevCode, String szDevNetPwd);

    /**
     * Connect and disconnect by AP both take only the SSID string.
     */
    public native int connectDeviceByAP(String szDevApSSID);

    public native int removeDevice(String szDevId, String szDevNetPwd);

    public native int disconnectDeviceByAP(String szDevAPSSID);

    public native int startCollectLogFile(String szDevId, String szEmail);

    public native int notifyPeerDeviceUploadLogFile(String szDevId, String szMultiCmdJson);

    /**
     * Unlike startCollectLogFile, the stop call takes an int nActionId rather than an email.
     */
    public native int stopCollectLogFile(String szDevId, int nActionId);

    /**
     * getGroupList returns a list directly, while refreshGroupList returns only an int.
     */
    public native List<Group> getGroupList();

    public native int refreshGroupList();

    public native int setGroupInfo(String pszGroupId, String pszTagName, String pszGroupName);

    public native int createNewGroup();

    public native int getAccountInfoByEmail(String pszEmail);

    public native int getAccountInfoByMobile(String pszMobileNumber, String pszCountryCode);

    public native AccountInfo getOwnerAccountInfo();

    public native UserVCardInfo getOwnerVCardInfo();

    public native UserVCardInfo getShareUserVCardInfo(String pszAccountId);

    public native int setOwnerVCardInfo(UserVCardInfo vCardInfo);

    public native int createRole(String pszAccountId, String pszRoleName);

    public native int modifyRole(String pszRoleId, String pszAccountId, String pszRoleName);

    public native int deleteRole(String pszRoleId, String pszAccountId);

    /**
     * The device list is passed as one string, not as a List.
     */
    public native int authorizedOtherUserAccess(String pszAccountId, String pszRoleId, String pszDevIdList);

    public native int cancelAuthorizedOtherUserAccess(String pszAccountId, String pszRoleId);

    public native int exitAuthorizedOtherUserAccess(String pszAccountId);

    public native int startSetWifiByQRCode(int nBroadCastTime);

    public native int stopSetWifiByQRCode();

    public native DeviceIdBySsidInfo getDeviceIdBySSid(String pszSSID);

    public native int clearSystemAnnounce();

    /**
     * Takes an int nSN, the same type as the int results of the request methods.
     */
    public native int cancelRequest(int nSN);

    public native int notifyPeerDeviceToJoinGroup(String szDevId, String szMultiCmdJson);

    /**
     * The by-AP variant adds an SSID and a password to the same device id and JSON command
     * arguments.
     */
    public native int notifyPeerDeviceToJoinGroupByAP(String szDevId, String szMultiCmdJson, String szSSID, String szPassword);

    public native int uploadLocalFileToCloud(String filePath, String eventId);

    /**
     * 释放底层模块
     */
    public native int destroy();

}

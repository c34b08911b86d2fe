/*
 * Stand-in for the camera SDK's native user module (NativeUser in hm_sdk): accounts and the session,
 * groups, binding, sharing and provisioning, answered from Accounts and Cameras.
 */
package hmsdk.standin;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VerifyCodePlatform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.smssdk.SMSSDK;

import java.io.File;
import java.util.List;

@Implements(className = "com.ixvevan.client.business.NativeUser", isInAndroidSdk = false)
public class ShadowNativeUser {

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected int destroy() {
        return 0;
    }

    @Implementation
    protected String getUsrToken() {
        return Accounts.token();
    }

    @Implementation
    protected String getUsrId() {
        Accounts.Account account = Accounts.current();
        return account == null ? "" : account.userId;
    }

    /** A request: the count answers through onGetSmsNum, as the app's callers (GetSMSNumCallback) read it. */
    @Implementation
    protected int getShortMsgNum() {
        Accounts.Account account = Accounts.current();
        return HmCloud.request("onGetSmsNum", account == null ? 0 : account.smsCount,
                (account == null ? HmError.HM_ERR_NOINIT : HmError.HM_OK).intValue());
    }

    @Implementation
    protected int isLogin() {
        return Accounts.current() != null ? 1 : 0;
    }

    @Implementation
    protected int registerByEmail(String email, String password) {
        return Accounts.register(email, password, null, null);
    }

    /** A code MobSDK sent is checked with MobSDK, as the vendor's server does, and then counts as the cloud's. */
    private static void checkMobCode(String mobile, String zone, String code, int platform) {
        if (platform == VerifyCodePlatform.MOBSDK.intValue() && SMSSDK.isSent(zone, mobile, code)) {
            Accounts.accept(mobile, code);
        }
    }

    @Implementation
    protected int registerByMobile(String mobile, String zone, String password, String code, int platform) {
        checkMobCode(mobile, zone, code, platform);
        return Accounts.register(mobile, password, code, zone);
    }

    @Implementation
    protected int getVerifyCodeByEmail(String email, int bussType) {
        return Accounts.sendCode(email, bussType);
    }

    @Implementation
    protected int getVerifyCodeByMobile(String mobile, String zone, int bussType) {
        return Accounts.sendCode(mobile, bussType);
    }

    private static int signedIn(int requestId) {
        Cameras.announceAll();
        return requestId;
    }

    @Implementation
    protected int loginByEmail(String email, String password) {
        return signedIn(Accounts.login(email, password, null));
    }

    @Implementation
    protected int loginByMobile(String mobile, String zone, String password) {
        return signedIn(Accounts.login(mobile, password, null));
    }

    @Implementation
    protected int loginByVerifyCode(String mobile, String zone, String code) {
        // The app sends login codes through MobSDK only (VerifyCodeLoginFragment).
        checkMobCode(mobile, zone, code, VerifyCodePlatform.MOBSDK.intValue());
        return signedIn(Accounts.login(mobile, null, code == null ? "" : code));
    }

    @Implementation
    protected int loginByThirdParty(int accountType, String uid, String ticket) {
        return signedIn(Accounts.loginByThird(accountType, uid));
    }

    @Implementation
    protected int logout() {
        return Accounts.logout();
    }

    @Implementation
    protected int cancelAccount() {
        Accounts.Account account = Accounts.current();
        if (account != null) {
            Cameras.forget(account.userId);
        }
        return Accounts.cancel();
    }

    @Implementation
    protected int resetPasswordByEmail(String email, String password, String code) {
        return Accounts.resetPassword(email, password, code);
    }

    @Implementation
    protected int resetPasswordByMobile(String mobile, String zone, String password, String code, int platform) {
        checkMobCode(mobile, zone, code, platform);
        return Accounts.resetPassword(mobile, password, code);
    }

    @Implementation
    protected int bindMobile(String mobile, String zone, String code, int platform) {
        checkMobCode(mobile, zone, code, platform);
        return Accounts.bindMobile(mobile, zone, code);
    }

    @Implementation
    protected int getAccountInfoByEmail(String email) {
        return Accounts.userIdOf(email);
    }

    @Implementation
    protected int getAccountInfoByMobile(String mobile, String zone) {
        return Accounts.userIdOf(mobile);
    }

    @Implementation
    protected AccountInfo getOwnerAccountInfo() {
        return Accounts.ownerInfo();
    }

    @Implementation
    protected UserVCardInfo getOwnerVCardInfo() {
        return Accounts.vCard(null);
    }

    @Implementation
    protected UserVCardInfo getShareUserVCardInfo(String userId) {
        return Accounts.vCard(userId);
    }

    @Implementation
    protected int setOwnerVCardInfo(UserVCardInfo info) {
        return Accounts.setVCard(info);
    }

    @Implementation
    protected int createNewGroup() {
        return Cameras.createGroup();
    }

    @Implementation
    protected List<Group> getGroupList() {
        return Cameras.groupList();
    }

    @Implementation
    protected int refreshGroupList() {
        HmCloud.deliver("onGroupStateChange");
        return HmCloud.nextRequestId();
    }

    @Implementation
    protected int setGroupInfo(String groupId, String name, String desc) {
        return Cameras.setGroupInfo(groupId, name, desc);
    }

    @Implementation
    protected int addDeviceByDeviceId(String groupId, String deviceId) {
        return Cameras.bind(groupId, deviceId, null, null);
    }

    @Implementation
    protected int notifyPeerDeviceToJoinGroup(String deviceId, String groupId) {
        return Cameras.bind(groupId, deviceId, null, null);
    }

    @Implementation
    protected int notifyPeerDeviceToJoinGroupByAP(String deviceId, String groupId, String ssid, String password) {
        return Cameras.bind(groupId, deviceId, ssid, password);
    }

    @Implementation
    protected int removeDevice(String groupId, String deviceId) {
        return Cameras.remove(groupId, deviceId);
    }

    @Implementation
    protected int authorizedOtherUserAccess(String groupId, String userId, String right) {
        return Cameras.share(groupId, userId, right);
    }

    @Implementation
    protected int cancelAuthorizedOtherUserAccess(String groupId, String userId) {
        return Cameras.unshare(groupId, userId);
    }

    @Implementation
    protected int exitAuthorizedOtherUserAccess(String groupId) {
        return Cameras.leave(groupId);
    }

    @Implementation
    protected int createRole(String groupId, String right) {
        return Cameras.createRole(groupId, right);
    }

    @Implementation
    protected int modifyRole(String groupId, String roleId, String right) {
        return Cameras.changeRole(groupId, roleId, right);
    }

    @Implementation
    protected int deleteRole(String groupId, String roleId) {
        return Cameras.changeRole(groupId, roleId, null);
    }

    @Implementation
    protected int startLansearch() {
        return Cameras.lanSearch();
    }

    @Implementation
    protected int stopLansearch() {
        return 0;
    }

    @Implementation
    protected int startSetWifiByQRCode(int magic) {
        return Cameras.qrCode(magic);
    }

    @Implementation
    protected int stopSetWifiByQRCode() {
        Cameras.stopQr();
        return 0;
    }

    @Implementation
    protected DeviceIdBySsidInfo getDeviceIdBySSid(String gatewayIp) {
        return Cameras.apDevice();
    }

    @Implementation
    protected int connectDeviceByAP(String gatewayIp) {
        return Cameras.apConnect(true);
    }

    @Implementation
    protected int disconnectDeviceByAP(String gatewayIp) {
        return Cameras.apConnect(false);
    }

    @Implementation
    protected int startCollectLogFile(String deviceId, String path) {
        return Cameras.collectLog(deviceId, path);
    }

    @Implementation
    protected int stopCollectLogFile(String deviceId, int requestId) {
        return 0;
    }

    @Implementation
    protected int notifyPeerDeviceUploadLogFile(String deviceId, String descJson) {
        return Cameras.ping(deviceId);
    }

    @Implementation
    protected int uploadLocalFileToCloud(String path, String desc) {
        return HmCloud.answer(path != null && new File(path).isFile() ? HmError.HM_OK : HmError.HM_ERR_UNEXIST);
    }

    @Implementation
    protected int clearSystemAnnounce() {
        return 0;
    }

    @Implementation
    protected int cancelRequest(int requestId) {
        return 0;
    }
}

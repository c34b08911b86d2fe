/*
 * Stand-in for the vendor cloud's account service behind hm_sdk: accounts, verification codes, the
 * logged-in session and the owner's vCard.
 */
package hmsdk.standin;

import android.util.Log;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UserCfgItem;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Accounts keyed by email, phone number or "third:type:uid". Calls nothing else while locked. */
public final class Accounts {

    public static final class Account {
        public final String userId;
        public String password, email, mobile, zone, nickname, thirdId;
        public int thirdType, smsCount;

        Account(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Accounts, codes and the session live only in this process's memory and reset() wipes them,
     * whereas the real cloud keeps them on its servers.
     */
    private static final Map<String, Account> byKey = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static volatile Account current;
    private static volatile String token;

    private Accounts() {
    }

    static synchronized void reset() {
        byKey.clear();
        codes.clear();
        current = null;
        token = null;
    }

    static Account current() {
        return current;
    }

    static String token() {
        return token;
    }

    static synchronized Account find(String key) {
        return byKey.get(key);
    }

    static synchronized Account byId(String userId) {
        for (Account account : byKey.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    static synchronized Account create(String key) {
        Account account = new Account("u" + (byKey.size() + 1) + "_" + Math.abs(key.hashCode()));
        account.nickname = key.contains("@") ? key.substring(0, key.indexOf('@')) : key;
        byKey.put(key, account);
        return account;
    }

    static synchronized String issueCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        // The code only goes to the Android log, instead of to the phone or mailbox that a real
        // account service sends it to.
        Log.i(HmCloud.TAG, "verification code for " + key + ": " + code);
        return code;
    }

    /** Takes a code another service sent (and checked) for this key as one the cloud issued. */
    static synchronized void accept(String key, String code) {
        codes.put(key, code);
    }

    static synchronized String code(String key) {
        return codes.get(key);
    }

    private static boolean useCode(String key, String code) {
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    static synchronized int sendCode(String key, int bussType) {
        boolean exists = byKey.containsKey(key);
        HmError error = bussType == BussType.GETVERIFY_RESETPSWD.intValue()
                ? (exists ? HmError.HM_OK : HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST)
                : (exists ? HmError.HM_ERR_SVR_ACCOUNT_ISEXIST : HmError.HM_OK);
        if (error == HmError.HM_OK) {
            issueCode(key);
        }
        return HmCloud.answer(error);
    }

    /** A null code registers without one (email registration takes none). */
    static synchronized int register(String key, String password, String code, String zone) {
        HmError error = byKey.containsKey(key) ? HmError.HM_ERR_SVR_ACCOUNT_ISEXIST
                : code != null && !useCode(key, code) ? HmError.HM_ERR_VERIFYCODE_INVALID : HmError.HM_OK;
        if (error == HmError.HM_OK) {
            Account account = create(key);
            account.password = password;
            if (key.contains("@")) {
                account.email = key;
            } else {
                account.mobile = key;
                account.zone = zone;
            }
        }
        return HmCloud.answer(error);
    }

    /** Logs in by password, or by verification code when password is null. */
    static synchronized int login(String key, String password, String code) {
        Account account = byKey.get(key);
        HmError error = account == null ? HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST
                : password != null ? (password.equals(account.password) ? HmError.HM_OK : HmError.HM_ERR_SVR_USER_ACCOUNT_PWD_ERR)
                : useCode(key, code) ? HmError.HM_OK : HmError.HM_ERR_VERIFYCODE_INVALID;
        return signIn(account, error);
    }

    static synchronized int loginByThird(int type, String uid) {
        String key = "third:" + type + ":" + uid;
        Account account = byKey.get(key);
        if (account == null) {
            account = create(key);
            account.thirdType = type;
            account.thirdId = uid;
        }
        return signIn(account, HmError.HM_OK);
    }

    private static int signIn(Account account, HmError error) {
        if (error == HmError.HM_OK) {
            current = account;
            token = UUID.randomUUID().toString();
        }
        int requestId = HmCloud.answer(error);
        HmCloud.deliver("onSelfAuthStateChange",
                (error == HmError.HM_OK ? ServerStatus.SUCCESS : ServerStatus.FAIL).intValue(), error.intValue());
        return requestId;
    }

    static synchronized int logout() {
        current = null;
        token = null;
        return HmCloud.answer(HmError.HM_OK);
    }

    /** The cloud drops the session (its token expired); the app hears it through onSelfAuthStateChange. */
    static synchronized void expire() {
        current = null;
        token = null;
        HmCloud.deliver("onSelfAuthStateChange", ServerStatus.FAIL.intValue(),
                HmError.HM_ERR_SVR_UTOKEN_NOTEXIST.intValue());
    }

    static synchronized int cancel() {
        Account account = current;
        if (account == null) {
            return HmCloud.answer(HmError.HM_ERR_SVR_UTOKEN_NOTEXIST);
        }
        byKey.values().removeIf(a -> a == account);
        current = null;
        token = null;
        return HmCloud.answer(HmError.HM_OK);
    }

    static synchronized int resetPassword(String key, String password, String code) {
        Account account = byKey.get(key);
        HmError error = account == null ? HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST
                : useCode(key, code) ? HmError.HM_OK : HmError.HM_ERR_VERIFYCODE_INVALID;
        if (error == HmError.HM_OK) {
            account.password = password;
        }
        return HmCloud.answer(error);
    }

    static synchronized int bindMobile(String mobile, String zone, String code) {
        Account account = current;
        HmError error = account == null ? HmError.HM_ERR_SVR_UTOKEN_NOTEXIST
                : byKey.containsKey(mobile) ? HmError.HM_ERR_SVR_ACCOUNT_ISEXIST
                : useCode(mobile, code) ? HmError.HM_OK : HmError.HM_ERR_VERIFYCODE_INVALID;
        if (error == HmError.HM_OK) {
            if (account.mobile != null) {
                byKey.remove(account.mobile);
            }
            account.mobile = mobile;
            account.zone = zone;
            byKey.put(mobile, account);
            HmCloud.deliver("onOwnerCfgUpdate", UserCfgItem.ACCOUNT.intValue());
        }
        return HmCloud.answer(error);
    }

    static synchronized int userIdOf(String key) {
        Account account = byKey.get(key);
        return HmCloud.request("onGetUserIdByAccount", account == null ? "" : account.userId,
                (account == null ? HmError.HM_ERR_SVR_ACCOUNT_NOTEIXST : HmError.HM_OK).intValue());
    }

    static synchronized AccountInfo ownerInfo() {
        Account account = current;
        if (account == null) {
            return null;
        }
        AccountInfo info = new AccountInfo();
        info.setUserId(account.userId);
        info.setEmail(account.email);
        info.setMobile(account.mobile);
        info.setZone(account.zone);
        info.setThirdId(account.thirdId);
        info.setThirdType(account.thirdType);
        return info;
    }

    /** @param userId null for the owner */
    static synchronized UserVCardInfo vCard(String userId) {
        Account account = userId == null ? current : byId(userId);
        if (account == null) {
            return null;
        }
        UserVCardInfo info = new UserVCardInfo();
        info.setNickname(account.nickname);
        info.setMobile(account.mobile);
        return info;
    }

    static synchronized int setVCard(UserVCardInfo info) {
        if (current == null) {
            return HmError.HM_ERR.intValue();
        }
        current.nickname = info.getNickname();
        HmCloud.deliver("onOwnerCfgUpdate", UserCfgItem.VCARD.intValue());
        return 0;
    }
}

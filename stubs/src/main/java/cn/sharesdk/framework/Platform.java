/*
 * Stand-in for cn.sharesdk.framework.Platform (ShareSDK), written from this project's callers. The
 * stand-in plays the platform's client: it counts as installed, and showUser authorises at once with a
 * user of that platform (id "<name>_user", a fresh token, name "<name> user"), reporting
 * onComplete(platform, ACTION_USER_INFOR, user) on the main looper; getDb then holds that account until
 * removeAccount. share reports onComplete(platform, ACTION_SHARE, ...) the same way.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        // This stub ignores removeCookie, while ShareSDK also clears the platform's web cookies
        // when it is true.
        db.set(null, null, null);
    }

    /**
     * The stand-in signs in the same way with or without single sign-on.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * With a null account, the authorised user's own information is asked for; the stand-in
     * authorises first.
     */
    public void showUser(String account) {
        // The account argument is ignored here: each call signs in again and answers with this
        // platform's own user, while ShareSDK returns the named account's information.
        String userId = name + "_user";
        db.set(userId, UUID.randomUUID().toString(), name + " user");
        HashMap<String, Object> user = new HashMap<>();
        user.put("id", userId);
        user.put("nickname", db.getUserName());
        answer(ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void answer(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onComplete(this, action, res));
        }
    }

    /**
     * What is shared.
     */
    public static class ShareParams {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public String toString() {
            return "ShareParams{imagePath=" + imagePath + "}";
        }
    }
}

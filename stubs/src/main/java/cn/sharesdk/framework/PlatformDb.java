/*
 * Stand-in for cn.sharesdk.framework.PlatformDb (ShareSDK), written from this project's callers: the
 * account a platform holds after an authorisation, empty before it and after removeAccount.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String token;
    private String userName;

    PlatformDb() {
    }

    void set(String userId, String token, String userName) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The stand-in's users have no picture.
     */
    public String getUserIcon() {
        return "";
    }

    /**
     * The stand-in's users give no gender.
     */
    public String getUserGender() {
        return "";
    }
}

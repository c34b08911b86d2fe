/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK's share panel), written from this project's
 * callers. show opens a list of the platforms not hidden; picking one fills the share parameters, calls
 * the customize callback and shares on that platform, which reports completion (Platform.share).
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnekeyShare {
    private final Set<String> hiddenPlatforms = new HashSet<>();
    private String imagePath;
    private ShareContentCustomizeCallback customizeCallback;

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    /**
     * The stand-in's platforms sign in the same way with or without single sign-on.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        final List<Platform> platforms = new ArrayList<>();
        for (Platform platform : ShareSDK.getPlatformList()) {
            if (!hiddenPlatforms.contains(platform.getName())) {
                platforms.add(platform);
            }
        }
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> share(platforms.get(which)))
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImagePath(imagePath);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.share(params);
    }
}

/*
 * Stateless static helpers for screens, stored account text, time zones and sharing. Many methods
 * are just other names: the dp methods call DensityUtil.dpToPx, the status-bar names call
 * setStatusBarMode, the account display names call decode, and getTimeZoneList calls getTimeZones.
 * encode writes the stored form, and decode, which maskAccount uses, reads back both encoded and
 * plain stored values.
 */
package com.torrelia.framwork.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.torrelia.framwork.common.DensityUtil;
import com.torrelia.framwork.bean.TimeZoneBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Screen helpers (dp, status bar, window style), the saved account's encoding, the time-zone
 * list and file sharing.
 */
public class DensityUtils {
    /** Must match the FileProvider authority the app's other share screens use. */
    private static final String FILE_PROVIDER = "com.torrelia.care.viewer.googleplaz.fileprovider";

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // This is the width in the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 0 when the platform defines no status bar height. */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name among the platform's resources, and getIdentifier
        // returns 0 when no such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The app's version name; "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            // The app asks about its own package with no extra flags; the checked
            // NameNotFoundException is turned into "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---- the saved account ----

    /**
     * Encodes an account name for storing (URL-safe Base64 of its UTF-8 bytes); decode reverses
     * it. Null becomes "".
     */
    public static String encode(String account) {
        if (account == null) {
            return "";
        }
        // NO_WRAP keeps the result on one line, and URL_SAFE uses - and _ instead of + and /.
        // Padding is kept, so "ab" gives "YWI=".
        return Base64.encodeToString(account.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * The account name that encode stored. Text that is not such an encoding is returned as it
     * is, so values saved before the encoding still read back.
     */
    public static String decode(String stored) {
        if (stored == null || stored.isEmpty()) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP | Base64.URL_SAFE);
            String account = new String(bytes, StandardCharsets.UTF_8);
            // A round trip decides whether the value was encoded. "YWI=" decodes to "ab", which
            // encodes back to "YWI=", so "ab" is returned. A stored "abc" either fails to decode
            // or does not encode back to "abc", so it comes back unchanged. A plain value that is
            // itself a valid encoding is read as encoded.
            return encode(account).equals(stored) ? account : stored;
        } catch (IllegalArgumentException e) {
            return stored;
        }
    }

    /** The stored account as shown to the user. */
    public static String convertAccount(String stored) {
        return decode(stored);
    }

    /** The stored account as shown to the user. */
    public static String formatAccount(String stored) {
        return decode(stored);
    }

    /** The stored account in plain text, as the SMS purchase page takes it. */
    public static String encodeAccount(String stored) {
        // Like decode, this returns plain text, not an encoding.
        return decode(stored);
    }

    /**
     * The stored account with its middle hidden for display to others: "13812345678" gives
     * "138****5678", "name@mail.example" gives "na**@mail.example".
     */
    public static String maskAccount(String stored) {
        String account = decode(stored);
        int at = account.indexOf('@');
        if (at > 0) {
            int keep = Math.min(2, at);
            return account.substring(0, keep) + repeat('*', at - keep) + account.substring(at);
        }
        // Any other text longer than 7 characters keeps its first 3 and last 4 characters.
        // "12345678" gives "123*5678".
        if (account.length() > 7) {
            return account.substring(0, 3) + repeat('*', account.length() - 7)
                    + account.substring(account.length() - 4);
        }
        // Values of 7 or fewer characters, and the "" that decode gives for null, come back
        // unmasked.
        return account;
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    // ---- window style ----

    /**
     * Light status bar with dark icons when dark is true (from Android 6), plain icons otherwise.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        // Below API 23 the light-status-bar flag does not exist, so nothing changes.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first so that any other system UI flags already set are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * This and the four methods after it all call setStatusBarMode with the same arguments; none
     * of them adds translucency or any other window change.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    public static void setStatusBarCompat(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    public static void setStatusBarTranslucent(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    public static void apply(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    public static void applyWindowStyle(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    /**
     * Hides the status bar when full is true and shows it again otherwise.
     */
    public static void setFullScreen(Activity activity, boolean full) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (full) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Caps what can be typed at maxLength characters; this replaces the field's other filters.
     */
    public static void limitInputLength(EditText editText, int maxLength) {
        // Any filter set earlier, such as an EmojiFilter, is dropped by this call, so the order of
        // calls decides which filters stay.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    // ---- time zones ----

    /**
     * The system's region time zones (ids like "Asia/Shanghai"), one per display name, sorted by
     * offset: name is the zone's display name, time "GMT+08:00", rawoffset its offset in
     * milliseconds as text.
     */
    public static List<TimeZoneBean> getTimeZones(Context context) {
        List<TimeZone> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            // Only Area/Location ids are kept. Ids without a slash, such as "UTC", are skipped
            // along with the Etc/ and SystemV/ groups.
            if (id.indexOf('/') > 0 && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                zones.add(TimeZone.getTimeZone(id));
            }
        }
        // Zones are sorted by raw offset, which ignores daylight saving, and then by id. The id
        // order fixes which zone is kept when a name repeats.
        zones.sort((a, b) -> a.getRawOffset() != b.getRawOffset()
                ? Integer.compare(a.getRawOffset(), b.getRawOffset()) : a.getID().compareTo(b.getID()));
        List<TimeZoneBean> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        Locale locale = Locale.getDefault();
        for (TimeZone zone : zones) {
            String name = zone.getDisplayName(false, TimeZone.LONG, locale);
            // names.add returns false for a repeat, so only the first zone for each pair of
            // display name and raw offset survives. The same name with two offsets appears twice.
            if (!names.add(name + zone.getRawOffset())) {
                continue;
            }
            // The sign is printed separately from the absolute value. -12600000 ms is 210 minutes,
            // which gives "GMT-03:30".
            int minutes = Math.abs(zone.getRawOffset()) / 60000;
            String time = String.format(Locale.US, "GMT%s%02d:%02d",
                    zone.getRawOffset() < 0 ? "-" : "+", minutes / 60, minutes % 60);
            list.add(new TimeZoneBean(name, time, String.valueOf(zone.getRawOffset())));
        }
        return list;
    }

    public static List<TimeZoneBean> getTimeZoneList(Context context) {
        return getTimeZones(context);
    }

    // ---- sharing ----

    /**
     * Opens the share chooser for a saved photo (.jpg/.png) or video (other files).
     */
    public static void shareFile(Activity activity, String path) {
        if (activity == null || path == null) {
            return;
        }
        try {
            File file = new File(path);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
            } else {
                uri = Uri.fromFile(file);
            }
            String lower = path.toLowerCase(Locale.US);
            // The type comes from the extension alone, after lower-casing, so ".JPG" counts as an
            // image and every other file is offered as video.
            boolean image = lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(image ? "image/*" : "video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // This grants the receiving app read access to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

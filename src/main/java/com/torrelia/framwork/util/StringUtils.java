/*
 * Collects static helpers used across the app. Many are aliases that forward to a single core
 * check, so every alias changes with it. Firmware checks compare the given OS version with
 * NEW_OS_VERSION through compareVersion. Upgrade checks compare with the application version
 * cached in DeviceConfigCache. Dialling codes come from one packed string that is parsed once into
 * a read-only map on first use. Bytes, QR images and frame crops are delegated to HMUtil,
 * QrCodeUtil and BitmapUtil.
 */
package com.torrelia.framwork.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.ixvevan.client.constant.DevicePresenceState;

import app.qrcode.QrCodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Text checks (empty, e-mail, phone, password, names), firmware version checks, the phone's
 * country and dialling code, byte/int packing, QR images and frame fix-ups.
 */
public class StringUtils {

    /**
     * The one firmware threshold the camera SDK states (its command check for accessories):
     * firmware at or above it is the "new" generation that reports an SD card flag, uploads its
     * logs, has the QR Wi-Fi set-up and takes commands without being woken first.
     */
    private static final String NEW_OS_VERSION = "1.1.1.5";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * "+" may appear only first and must be followed by digits; a bare "+" fails.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\+?[0-9]+$");
    /**
     * The range 0x21 to 0x7E is printable ASCII without the space; length 6 to 32.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,32}$");
    /**
     * Letters, digits, "_" and "-" only; no dots or spaces.
     */
    private static final Pattern DEVICE_ID = Pattern.compile("^[A-Za-z0-9_-]+$");
    /**
     * The same set SymbolFilter drops while typing.
     */
    private static final String NAME_FORBIDDEN = "/\\:*?\"<>|";

    /** ISO country code and dialling code pairs; where codes are shared the first one is main. */
    private static final String DIAL_CODES = "US1 CA1 PR1 DO1 JM1 TT1 BS1 BB1 AG1 DM1 GD1 KN1 LC1 VC1 BM1 KY1 VG1 VI1 TC1 AI1 MS1"
            + " GU1 MP1 AS1 SX1 RU7 KZ7 EG20 ZA27 GR30 NL31 BE32 FR33 ES34 HU36 IT39 RO40 CH41 AT43 GB44 DK45"
            + " SE46 NO47 PL48 DE49 PE51 MX52 CU53 AR54 BR55 CL56 CO57 VE58 MY60 AU61 ID62 PH63 NZ64 SG65"
            + " TH66 JP81 KR82 VN84 CN86 TR90 IN91 PK92 AF93 LK94 MM95 IR98 SS211 MA212 DZ213 TN216 LY218"
            + " GM220 SN221 MR222 ML223 GN224 CI225 BF226 NE227 TG228 BJ229 MU230 LR231 SL232 GH233 NG234"
            + " TD235 CF236 CM237 CV238 ST239 GQ240 GA241 CG242 CD243 AO244 GW245 SC248 SD249 RW250 ET251"
            + " SO252 DJ253 KE254 TZ255 UG256 BI257 MZ258 ZM260 MG261 RE262 ZW263 NA264 MW265 LS266 BW267"
            + " SZ268 KM269 SH290 ER291 AW297 FO298 GL299 GI350 PT351 LU352 IE353 IS354 AL355 MT356 CY357"
            + " FI358 BG359 LT370 LV371 EE372 MD373 AM374 BY375 AD376 MC377 SM378 UA380 RS381 ME382 XK383"
            + " HR385 SI386 BA387 MK389 CZ420 SK421 LI423 FK500 BZ501 GT502 SV503 HN504 NI505 CR506 PA507"
            + " PM508 HT509 GP590 BO591 GY592 EC593 GF594 PY595 MQ596 SR597 UY598 CW599 TL670 NF672 BN673"
            + " NR674 PG675 TO676 SB677 VU678 FJ679 PW680 WF681 CK682 NU683 WS685 KI686 NC687 TV688 PF689"
            + " TK690 FM691 MH692 KP850 HK852 MO853 KH855 LA856 BD880 TW886 MV960 LB961 JO962 SY963 IQ964"
            + " KW965 SA966 YE967 OM968 PS970 AE971 IL972 BH973 QA974 BT975 MN976 NP977 TJ992 TM993 AZ994"
            + " GE995 KG996 UZ998";
    /**
     * Built lazily by getDialCodes; null until its first call.
     */
    private static Map<String, String> dialCodes;

    // ---- empty checks ----

    /** Null, empty or only blanks. */
    public static boolean isEmpty(CharSequence text) {
        // Trimming first makes "   " count as empty.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    // ---- input checks ----

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isEmailValid(String text) {
        return isEmail(text);
    }

    /** Digits only, with an optional leading "+": "+86" and "138" pass. */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    /** A phone number as typed: digits only, with an optional leading "+". */
    public static boolean isPhoneNumber(String text) {
        return isNumeric(text);
    }

    /** 6 to 32 printable ASCII characters without spaces. */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPasswordValid(String password) {
        return isValidPassword(password);
    }

    /** A name with text in it and none of / \ : * ? " < > |, control characters or emoji. */
    public static boolean isValidName(String name) {
        if (isEmpty(name)) {
            return false;
        }
        // The loop walks code points, so an emoji made of a surrogate pair is judged as one
        // character.
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            // The cp < 0x80 guard limits the forbidden-set lookup to ASCII.
            if ((cp < 0x80 && NAME_FORBIDDEN.indexOf(cp) >= 0) || Character.isISOControl(cp) || EmojiFilter.isEmoji(cp)) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    public static boolean isValidDeviceId(String deviceId) {
        return deviceId != null && DEVICE_ID.matcher(deviceId).matches();
    }

    // ---- versions ----

    /**
     * Compares dotted versions part by part by their digits ("V1.2.10" is after "1.2.9"); a
     * missing part counts as 0.
     */
    static int compareVersion(String a, String b) {
        // Both arguments must be non-null. split drops trailing empty parts, so "1.2." has two
        // parts and compares equal to "1.2".
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? number(pa[i]) : 0;
            long vb = i < pb.length ? number(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        // Letters inside a part are ignored, so "V1" reads as 1 and "2a3" as 23.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            // A digit run too long for a long ranks above every other part.
            return Long.MAX_VALUE;
        }
    }

    /** A non-empty version with a number in it. */
    public static boolean isValid(String version) {
        return !isEmpty(version) && version.matches(".*[0-9].*");
    }

    /** Firmware of the new generation (see NEW_OS_VERSION); an unknown version is not. */
    public static boolean isNewVersion(String osVersion) {
        return isValid(osVersion) && compareVersion(osVersion, NEW_OS_VERSION) >= 0;
    }

    public static boolean isOldOsVersion(String osVersion) {
        // isOldOsVersion and isLegacyVersion are the exact opposite of isNewVersion, so an empty
        // or digit-free version counts as old.
        return !isNewVersion(osVersion);
    }

    /** Old firmware that must be woken before it answers. */
    public static boolean isLegacyVersion(String osVersion) {
        return !isNewVersion(osVersion);
    }

    /**
     * The next four checks all equal isNewVersion.
     */
    public static boolean isLogSupportedVersion(String osVersion) {
        return isNewVersion(osVersion);
    }

    public static boolean supportsLogUpload(String osVersion) {
        return isNewVersion(osVersion);
    }

    public static boolean supportsSdCardFlag(String osVersion) {
        return isNewVersion(osVersion);
    }

    /** New firmware can be upgraded remotely from its SD card. */
    public static boolean isNoOsSdk(String osVersion) {
        return isNewVersion(osVersion);
    }

    /** Accessories are switched by command request; the SDK's own check decides. */
    public static boolean isOsVersionSupported(String osVersion) {
        return HMUtil.supportCmdOperateDAC(osVersion);
    }

    public static boolean isCmdSupported(String osVersion) {
        return HMUtil.supportCmdOperateDAC(osVersion);
    }

    /**
     * True when newVersion is later than the application version the device reports; false when
     * either is unknown.
     */
    public static boolean isNewVersion(String deviceId, String newVersion) {
        if (!isValid(newVersion)) {
            return false;
        }
        // An unknown device, or one with no cached info, gives a null current version and so
        // false.
        DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        DeviceInfo info = config == null ? null : config.getDeviceInfo();
        String current = info == null ? null : info.getAppVersion();
        // Strictly later only: "2.0.10" against "2.0.9" is true, and an equal version is false.
        return isValid(current) && compareVersion(newVersion, current) > 0;
    }

    public static boolean isNewerVersion(String deviceId, String newVersion) {
        return isNewVersion(deviceId, newVersion);
    }

    public static boolean needsUpgrade(String deviceId, String newVersion) {
        return isNewVersion(deviceId, newVersion);
    }

    // ---- phone and region ----

    /** Xiaomi's push is registered on Xiaomi phones only. */
    public static boolean shouldRegisterMiPush(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The phone's country as an ISO code ("CN"), from the SIM or else the system locale. */
    public static String getCountryId(Context context) {
        return HMUtil.getCountryID(context);
    }

    public static String getRegion(Context context) {
        return HMUtil.getCountryID(context);
    }

    /** The phone's dialling code without "+", e.g. "86"; "" when its country is unknown. */
    public static String getCountryCode(Context context) {
        return getDialCode(getCountryId(context));
    }

    /** The dialling code of an ISO country code, without "+"; "" when unknown. */
    public static String getDialCode(String iso) {
        String code = iso == null ? null : getDialCodes().get(iso.toUpperCase(Locale.US));
        return code == null ? "" : code;
    }

    /**
     * Dialling codes (without "+") by ISO country code; where countries share a code, the main
     * one comes first.
     */
    public static synchronized Map<String, String> getDialCodes() {
        if (dialCodes == null) {
            Map<String, String> codes = new LinkedHashMap<>();
            // Each pair is a two-letter code followed by digits: "US1" becomes US to 1 and "SS211"
            // becomes SS to 211.
            for (String pair : DIAL_CODES.split(" ")) {
                codes.put(pair.substring(0, 2), pair.substring(2));
            }
            // The map is read-only, so callers cannot change the shared table.
            dialCodes = Collections.unmodifiableMap(codes);
        }
        return dialCodes;
    }

    // ---- bytes ----

    /** Big-endian: 256 gives {0, 0, 1, 0}. */
    public static byte[] toBytes(int value) {
        return HMUtil.intToByteArray(value);
    }

    /** Big-endian from the first four bytes. */
    public static int bytesToInt(byte[] bytes) {
        return HMUtil.byteArrayToInt(bytes);
    }

    /** An IPv4 address as Android's WifiManager gives it (low byte first) in dotted form. */
    public static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    // ---- devices ----

    /** Sorts the device list in place as the device list shows it (see DeviceComparator). */
    public static void sortDevices(Context context, List<Device> devices) {
        // Lists of 0 or 1 devices are left as they are; the comparator gets the OFFLINE state's
        // int value.
        if (devices != null && devices.size() > 1) {
            Collections.sort(devices, new DeviceComparator(context, DevicePresenceState.OFFLINE.intValue()));
        }
    }

    // ---- images ----

    /** A 500 px QR code of the text; null for empty text or when encoding fails. */
    public static Bitmap createQrCode(String text) {
        return QrCodeUtil.createQrBitmap(text, 500, 500, null);
    }

    public static Bitmap createQRCodeBitmap(String text) {
        return createQrCode(text);
    }

    /** Where the share QR image is saved for the share panel. */
    public static String getShareImagePath() {
        // The file name is fixed, so every save replaces the previous image.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Care/app_cache/share/share_qrcode.jpg";
    }

    /** Saves the QR image as a JPEG at getShareImagePath; false when it cannot be written. */
    public static boolean saveQrCodeBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(getShareImagePath());
        // The folders are created before the stream is opened, which needs them to exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; the result is compress's own success flag,
            // and the stream closes in every case.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Crops a panoramic (fisheye) frame to its useful middle, as the SDK does. */
    public static Bitmap convertFishEyeBitmap(Bitmap bitmap) {
        return BitmapUtil.transformBitmap(bitmap);
    }

    /**
     * normalizeBitmap and processPanoramicBitmap apply the same transform.
     */
    public static Bitmap normalizeBitmap(Bitmap bitmap) {
        return BitmapUtil.transformBitmap(bitmap);
    }

    public static Bitmap processPanoramicBitmap(Bitmap bitmap) {
        return BitmapUtil.transformBitmap(bitmap);
    }

    /** Scales to width x height; null when the bitmap is null or a size is not positive. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // true asks for filtered, smoothed scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

/*
 * Stand-in for cn.smssdk.SMSSDK (MobSDK SMSSDK), written from this project's callers. No SMS is sent:
 * getVerificationCode issues a random 4 to 6 digit code, logs it (tag "SMSSDK") and keeps it. Answers go
 * to every registered EventHandler's afterEvent on the main looper. A number that cannot be a phone
 * number of its zone answers RESULT_ERROR with a Throwable whose message is the JSON {"status":457,...}
 * that the callers parse. The country list is the one in Countries, each entry a map with "zone" and
 * "rule" (a pattern for the zone's numbers).
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    /**
     * The last code issued for each "zone phone".
     */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
            handler.onRegister();
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getSupportedCountries() {
        post(() -> {
            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
            for (String[] country : Countries.all()) {
                HashMap<String, Object> entry = new HashMap<>();
                entry.put("zone", country[1]);
                entry.put("rule", "^\\d{4,17}$");
                list.add(entry);
            }
            deliver(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, list);
        });
    }

    public static void getVerificationCode(String country, String phone) {
        String zone = country == null ? "" : country.replace("+", "").trim();
        if (!Countries.isPossibleNumber(zone, phone)) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":457,\"detail\":\"phone number is not valid\"}"));
            return;
        }
        StringBuilder code = new StringBuilder();
        for (int length = 4 + random.nextInt(3); code.length() < length; ) {
            code.append(random.nextInt(10));
        }
        codes.put(zone + " " + phone, code.toString());
        Log.i(TAG, "verification code for +" + zone + " " + phone + ": " + code);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /**
     * Mob's own check of a code it sent, which the vendor cloud makes for codes sent through MobSDK
     * (the cloud's stand-in asks here). True if the code is the last one sent to that number.
     */
    public static boolean isSent(String zone, String phone, String code) {
        String key = (zone == null ? "" : zone.replace("+", "").trim()) + " " + phone;
        return code != null && code.equals(codes.get(key));
    }

    private static void answer(int event, int result, Object data) {
        post(() -> deliver(event, result, data));
    }

    private static void deliver(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

/*
 * Wraps one SharedPreferences file with type dispatch, JSON storage through one shared Gson and
 * reads that fall back to the default when the stored type differs. All the factory aliases end in
 * getInstance(context, name), so every store is a thin wrapper over the platform's cached
 * SharedPreferences. The list and map helpers go through put and getString, so they share put's
 * write path and getString's mismatch handling. Each write opens its own editor and calls apply,
 * so every put in a chain is its own commit: visible in memory at once and written to disk in the
 * background.
 */
package com.torrelia.framwork.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings store: one SharedPreferences file per name. Every put is applied at once and
 * returns the store, so puts can be chained. Lists and maps are kept as JSON strings.
 */
public class PreferenceStore {
    /**
     * Gson is safe to share between threads, so one instance serves every store.
     */
    private static final Gson gson = new Gson();

    private final SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The default file, named like the platform's default preferences of the app.
     */
    public static PreferenceStore getInstance(Context context) {
        return getInstance(context, context.getPackageName() + "_preferences");
    }

    /**
     * The store of the named file. Android keeps one SharedPreferences per file, so stores of the
     * same name share their data.
     */
    public static PreferenceStore getInstance(Context context, String name) {
        return new PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * getDefault, getStore, getPreferences, open and get are only other names for getInstance.
     */
    public static PreferenceStore getDefault(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore getStore(Context context, String name) {
        return getInstance(context, name);
    }

    public static PreferenceStore getPreferences(Context context, String name) {
        return getInstance(context, name);
    }

    public static PreferenceStore open(Context context, String name) {
        return getInstance(context, name);
    }

    public static PreferenceStore get(Context context, String name) {
        return getInstance(context, name);
    }

    /**
     * Stores by the value's type: Integer, Long, Float, Boolean or String; anything else as JSON.
     */
    public PreferenceStore put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Checks run in this order and only these boxed types are kept natively; a Double 1.5 or a
        // Short 3 goes to the final branch and is stored as the JSON text "1.5" or "3".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
        return this;
    }

    public PreferenceStore putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public PreferenceStore putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public PreferenceStore putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    /**
     * A key stored with another type reads as the default.
     */
    public String getString(String key, String defValue) {
        try {
            return preferences.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * An absent key reads as "", never null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public int getInt(String key, int defValue) {
        try {
            // After put("n", 5L), getInt("n", 0) returns 0, because the value was stored as a
            // Long.
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * An absent key reads as 0.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int readInt(String key) {
        return getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return preferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public PreferenceStore remove(String key) {
        preferences.edit().remove(key).apply();
        return this;
    }

    public PreferenceStore clear() {
        preferences.edit().clear().apply();
        return this;
    }

    public <T> PreferenceStore putList(String key, List<T> list) {
        // The JSON is passed to put as a String, so it is stored as plain text; a null list
        // becomes the text "null", which getList reads back as an empty list.
        return put(key, gson.toJson(list));
    }

    public <T> PreferenceStore saveList(String key, List<T> list) {
        return putList(key, list);
    }

    /**
     * Never null: an absent or unreadable entry gives an empty list.
     */
    public <T> List<T> getList(String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        // A non-string value under the key reads as null here and so also gives an empty list.
        String json = getString(key, null);
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                // Each element is converted on its own to the given Class, so T must be a plain
                // type; a generic element type such as List<String> cannot be rebuilt this way.
                list.add(gson.fromJson(element, type));
            }
        } catch (RuntimeException e) {
            // Decoding is all or nothing: one bad element empties the whole result.
            list.clear();
        }
        return list;
    }

    public <T> List<T> loadList(String key, Class<T> type) {
        return getList(key, type);
    }

    /**
     * A null map is not stored, so what was there stays.
     */
    public <T> PreferenceStore putMap(String key, Map<String, T> map) {
        if (map != null) {
            // Stored through put as a JSON object text with the map's keys as member names.
            put(key, gson.toJson(map));
        }
        return this;
    }

    /**
     * Null when nothing is stored under the key or it cannot be read.
     */
    public <T> HashMap<String, T> getMap(String key, Class<T> type) {
        String json = getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            HashMap<String, T> map = new HashMap<>();
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Each value is converted on its own with the given Class, as in getList.
                map.put(entry.getKey(), gson.fromJson(entry.getValue(), type));
            }
            return map;
        } catch (RuntimeException e) {
            // One unreadable entry makes the whole map null, matching the absent case.
            return null;
        }
    }
}

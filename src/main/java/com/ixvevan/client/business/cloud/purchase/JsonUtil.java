/*
 * Shared Gson wrapper for writing and reading JSON.
 */
package com.ixvevan.client.business.cloud.purchase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public final class JsonUtil {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();


    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON, so callers must check for
     * null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        }
        return null;
    }
}

/*
 * Wraps one shared Gson instance, built with HTML escaping off so characters like < and = are
 * written as-is, for converting objects and lists to and from JSON.
 */
package com.torrelia.framwork.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonSerializer {

	private static final Gson gson;

	static {
		gson = new GsonBuilder().disableHtmlEscaping().create();
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static <T> String toJsonList(ArrayList<T> t) {
		return gson.toJson(t);
	}

	/**
	 * On malformed JSON this prints the stack trace and returns null instead of throwing, so
	 * callers must check for null.
	 */
	public static <T> T fromJson(String data, final Class<T> beanClass) {
		try {
			return gson.fromJson(data, beanClass);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The type must describe a List, for example one from a Gson TypeToken.
	 */
	public static <T> List<T> fromJsonList(String data, final Type type) {
		try {
			return gson.fromJson(data, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

}

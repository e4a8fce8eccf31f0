/*
 * Keeps the app's settings in one private preferences file. put picks the typed editor call from
 * the value's runtime class, and the getters read back by type, so a key must be read with the
 * getter that matches how it was written. get chooses its getter from the default's class. The
 * list helpers store a JSON string through put and read it back through getString.
 */
package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvoNix.classroom.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's settings, in one SharedPreferences file. put stores a value by its type; a null value
 * removes the key.
 */
public class SPUtil {
    private static final String FILE_NAME = "classroom_sp";

    private static SharedPreferences sp() {
        // Looked up again on each call through the application context, so no Activity context is
        // kept.
        return MyApplication.Companion.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double or a List, is stored as its toString text, so a
            // Double 2.5 comes back only through getString, as "2.5".
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after put already sees the new value.
        editor.apply();
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    /** Reads a value of the default's type. */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) return getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return getLong(key, (Long) defaultValue);
        // Float has no named getter here, so it reads the preferences directly.
        if (defaultValue instanceof Float) return sp().getFloat(key, (Float) defaultValue);
        // A null default or one of another type falls through to a string read; with a null
        // default a missing key returns null.
        return getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    /** A list of strings, kept as JSON; a null list removes the key. */
    public static void putList(Context context, String key, List<String> list) {
        put(key, list == null ? null : new Gson().toJson(list));
    }

    public static List<String> getList(Context context, String key, List<String> defaultValue) {
        // Null here, not the empty default of getString(key), so that a missing key returns
        // defaultValue.
        String json = getString(key, null);
        if (json == null) return defaultValue;
        return new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}

/*
 * The app's preferences, one SharedPreferences file read and written under the keys the callers
 * give.
 */
package com.telrera.anywhere.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrera.anywhere.App;

import java.util.Set;

/**
 * Every accessor opens the same private preferences file through the application object, so
 * callers pass no Context and all of them share one store.
 */
public class PrefsUtil {
    private static final String NAME = "anywhere_prefs";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns def when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException instead of returning def.
     */
    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static Set<String> getStringSet(String key, Set<String> def) {
        return prefs().getStringSet(key, def);
    }

    /**
     * Writes use apply, which updates the in-memory values at once and saves to disk in the
     * background, so a read right after a put already sees the new value.
     */
    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    /** Stores a Boolean, Integer, Long or String under its own type; anything else as its text. */
    public static void put(String key, Object value) {
        // Short, Float, Double and every other type take the last branch, and a null value is
        // stored as the text "null" instead of being removed; a later getInt or getLong on such a
        // key would then throw.
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            putString(key, String.valueOf(value));
        }
    }
}

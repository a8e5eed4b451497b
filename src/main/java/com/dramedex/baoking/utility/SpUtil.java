/*
 * Wraps one static default SharedPreferences. Each getter reads a key with a fallback, and each
 * setter or remove writes through a new editor. Any call before initialize fails because sp is
 * still null.
 */
package com.dramedex.baoking.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's SharedPreferences; initialize must run first (the Application does it).
 */
public class SpUtil {
    private static SharedPreferences sp;

    public static void initialize(Context context) {
        // Default preferences are per app, so any Context of the app opens the same file.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        // The getters return defValue when the key is missing. A key stored with a different type
        // throws ClassCastException.
        return sp.getBoolean(key, defValue);
    }

    public static void putBooleanValue(String key, boolean value) {
        // commit writes synchronously and blocks until the value is saved, and each put saves just
        // its one key.
        sp.edit().putBoolean(key, value).commit();
    }

    public static String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putStringValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public static int getIntValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putIntValue(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public static void remove(String key) {
        sp.edit().remove(key).commit();
    }
}

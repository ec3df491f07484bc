/*
 * Static getters and setters over the SharedPreferences file "config", opened through the
 * application context from UIUtils.
 */
package com.ralvefen.fsqz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences.
 */
public class PreUtils {

    private static SharedPreferences getSp() {
        // Looked up on every call; App.onCreate must have run first so the context is set.
        return UIUtils.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        getSp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }
}

/*
 * Stores app settings and tokens in the private preferences file named "telemarket".
 */
package com.alsavo.telemarket.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装。不存在的键：getString 返回 ""，getBoolean 返回 false。
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences("telemarket", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key, including Authorization and userId, after which getString returns ""
        // for them.
        sp.edit().clear().apply();
    }
}

/*
 * Keeps string pairs in one private preferences file; apply writes to disk later but getString
 * sees the value at once, and a missing key reads as empty.
 */
package com.quadania.mobileappsdk.common;

import android.content.Context;

/**
 * The SDK's own preferences file.
 */
public class ZTSharedPrefs {
    private static final String PREFS_NAME = "_ZT_SDK_PREFS_";

    public static void putPair(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}

/*
 * Reads and writes single values with SharedPreferences. Each write uses apply, so the value is in
 * memory at once and reaches disk in the background, and a later read in the same process sees it.
 */
package com.dalsalor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers; the Context forms use the app's preferences file {@link #NAME}.
 */
public class SpUtils {
    public static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** Writes to the preferences file named prefsName. */
    public static void putString(String prefsName, String key, String value) {
        // Goes through AppParamsUtils' application, so AppParamsUtils.init must have run first;
        // before that getApplication returns null and this call throws.
        AppParamsUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The stored value, else the default given, else "". */
    public static String getString(Context context, String key, String... def) {
        // Only the first extra argument is used; any further ones are ignored.
        return sp(context).getString(key, def.length > 0 ? def[0] : "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean... def) {
        // With no default given, a missing key reads as false.
        return sp(context).getBoolean(key, def.length > 0 && def[0]);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }
}

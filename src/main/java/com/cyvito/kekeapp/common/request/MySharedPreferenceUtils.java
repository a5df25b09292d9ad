/*
 * Reads and writes strings in its own preference file, kept apart from the app config file,
 * through AppConfig.appContext.
 */
package com.cyvito.kekeapp.common.request;

import android.content.Context;

import com.cyvito.kekeapp.AppConfig;

/** String values kept in the app's preference file "my_shared_preference". */
public class MySharedPreferenceUtils {
    private static final String NAME = "my_shared_preference";

    public static String getValue(String key, String defaultValue) {
        // AppConfig.init must already have set appContext, or this call fails.
        return AppConfig.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setValue(String key, String value) {
        // apply writes to disk asynchronously, but a getValue right after it still sees the new
        // value from memory.
        AppConfig.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

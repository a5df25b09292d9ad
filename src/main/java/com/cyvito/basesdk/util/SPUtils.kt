/*
 * Stores and reads single values in the private preference file share_data. put picks the typed
 * setter from the value's runtime class, and get picks the typed getter from the default's class,
 * so a key must be read with a default of the type it was written with.
 */
package com.cyvito.basesdk.util

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 读写：值的类型由写入的值(put)或默认值(get)决定
 */
object SPUtils {
    private const val FILE_NAME = "share_data"

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: Any?) {
        val editor = sp(context).edit()
        // Any other value is stored as text: a Double 1.5 becomes "1.5", and null becomes a null
        // string, which removes the key.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun get(context: Context, key: String, defaultValue: Any?): Any? {
        val sp = sp(context)
        // A null default, or one of another type, reads the key as a string; if that key holds an
        // Int, getString throws ClassCastException.
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            else -> sp.getString(key, null)
        }
    }

    fun remove(context: Context, key: String) {
        sp(context).edit().remove(key).apply()
    }
}

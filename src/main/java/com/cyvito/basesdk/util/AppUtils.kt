/*
 * Reads the app's own versionName from the package manager.
 */
package com.cyvito.basesdk.util

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {

    /**
     * 应用的 versionName；取不到时为空字符串
     */
    fun getAppVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            // Flags 0 asks only for this app's basic package info; versionName can be null, so it
            // falls back to an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}

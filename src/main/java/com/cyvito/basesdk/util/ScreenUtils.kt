/*
 * Reads the screen size in pixels and throttles repeated clicks with one timestamp shared by the
 * whole process.
 */
package com.cyvito.basesdk.util

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.util.DisplayMetrics

object ScreenUtils {
    private const val MIN_CLICK_INTERVAL = 500L
    /**
     * Starting at -500 lets the first click pass even when elapsedRealtime is still below 500.
     */
    private var lastClickTime = -MIN_CLICK_INTERVAL

    private fun metrics(context: Context?): DisplayMetrics =
        (context?.resources ?: Resources.getSystem()).displayMetrics

    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    /**
     * 距上一次有效点击不足 500ms 时返回 true
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Only accepted clicks move lastClickTime: for clicks at 0, 300 and 600 ms, the click at
        // 300 is rejected, and the one at 600 passes because 600 - 0 is at least 500.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return true
        lastClickTime = now
        return false
    }
}

/*
 * Converts dp to pixels and reads the status bar height from the system resources, so no Context
 * is needed.
 */
package com.cyvito.basesdk.util

import android.content.res.Resources

/**
 * 不需要 Context 的尺寸工具（使用系统屏幕密度）
 */
object MyAppUtil {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * which gives 28 px.
     */
    @JvmStatic
    fun dip2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}

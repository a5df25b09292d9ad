/*
 * Converts dp to whole pixels with the density of the given context, rounding to the nearest
 * pixel.
 */
package com.cyvito.basesdk.util

import android.content.Context

object SizeUtils {

    fun dp2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}

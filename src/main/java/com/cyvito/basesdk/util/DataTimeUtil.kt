/*
 * Formats durations and second-based timestamps as Chinese display text.
 */
package com.cyvito.basesdk.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataTimeUtil {

    /**
     * 秒数转时长文字，如 8小时30分、12分5秒、40秒
     */
    fun second2Time(second: Int): String {
        // For example, 30600 s gives 8 h, 30 min and 0 s, so the first branch prints 8小时30分 and
        // drops the seconds; 725 s gives 0 h, 12 min and 5 s, which prints 12分5秒.
        val hours = second / 3600
        val minutes = second % 3600 / 60
        val seconds = second % 60
        return when {
            hours > 0 -> "${hours}小时${minutes}分"
            minutes > 0 -> "${minutes}分${seconds}秒"
            else -> "${seconds}秒"
        }
    }

    /**
     * 秒级时间戳按 format 格式化
     */
    fun timeStamp2Date(seconds: Long, format: String): String =
        SimpleDateFormat(format, Locale.getDefault()).format(Date(seconds * 1000))
}

package com.cyvito.kekeapp.data.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * One article of /keke/learning/newList; createdAt is in epoch seconds.
 */
data class KnowledgeContentBean(
    var title: String? = null,
    var url: String? = null,
    var coverImgUrl: String? = null,
    var createdAt: Long? = null,
) {
    companion object {
        /**
         * Midnight (local time) of the day holding the given epoch milliseconds, so items of the
         * same day share one key.
         */
        fun getYMD(timeMillis: Long): Long {
            // Takes milliseconds, while createdAt holds seconds and must be multiplied by 1000.
            // Midnight is taken in the device's default time zone.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /**
         * Section label of a day key from getYMD, e.g. "2024-05-01".
         */
        fun getUpdateTime(timeMillis: Long): String {
            // Uses the default time zone like getYMD, so a key always prints as its own day. A new
            // formatter per call, since SimpleDateFormat is not thread-safe.
            return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeMillis)
        }
    }
}

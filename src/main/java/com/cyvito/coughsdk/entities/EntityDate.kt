/*
 * Gives the current time either as a formatted local-time string or as epoch milliseconds. Both
 * are read fresh on every access.
 */
package com.cyvito.coughsdk.entities

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EntityDate {
    companion object {
        @get:SuppressLint("SimpleDateFormat")
        val timeNow: String
            get() {
                val calendar: Calendar = Calendar.getInstance()
                // A new formatter is built on each call, so no SimpleDateFormat instance is shared
                // across threads.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                return simpleDateFormat.format(calendar.time)
            }

        val timestamp: Long
            get() = System.currentTimeMillis()
    }
}

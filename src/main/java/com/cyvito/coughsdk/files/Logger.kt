/*
 * Sends debug messages to Android logcat under one fixed tag.
 */
package com.cyvito.coughsdk.files

import android.util.Log

class Logger {
    companion object {
        private const val TAG = "Logger"

        fun logD(msg: String) {
            Log.d(TAG, msg)
        }
    }
}

/*
 * Holds one shared AlarmTask and a process-wide working flag that AlarmTask reads. start(true)
 * also sets the flag, and setIsWorking sets or clears it directly.
 */
package com.cyvito.kekeapp.module.alarmsetting

import java.util.concurrent.atomic.AtomicBoolean

class AlarmTaskController {
    companion object {
        private var alarmTask: AlarmTask? = null
        private val isWorking = AtomicBoolean(false)
        fun start(isReset: Boolean = false) {
            if (isReset) {
                isWorking.set(true)
            }
            // Stops the previous timer first, so only the newest task keeps checking.
            cancel()
            alarmTask = AlarmTask()
            alarmTask?.start()
        }

        fun cancel() {
            alarmTask?.cancel()
        }

        fun removeView() {
            alarmTask?.removeView()
        }

        fun setIsWorking(isWorking: Boolean) {
            this.isWorking.set(isWorking)
        }

        fun isWorking(): Boolean {
            return isWorking.get()
        }
    }
}

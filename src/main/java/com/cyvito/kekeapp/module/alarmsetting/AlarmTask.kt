/*
 * Puts the alarm banner over the current activity at most once per time per day while the stored
 * setting is open. start() reads the setting, kept as JSON in the ALARM_SETTING preferences, and
 * if it is open with a time containing a colon, runs checkAlarm() on a Timer thread at once and
 * then every minute. checkAlarm() filters by the setting, time window, working flag, foreground
 * activity and a per-day record, then rechecks on the UI thread and adds an AlarmBottomView to the
 * decor view. cancel() stops the timer and makes later checks return.
 */
package com.cyvito.kekeapp.module.alarmsetting

import android.content.Context
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.data.model.AlarmSuperviseBean
import com.cyvito.kekeapp.module.LauncherActivity
import com.cyvito.kekeapp.module.couphusage.CouphUsageControllerActivity
import com.cyvito.kekeapp.module.supervise.SuperviseSDKActivity
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class AlarmTask {

    /**
     * Set by cancel() and read both on the timer thread and inside the UI block, because a run
     * already in progress can still reach either point.
     */
    private var isCancel = false
    private var timer: Timer? = null
    private var alarmBottomView: AlarmBottomView? = null
    /**
     * Set just before a banner is added and not cleared here, so each AlarmTask instance shows at
     * most one banner.
     */
    private val isDisplayed = AtomicBoolean(false)

    companion object {
        private val Table_Name = "ALARM_SETTING"
        // A null item leaves the stored value unchanged, and commit() writes synchronously.
        fun saveAlarmSetting(item: AlarmSuperviseBean?) {
            item?.let {
                AppConfig.appContext.getSharedPreferences(Table_Name, Context.MODE_PRIVATE)
                    .edit()
                    .putString(
                        "alarmSetting",
                        GsonUtils.getInstance().toJson(it)
                    )
                    .commit()
            }
        }

        fun getAlarmSetting(): AlarmSuperviseBean? {
            val json =
                AppConfig.appContext.getSharedPreferences(Table_Name, Context.MODE_PRIVATE)
                    .getString("alarmSetting", null)
            return json?.let {
                GsonUtils.getInstance().fromJson(it, AlarmSuperviseBean::class.java)
            }
        }

        fun setTimeDisplayed(time: String) {
            val sp =
                AppConfig.appContext.getSharedPreferences(Table_Name, Context.MODE_PRIVATE)
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val month = Calendar.getInstance().get(Calendar.MONTH)
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            // The key is the current year, month and day digits plus the time. Calendar.MONTH
            // counts from zero, and isTimeDisplayed builds the key the same way, so the two match
            // within one day. Only the latest shown time is kept.
            val yearStr = String.format("%d%02d%02d", year, month, day)
            val saveStr = "$yearStr,$time"
            sp.edit().putString("ALARM_DISPLAYED", saveStr).commit()
        }

        fun isTimeDisplayed(time: String): Boolean {
            val sp =
                AppConfig.appContext.getSharedPreferences(Table_Name, Context.MODE_PRIVATE)
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val month = Calendar.getInstance().get(Calendar.MONTH)
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            val yearStr = String.format("%d%02d%02d", year, month, day)
            val saveStr = "$yearStr,$time"
            val saved = sp.getString("ALARM_DISPLAYED", "")
            // A different day, a different time, or nothing saved all give false.
            return saveStr == saved
        }
    }

    fun start() {
        val setting = getAlarmSetting()
        val isOpen = setting?.isOpen ?: false
        val time = setting?.time
        if (!isOpen) return

        if (time != null) {
            // A time without a colon starts no timer, so no banner appears.
            if (time.contains(":")) {
                timer = Timer().apply {
                    // A delay of 0 runs the first check immediately, and a period of 60 * 1000 ms
                    // repeats it every minute.
                    scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            checkAlarm()
                        }
                    }, 0, 60 * 1000L)
                }
            }
        }
    }

    fun cancel() {
        timer?.cancel()
        isCancel = true
    }

    fun removeView() {
        alarmBottomView?.dismiss()
    }

    private fun checkAlarm() {
        val item = getAlarmSetting()
        val time = item?.time
        val isOpen = item?.isOpen ?: false

        if (!isOpen) return
        if (isCancel) return
        val isInTime = item?.isWithinTime() ?: false

        //在时间内，检查是否有在做本地任务，如果有，则不再做。
        if (isInTime && AlarmTaskController.isWorking()) {
            // While a local task is working and isTimeSmallThenNow() is true, this run shows
            // nothing.
            if (item?.isTimeSmallThenNow() == true) {
                return
            }
        }

        //在时间内，检查是否已经显示过了，如果有，则不再显示。
        if (isInTime) {
            if (isDisplayed.get()) return
            val curActivity = AppConfig.getCurrentActivity()

            if (curActivity != null && !curActivity.isFinishing) {
                // The banner is kept off these three screens.
                if (curActivity is SuperviseSDKActivity) return
                if (curActivity is LauncherActivity) return
                if (curActivity is CouphUsageControllerActivity) return
                if (isCancel) return
                if (time != null) {
                    //已经显示过了
                    if (isTimeDisplayed(time)) return
                }

                // Views change only on the UI thread. The setting, the cancel flag and the
                // displayed flag are read again here because they may have changed since the timer
                // thread checked them, and notifications must also be enabled.
                curActivity.runOnUiThread {
                    val decorView = curActivity?.getWindow()?.getDecorView()
                    val viewGroup: ViewGroup? = decorView as? ViewGroup
                    val item = getAlarmSetting()
                    val isOpen = item?.isOpen ?: false
                    val notificationManager =
                        NotificationManagerCompat.from(AppConfig.appContext)
                    val isNotificationShow = notificationManager.areNotificationsEnabled()
                    if (viewGroup != null && !isCancel && !isDisplayed.get() && isOpen && isNotificationShow) {
                        // Setting this before adding the view means a second queued block sees it
                        // and adds nothing.
                        isDisplayed.set(true)
                        if (time != null) {
                            setTimeDisplayed(time)
                        }
                        alarmBottomView = AlarmBottomView(curActivity, time)
                        alarmBottomView?.getView()?.let { view ->
                            viewGroup.addView(view)
                            // If the banner has not been closed, it is dismissed after 60000 ms,
                            // which is one minute.
                            view.postDelayed({ alarmBottomView?.dismiss() }, 60000L)
                        }
                    }
                }
            }
        }
    }
}

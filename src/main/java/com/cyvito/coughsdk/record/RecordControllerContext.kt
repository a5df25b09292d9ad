/*
 * Tracks whether the app is in the background by counting started activities, and exposes the
 * result in isBackend, which RecordController reads to choose its read buffer. It also offers a
 * helper that asks the user to exempt the app from battery optimisation. isBackend stays false
 * until registerLifecycle is called and the last started activity stops.
 */
package com.cyvito.coughsdk.record

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings

import com.cyvito.coughsdk.files.Logger

import java.util.concurrent.atomic.AtomicBoolean

object RecordControllerContext {

    /**
     * This flag is shared across threads, which is why it is atomic; it is written by lifecycle
     * callbacks and read by the recording thread.
     */
    val isBackend = AtomicBoolean(false)

    fun registerLifecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // 统计已启动的 Activity 数量，用于判断前后台
            private var activityStartCount = 0
            // Only the step from zero to one started activity marks the foreground. When activity
            // B opens over activity A, B starts (count 2) before A stops (count 1), so the count
            // never reaches zero and no switch happens.
            override fun onActivityStarted(activity: Activity) {
                activityStartCount++
                if (activityStartCount == 1) {
                    isBackend.set(false)
                    Logger.logD("registerLifecycle---isBackend false")
                }
            }

            // Reaching zero started activities marks the background.
            override fun onActivityStopped(activity: Activity) {
                activityStartCount--
                if (activityStartCount == 0) {
                    isBackend.set(true)
                    Logger.logD("registerLifecycle---isBackend true")
                }
            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

            }
        })
    }


    /**
     * 未忽略电池优化时跳转系统设置申请，返回当前是否已忽略
     */
    fun checkIsIgnoringBatteryOptimizationsAndAuth(context: Context,
                                                   addFlagActivitiyNewTask: Boolean = false): Boolean {
        // Below API 23 this returns true without any checks. Otherwise, a missing PowerManager
        // counts as not ignoring. The system request screen is then launched, and the method
        // returns false, which reflects the state before the user answers. The new-task flag is
        // needed when the context is not an Activity.
        val name = context.packageName
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isIgnoring = powerManager?.isIgnoringBatteryOptimizations(name) ?: false
            if (!isIgnoring) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:" + context.packageName)
                if (addFlagActivitiyNewTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
            isIgnoring
        } else {
            true
        }
    }
}

/*
 * Builds analytics records for app, page and monitoring events and posts them through HomeRepo.
 * Each track method picks a scene label and calls executeOperation, and the monitoring-related
 * ones also pass the stored monitor flag and event id. executeOperation does nothing unless an app
 * context exists and a user is logged in. Otherwise it collects memory, phone, scene and time into
 * an operation map, merges any extra keys, and nests that map as a JSON string inside a device map
 * before posting. Callers should call setIsMonitor and setEventId first, because later events read
 * whatever values are stored in this companion object's shared state.
 */
package com.cyvito.kekeapp.data.tracker

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.format.Formatter

import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.User

import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date

class TrackOperationPointer {

    /**
     * All state and entry points live in the companion object, so every caller in the process
     * shares one monitor flag and one event id.
     */
    companion object {
        val SCENCE_APP_LAUNCH = "应用启动"
        val SCENCE_SUPERVISE_LIFECYCLE = "监测页状态"
        val SCENCE_ENTER_BACKGROUND = "进入后台"
        val SCENCE_ENTER_FOREGROUND = "进入前台"
        val SCENCE_SDK_ONERROR = "SDK_OnError"
        val SCENCE_SUPERVISE_MANUAL_START =
            "手动开启监测"                                            // 监测开始
        val SCENCE_SUPERVISE_MANUAL_END =
            "手动结束监测"                                              // 监测结束
        val SCENCE_SUPERVISE_ANIMATED_END =
            "检测动画结束时持续的检测时长"
        val SCENCE_SUPERVISE_DIALOG_WITHIN_30MINUTES =
            "结束监测时长30分钟内"                          // 结束监测当前监测时长在30分钟内
        val SCENCE_SUPERVISE_DIALOG_BEYOND_30MINUTES =
            "结束监测时长大于30分钟"                           // 结束监测当前监测时长大于30分钟
        val SCENCE_SUPERVISE_EXCEPTION_FIX_TIME =
            "监测异常需要补充时间"
        val SCENCE_REFERENCE_TIME =
            "监测参考计时器"                                      // 定时检测当前时长
        val SCENCE_PAGE_LIFECYCLE =
            "页面切换"                                               // 页面切换 what
        val SCENCE_HOME_WEATHER =
            "首页天气置换"
        val SCENCE_SUPERVISE_UPLOAD =
            "上传咳嗽数据"

        /**
         * Starts as false but may be set to null, and a null passed through to executeOperation is
         * reported as device isMonitor false with isMonitorIgnore "true".
         */
        private var isMonitor: Boolean? = false
        fun setIsMonitor(running: Boolean?) {
            isMonitor = running
        }

        /**
         * While this is null, events that forward it omit the eventId key entirely.
         */
        private var eventId: String? = null
        fun setEventId(id: String?) {
            eventId = id
        }

        fun trackAppLaunch() {
            executeOperation(SCENCE_APP_LAUNCH)
        }

        /**
         * The caller's text goes into the operation JSON under the key "what".
         */
        fun trackSuperviseLifecycle(what: String) {
            executeOperation(SCENCE_SUPERVISE_LIFECYCLE, extra = mapOf("what" to what))
        }

        fun trackPageLifecycle(what: String) {
            executeOperation(SCENCE_PAGE_LIFECYCLE, extra = mapOf("what" to what))
        }

        fun trackAppEnterForeground() {
            executeOperation(SCENCE_ENTER_FOREGROUND)
        }

        fun trackAppEnterBackground() {
            executeOperation(SCENCE_ENTER_BACKGROUND)
        }

        /**
         * Forwards the event id but not the monitor flag, so this record always reports isMonitor
         * false and isMonitorIgnore "true". A null message is sent as an empty string.
         */
        fun trackSDKOnError(msg: String?) {
            executeOperation(
                SCENCE_SDK_ONERROR,
                paramEventId = eventId,
                extra = mapOf("errorMsg" to (msg ?: ""))
            )
        }

        /**
         * The stored flag and id are read at call time, so a setIsMonitor or setEventId call made
         * later does not change a record already sent.
         */
        fun trackSuperviseStart() {
            executeOperation(
                SCENCE_SUPERVISE_MANUAL_START,
                paramIsMonitor = isMonitor,
                paramEventId = eventId
            )
        }

        fun trackSuperviseEnd() {
            executeOperation(
                SCENCE_SUPERVISE_MANUAL_END,
                paramIsMonitor = isMonitor,
                paramEventId = eventId
            )
        }

        fun trackSuperviseWithin30Minutes() {
            executeOperation(
                SCENCE_SUPERVISE_DIALOG_WITHIN_30MINUTES,
                paramIsMonitor = isMonitor,
                paramEventId = eventId
            )
        }

        fun trackSuperviseBeyond30Minutes() {
            executeOperation(
                SCENCE_SUPERVISE_DIALOG_BEYOND_30MINUTES,
                paramIsMonitor = isMonitor,
                paramEventId = eventId
            )
        }

        /**
         * Passes neither stored value, so the record has isMonitorIgnore "true" and carries an
         * eventId only if the caller's map contains one.
         */
        fun trackSuperviseFixTime(extra: Map<String, Any>) {
            executeOperation(SCENCE_SUPERVISE_EXCEPTION_FIX_TIME, extra = extra)
        }

        fun trackSuperviseReferenceTime() {
            executeOperation(
                SCENCE_REFERENCE_TIME,
                paramIsMonitor = isMonitor,
                paramEventId = eventId
            )
        }

        fun trackHomeWeather(
            from: String?,
            cityProvince: String?,
            cityName: String?,
            code: String?
        ) {
            // Null inputs become empty strings, so all three keys are always present in the
            // operation JSON.
            val extra = mapOf(
                "cityProvince" to (cityProvince ?: ""),
                "cityName" to (cityName ?: ""),
                "code" to (code ?: "")
            )

            executeOperation(
                paramScence = SCENCE_HOME_WEATHER,
                paramIsMonitor = isMonitor,
                paramEventId = eventId,
                extra = extra
            )
        }

        fun trackSuperviseAnimationEnd(extra: Map<String, Any>) {
            executeOperation(
                SCENCE_SUPERVISE_ANIMATED_END,
                paramIsMonitor = isMonitor,
                paramEventId = eventId,
                extra = extra
            )
        }

        fun trackUpload(extra: Map<String, Any>) {
            executeOperation(
                SCENCE_SUPERVISE_UPLOAD,
                paramIsMonitor = isMonitor,
                paramEventId = eventId,
                extra = extra
            )
        }

        /**
         * Each parameter except the scene may be omitted. A null paramEventId drops the eventId
         * key, and a null paramIsMonitor switches the ignore marker to "true".
         */
        fun executeOperation(
            paramScence: String,
            paramIsMonitor: Boolean? = null,
            paramEventId: String? = null,
            extra: Map<String, Any>? = null
        ) {
            // Missing context or a logged-out user ends the call silently, and nothing is posted
            // or queued.
            val context = AppConfig.appContext ?: return
            if (!AppConfig.isLogin()) {
                return
            }
            val model = Build.BRAND // 设备品牌
            val sysVersion = Build.VERSION.RELEASE // 系统版本号
            val power = LucaAppUtil.getBatteryCapacity(context) // 设备电池
            // Because this is a sorted map, its keys reach the JSON in alphabetical order rather
            // than insertion order.
            val operation = sortedMapOf<String, Any>()

            // TotalMemory
            var rusultTotalMemory = "0"
            // AvailableMemeory
            var rusultAvailableMemeory = "0"
            val am = ActivityManager.MemoryInfo()
            // Any failure keeps the "0" defaults. The nested try lets a formatted total survive
            // even if formatting the available size throws.
            try {
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                manager.getMemoryInfo(am)
                // totalMem is in bytes, and Formatter turns it into a short human-readable size
                // string for the device locale.
                rusultTotalMemory = Formatter.formatFileSize(context, am.totalMem)
                try {
                    rusultAvailableMemeory = Formatter.formatFileSize(context, am.availMem)
                } catch (_: Throwable) {
                }
            } catch (_: Throwable) {
            }

            // phone
            var phone = ""
            val user: User? = AppConfig.user
            if (user != null) {
                // A logged-in user without a phone number is reported with an empty string.
                phone = user.phone ?: ""
            }

            // scene
            val scence = paramScence // 事件
            val sysTime = createTime()

            operation["phone"] = phone
            operation["totalMemory"] = rusultTotalMemory
            operation["availableMemeory"] = rusultAvailableMemeory
            operation["scence"] = scence // 事件
            operation["sysTime"] = sysTime // 当前时间
            if (paramEventId != null) {
                operation["eventId"] = paramEventId // 事件标志
            }

            val device = sortedMapOf<String, Any>()
            device["platform"] = "ANDROID" // 手机平台，如ANDROID或IOS
            device["model"] = model // 手机型号
            device["sysVersion"] = sysVersion // 平台版本号如9.3.4
            device["appVersion"] = "1.8.39" // 应用版本号
            device["sdkVersion"] = "luca-1.0.2-1" // sdk版本号
            device["power"] = power // 手机剩余电量百分比 格式65
            device["sampleCPU"] = sampleCPU() // CPU利用率
            // For example, trackSuperviseStart with a stored flag of true sends isMonitor true and
            // isMonitorIgnore "false", while trackAppLaunch sends false and "true".
            if (paramIsMonitor != null) {
                device["isMonitor"] = paramIsMonitor // 是否是监测
                operation["isMonitorIgnore"] = "false"
            } else {
                device["isMonitor"] = false // 非监测
                operation["isMonitorIgnore"] = "true"
            }
            // Extra keys are merged last, so an extra entry named "phone", "scence" or "sysTime"
            // overwrites the value set above.
            if (extra != null) {
                operation.putAll(extra)
            }
            // The operation map travels as a JSON string value, not as a nested object, so the
            // receiver must parse it separately.
            device["operation"] = GsonUtils.getInstance().toJson(operation)

            HomeRepo.postOperationPoint(device)
        }

        fun createTime(): String {
            // A new formatter is built on each call, using the device's default time zone and
            // locale, and times are to the second.
            val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = Date()
            return sf.format(date)
        }

        private var appStatFile: RandomAccessFile? = null
        private var procStatFile: RandomAccessFile? = null
        private var lastCpuTime: Long? = null
        private var lastAppCpuTime: Long? = null

        // CPU sampling is not performed; always reports 0.0
        private fun sampleCPU(): Double {
            return 0.0
        }
    }
}

/*
 * Runs the cough SDK's record service until the first cough is reported, then stops the service
 * and notifies a callback once. The constructor builds the service through _initTask, with this
 * object as its event listener. Callers set callback, then call startTask, and may call stopTask
 * to end early. There is no timer, so if no cough comes the service keeps running until stopTask
 * is called.
 */
package com.cyvito.kekeapp.module.couphusage.impl

import android.content.Context
import com.cyvito.coughsdk.entities.EntityNotificationOptions
import com.cyvito.coughsdk.entities.EntityRecordOptions
import com.cyvito.coughsdk.functions.EntityEventOnCough
import com.cyvito.coughsdk.functions.EntityEventOnDecibel
import com.cyvito.coughsdk.functions.EntityEventOnException
import com.cyvito.coughsdk.functions.FunctionSDKEventDelegate
import com.cyvito.coughsdk.services.RecordServiceManager
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.module.supervise.SuperviseSDKActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 启动一个进行监听咳嗽事件的任务。直到触发一声咳嗽后退出。（无计时器）
 */
class ImplCouphListeningOnceTaskV2(var applicationContext: Context) : FunctionSDKEventDelegate {
    var recordServiceManager: RecordServiceManager? = null
    /**
     * Set on the first handled cough, so later cough events are ignored and onCompleted fires at
     * most once.
     */
    var isHandled: AtomicBoolean = AtomicBoolean(false)
    /**
     * Must be set before a cough arrives; if it is still null then, the result is dropped and
     * isHandled blocks every later cough.
     */
    var callback: ImplCouphListeningTaskCallback? = null

    init {
        _initTask()
    }

    fun _initTask() {
        val collect_threshold = LucaRequestUtil.getCollect_threshold()
        val options =
            EntityRecordOptions.build(applicationContext, "some_eventid", false, collect_threshold)
        options.rootPath = ""
        val entityNotificationOptions = EntityNotificationOptions(
            R.mipmap.ic_launcher,
            SuperviseSDKActivity::class.java,
            "咳嗽管家",
            "咳嗽检测中",
            true
        )
        recordServiceManager = RecordServiceManager(
            applicationContext, options, entityNotificationOptions
        )
        // Only event callbacks reach this object, because the log and detection listeners are
        // cleared.
        recordServiceManager!!.logListener = null
        recordServiceManager?.detectListener = null
        recordServiceManager?.eventListener = this
    }

    fun startTask() {
        recordServiceManager?.startRecordService()
    }

    fun stopTask() {
        recordServiceManager?.stopRecordService()
    }

    fun _handleResult(time: Long, minute: Float) {
        // Only a positive value counts; onCough passes 1f, so every non-null cough event gets past
        // this check.
        if (minute > 0f) {
            if (isHandled.getAndSet(true)) {
                return
            }
            recordServiceManager?.stopRecordService()
            if (callback != null) {
                callback!!.onCompleted()
            }
        }
    }

    interface ImplCouphListeningTaskCallback {
        fun onCompleted()
    }

    override fun onCough(entity: EntityEventOnCough?) {
        if (entity == null) return
        var time = System.currentTimeMillis()
        _handleResult(time, 1f)
    }

    override fun onCoughStart() {
    }

    override fun onDecibel(entity: EntityEventOnDecibel?) {
    }

    override fun onException(entity: EntityEventOnException?) {
    }

}

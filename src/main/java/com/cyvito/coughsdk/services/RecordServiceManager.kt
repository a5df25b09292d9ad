/*
 * Drives RecordService from a client. It starts the service as a foreground service, binds to it,
 * and once connected copies its own listeners onto the binder and asks the service to record with
 * the held options. Listeners must be set before startRecordService, since they are read only in
 * onServiceConnected. Stopping unbinds and then stops the service, whose onDestroy stops the
 * recorder.
 */
package com.cyvito.coughsdk.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.cyvito.coughsdk.entities.EntityNotificationOptions
import com.cyvito.coughsdk.entities.EntityRecordOptions
import com.cyvito.coughsdk.files.Logger
import com.cyvito.coughsdk.functions.FunctionCoughDetectListener
import com.cyvito.coughsdk.functions.FunctionCoughLogListener
import com.cyvito.coughsdk.functions.FunctionSDKEventDelegate
import com.cyvito.coughsdk.record.RecordController

class RecordServiceManager(
    var context: Context,
    var options: EntityRecordOptions,
    var params: EntityNotificationOptions): ServiceConnection {

    private var binder: RecordService.RecordServiceBinder? = null
    private var isServiceBinded = false

    var logListener: FunctionCoughLogListener? = null
    var detectListener: FunctionCoughDetectListener? = null
    var eventListener: FunctionSDKEventDelegate? = null

    fun startRecordService() {
        RecordService.startRecordService(context, params)

        val intent = Intent(context, RecordService::class.java)
        intent.putExtra("params", params)
        // The bind result gates stopRecordService, which acts only when this is true.
        this.isServiceBinded = context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    fun stopRecordService() {
        if (isServiceBinded) {
            // Cleared before unbinding so that a repeated call does nothing.
            isServiceBinded = false
            context.unbindService(this)
            RecordService.stopRecordService(context)
        }
    }

    companion object {
        fun getSdkVersion() = RecordController.getSdkVersion()
    }

    override fun onServiceConnected(cmpName: ComponentName?, binder: IBinder?) {
        // Any binder of another type is ignored, so recording is not started for it.
        if (binder is RecordService.RecordServiceBinder) {
            Logger.logD("RecordService binder onServiceConnected")
            this.binder = binder

            this.binder?.detectListener = detectListener
            this.binder?.logListener = logListener
            this.binder?.eventListener = eventListener

            // Runs on each new connection, so a reconnect replaces the running controller with a
            // fresh one.
            this.binder?.postRecordStart(options, params)
        }
    }
    override fun onServiceDisconnected(cmpName: ComponentName?) {
        // nothing to do
    }

}

/*
 * Runs audio recording inside an Android service that a caller both starts, to get a foreground
 * notification, and binds, to hand over listeners and begin recording. A start request that
 * carries notification options builds a notification and promotes the service to the foreground,
 * declaring the microphone type on API 29 and later. A bound client then calls postRecordStart on
 * the binder. That call replaces any running RecordController, gives the new controller the
 * binder's listeners, and starts it only if its init succeeds. Destroying the service drops the
 * foreground state and stops the current controller.
 */
package com.cyvito.coughsdk.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.cyvito.coughsdk.entities.EntityLogItem
import com.cyvito.coughsdk.entities.EntityNotificationOptions
import com.cyvito.coughsdk.entities.EntityRecordOptions
import com.cyvito.coughsdk.files.Logger
import com.cyvito.coughsdk.functions.FunctionCoughDetectListener
import com.cyvito.coughsdk.functions.FunctionCoughLogListener
import com.cyvito.coughsdk.functions.FunctionSDKEventDelegate
import com.cyvito.coughsdk.record.RecordController

class RecordService: Service() {
    /**
     * Handed to bound clients by onBind; its listener fields are read only when postRecordStart
     * runs, so clients must set them before that call.
     */
    inner class RecordServiceBinder: Binder() {
        fun getServiceInstance() = this@RecordService
        var logListener: FunctionCoughLogListener? = null
        var detectListener: FunctionCoughDetectListener? = null
        var eventListener: FunctionSDKEventDelegate? = null

        fun postRecordStart(options: EntityRecordOptions, params: EntityNotificationOptions) {
            this@RecordService.handlePostStart(options, params)
        }
    }

    companion object {
        /** 启动录音前台服务 */
        fun startRecordService(context: Context, params: EntityNotificationOptions) {
            val intent = Intent(context, RecordService::class.java)
            // Stored as a Serializable extra under the key "params"; onStartCommand reads it back
            // under the same key to build the notification.
            intent.putExtra("params", params)
            // A service started this way must call startForeground soon after; onStartCommand does
            // so only when the "params" extra is present.
            ContextCompat.startForegroundService(context, intent)
        }

        /** 关闭录音前台服务 */
        fun stopRecordService(context: Context) {
            val intent = Intent(context, RecordService::class.java)
            context.stopService(intent)
        }
    }

    /**
     * One binder instance is returned by every onBind, so all bound clients share the same
     * listener fields.
     */
    var serviceBinder: RecordServiceBinder = RecordServiceBinder()

    var recordConroller: RecordController? = null
    var options: EntityRecordOptions? = null
    var params: EntityNotificationOptions? = null

    override fun onBind(intent: Intent?): IBinder {
        Logger.logD( "RecordService onBind" )
        return serviceBinder
    }
    private fun handlePostStart(options: EntityRecordOptions, params: EntityNotificationOptions) {
        this.options = options
        this.params = params

        // Each call stops the previous controller before replacing it, so a second
        // postRecordStart does not leave the earlier controller running.
        this.recordConroller?.doRecordStop()
        this.recordConroller = RecordController(this, options, params)
        // The listeners are copied once, here; later changes on the binder reach a controller only
        // through the next postRecordStart.
        this.recordConroller?.logListener = this.serviceBinder.logListener
        this.recordConroller?.detectListener = this.serviceBinder.detectListener
        this.recordConroller?.eventListener = this.serviceBinder.eventListener

        // The elvis operator turns a null result into a failed init, so initResult is always a
        // plain Boolean.
        val initResult = this.recordConroller?.doRecordInit() ?: false
        if (initResult) {
            this.recordConroller?.logListener?.onCoughLogReceived(EntityLogItem("start record开始录制"))
        } else {
            this.recordConroller?.logListener?.onCoughLogReceived(EntityLogItem("start record开始录制失败"))
        }
        // On failure the controller stays assigned but is never started; onDestroy still calls
        // doRecordStop on it.
        if (initResult) {
            this.recordConroller?.start()
        }
    }

    /** Called for each start request; when notification params are
     * present, the service is moved to the foreground.
     * */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.logD("RecordService onStartCommand")

        // Without this extra no notification is built and the service is not promoted, for example
        // when the system redelivers a null intent.
        if (intent?.getSerializableExtra("params") != null) {
            // create notification for service
            val notification = buildNotification(intent?.getSerializableExtra( "params" ) as EntityNotificationOptions)
            // promote to foreground service
            if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.Q) {
                // Both branches use notification id 111; API 29 and later also takes the
                // microphone service type.
                startForeground( 111, notification, FOREGROUND_SERVICE_TYPE_MICROPHONE )
            } else {
                startForeground(111, notification)
            }
        }

        // The base implementation's return value decides how the system restarts the service after
        // killing it.
        return super.onStartCommand(intent, flags, startId)
    }

    /** Do not call directly, use startService() instead */
    override fun onCreate() {
        Logger.logD("RecordService onCreate")
        super.onCreate()
    }

    /** Do not call directly, use startService() instead **/
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        // Passing true removes the notification along with the foreground state before recording
        // is stopped.
        stopForeground(true)
        this.recordConroller?.doRecordStop()
        Logger.logD("RecordService onDestroy")
        super.onDestroy()
    }
    override fun onLowMemory() {
        super.onLowMemory()
        Logger.logD("RecordService onLowMemory")
    }
    private fun buildNotification(params: EntityNotificationOptions): Notification {
        val clsObj = params.pendingClass
        val clsIcon = params.smallIcon

        // Opens the activity class given in params; it is attached to the notification only when
        // clickable is true.
        val pendingIntent = Intent(this, clsObj)
        val channel = NotificationChannelCompat.Builder(
            "luca-cough-sdk",
            NotificationManagerCompat.IMPORTANCE_MAX
        )
            .setVibrationEnabled(true)
            .setName("record-service")
            .setDescription("record-service-description")
            .setLightsEnabled(true)
            .setLightColor(Color.RED)
            .build()
        // Creating a channel with an existing id does not add a second one, so this runs on every
        // build.
        NotificationManagerCompat.from(this).createNotificationChannel(channel)
        val builder = NotificationCompat.Builder(this, "luca-cough-sdk")
        // API 31 and later require an explicit mutability flag, hence the version split; request
        // code 100 with the same target makes every build address the same PendingIntent.
        val pendingIntentFinal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this, 100, pendingIntent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 100, pendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        builder.setContentTitle(params.contentTitle)
            .setContentText(params.contentText)
            .setSmallIcon(clsIcon)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
        if (params.clickable) { // points to the activity
            builder.setContentIntent(pendingIntentFinal)
        }

        val notification = builder.build()
        return notification
    }

}

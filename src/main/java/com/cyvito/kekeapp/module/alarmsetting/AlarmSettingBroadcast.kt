/*
 * Handles a broadcast by posting a high-priority, auto-cancelling notification on channel
 * "keke-channel" that opens HomeActivity when tapped, then shows the same text in a long toast.
 * Each call draws fresh random numbers for the notification id and the PendingIntent request code.
 * The title also carries a random number and the current time, so the texts differ. The companion
 * exposes INTENT_NAME through getINTENT_NAME().
 */
package com.cyvito.kekeapp.module.alarmsetting

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.module.home.HomeActivity
import kotlin.random.Random

class AlarmSettingBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // No notification or toast can be built without a context, so the receiver only logs and
        // returns.
        if(context == null) {
            System.out.print("AlarmSettingBroadcast---null context")
            return
        }
        System.out.print("AlarmSettingBroadcast---have context")
        val content = "AAAA,int=" + Random.nextInt() + ",time=" + System.currentTimeMillis()
        val builder = NotificationCompat.Builder(context, "keke-channel")
        builder.setContentTitle("测试$content")
        builder.setContentText("This is content text")
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setAutoCancel(true)
        // A random request code gives each notification its own PendingIntent. FLAG_UPDATE_CURRENT
        // matters only if two codes happen to match.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                Random.nextInt(),
                Intent(context, HomeActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        val notificationManager = NotificationManagerCompat.from(context)
        // A random id makes each notification stack beside earlier ones instead of replacing them.
        notificationManager.notify(Random.nextInt(), notification)
        Toast.makeText(context, content, Toast.LENGTH_LONG).show()
    }
    companion object {
        private val INTENT_NAME = "com.cyvito.kekeapp.module.alarmsetting.AlarmSettingBroadcast"
        public fun getINTENT_NAME() : String{
            return INTENT_NAME
        }
    }
}

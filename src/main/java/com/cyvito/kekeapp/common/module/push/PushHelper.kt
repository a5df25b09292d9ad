package com.cyvito.kekeapp.common.module.push

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

/** Starts Umeng (analytics and push) and registers this device for push. */
object PushHelper {
    private const val APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val CHANNEL = "prod"

    /** Pre-initialises Umeng; safe before the user has accepted the agreements (it collects nothing). */
    fun initAccsClientConfig(context: Context) {
        // This only pre-initialises; init below must still run before push registration.
        UMConfigure.preInit(context, APP_KEY, CHANNEL)
    }

    /** Initialises Umeng and registers for push; [callback] gets the device token. */
    fun init(context: Context, callback: UPushRegisterCallback?) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
        // Registration follows UMConfigure.init; with a null callback the token result goes
        // unobserved.
        PushAgent.getInstance(context).register(callback)
    }
}

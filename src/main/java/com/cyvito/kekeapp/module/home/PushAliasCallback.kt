/*
 * Push alias callback that ignores both the success flag and the message.
 */
package com.cyvito.kekeapp.module.home

import com.umeng.message.api.UPushAliasCallback

class PushAliasCallback : UPushAliasCallback {
    override fun onMessage(success: Boolean, message: String) {}
}

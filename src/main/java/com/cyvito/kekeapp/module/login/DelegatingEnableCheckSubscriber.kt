/*
 * Wraps an optional subscriber and passes each success result or final error straight to it. With
 * a null task, both callbacks do nothing.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.basesdk.http.RequestSubscriber

/**
 * Forwards results to the provided task (if any).
 */
class DelegatingEnableCheckSubscriber(private val task: RequestSubscriber<Map<String, Any>>?) : RequestSubscriber<Map<String, Any>?>() {
    override fun onSuccess(resp: Map<String, Any>?) {
        task?.onSuccess(resp)
    }

    override fun onEndError(e: Throwable) {
        task?.onEndError(e)
    }
}

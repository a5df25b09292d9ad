/*
 * Receives the profile reload after unbinding and drops both its result and any error.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.basesdk.http.RequestSubscriber

class QiwubaoUnbindRefreshSubscriber : RequestSubscriber<Map<String, String>>() {
    override fun onStart() {
        super.onStart()
    }
    override fun onSuccess(t: Map<String, String>?) {}
    override fun onEndError(e: Throwable) {}
}

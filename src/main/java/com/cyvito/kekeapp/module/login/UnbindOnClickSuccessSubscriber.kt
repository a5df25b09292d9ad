/*
 * Receives the user profile fetched after an unbind. onStart only calls super, and onSuccess and
 * onEndError do nothing with the response or the error.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.basesdk.http.RequestSubscriber

/**
 * 获取用户信息回调
 */
class UnbindOnClickSuccessSubscriber : RequestSubscriber<Map<String, String>>() {

    override fun onStart() {
        super.onStart()
    }

    override fun onSuccess(resp: Map<String, String>?) {
    }

    override fun onEndError(e: Throwable) {
    }

}

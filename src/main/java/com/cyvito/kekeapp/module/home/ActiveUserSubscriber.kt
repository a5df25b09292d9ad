/*
 * Passes a non-null Boolean result to the success lambda and ignores errors.
 */
package com.cyvito.kekeapp.module.home

import com.cyvito.basesdk.http.RequestSubscriber

open class ActiveUserSubscriber(private val success: (need: Boolean) -> Unit) :
    RequestSubscriber<Boolean>() {
    //TODO NO EXCEPTION
    override fun onSuccess(t: Boolean?) {
        // A null result is dropped, so success only ever receives true or false.
        if (t != null) {
            success(t)
        }
    }

    override fun onEndError(e: Throwable) {
    }
}

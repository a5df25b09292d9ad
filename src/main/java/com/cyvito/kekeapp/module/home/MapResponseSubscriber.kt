/*
 * Casts an untyped response to a string map and forwards it to an overridable onSuccess; errors
 * are ignored.
 */
package com.cyvito.kekeapp.module.home

import com.cyvito.basesdk.http.RequestSubscriber

open class MapResponseSubscriber : RequestSubscriber<Any>() {

    override fun onSuccess(t: Any?) {
        onSuccess(t as Map<String, String>?)
    }
    open fun onSuccess(resp: Map<String, String>?) {}

    override fun onEndError(e: Throwable) {
    }
}

/*
 * Declares a one-method callback that reports success and a value.
 */
package com.cyvito.kekeapp.data.api

interface ValueCallback<T> {
    fun  <T> onCompleted(isSuccess: Boolean, value: T)
}

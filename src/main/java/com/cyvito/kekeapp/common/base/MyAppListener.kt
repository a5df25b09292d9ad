/*
 * Listener base whose finish reports a completion code of type T.
 */
package com.cyvito.kekeapp.common.base

abstract class MyAppListener<T> {
    abstract fun finish(errCode: T)
}

package com.cyvito.kekeapp.common.base

/**
 * Single callback reporting completion with an error code of type T.
 */
interface MyAppListener<T> {
    abstract fun finish(errCode: T)
}

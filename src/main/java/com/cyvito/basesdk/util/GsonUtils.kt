/*
 * Holds one Gson instance for the app, reachable from Java both as getInstance() and as
 * instance().
 */
package com.cyvito.basesdk.util

import com.google.gson.Gson

/**
 * 共用的 Gson：GsonUtils.getInstance() 与 GsonUtils.instance 是同一个
 */
object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun getInstance(): Gson = gson

    val instance: Gson
        @JvmName("instance") get() = gson
}

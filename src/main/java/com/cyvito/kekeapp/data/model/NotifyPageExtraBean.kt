/*
 * Wraps a metadata map with any key and value types in a serializable bean. build creates the bean
 * and stores the given map, null included.
 */
package com.cyvito.kekeapp.data.model

import android.app.Activity
import java.io.Serializable

class NotifyPageExtraBean : Serializable {

    private var meta: Map<*, *>? = null

    fun handleMessage(sender: Activity) {
    }


    companion object {

        fun build(meta: Map<*, *>?): NotifyPageExtraBean {
            val bean = NotifyPageExtraBean()
            bean.meta = meta
            return bean
        }
    }
}

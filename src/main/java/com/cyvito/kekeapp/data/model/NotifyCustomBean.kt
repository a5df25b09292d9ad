/*
 * Serializable holder for a push body extension string. fromJSON parses it with the shared Gson
 * instance and maps null input to null without calling Gson.
 */
package com.cyvito.kekeapp.data.model

import com.cyvito.basesdk.util.GsonUtils
import java.io.Serializable

class NotifyCustomBean : Serializable {
    var bodyExt: String? = null


    companion object {

        fun fromJSON(jsonStr: String?): NotifyCustomBean? {
            return if (jsonStr == null) null else GsonUtils.getInstance()
                .fromJson(jsonStr, NotifyCustomBean::class.java)
        }
    }
}

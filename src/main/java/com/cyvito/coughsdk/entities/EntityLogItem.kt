/*
 * Serializable log text, stamped once at construction with the formatted local time.
 */
package com.cyvito.coughsdk.entities

import java.io.Serializable

class EntityLogItem : Serializable {
    var text: String? = null
    val timenow: String =
        EntityDate.timeNow

    @JvmOverloads
    constructor(text: String? = null) {
        this.text = text
    }
}

/*
 * Callback through which a cough log item is delivered to listeners.
 */
package com.cyvito.coughsdk.functions

import com.cyvito.coughsdk.entities.EntityLogItem

interface FunctionCoughLogListener {
    fun onCoughLogReceived(item:EntityLogItem)
}

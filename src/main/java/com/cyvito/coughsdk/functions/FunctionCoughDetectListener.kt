/*
 * Callback through which a cough detection result item is delivered.
 */
package com.cyvito.coughsdk.functions

import com.cyvito.coughsdk.entities.EntityResultItem

interface FunctionCoughDetectListener {
    fun onCoughDetectReceived(item:EntityResultItem)
}

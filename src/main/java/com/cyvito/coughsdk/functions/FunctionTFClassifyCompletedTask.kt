/*
 * Receives classification scores, or null when the classifier was not initialized.
 */
package com.cyvito.coughsdk.functions

interface FunctionTFClassifyCompletedTask {
    fun onTFClassifyCompleted(result:Array<FloatArray>?)
}

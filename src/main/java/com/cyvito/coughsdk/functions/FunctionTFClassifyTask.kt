/*
 * Runnable base carrying a completion callback, which is set before the task is queued.
 */
package com.cyvito.coughsdk.functions

abstract class FunctionTFClassifyTask: Runnable {
    var callback: FunctionTFClassifyCompletedTask? = null
}

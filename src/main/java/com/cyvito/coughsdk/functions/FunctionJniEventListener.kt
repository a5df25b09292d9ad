/*
 * Callbacks for cough start, cough, decibel and exception events with raw string payloads.
 */
package com.cyvito.coughsdk.functions

interface FunctionJniEventListener {
    fun onCoughStart()
    fun onCough(data: String?)
    fun onDecibel(data: String?)
    fun onException(data: String?)
}

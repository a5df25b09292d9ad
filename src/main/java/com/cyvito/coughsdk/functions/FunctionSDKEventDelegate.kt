/*
 * Receives cough start, cough, decibel and exception events as nullable entity objects.
 */
package com.cyvito.coughsdk.functions

interface FunctionSDKEventDelegate {
    fun onCoughStart()
    fun onCough(entity:EntityEventOnCough?)
    fun onDecibel(entity:EntityEventOnDecibel?)
    fun onException(entity: EntityEventOnException?)
}

/*
 * Carries an exception event's message and stack text, both nullable.
 */
package com.cyvito.coughsdk.functions

data class EntityEventOnException (
    val message:String?,
    val stack:String?
){

}

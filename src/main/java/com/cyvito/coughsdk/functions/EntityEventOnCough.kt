/*
 * Carries the fields of one cough event; every field is nullable.
 */
package com.cyvito.coughsdk.functions

data class EntityEventOnCough (
    val gender:String?,
    val time:Long?,
    val path:String?,
    val level:String?,
    val clientEndTime:String?,
    val clevelEndTime:String?
){
}

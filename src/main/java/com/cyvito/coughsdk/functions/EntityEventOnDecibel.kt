/*
 * Holds a decibel reading as text; both converters return zero for null or unparsable text.
 */
package com.cyvito.coughsdk.functions

import java.math.BigDecimal
import java.math.RoundingMode

data class EntityEventOnDecibel(
    val db:String?
){

    fun toDBIntValue() : Int {
        return try {
            BigDecimal(db ?: "0.00").toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun toDBFloatValue() : Float {
        return try {
            // HALF_DOWN rounds "1.005" to 1.00 but "1.006" to 1.01.
            BigDecimal(db ?: "0.00").setScale(2, RoundingMode.HALF_DOWN).toFloat()
        } catch (e: Exception) {
            0.0f
        }
    }
}

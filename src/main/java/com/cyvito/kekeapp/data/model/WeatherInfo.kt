/*
 * Serializable weather snapshot; levels, when set, is indexed position by position against
 * getLevelKeys.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class WeatherInfo(
        val temp: String? = null,
        val pm25: String? = null,
        val tips: String? = null,
        val tipsCode: Array<String>? = null,
        /**
         * 顺序对应 getLevelKeys(): TD、AQI、RH、TA
         */
        var levels: Array<Int?>? = null,
        var illnessType: String? = null
) : Serializable {
    /**
     * Null when levels is null; otherwise the same four keys, whatever levels holds.
     */
    fun getLevelKeys(): List<String?>? {
        if (levels == null) return null
        return listOf("TD", "AQI", "RH", "TA")

    }

}

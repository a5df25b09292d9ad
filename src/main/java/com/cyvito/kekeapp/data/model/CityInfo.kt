/*
 * City record whose ids default to -1 and whose text fields default to null.
 */
package com.cyvito.kekeapp.data.model

data class CityInfo (
    val mojiId: Int = -1,
    val areaId: Int = -1,
    val name: String?=null,
    val group: String?=null,
    val allName: String? = null
)

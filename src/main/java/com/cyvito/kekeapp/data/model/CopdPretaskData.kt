/*
 * Holds eight nullable integer fields and flattens only the ones that are set into a map keyed by
 * each field's name.
 */
package com.cyvito.kekeapp.data.model

data class CopdPretaskData(
    var isCopdCoughAggravation: Int?,
    var isCopdSputumUp: Int?,
    var isCopdNotEnoughAir: Int?,
    var isCopdLaborious: Int?,
    var isCopdRestrictedActivity: Int?,
    var isCopdUseDrug: Int?,
    var isCopdAddDrugNum: Int?,
    var isCopdInHospital: Int?
) {
    /**
     * Each null field is skipped, not stored, so the map has zero to eight entries. For example,
     * with only isCopdUseDrug = 1 set the result is {isCopdUseDrug=1}. The keys are hand-written
     * strings, so they must be changed along with any property rename.
     */
    fun toMap(): Map<String, Int> {
        val map = mutableMapOf<String, Int>()
        isCopdCoughAggravation?.let { map["isCopdCoughAggravation"] = it }
        isCopdSputumUp?.let { map["isCopdSputumUp"] = it }
        isCopdNotEnoughAir?.let { map["isCopdNotEnoughAir"] = it }
        isCopdLaborious?.let { map["isCopdLaborious"] = it }
        isCopdRestrictedActivity?.let { map["isCopdRestrictedActivity"] = it }
        isCopdUseDrug?.let { map["isCopdUseDrug"] = it }
        isCopdAddDrugNum?.let { map["isCopdAddDrugNum"] = it }
        isCopdInHospital?.let { map["isCopdInHospital"] = it }
        return map
    }
}

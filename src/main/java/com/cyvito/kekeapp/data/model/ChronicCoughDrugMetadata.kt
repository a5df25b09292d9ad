/*
 * Holds the required and optional drug lists.
 */
package com.cyvito.kekeapp.data.model

//药品信息
data class ChronicCoughDrugMetadata(
    var requiredDrug: List<ChronicCoughDrugBean>? = null,
    var notRequiredDrug: List<ChronicCoughDrugBean>? = null
) {
    /**
     * Required drugs come first; a null list adds nothing, so the result is empty if both are
     * null.
     */
    fun toList() : List<ChronicCoughDrugBean> {
        val list = ArrayList<ChronicCoughDrugBean>()
        requiredDrug?.let { list.addAll(it) }
        notRequiredDrug?.let { list.addAll(it) }
        return list
    }
}

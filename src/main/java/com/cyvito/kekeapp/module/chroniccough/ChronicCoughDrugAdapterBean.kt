/*
 * Row model for the drug list. The code field drives both selection matching and the image lookup.
 */
package com.cyvito.kekeapp.module.chroniccough

data class ChronicCoughDrugAdapterBean(
    var name: String,
    var checked: Boolean,
    var resId: Int? = null,
    var code: String?,
    val extra: Any? = null
)

/*
 * All six fields are nullable but have no defaults, so every constructor call must pass each one,
 * even as null.
 */
package com.cyvito.kekeapp.data.model

data class CopdInitScaleData(
    var show: Boolean?,
    var url: String?,
    var title: String?,
    var text: String?,
    var bottomTitle: String?,
    var bottomText: String?
)

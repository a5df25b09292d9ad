/*
 * Groups six nullable fields: a show flag, a url and four text strings.
 */
package com.cyvito.kekeapp.data.model

data class CopdSuperviseScaleData(
    var show: Boolean?,
    var url: String?,
    var title: String?,
    var text: String?,
    var bottomTitle: String?,
    var bottomText: String?
)

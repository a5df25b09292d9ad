/*
 * Holds a drug code, a name and two integer use counts, all nullable and null by default, and
 * implements Serializable.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class Drug(
    var drugCode: String? = null,
    var drugName: String? = null,
    var amUseNum: Int? = null,
    var pmUseNum: Int? = null
) : Serializable

/*
 * Holds four nullable DataItem lists that Gson fills from the JSON keys in each annotation. A key
 * missing from the JSON leaves its list null.
 */
package com.cyvito.kekeapp.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class QuestionData(
    @SerializedName("AGE_GROUP")
    var ages: ArrayList<DataItem>? = null,
    @SerializedName("SEX")
    var sexs: ArrayList<DataItem>? = null,
    @SerializedName("KK_ILLNESS")
    var illness: ArrayList<DataItem>? = null,
    @SerializedName("COPD_AGE_GROUP")
    var copdAges: ArrayList<DataItem>? = null
):Serializable

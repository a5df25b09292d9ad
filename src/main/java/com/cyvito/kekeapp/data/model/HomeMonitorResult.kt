package com.cyvito.kekeapp.data.model

import java.io.Serializable

/**
 * home dubaobao 数据集合
 */

data class HomeMonitorResult(
    val coughNum: Int,
    val monitorDate: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val monitorTips: String? = null,
    val isShow: Boolean? = null,
    val dashboardDate: String? = null,
    val useDrug: List<DrugHomeBean>? = null
) : Serializable

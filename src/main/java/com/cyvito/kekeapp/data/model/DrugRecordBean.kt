package com.cyvito.kekeapp.data.model

/**
 * The support checks go by index, not by drugCode.
 */
data class DrugRecordBean(
    var drugCode: String?, //编码
    var drugName: String?, //名称
    var index: Int?, //位置：0、1、2 Xinbike，3 ShadingAnchun，4 Shulidie，5 Budinaide
) {
    fun isSupportDrugXinbike(): Boolean {
        // A null index fails every check, so the record supports no drug.
        return index == 0 || index == 1 || index == 2
    }

    fun isSuportDrugShadingAnchun(): Boolean {
        return index == 3
    }

    fun isSupportDrugShulidie(): Boolean {
        return index == 4
    }

    fun isSupportBudinaide(): Boolean {
        return index == 5
    }
}

/*
 * Classifies a drug record by its position index rather than by its code, so a null or
 * out-of-range index makes every flag false.
 */
package com.cyvito.kekeapp.data.model

data class DrugRecordBean(
    var drugCode: String?, //编码
    var drugName: String?, //名称
    var index: Int?, //位置：0、1、2 Xinbike，3 ShadingAnchun，4 Shulidie，5 Budinaide
) {
    /**
     * Indices 0, 1 and 2 all count as Xinbike.
     */
    val isSupportDrugXinbike: Boolean get() {
        return index == 0 || index == 1 || index == 2
    }

    val isSuportDrugShadingAnchun: Boolean get() {
        return index == 3
    }

    val isSupportDrugShulidie: Boolean get() {
        return index == 4
    }

    val isSupportBudinaide: Boolean get() {
        return index == 5
    }
}

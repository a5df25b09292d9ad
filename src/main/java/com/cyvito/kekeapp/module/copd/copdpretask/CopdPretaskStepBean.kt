/*
 * Holds one question's options and keeps at most one checked: onlyCheckItem clears every option
 * before checking one, and checkItem returns the first checked option or null.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

/**
 * Copd 随诊-数据数据
 */
class CopdPretaskStepBean(
    var step: Int,
    var indicator: String,
    var statusList: List<CopdPretaskStepStatus>
) {

    fun resetItems() {
        for (i in statusList.indices) {
            statusList[i].checked = false
        }
    }

    fun onlyCheckItem(at:Int) {
        for (i in statusList.indices) {
            statusList[i].checked = false
        }
        // An out-of-range index throws only after every option has been cleared.
        statusList[at].checked = true
    }

    val checkItem: CopdPretaskStepStatus? get() {
        for (i in statusList.indices) {
            if(statusList[i].checked)  {
                return statusList[i]
            }
        }
        return null
    }

}

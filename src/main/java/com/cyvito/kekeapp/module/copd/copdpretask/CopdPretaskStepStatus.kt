package com.cyvito.kekeapp.module.copd.copdpretask

/**
 * Copd 随诊-数据
 */
class CopdPretaskStepStatus(
    var checked: Boolean,
    var value: Any,
    var resIcon: Int,
    var desc: String
) {

}

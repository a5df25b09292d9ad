package com.cyvito.kekeapp.module.copd.copdpretask

/**
 * Copd 随诊-数据数据
 */
class CopdPretaskStepSixBean(
    var drugUsing: Int?,
    var increaseFrequence: Int?,
    var seeDoctor: Int?
) {

}

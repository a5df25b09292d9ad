/*
 * The six steps that replaceFragment maps to fragments.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

/**
 * copd 随诊步骤
 */
enum class CopdPretaskStepEnum {
    STEP_ONE,
    STEP_TWO,
    STEP_THREE,
    STEP_FOUR,
    STEP_FIVE,
    STEP_SIX
}

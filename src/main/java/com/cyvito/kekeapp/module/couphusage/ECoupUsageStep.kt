/*
 * Guide steps in order, numbered 1 to 5; STEP_HOME ends the guide.
 */
package com.cyvito.kekeapp.module.couphusage

/**
 * 提示页面，步骤类型
 */
enum class ECoupUsageStep(var step:Int) {
    STEP_FIRST(1),
    STEP_SECOND(2),
    STEP_THIRD(3),
    STEP_FOUR(4),
    STEP_HOME(5),
}

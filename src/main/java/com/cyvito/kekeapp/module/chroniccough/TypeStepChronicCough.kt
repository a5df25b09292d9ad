/*
 * Steps of the chronic cough flow, each with a number and display text.
 */
package com.cyvito.kekeapp.module.chroniccough

enum class TypeStepChronicCough(val step: Int, val desc: String) {
    typeStepAddDrug(0, "添加药品"),
    typeStepTwo(2, "年龄"),
    typeStepThree(3, "姓名")
}

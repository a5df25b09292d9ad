/*
 * One row for MyRadioGroupVertical; its tap handling rewrites checked.
 */
package com.cyvito.kekeapp.common.view

data class MyRadioGroupVerticalBean(
    var name: String,
    var value: Any,
    var checked: Boolean
)

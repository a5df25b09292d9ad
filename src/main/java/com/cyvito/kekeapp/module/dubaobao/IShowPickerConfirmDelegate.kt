/*
 * Callback that receives a picker's confirmed hour-per-pill value as a string.
 */
package com.cyvito.kekeapp.module.dubaobao

interface IShowPickerConfirmDelegate {
    fun onConfirm(hourPerPill:String)
}

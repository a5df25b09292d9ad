/*
 * Callback for MyRadioGroupVertical taps, given the tapped position and its bean.
 */
package com.cyvito.kekeapp.common.view

interface MyRadioGroupVerticalChangeListener {
    fun onChanged(tabIndex: Int, bean: MyRadioGroupVerticalBean)
}

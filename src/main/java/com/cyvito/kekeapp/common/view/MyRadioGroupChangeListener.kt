/*
 * Callback for MyRadioGroup taps, given the tapped tab's index, 0 or 1.
 */
package com.cyvito.kekeapp.common.view

interface MyRadioGroupChangeListener {

    fun onChanged(tabIndex: Int)
}

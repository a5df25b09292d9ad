package com.cyvito.kekeapp.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * Scroll picker over a list of labels; value is the index of the selected label.
 */
class NumberPickerView : NumberPicker {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // Labels are picked, not typed.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        // The wheel stops at the first and last label instead of wrapping round.
        wrapSelectorWheel = false
    }

    /**
     * Shows the given labels; the value is kept when still in range, else it goes to the first.
     */
    fun refreshByNewDisplayedValues(values: Array<String>) {
        val old = value
        // The old labels are dropped first, so a shorter list never meets a larger max value.
        displayedValues = null
        minValue = 0
        // An empty list still leaves the range 0..0, shown as a bare number because no labels are
        // set.
        maxValue = (values.size - 1).coerceAtLeast(0)
        displayedValues = if (values.isEmpty()) null else values
        // For example old 5 with three new labels goes to 0; old 1 stays 1.
        value = if (old in 0..maxValue) old else 0
    }
}

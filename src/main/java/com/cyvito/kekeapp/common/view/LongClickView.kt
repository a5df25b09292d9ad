/*
 * A touch view that reports a press in two steps: a start callback on touch down and one finish
 * callback on release. It picks the finish callback by how long the finger stayed down. Callers
 * register a MyClickListener through setMyClickListener.
 */
package com.cyvito.kekeapp.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Press-and-hold button: beginClick on touch down; on release longClickFinish when it was held at
 * least the system long-press time, else singleClickFinish.
 */
class LongClickView : View {

    interface MyClickListener {
        fun beginClick()
        fun longClickFinish()
        fun singleClickFinish()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var listener: MyClickListener? = null
    private val longPressMillis = ViewConfiguration.getLongPressTimeout().toLong()

    fun setMyClickListener(listener: MyClickListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view consumes nothing, so the touch stays with the parent.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                listener?.beginClick()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Ignores an up or cancel that has no recorded down, so each down leads to at most
                // one finish callback.
                if (!isPressed) return true
                isPressed = false
                // Both times are in uptime milliseconds. For example, with a 500 ms timeout, a
                // down at 1000 and an up at 1600 give 600, so longClickFinish fires. A cancel is
                // timed the same way.
                if (event.eventTime - event.downTime >= longPressMillis) {
                    listener?.longClickFinish()
                } else {
                    listener?.singleClickFinish()
                }
            }
        }
        // Claiming the down event is what makes the later up or cancel arrive here.
        return true
    }
}

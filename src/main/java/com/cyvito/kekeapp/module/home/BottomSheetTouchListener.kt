/*
 * Sends every touch on the view to the gesture detector held in the Ref and returns whether the
 * detector consumed it.
 */
package com.cyvito.kekeapp.module.home

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class BottomSheetTouchListener(private val gestureDetector: Ref.ObjectRef<GestureDetector>) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The Ref's element must be set before the first touch, or the !! throws.
        return gestureDetector.element!!.onTouchEvent(event)
    }
}

/*
 * Draws a vertical strip of index labels, the location marker followed by A to Z, and turns
 * touches on it into label selections. onMeasure sizes the strip so every label fits at the
 * paint's font spacing. onDraw and onTouchEvent both divide the actual content height evenly among
 * the labels, so a drawn label and its touch area match. While a finger is down, the touched label
 * is highlighted and written into the overlay. It is also passed to onIndexChanged, once each time
 * it changes. Release or cancel clears both the highlight and the overlay.
 */
package com.cyvito.kekeapp.module.city.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The city list's letter index down its side: "定" (the located city) and A–Z. Touching or sliding
 * over a letter shows it in the overlay and reports it through onIndexChanged.
 */
class SideIndexBar : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var overlay: TextView? = null
    var onIndexChanged: ((String) -> Unit)? = null

    /**
     * 27 labels in all: the location marker at index 0, then A to Z at indexes 1 to 26.
     */
    private val indexes = listOf(INDEX_LOCATION) + ('A'..'Z').map { it.toString() }
    /**
     * -1 means no label is touched, so none is highlighted.
     */
    private var touched = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val itemHeight = paint.fontSpacing
        // The width fits the location label plus one line height of spacing.
        val width = (paint.measureText(INDEX_LOCATION) + itemHeight).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((itemHeight * indexes.size).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val itemHeight = (height - paddingTop - paddingBottom) / indexes.size.toFloat()
        val x = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        indexes.forEachIndexed { i, index ->
            paint.color = if (i == touched) Color.parseColor("#2E7CF6") else Color.parseColor("#666666")
            paint.typeface = if (i == touched) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // Centres the text in its slot. ascent is negative, so the baseline is the slot top
            // plus half of the height left after the text's ascent and descent.
            val baseline = paddingTop + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2
            canvas.drawText(index, x, baseline, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val itemHeight = (height - paddingTop - paddingBottom) / indexes.size.toFloat()
                // For example, 540px of content gives each of the 27 slots 20px. A touch 105px
                // below paddingTop maps to index 5, "E". A touch above or below the strip is
                // clamped to the first or last label.
                val i = ((event.y - paddingTop) / itemHeight).toInt().coerceIn(0, indexes.size - 1)
                // Sliding within the same slot sends nothing, so the listener runs once per label
                // change.
                if (i != touched) {
                    touched = i
                    overlay?.apply {
                        text = indexes[i]
                        visibility = VISIBLE
                    }
                    onIndexChanged?.invoke(indexes[i])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touched = -1
                overlay?.visibility = GONE
                invalidate()
            }
        }
        // Returning true for every event makes the bar receive the rest of a gesture it started,
        // including MOVE and UP.
        return true
    }

    companion object {
        const val INDEX_LOCATION = "定"
    }
}

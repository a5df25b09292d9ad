/*
 * Provides a horizontal two-option toggle made of two equal-width text tabs in a LinearLayout, one
 * of which can be marked selected. The constructors build nothing, so initViews must be called
 * first to create the tabs, set their texts and apply the initial selection. Taps go through
 * onClick, which stores the index in tabIndex, restyles both tabs through updateTheme and reports
 * the index to the MyRadioGroupChangeListener. reset restyles the same way but does not notify.
 */
package com.cyvito.kekeapp.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvito.basesdk.util.SizeUtils
import com.cyvito.kekeapp.R

class MyRadioGroup : LinearLayout, View.OnClickListener {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var tabA: TextView? = null
    private var tabB: TextView? = null
    /**
     * Holds 0, 1 or null for no selection, and is read back by getSelectedTab.
     */
    private var tabIndex: Int? = null

    private var groupChangeListener: MyRadioGroupChangeListener? = null
    fun setGroupChangeListener(listener: MyRadioGroupChangeListener?) { groupChangeListener = listener }

    /**
     * Removing existing children first lets initViews be called again without stacking extra tabs.
     */
    private fun installViews(context: Context) {

        removeAllViews()

        this.orientation = HORIZONTAL

        val tabA = TextView(context)
        val tabB = TextView(context)


        this.tabA = tabA
        this.tabB = tabB

        val minHeight = SizeUtils.dp2px(context, 53f)
        // Zero width with weight 1 splits the row evenly between the two tabs.
        val paramsA = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        val paramsB = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        tabA.minHeight = minHeight
        tabB.minHeight = minHeight
        addView(tabA, paramsA)
        addView(tabB, paramsB)
        tabA.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tabB.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tabA.gravity = Gravity.CENTER
        tabB.gravity = Gravity.CENTER
        tabA.setOnClickListener(this)
        tabB.setOnClickListener(this)
        this.setBackgroundResource(R.drawable.bg_my_radio_group)
    }

    /**
     * Index null clears both tabs; 0 or 1 highlights that tab and clears the other; any other
     * value leaves the current styling unchanged.
     */
    private fun updateTheme(tabIndex: Int?) {

        if (tabIndex == null) {
            if (tabA != null)
                tabA!!.setBackgroundResource(R.drawable.bg_my_radio_uncheck)
            if (tabB != null)
                tabB!!.setBackgroundResource(R.drawable.bg_my_radio_uncheck)
            if (tabB != null)
                tabB!!.setTextColor(Color.parseColor("#222222"))
            if (tabA != null)
                tabA!!.setTextColor(Color.parseColor("#222222"))
        }

        if (tabIndex == 0) {
            if (tabA != null)
                tabA!!.setBackgroundResource(R.drawable.bg_my_radio_check)
            if (tabB != null)
                tabB!!.setBackgroundResource(R.drawable.bg_my_radio_uncheck)
            if (tabA != null)
                tabA!!.setTextColor(Color.parseColor("#58AAC8"))
            if (tabB != null)
                tabB!!.setTextColor(Color.parseColor("#222222"))
        } else if (tabIndex == 1) {
            if (tabA != null)
                tabA!!.setBackgroundResource(R.drawable.bg_my_radio_uncheck)
            if (tabB != null)
                tabB!!.setBackgroundResource(R.drawable.bg_my_radio_check)
            if (tabB != null)
                tabB!!.setTextColor(Color.parseColor("#58AAC8"))
            if (tabA != null)
                tabA!!.setTextColor(Color.parseColor("#222222"))
        }

    }


    /**
     * Tapping the already selected tab still stores the index and notifies the listener again.
     */
    override fun onClick(v: View?) {
        if (v == tabA) {
            this.tabIndex = 0
            updateTheme(tabIndex)
            if (groupChangeListener != null) {
                groupChangeListener!!.onChanged(tabIndex!!)
            }
        } else if (v == tabB) {
            this.tabIndex = 1
            updateTheme(tabIndex)
            if (groupChangeListener != null) {
                groupChangeListener!!.onChanged(tabIndex!!)
            }
        }
    }

    /**
     * @param tabIndex (0 or 1)
     */
    fun initViews(textTabA: String, textTabB: String, tabIndex: Int?) {
        this.tabIndex = tabIndex
        installViews(context)
        if (tabA != null)
            // Texts are set after installViews because it replaces both TextViews with new ones.
            tabA!!.setText(textTabA)
        if (tabB != null)
            tabB!!.setText(textTabB)
        updateTheme(tabIndex)
    }

    /**
     * Returns null until a tab is tapped or a non-null index is passed to initViews or reset.
     */
    fun getSelectedTab() = tabIndex


    /**
     * Unlike a tap, this changes the selection silently: the listener is not called.
     */
    fun reset(tabIndex: Int?) {
        this.tabIndex = tabIndex
        updateTheme(tabIndex)
    }


}

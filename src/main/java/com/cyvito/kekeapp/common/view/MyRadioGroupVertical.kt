/*
 * Provides a vertical single-choice list with one TextView per MyRadioGroupVerticalBean, stacked
 * in a LinearLayout. The selection lives in the beans' checked flags rather than in the view, so
 * initViews, tap handling, updateTheme and both selection getters all read or write those flags.
 * viewList must keep one TextView per bean at the same index, and only initViews rebuilds it.
 */
package com.cyvito.kekeapp.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvito.basesdk.util.SizeUtils
import com.cyvito.kekeapp.R

class MyRadioGroupVertical : LinearLayout {


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Held by reference, so taps change checked on the caller's own bean objects.
     */
    private var beanList: List<MyRadioGroupVerticalBean>? = null

    private var groupChangeListener: MyRadioGroupVerticalChangeListener? = null
    fun setGroupChangeListener(listener: MyRadioGroupVerticalChangeListener?) { groupChangeListener = listener }

    private val viewList = ArrayList<TextView>()

    private fun installViews(context: Context) {

        removeAllViews()
        viewList.clear()

        this.orientation = VERTICAL

        val size = if (beanList == null) 0 else beanList!!.size
        val marginDP = SizeUtils.dp2px(context, 22f)
        val minHeight = SizeUtils.dp2px(context, 53f)
        for (index in 0 until size) {
            val tv = TextView(context)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            tv.tag = index.toString()
            tv.text = beanList?.get(index)?.name
            tv.gravity = Gravity.CENTER
            viewList.add(tv)
            val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The first row gets no top margin and every later row gets 22dp, so spacing only
            // appears between rows.
            params.topMargin = if (index == 0) 0 else marginDP
            tv.minHeight = minHeight
            addView(tv, params)
        }

        for (index in 0 until size) {
            // Clearing every flag before setting the tapped one leaves exactly one bean checked
            // after any tap, even if several were checked when passed to initViews.
            viewList[index].setOnClickListener {
                // 1.将全部变为false
                beanList?.forEach { it.checked = false }
                // 2.当前变为true
                beanList?.get(index)?.checked = true
                // 3.刷新
                updateTheme()
                if (groupChangeListener != null) {
                    groupChangeListener!!.onChanged(index, beanList?.get(index)!!)
                }
            }
        }

    }

    private fun updateTheme() {

        // Checked rows get the check drawable and highlight text; unchecked rows reuse the group
        // background drawable rather than a separate unchecked one.
        val size = if (beanList == null) 0 else beanList!!.size
        for (index in 0 until size) {
            val checked = beanList?.get(index)?.checked ?: false
            val tv = viewList[index]
            if (checked) {
                tv.setBackgroundResource(R.drawable.bg_my_radio_check)
                tv.setTextColor(Color.parseColor("#58AAC8"))
            } else {
                tv.setBackgroundResource(R.drawable.bg_my_radio_group)
                tv.setTextColor(Color.parseColor("#222222"))
            }
        }

    }

    /**
     * Call again whenever the list changes, since updateTheme indexes viewList by the list's
     * positions.
     */
    fun initViews(beanList: List<MyRadioGroupVerticalBean>?) {
        this.beanList = beanList
        installViews(context)
        updateTheme()
    }

    /**
     * 返回选中的项
     */
    val selectedTab: MyRadioGroupVerticalBean? get() {
        // Returns the first checked bean, or null when none is checked or the list is null.
        val size = if (beanList == null) 0 else beanList!!.size
        for (index in 0 until size) {
            val checked = beanList?.get(index)?.checked ?: false
            if (checked) {
                return beanList?.get(index)
            }
        }
        return null
    }

    /**
     * Same scan as selectedTab, returning the position instead of the bean.
     */
    fun getSelectedTabIndex(): Int? {
        val size = if (beanList == null) 0 else beanList!!.size
        for (index in 0 until size) {
            val checked = beanList?.get(index)?.checked ?: false
            if (checked) {
                return index
            }
        }
        return null
    }


}

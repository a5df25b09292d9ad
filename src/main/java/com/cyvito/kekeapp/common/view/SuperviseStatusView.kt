/*
 * Wraps a binding's root view as a status panel that can be shown or hidden, and updates its two
 * text fields only while the root is not GONE. requireQuickClickAndShow counts calls within a 3000
 * ms window that starts at the first call, and shows the panel once enough calls arrive. A call
 * after the window closes restarts the window and hides the panel.
 */
package com.cyvito.kekeapp.common.view

import android.view.View
import com.cyvito.kekeapp.databinding.ViewSuperviseStatusBinding

/**
 * 记录监测过程中的一些信息，显示在界面上，也可隐藏
 */
class SuperviseStatusView(var viewBinding: ViewSuperviseStatusBinding) {

    var count: Int = 0
    var startTime: Long = 0

    public fun show() {
        viewBinding.root.visibility = View.VISIBLE
    }

    public fun dismiss() {
        viewBinding.root.visibility = View.GONE
    }

    public fun refreshDbText(text: String) {
        if (viewBinding.root.visibility == View.GONE) {
            return
        }
        viewBinding.vtextDb.text = text
    }

    public fun refreshErrorText(text: String) {
        if (viewBinding.root.visibility == View.GONE) {
            return
        }
        viewBinding.vtextError.text = text
    }

    /**
     * Call 1 starts the window at count 1, and calls 2 to 10 within 3000 ms raise count to 10.
     * Call 11 then shows the panel and resets both fields, because the count check runs before the
     * time check, so it shows even if that call comes late.
     */
    public fun requireQuickClickAndShow() {
        val time = System.currentTimeMillis()

        if (count >= 10) {
            // 连续点击10次时，显示出来
            show()
            count = 0
            startTime = 0
            return
        }

        if (startTime == 0L) {
            // 记录起始
            startTime = System.currentTimeMillis()
            count ++
        } else {
            if (time - startTime < 3000) {
                ++ count
            } else {
                startTime = time
                count = 0
                dismiss()
            }
        }
    }

    public fun clearClickTimes() {
        count = 0
        startTime = 0
    }

}

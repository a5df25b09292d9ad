/*
 * Click handler that turns Dubaobao support on in the activity, then refreshes its hint text from
 * that flag.
 */
package com.cyvito.kekeapp.module.login

import android.view.View

class DubaobaoConfirmClickListener(private val activity: TakePillPlanActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isDubaobaoSupport = true
        val b = activity.binding
        val b1 = b.btnDrug1.text.toString()
        val b2 = b.btnDrug2.text.toString()
        // Both buttons are raised to "1" only when both read exactly "0". Any other pair, such as
        // "0" and "2", is left unchanged.
        if (b1 == "0" && b2 == "0") {
            b.btnDrug1.text = "1"
            b.btnDrug2.text = "1"
        }
        activity.updateTextSettingDubaobaoHint(activity.isDubaobaoSupport)
    }
}

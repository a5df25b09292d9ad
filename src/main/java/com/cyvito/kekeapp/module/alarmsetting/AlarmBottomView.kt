/*
 * Shows an alarm banner inflated from ViewBottomAlarmBinding, which the caller gets from getView()
 * and adds to a window. Tapping the banner sends a logged-out user to login, or else dismisses and
 * opens the task screen. The close icon only dismisses.
 */
package com.cyvito.kekeapp.module.alarmsetting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.databinding.ViewBottomAlarmBinding

class AlarmBottomView {
    var binding: ViewBottomAlarmBinding? = null

    var dismissListener: MyAppListener<Int>? = null

    constructor(activity: Activity, time: String?) {
        build(activity, time)
    }

    private fun build(activity: Activity, time: String?) {
        binding = ViewBottomAlarmBinding.inflate(activity.layoutInflater)
        binding?.vtextTime?.text = time
        binding?.viewAlarmBottom?.setOnClickListener {
            // When LucaAppUtil.isFastClick() reports true, the tap does nothing.
            if(LucaAppUtil.isFastClick()) return@setOnClickListener
            if (!AppConfig.isLogin()) {
                LucaNavUtil.gotoLogin(activity)
                return@setOnClickListener
            }
            dismiss()
            LucaNavUtil.gotoTaskPre(activity)
        }
        binding?.iconClose?.setOnClickListener {
            dismiss()
        }
    }

    fun getView(): View? {
        return binding?.root
    }

    /**
     * Does nothing if the root has no ViewGroup parent. Removal and the listener call with 1 are
     * posted to the parent, so they run on a later loop turn, and the listener fires only after
     * the view is gone.
     */
    fun dismiss() {
        binding?.root?.let {
            (it.parent as? ViewGroup)?.let { viewParent ->
                viewParent.post {
                    viewParent.removeView(binding?.root)
                    dismissListener?.finish(1)
                }
            }
        }
    }
}

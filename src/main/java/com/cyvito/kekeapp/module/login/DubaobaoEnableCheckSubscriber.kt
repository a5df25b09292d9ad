/*
 * Handles the reply to a Dubaobao support check. A true "flag" moves on to fetching the bound
 * sequence; otherwise the loading dialog closes and a toast is shown.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.HomeRepo

class DubaobaoEnableCheckSubscriber(private val activity: TakePillPlanActivity) : RequestSubscriber<Map<String, Any>>() {
    override fun onSuccess(resp: Map<String, Any>?) {
        // A null reply or an absent "flag" counts as false.
        val enabled = resp?.get("flag") as Boolean? ?: false
        if (!enabled) {
            activity.dismissLoadingDialog()
            LucaAppUtil.showToast("暂不支持该设备")
            return
        }
        // The loading dialog stays open here, and DubaobaoSequenceSubscriber closes it when this
        // request ends.
        HomeRepo.getDubaobaoSequenceBind(DubaobaoSequenceSubscriber(activity))
    }

    override fun onEndError(e: Throwable) {
        activity.dismissLoadingDialog()
    }
}

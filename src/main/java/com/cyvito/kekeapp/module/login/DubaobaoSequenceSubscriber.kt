/*
 * Handles the Dubaobao bound-device list. It closes the loading dialog, then shows the bind dialog
 * if nothing is bound, or the unbind dialog for the first listed device.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.module.dubaobao.DubaobaoSequenceBindDialog

class DubaobaoSequenceSubscriber(private val activity: TakePillPlanActivity) : RequestSubscriber<List<DubaobaoDeviceBean>>() {
    override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
        activity.dismissLoadingDialog()
        // Only the first entry is used, and a null or empty list means no device is bound.
        val sequenceBean = if (!resp.isNullOrEmpty()) resp[0] else null
        // When the activity's type is 0, the bind dialog gets an empty drug list; otherwise it
        // gets the result of filteCheckedBeansXbk.
        val selectedDrugs: ArrayList<Map<String, Any>> = if (activity.type == 0) ArrayList() else activity.filteCheckedBeansXbk()
        if (sequenceBean == null) {
            // 未绑定, 弹出绑定界面
            val bindDialog = DubaobaoSequenceBindDialog().apply {
                this.selectedDrugs = selectedDrugs
                // Confirming in the bind dialog runs DubaobaoConfirmClickListener against this
                // same activity.
                onClickConfirmListener = DubaobaoConfirmClickListener(this@DubaobaoSequenceSubscriber.activity)
            }
            bindDialog.show(activity.supportFragmentManager, "DubaobaoSequenceBindDialog")
        } else {
            activity.showDialogDubaobaoUnbind(sequenceBean)
        }
    }

    override fun onEndError(e: Throwable) {
        activity.dismissLoadingDialog()
    }
}

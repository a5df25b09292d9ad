/*
 * After a Qiwubao status request, this closes the loading dialog and picks the next dialog from
 * LucaSmartDeviceModel.findQiwubao(), not from the reply map.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.LucaSmartDeviceModel

class QiwubaoStatusSubscriber(private val activity: TakePillPlanActivity) : RequestSubscriber<Map<String, String>>() {
    override fun onSuccess(resp: Map<String, String>?) {
        activity.dismissLoadingDialog()
        val device = LucaSmartDeviceModel.findQiwubao()
        // The unbind dialog needs a found device that reports itself as Qiwubao; any other case
        // offers the bind dialog.
        if (device != null && device.isQiwubao()) {
            val mac = device.mac!!
            activity.showQiwubaoUnbindDialog(activity, mac)
        } else {
            activity.showQiwubaoBindDialog(activity)
        }
    }

    override fun onEndError(e: Throwable) {
        activity.dismissLoadingDialog()
    }
}

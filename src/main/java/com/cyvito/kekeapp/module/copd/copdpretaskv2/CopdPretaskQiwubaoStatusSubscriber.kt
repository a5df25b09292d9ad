/*
 * Decides from the device-enable reply whether the activity shows the Qiwubao footer card. When
 * the card is shown, it records the device MAC on the activity and builds and starts a
 * LucaTaskPreQiwubaoController bound to the activity's binding. Errors leave the footer as it was.
 */
package com.cyvito.kekeapp.module.copd.copdpretaskv2

import android.view.View
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.LucaSmartDeviceEnableBean
import com.cyvito.kekeapp.data.model.LucaSmartDeviceModel
import com.cyvito.kekeapp.databinding.ActivityTaskPreCopdBinding
import com.cyvito.kekeapp.module.task.LucaTaskPreQiwubaoController
import kotlin.jvm.internal.Ref

class CopdPretaskQiwubaoStatusSubscriber(
    private val activity: CopdPretaskEntryActivity,
    private val thizz: Ref.ObjectRef<CopdPretaskEntryActivity>
) : RequestSubscriber<LucaSmartDeviceEnableBean?>() {
    constructor(activity: CopdPretaskEntryActivity) : this(activity, Ref.ObjectRef<CopdPretaskEntryActivity>().also { it.element = activity })
    override fun onSuccess(resp: LucaSmartDeviceEnableBean?) {
        val enable = resp?.isQiwubaoDeviceEnabled() ?: false
        val smartBean = LucaSmartDeviceModel.findQiwubao()
        // The footer is hidden when the reply is null or disabled, or when no Qiwubao device model
        // is found.
        if (!enable || null == smartBean) {
            activity.binding.vcardDrugShadinganchunFooter.visibility = View.GONE
            return
        }


        val smartModel = LucaSmartDeviceModel.findQiwubao()
        val smartMac = smartModel?.mac ?: ""
        // The footer is also hidden unless the activity supports drug shading and the found model
        // is a Qiwubao with a non-empty MAC.
        if (!activity.isSupportDrugShadingAnChun || (smartModel?.isQiwubao() != true || smartMac.length <= 0)
        ) {
            activity.binding.vcardDrugShadinganchunFooter.visibility = View.GONE
        } else {
            activity.binding.vcardDrugShadinganchunFooter.visibility = View.VISIBLE
            activity.targetQwbDeviceName = smartMac;
            activity.qiwubaoController = LucaTaskPreQiwubaoController(activity.binding);
            // The controller gets the history count from the start button's current text before it
            // is initialised with the MAC and the activity.
            activity.qiwubaoController?.setHistoryCount(activity.binding.vbtnQiwubaoStatusfetchStart.text.toString())
            activity.qiwubaoController?.initWithActivityTaskPreCopdBinding(activity.binding);
            activity.qiwubaoController?.initController(smartMac, thizz.element)
        }
    }

    override fun onEndError(e: Throwable) {
    }
}

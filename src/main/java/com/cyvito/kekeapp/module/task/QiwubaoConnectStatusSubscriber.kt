/*
 * Decides from the server's enable response and the locally found device record whether
 * LucaTaskPreActivity shows the device footer card, and if so builds and starts a
 * LucaTaskPreQiwubaoController for it. onSuccess hides the footer whenever the enable flag, the
 * local record, the activity's support flag, the device type check or the MAC address is missing.
 * Only when all of them hold does it store the MAC on the activity and wire the controller to the
 * activity's binding.
 */
package com.cyvito.kekeapp.module.task

import android.view.View
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.LucaSmartDeviceEnableBean
import com.cyvito.kekeapp.data.model.LucaSmartDeviceModel
import kotlin.jvm.internal.Ref

class QiwubaoConnectStatusSubscriber constructor(
    private val activity: LucaTaskPreActivity,
    private val thizz: Ref.ObjectRef<LucaTaskPreActivity>
) : RequestSubscriber<LucaSmartDeviceEnableBean?>() {
    /**
     * Wraps the activity in an ObjectRef so that both fields point to the same activity instance.
     */
    constructor(activity: LucaTaskPreActivity) : this(activity, Ref.ObjectRef<LucaTaskPreActivity>().also { it.element = activity })
    override fun onSuccess(resp: LucaSmartDeviceEnableBean?) {
        // A null response counts as not enabled.
        val isQiwubaoEnabled = resp?.isQiwubaoDeviceEnabled() ?: false
        val data = LucaSmartDeviceModel.findQiwubao()
        if (isQiwubaoEnabled) { //有起唔堡设备，且设备支持就显示UI并初始化
            if (data != null) {
                val data = LucaSmartDeviceModel.findQiwubao()
                val macDeviceAddress = data?.mac ?: ""

                // All three conditions must hold; an empty MAC, for example, hides the footer.
                if (activity.isSupportDrugShadingAnChun && data?.isQiwubao() ?: false && macDeviceAddress.isNotEmpty()) {
    //                显示起唔堡:ui && 初始化Binding/HardwareController
                    activity.binding.vcardDrugShadinganchunFooter.visibility = View.VISIBLE
                    activity.targetQwbDeviceName = macDeviceAddress

                    activity.qiwubaoController = LucaTaskPreQiwubaoController(activity.binding)
                    activity.qiwubaoController?.setHistoryCount(activity.binding.vbtnQiwubaoStatusfetchStart.text.toString())
                    activity.qiwubaoController?.initWithActivityTaskPreBinding(activity.binding)

    //                初始化控制器
                    activity.qiwubaoController?.initController(macDeviceAddress, thizz.element)
                } else {
    //                不显示起唔堡
                    activity.binding.vcardDrugShadinganchunFooter.visibility = View.GONE
                }

            } else {
//                    不显示起唔堡
                activity.binding.vcardDrugShadinganchunFooter.visibility = View.GONE
            }
        } else {
            //                    不显示起唔堡
            activity.binding.vcardDrugShadinganchunFooter.visibility = View.GONE
        }
    }

    /**
     * A failed request leaves the screen unchanged.
     */
    override fun onEndError(e: Throwable) {
    }

}

/*
 * Drives one reminder card for an inhaler device. It either shows a prompt to bind a device or
 * shows the alarm's time, dose and on/off switch. The fields dbbAlaram, selectedDeviceBean and
 * enabled are shared by every handler. The edit and toggle handlers dereference selectedDeviceBean
 * with !!, so initSelectedDeviceBean must be called before they fire. Toggling calls
 * changeSettingAction, then fnChange, then HomeRepo. Local state and the switch icon change only
 * after the server reports success.
 */
package com.cyvito.kekeapp.module.dubaobao

import android.content.Intent
import android.util.TypedValue
import android.view.View
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.model.DubaobaoAlarm
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.data.model.LucaStatusEnum
import com.cyvito.kekeapp.databinding.ViewItemDubaobaoAlarmCellBinding
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughEntryActivity
import com.cyvito.kekeapp.module.chroniccough.TypeStepChronicCough
import com.cyvito.kekeapp.module.login.TakePillPlanActivity

class ViewItemDubaobaoAlarmCellController(internal val activity: LucaBaseActivity, private val headerView: View, private val binding: ViewItemDubaobaoAlarmCellBinding) {

    /**
     * When null, no alarm exists yet, and the edit and toggle actions open DubaobaoAlarmActivity
     * to create one.
     */
    internal var dbbAlaram: DubaobaoAlarm? = null
    private var selectedDeviceBean: DubaobaoDeviceBean? = null
    /**
     * Mirrors the alarm's enabled flag and chooses the switch icon. Outside initialization it
     * changes only in fnChange's success callback.
     */
    internal var enabled: Boolean = true

    /**
     * Re-registers the click listeners on every call. A null item leaves the switch off, shows the
     * placeholder prompt at 14dp and leaves the unit text empty. A set time is shown at 25dp
     * instead. For example, useDrugNum 2 gives "每次 2 吸".
     */
    fun initControllerWithAlarm(item: DubaobaoAlarm?) {
        initView()
        dbbAlaram = item
        enabled = item?.isAlarmEnabled() ?: false
        val s = item?.getTextTime()
        binding.textSettingTime.text = item?.getTextTime() ?: "请设置提醒时间和每次用量"
        if (s == null) {
            binding.textSettingTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        } else {
            binding.textSettingTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f)
        }
        if (item?.useDrugNum == null) {
            binding.vtextUnitTime.text = ""
        } else {
            binding.vtextUnitTime.text = "每次 ${item?.useDrugNum} 吸"
        }
        updateThemeSetting()
    }

    fun initSelectedDeviceBean(v: DubaobaoDeviceBean) {
        selectedDeviceBean = v
    }

    /**
     * When has is true, the settings card is shown. Otherwise the bind card is shown and its next
     * button is wired; that is the only place the button gets a listener.
     */
    fun initControllerWithDbb(has : Boolean){
        if(has){
            binding.vcardBindDbb.visibility = View.GONE
            binding.vcardSetting.visibility = View.VISIBLE
        }else{
            binding.vcardBindDbb.visibility = View.VISIBLE
            binding.vcardSetting.visibility = View.GONE

            binding.btnNext.setOnClickListener {
                if (LucaAppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                forwardDrugPlan()
            }
        }
    }

    /**
     * Continues only when interceptInit delivers true; null or false stops here. The user's
     * illnessCode then picks the screen. COPD goes through showUrgeDialog. Chronic cough opens the
     * add-drug step of ChronicCoughEntryActivity. Any other code opens TakePillPlanActivity with
     * type 1. Errors are ignored, so the user stays where they are.
     */
    private fun forwardDrugPlan() {
        UserIsInitRepo.interceptInit(activity, object: com.cyvito.basesdk.http.RequestSubscriber<Boolean>() {
            override fun onSuccess(resp: Boolean?) {
                if(resp == null || !resp){
                    return
                }
                val user = AppConfig.getUser()
                val illnessCode = user?.illnessCode
                if (illnessCode == LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.type) {
                    showUrgeDialog(illnessCode)
                }else if(LucaStatusEnum.EILLNESS_TYPE.TYPE_CHRONIC_COUGH.type == illnessCode){
                    ChronicCoughEntryActivity.forward(activity,TypeStepChronicCough.typeStepAddDrug,illnessCode,true)
                } else {
                    val intent = Intent(activity, TakePillPlanActivity::class.java)
                    intent.putExtra("type", 1)
                    activity.startActivity(intent)
                }
            }
            override fun onEndError(e: Throwable) {
            }
        })
    }

    private fun initView() {
        headerView.setOnClickListener {
            LucaAppUtil.isFastClick()
        }

        binding.imgSettingAction.setOnClickListener {
            changeSettingAction()
        }

        binding.textSettingEditCard.setOnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (dbbAlaram == null) {
                // The !! throws if initSelectedDeviceBean has not been called.
                DubaobaoAlarmActivity.forward(activity, null, selectedDeviceBean!!)
            } else dbbAlaram?.let {
                DubaobaoAlarmActivity.forward(activity, it, selectedDeviceBean!!)
            }
        }
    }

    /**
     * Opens TakePillPlanActivity with type 1, the same screen as forwardDrugPlan's fallback
     * branch. The illnessCode argument does not change what it does.
     */
    fun showUrgeDialog(illnessCode: String){
        val intent = Intent(activity, TakePillPlanActivity::class.java)
        intent.putExtra("type", 1)
        activity.startActivity(intent)
    }

    /**
     * Off with no alarm opens the alarm screen to create one rather than toggling. Off with an
     * alarm calls fnChange(true). On calls fnChange(false).
     */
    fun changeSettingAction() {
        val ret = !enabled
        if (!enabled) {
            if (dbbAlaram == null) {
                DubaobaoAlarmActivity.forward(activity, null, selectedDeviceBean!!)
            } else fnChange(ret)
        } else {
            fnChange(ret)
        }
    }

    /**
     * Does nothing when dbbAlaram is null. Otherwise it shows a loading dialog and posts a save
     * bean that carries the device ids and the target flag. On success it applies ret to enabled
     * and to the alarm, refreshes the icon and shows the hint dialog. On error it only hides the
     * loading dialog, so the old state stays.
     */
    private fun fnChange(ret : Boolean){
        dbbAlaram?.let {
            activity.showLoadingDialog()
            val deviceId = selectedDeviceBean!!.deviceId
            val bean = it.toDubaobaoAlarmSaveBean(
                deviceId, selectedDeviceBean!!.deviceInfoId, ret
            )
            HomeRepo.postDubaobaoAlarmSetting(bean, object : RequestSubscriber<Any?>() {
                override fun onSuccess(resp: Any?) {
                    enabled = ret
                    dbbAlaram?.let {
                        it.setEnabled(ret)
                    }
                    updateThemeSetting()
                    activity.dismissLoadingDialog()
                    DubaobaoAlarmHintDialog().show(activity.supportFragmentManager, "DubaobaoAlarmHintDialog")
                }

                override fun onEndError(e: Throwable) {
                    activity.dismissLoadingDialog()
                }
            })
        }
    }

    /**
     * The icon shows the open image when enabled and the closed image otherwise.
     */
    internal fun updateThemeSetting() {
        if (enabled) {
            binding.imgSettingAction.setImageResource(R.drawable.icon_setting_open)
        } else binding.imgSettingAction.setImageResource(R.drawable.icon_setting_close)
    }

}

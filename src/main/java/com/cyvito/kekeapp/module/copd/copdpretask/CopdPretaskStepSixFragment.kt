/*
 * Collects the three answers of the last step of a multi-step form and submits the answers of all
 * six steps. The answers live in the host activity's stepBean fields, so the radio-group listeners
 * write into the same objects that commitForm later reads. The commit button is enabled only when
 * the two required answers are set. On commit, the answers are packed into CopdPretaskData and
 * pass through a chain: record-audio permission, then storage permission, then the
 * battery-optimisation check, then commitFormInternal. That last method sends the data with device
 * fields to TaskRepo.saveSurverRecord and opens SuperviseSDKActivity with the returned ids.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.AppUtils
import com.cyvito.coughsdk.services.RecordServiceManager
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.common.view.MyRadioGroupChangeListener
import com.cyvito.kekeapp.common.view.MyRadioGroupVerticalBean
import com.cyvito.kekeapp.common.view.MyRadioGroupVerticalChangeListener
import com.cyvito.kekeapp.data.api.TaskRepo
import com.cyvito.kekeapp.data.model.CopdPretaskData
import com.cyvito.kekeapp.databinding.FragmentCopdPretaskStepsSixBinding
import com.cyvito.kekeapp.module.login.LucaTaskUtil
import com.cyvito.kekeapp.module.supervise.SuperviseSDKActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ut.device.UTDevice

import java.util.concurrent.atomic.AtomicBoolean

import rxhttp.wrapper.exception.ParseException

class CopdPretaskStepSixFragment : CopdPretaskAbstractFragment() {

    /**
     * Set in onCreateView and used by every later method, so none of them may run before the view
     * is created.
     */
    lateinit var bindingSix: FragmentCopdPretaskStepsSixBinding
    var beanSeeDoctorList: List<MyRadioGroupVerticalBean>? = null
    /**
     * Set to true just before the save request starts, and set back to false on error or on a null
     * result. commitFormInternal returns early while it is true, so repeated taps while a request
     * is pending send nothing. After a successful save it stays true because the activity
     * finishes.
     */
    var isRequestForm = AtomicBoolean(false)// 是否有请求表单

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        bindingSix = FragmentCopdPretaskStepsSixBinding.inflate(inflater, container, false)
        return bindingSix.root
    }

    /**
     * initForm runs here because it needs both bindingSix and the host activity to be available.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 初始化表单
        initForm()
    }

    /**
     * Returns the step-six bean shared through the host activity, which may be null. The cast
     * throws if this fragment is hosted by any other activity.
     */
    fun getStepBeanSix() = (requireActivity() as CopdPretaskEntryActivity).stepBeanSix

    override fun doNavBack() {
        // Going back swaps in the step-five fragment inside the same activity instead of
        // finishing, so the other step beans stay in memory.
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_FIVE)
    }

    override fun initForm() {
        val activity = requireActivity() as CopdPretaskEntryActivity
        // All three answers are cleared each time the form is initialised, so returning to this
        // step always starts unanswered.
        getStepBeanSix()?.let { bean ->
            // 初始化
            bean.drugUsing = null
            bean.increaseFrequence = null
            bean.seeDoctor = null
        }
        val boolUsing = if (getStepBeanSix()?.drugUsing == 1) true else false
        val boolFrequence = if (getStepBeanSix()?.increaseFrequence == 1) true else false
        val seeDoctor = getStepBeanSix()?.seeDoctor ?: 0
        val drugUsing = if (boolUsing) 0 else 1
        val increaseFrequence = if (boolFrequence) 0 else 1
        // Each option stores its Int value into seeDoctor. The last option stores 0, which is
        // non-null and therefore still counts as answered for the commit button.
        beanSeeDoctorList = arrayListOf(
            MyRadioGroupVerticalBean("门诊", 1, false),
            MyRadioGroupVerticalBean("急诊", 2, false),
            MyRadioGroupVerticalBean("住院", 3, false),
            MyRadioGroupVerticalBean("无", 0, false)
        )
        bindingSix.vgroupDrugUsing.initViews("有", "无", null)
        // Tab 0 stores 1 and the other tab stores 0. The follow-up question is then shown or
        // hidden, and the button state is re-checked because drugUsing is a required answer.
        bindingSix.vgroupDrugUsing.setGroupChangeListener(object : MyRadioGroupChangeListener {
            override fun onChanged(tabIndex: Int) {
                if (tabIndex == 0) {
                    getStepBeanSix()?.drugUsing = 1
                } else {
                    getStepBeanSix()?.drugUsing = 0
                }
                updateFrequenceView()
                updateThemeCommit()
            }
        })
        bindingSix.vgroupIncreaseFrequence.initViews("是", "否", null)
        // This listener does not call updateThemeCommit because increaseFrequence is not needed to
        // enable the commit button.
        bindingSix.vgroupIncreaseFrequence.setGroupChangeListener(object : MyRadioGroupChangeListener {
            override fun onChanged(tabIndex: Int) {
                if (tabIndex == 0) {
                    getStepBeanSix()?.increaseFrequence = 1
                } else {
                    getStepBeanSix()?.increaseFrequence = 0
                }
            }
        })
        bindingSix.vgroupSeeDoctor.initViews(beanSeeDoctorList!!)
        bindingSix.vgroupSeeDoctor.setGroupChangeListener(object : MyRadioGroupVerticalChangeListener {
            override fun onChanged(tabIndex: Int, bean: MyRadioGroupVerticalBean) {
                // The hard cast throws if an option carries a non-Int value; every option built
                // above uses an Int.
                getStepBeanSix()?.seeDoctor = bean.value as Int
                updateThemeCommit()
            }
        })
        bindingSix.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                doNavBack()
            }
        }
        bindingSix.btnCommit.setOnClickListener {
            // 提交表单
            commitForm()
        }
        // With the answers just cleared, these calls hide the follow-up question and start the
        // button disabled.
        updateFrequenceView()
        updateThemeCommit()
    }

    /**
     * The follow-up question is shown only when drugUsing is 1. For 0 or null, its stored answer
     * and its radio selection are both cleared, so an answer given before switching drug use from
     * yes to no is not submitted.
     */
    private fun updateFrequenceView() {
        if (getStepBeanSix()?.drugUsing == 1) {
            bindingSix.vgroupIncreaseFrequenceHeader.visibility = View.VISIBLE
            bindingSix.vgroupIncreaseFrequence.visibility = View.VISIBLE
        } else {
            bindingSix.vgroupIncreaseFrequenceHeader.visibility = View.GONE
            bindingSix.vgroupIncreaseFrequence.visibility = View.GONE
            getStepBeanSix()?.increaseFrequence = null
            bindingSix.vgroupIncreaseFrequence.reset(null)
        }
    }

    /**
     * The button is enabled only when both drugUsing and seeDoctor are non-null; increaseFrequence
     * is optional. For example, drugUsing=1 with seeDoctor=null gives alpha 0.3 and a disabled
     * button.
     */
    private fun updateThemeCommit() {
        val activity = requireActivity() as CopdPretaskEntryActivity
        val stepSix = activity.stepBeanSix
        if (stepSix?.drugUsing != null && stepSix?.seeDoctor != null) {
            bindingSix.btnCommit.alpha = 1f
            bindingSix.btnCommit.isEnabled = true
        } else {
            bindingSix.btnCommit.alpha = 0.3f
            bindingSix.btnCommit.isEnabled = false
        }
    }

    /**
     * Tab indices are read from the views and then compared with the stored bean values. The two
     * null checks repeat the button gating, so a commit without both required answers does
     * nothing.
     */
    override fun commitForm() {
        val activity = requireActivity() as CopdPretaskEntryActivity
        // 数据提交 调用接口 进入监测界面
        val drugUsingTabIndex = bindingSix.vgroupDrugUsing.getSelectedTab()
        val increaseTabIndex = bindingSix.vgroupIncreaseFrequence.getSelectedTab()

        val seeDoctorValue = bindingSix.vgroupSeeDoctor.selectedTab?.value
        val stepSix = activity.stepBeanSix
        if (stepSix?.drugUsing == null) {
            return
        }
        if (stepSix?.seeDoctor == null) {
            return
        }
        // The stored values are overwritten from the currently selected tabs; tab index 0 maps to
        // 1 and any other index to 0, and an unanswered or hidden frequency group stays null.
        stepSix?.drugUsing = if (drugUsingTabIndex == 0) 1 else 0
        // Only an already answered frequency question is overwritten; a hidden or unanswered one
        // is sent as null.
        if (stepSix?.increaseFrequence != null) stepSix?.increaseFrequence = if (increaseTabIndex == 0) 1 else 0
        // A selected option without an Int value turns seeDoctor into null here.
        stepSix?.seeDoctor = seeDoctorValue as? Int
        val stepOne = activity.stepBeanOne
        val stepTwo = activity.stepBeanTwo
        val stepThree = activity.stepBeanThree
        val stepFour = activity.stepBeanFour
        val stepFive = activity.stepBeanFive
        // The arguments are positional: the checkItem values of steps one to five, then the three
        // step-six answers. A missing step or a non-Int value becomes null.
        val data =
            CopdPretaskData(
                stepOne?.checkItem?.value as? Int,
                stepTwo?.checkItem?.value as? Int,
                stepThree?.checkItem?.value as? Int,
                stepFour?.checkItem?.value as? Int,
                stepFive?.checkItem?.value as? Int,
                stepSix?.drugUsing,
                stepSix?.increaseFrequence,
                stepSix?.seeDoctor
            )
        // Data is sent only at the end of the permission chain, and only if every check there
        // already passes.
        requestPermissions(this, activity, data)
    }

    /**
     * If the app is not yet exempt from battery optimisation, the system request screen opens and
     * nothing is submitted. The user must tap commit again after returning; hasIgnored is then
     * true and the data is sent.
     */
    private fun ignoreBatteryOptimization(
        activity: CopdPretaskEntryActivity,
        fragment: CopdPretaskStepSixFragment,
        data: CopdPretaskData
    ) {

        var powerManager =
            activity.getSystemService(Context.POWER_SERVICE) as PowerManager?

        val hasIgnored =
            powerManager!!.isIgnoringBatteryOptimizations(AppConfig.appContext.getPackageName())    //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。

        if (!hasIgnored) {
            val intent = Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.setData(Uri.parse("package:" + AppConfig.appContext.getPackageName()))
            fragment.startActivity(intent)
        } else {
            fragment.commitFormInternal(data)
        }

    }

    /**
     * If either storage permission is missing, an explanation dialog is shown first.
     * requestEachCombined emits a single result that counts as granted only when both permissions
     * are granted.
     */
    private fun requestFilePermission(
        fragment: CopdPretaskStepSixFragment,
        activity: CopdPretaskEntryActivity,
        data: CopdPretaskData
    ) {
        val writeExternalStorageGranted = RxPermissions(fragment).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readExternalStorageGranted = RxPermissions(fragment).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!writeExternalStorageGranted || !readExternalStorageGranted) {
            Dialogs.showMessageDialog(
                activity,
                R.drawable.ic_file,
                "授权访问设备储存权限",
                "请授权可可管家访问您设备上的照片、媒体内容和文件,以便为您记录咳嗽声音。",
                false,
                true,
                false,
                null,
                false,
                "同意并前往设置",
                DialogInterface.OnClickListener { di, which ->
                    di.dismiss()
                    RxPermissions(fragment).requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                        .subscribe {
                            if (it.granted) {
                                // 忽略电池优化
                                ignoreBatteryOptimization(activity, fragment, data)
                            } else {
                                // 拒绝且不再询问时前往设置
                                if (!it.shouldShowRequestPermissionRationale) {
                                    LucaNavUtil.gotoSetting(activity)
                                }
                            }
                        }
                },
                "拒绝",
                DialogInterface.OnClickListener { di, which ->
                    di.dismiss()
                },
                null
            )
        } else {
            // 权限已授予
            ignoreBatteryOptimization(activity, fragment, data)
        }
    }

    /**
     * This is the first link of the chain. If microphone access is granted, either at once or
     * after the dialog and the system prompt, the chain moves on to the storage permissions. A
     * permanent denial opens the app settings instead.
     */
    private fun requestRecordPermission(
        fragment: CopdPretaskStepSixFragment,
        activity: CopdPretaskEntryActivity,
        data: CopdPretaskData
    ) {
        val recordGranted = RxPermissions(fragment).isGranted(Manifest.permission.RECORD_AUDIO)
        if (!recordGranted) {
            // 询问用户记录音频权限 是否同意
            Dialogs.showMessageDialog(
                activity,
                R.drawable.ic_record2,
                "授权使用麦克风",
                fragment.getString(R.string.notice_msg_set_record),
                false,
                true,
                false,
                null,
                false,
                "同意并前往设置",
                DialogInterface.OnClickListener { di, which ->
                    di.dismiss()
                    RxPermissions(fragment).requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe {
                            if (it.granted) {
                                requestFilePermission(fragment, activity, data)
                            } else {
                                // 拒绝且不再询问时前往设置
                                if (!it.shouldShowRequestPermissionRationale) {
                                    LucaNavUtil.gotoSetting(activity)
                                }
                            }
                        }
                },
                "拒绝",
                DialogInterface.OnClickListener { di, which ->
                    di.dismiss()
                },
                null
            )
        } else {
            // 权限已授予
            requestFilePermission(fragment, activity, data)
        }
    }

    private fun requestPermissions(
        fragment: CopdPretaskStepSixFragment,
        activity: CopdPretaskEntryActivity,
        data: CopdPretaskData
    ) {
        // Fixes the order of checks: microphone, then storage, then battery optimisation, then
        // submission.
        requestRecordPermission(fragment, activity, data)
    }


    /**
     * Copies the CopdPretaskData entries into a mutable map, then adds app, device, city, SDK and
     * battery fields under fixed keys before sending.
     */
    fun commitFormInternal(p: CopdPretaskData) {
        val activity = requireActivity() as CopdPretaskEntryActivity
        // 数据提交 调用接口 进入监测
        val map = HashMap<String, Any?>()// 生成map类型数据
        for ((key, value) in p.toMap()) {
            map[key] = value
        }
        map["platform"] = "Android"
        map["version"] = AppUtils.getAppVersionName(activity)
        map["deviceId"] = UTDevice.getUtdid(AppConfig.appContext)
        map["systemVersion"] = "Android11"
        map["network"] = "wifi"
        map["cityId"] = AppConfig.city!!.code
        map["sdkVersion"] = RecordServiceManager.getSdkVersion()
        map["startElectricity"] = LucaAppUtil.getBatteryCapacity(AppConfig.appContext)
        // The guard comes after the map is built, so a repeated call does the building work but
        // sends nothing while an earlier request is pending.
        if (isRequestForm.get()) return
        isRequestForm.set(true)
        TaskRepo.saveSurverRecord(
            map,
            object : RequestSubscriber<Map<String, String>>() {
                // The loading dialog opens when the request subscribes and is closed in the
                // success or error callbacks.
                override fun onStart() {
                    super.onStart()
                    activity.showLoadingDialog()
                }

                // A null result only resets the in-flight flag. A non-null result is used only
                // while the activity is still alive.
                override fun onSuccess(map: Map<String, String>?) {
                    if (map == null) {
                        isRequestForm.set(false)
                    }
                    if (!activity.isFinishing) {
                        map?.let {
                            activity.dismissLoadingDialog()
                            // 保存监测id
                            val eventId = map["eventId"].toString().toLong()
                            val surverId = map["surveyId"].toString().toLong()
                            LucaTaskUtil.saveEventId(eventId.toString())
                            // 跳转监测
                            val intent = Intent(activity, SuperviseSDKActivity::class.java)
                            intent.putExtra("eventId", eventId)
                            intent.putExtra("surveyId", surverId)
                            // The ids are passed as Long extras, and the form activity then
                            // finishes so that Back does not return to the submitted form.
                            startActivity(intent)
                            activity.finish()
                        }
                    }
                }

                // Resetting the flag first lets the user submit again after a failure, even if the
                // activity is already finishing.
                override fun onEndError(e: Throwable) {
                    isRequestForm.set(false)
                    if (!activity.isFinishing) {
                        activity.dismissLoadingDialog()
                        handleError(e)
                    }
                }
            }
        )
    }

    /**
     * Only a ParseException whose code parses to 3011 gets the dialog, which says the account is
     * running a monitoring session on another device. Every other error, including other
     * ParseException codes, shows a generic toast.
     */
    internal fun handleError(e: Throwable) {
        if (e is ParseException) {
            // errorCode is converted with toInt(), which throws NumberFormatException if the
            // server code is not numeric.
            val errorCode: Int = e.errorCode.toInt()
            if (errorCode == 3011) {
                // 您的账号正在其他设备上进行监测，请在结束后开始新的监测。
                com.cyvito.kekeapp.common.view.Dialogs.showMessageDialog(
                    requireActivity(),
                    R.drawable.alert_red,
                    "提醒",
                    "您的账号正在其他设备上进行监测，请在结束后开始新的监测。",
                    false,
                    true,
                    false,
                    null,
                    true,
                    "好的",
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                    },
                    null,
                    null,
                    null
                )
                return
            }
        }
        LucaAppUtil.showToast("系统错误")
    }
}

/*
 * Screen for editing a medication plan: the user picks one of three required drugs, sets morning
 * and afternoon counts for it and for the optional drugs, and presses btnOk to build a
 * SaveActionTask from those values. onCreate reads type from the intent before initView wires the
 * listeners, and before initData loads data. When type is 1, initData fetches the saved plan into
 * currentSelectedDrug before requestDrugs loads the drug lists, so updateView can restore the
 * saved choices. Device state for Dubaobao and Qiwubao arrives by separate asynchronous requests
 * into isDubaobaoSupport and deviceEnableBean. That state drives the hint texts and the setting
 * cards, and on save it decides whether an empty-count confirmation dialog appears.
 */
package com.cyvito.kekeapp.module.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.MyJsonUtil
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.request.LucaRequestType
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.common.util.FastClickUtil
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaKeyboardUtil
import com.cyvito.kekeapp.common.view.BottomDragPlanDialog
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.api.Api
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.data.model.LucaSmartDeviceEnableBean
import com.cyvito.kekeapp.data.model.LucaSmartDeviceModel
import com.cyvito.kekeapp.databinding.ActivityDrugPlanBinding
import com.cyvito.kekeapp.module.dubaobao.DubaobaoSequenceUnbindDialog
import com.cyvito.kekeapp.module.qiwubao.QiwubaoDrugEmptyDialog
import com.cyvito.kekeapp.module.qiwubao.QiwubaoSequenceBindDialog
import com.cyvito.kekeapp.module.qiwubao.QiwubaoSequenceUnbindDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 服药计划
 */
class TakePillPlanActivity : LucaBaseActivity() {
    /**
     * Inflated in onCreate before initView runs; being lateinit, any access before that throws.
     */
    lateinit var binding: ActivityDrugPlanBinding

    /**
     * Index into drugInfo1 of the chosen required drug, 0 to 2. The views are mapped in reverse:
     * layoutDrugS1 sets 2 and layoutDrugS3 sets 0, matching updateView, which loads drugInfo1[0]
     * into ivDrug3 and drugInfo1[2] into ivDrug1.
     */
    var selectedIndex: Int = 0

    /**
     * Read from the "type" extra, default 0; only the value 1 makes initData fetch the saved drug
     * bill before the drug lists.
     */
    var type = 0

    var illnessCode: String? = null

    //是否展开==更多
    var isOtherHeaderExpanded = true

    //是否处于编辑状态
    var isEdit = true

    //选中的药品
    var currentSelectedDrug = ArrayList<Map<String, Any>>()

    //导航1 药品数组 drugInfo
    var drugInfo1 = ArrayList<Map<String, Any>>()

    //导航2 药品数组 drugInfo
    var drugInfo2 = ArrayList<Map<String, Any>>()

    /**
     * A single instance is reused: drugNameLayout shows it, and onPause dismisses it so it is not
     * left open over a paused screen.
     */
    var dialogBinding = BottomDragPlanDialog()

    //智能设备启用状态
    var deviceEnableBean: LucaSmartDeviceEnableBean? = null

    /**
     * Order matters here: binding must exist before initView touches views, and type must be read
     * before initData branches on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDrugPlanBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        changeStatusBarColor(true)
        type = intent.getIntExtra("type", 0)
        illnessCode = intent.getStringExtra("illnessCode")
        initView()
        initData()
        changeStatusBarColor(true)
    }

    override fun onPause() {
        super.onPause()
        dialogBinding.dismiss()
    }

    override fun initView() {
        super.initView()

        // deviceEnableBean is still null at this point, so both setting cards start hidden and
        // both hints show the unbound text. The device and drug requests refresh them once
        // responses arrive.
        updateTextSettingDubaobaoHint(false)
        updateTextSettingQiwubaoHint(false)
        updateCardDrugXibikeSetting()
        updateCardDrugShadinganchunSetting()

        initQiwubaoSettingView()
        this.initViewDrugEditor()
        // The picker offers "0" to "4", and the chosen position maps straight to that string
        // (which = 3 writes "3"). saveAction later parses this text with toInt, so the options
        // must stay numeric.
        this.binding.btnDrugMorningShulidie.setOnClickListener { v: View? ->
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    val text = ss[which]
                    binding.btnDrugMorningShulidie.setText(text)
                    dialog!!.dismiss()
                }
            Dialogs.showPickerPopDialog(
                this, null, "请选择吸入次数", ss, null, false, true, null,
                "确定", listener, null, null
            )
        }

        // Same picker for the afternoon Shulidie count; the result is read back in saveAction.
        this.binding.btnDrugAfternoonShulidie.setOnClickListener { v: View? ->
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    val text = ss[which]
                    binding.btnDrugAfternoonShulidie.setText(text)
                    dialog!!.dismiss()
                }
            Dialogs.showPickerPopDialog(
                this, null, "请选择吸入次数", ss, null, false, true, null,
                "确定", listener, null, null
            )
        }

        // Morning Shadinganchun count; saveAction compares this text with "0" when the Qiwubao
        // empty check applies.
        this.binding.btnDrugMorningShadinganchun.setOnClickListener { v: View? ->
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    val text = ss[which]
                    binding.btnDrugMorningShadinganchun.setText(text)
                    dialog!!.dismiss()
                }
            Dialogs.showPickerPopDialog(
                this, null, "请选择吸入次数", ss, null, false, true, null,
                "确定", listener, null, null
            )
        }

        this.binding.btnDrugAfternoonShadinganchun.setOnClickListener { v: View? ->
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    val text = ss[which]
                    binding.btnDrugAfternoonShadinganchun.setText(text)
                    dialog!!.dismiss()
                }
            Dialogs.showPickerPopDialog(
                this, null, "请选择吸入次数", ss, null, false, true, null,
                "确定", listener, null, null
            )
        }
        // The top bar callback ignores its Int argument and just closes the screen.
        this.binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                this@TakePillPlanActivity.finish()
            }
        }
        this.binding.drugNameLayout.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            dialogBinding.show(this)
        }

        // btnDrug1 and btnDrug2 hold the morning and afternoon counts of the selected required
        // drug. Both filteCheckedBeansXbk and saveAction read them back. Unlike the pickers above,
        // these two have no fast-click guard, and they are the only count buttons that
        // checkEditModel enables or disables.
        this.binding.btnDrug1.setOnClickListener { v: View? ->
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    val text = ss[which]
                    binding.btnDrug1.setText(text)
                    dialog!!.dismiss()
                }
            Dialogs.showPickerPopDialog(
                this, null, "请选择吸入次数", ss, null, false, true, null,
                "确定", listener, null, null
            )
        }
        this.binding.btnDrug2.setOnClickListener { v: View? ->
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    val text = ss[which]
                    binding.btnDrug2.setText(text)
                    dialog!!.dismiss()
                }
            Dialogs.showPickerPopDialog(
                this, null, "请选择吸入次数", ss, null, false, true, null,
                "确定", listener, null, null
            )
        }

        this.binding.layoutDrugS1.setOnClickListener { v: View? ->
            selectedIndex = 2
            updateSelected()
        }
        this.binding.layoutDrugS2.setOnClickListener { v: View? ->
            selectedIndex = 1
            updateSelected()
        }
        this.binding.layoutDrugS3.setOnClickListener { v: View? ->
            selectedIndex = 0
            updateSelected()
        }
        // Draws the initial highlight with selectedIndex 0. requestDrugs calls it again after
        // updateView, which may move selectedIndex to the saved drug.
        updateSelected()
        this.binding.btnOk.setOnClickListener { v: View? ->
            this@TakePillPlanActivity.saveAction()
        }
        // Starting in edit mode means checkEditModel enables the selectors, and btnOk saves
        // instead of toggling.
        isEdit = true
        this.checkEditModel()

        // Ignored outside edit mode and on fast repeat taps. Otherwise it shows the loading dialog
        // and runs the enable check, passing DubaobaoEnableCheckSubscriber through the delegating
        // wrapper in requestDubaobaoEnableCheck.
        this.binding.vbtnSettingDubaobao.setOnClickListener { v: View? ->
            if (!isEdit) return@setOnClickListener
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            this.showLoadingDialog()
            requestDubaobaoEnableCheck(DubaobaoEnableCheckSubscriber(this))
        }
    }

    /**
     * Keeps the bottom button bar out of the way of the soft keyboard. The keyboard listener hides
     * layoutBtns while the keyboard is up, and restores it and clears focus when the keyboard goes
     * down. Taps on the background, the editor wrapper or its add control close the keyboard and
     * clear focus, and they also schedule delayVisibleBottomStep.
     */
    fun initViewDrugEditor() {
        LucaKeyboardUtil.assistActivity(this,
            object : LucaKeyboardUtil.OnKeyboardShowListener {
                override fun onKeyboardShow() {
                    val curView = currentFocus
                    binding.layoutBtns.visibility = View.GONE
                }

                override fun onKeyboardHidden() {
                    binding.layoutBtns.visibility = View.VISIBLE
                    val currentFocus = currentFocus
                    currentFocus?.clearFocus()
                }
            })

        // Tapping empty space hides the keyboard and clears focus; the bar is then restored
        // through delayVisibleBottomStep, without waiting for the keyboard listener.
        this.binding.root.setOnClickListener { v: View? ->
            LucaAppUtil.hideKeyboard(this@TakePillPlanActivity)
            val currentFocus = currentFocus
            currentFocus?.clearFocus()
            delayVisibleBottomStep()
        }

        this.binding.drugEditorWrap.setOnClickListener { v: View? ->
            LucaAppUtil.hideKeyboard(this@TakePillPlanActivity)
            val currentFocus = currentFocus
            currentFocus?.clearFocus()
            delayVisibleBottomStep()
        }

        this.binding.viewDrugEditor.setOnAddClickListener { v: View? ->
            LucaAppUtil.hideKeyboard(this@TakePillPlanActivity)
            val currentFocus = currentFocus
            currentFocus?.clearFocus()
            delayVisibleBottomStep()
        }

        // Prefills the editor from AppConfig.selectDrugEditors, keeping only entries that have a
        // non-null "drugName". For example, [{drugName: A}, {drugCode: x}] renders just ["A"]. A
        // null or empty cache leaves the editor untouched. When type is 1, initData may call
        // renderCellViews again with the names from the saved bill.
        val cacheDrugs: List<Map<String, String>>? = AppConfig.selectDrugEditors
        if ((!cacheDrugs.isNullOrEmpty())) {
            val drugNames: MutableList<String> = ArrayList<String>()
            for (drug in cacheDrugs) {
                val drugName = drug["drugName"]
                if (drugName != null) {
                    drugNames.add(drugName)
                }
            }

            this.binding.viewDrugEditor.renderCellViews(drugNames)
        }
    }

    /**
     * Shows the loading dialog and queries the user through QiwubaoStatusSubscriber. Unlike the
     * Dubaobao button, there is no edit-mode or fast-click guard here.
     */
    fun initQiwubaoSettingView() {
        this.binding.vbtnSettingQiwubao.setOnClickListener {
            this@TakePillPlanActivity.showLoadingDialog()
            UserIsInitRepo.getMe(QiwubaoStatusSubscriber(this@TakePillPlanActivity))
        }
    }

    /**
     * Takes the activity as a parameter and uses its fragment manager. The tag string names the
     * dialog in that manager, and QiwubaoBindCommitListener receives the commit.
     */
    fun showQiwubaoBindDialog(activity: TakePillPlanActivity) {
        val dialog = QiwubaoSequenceBindDialog()
        dialog.commitClickListener = QiwubaoBindCommitListener(activity)
        dialog.show(activity.supportFragmentManager, "QiwubaoSequenceBindDialog")
    }

    /**
     * Same as the bind dialog, but also passes the device name shown as the unbind target.
     */
    fun showQiwubaoUnbindDialog(activity: TakePillPlanActivity, name: String) {
        val dialog = QiwubaoSequenceUnbindDialog()
        dialog.targetDeviceName = name
        dialog.commitClickListener = QiwubaoUnbindCommitListener(activity)
        dialog.show(activity.supportFragmentManager, "QiwubaoSequenceUnbindDialog")
    }

    /**
     * The dialog is built with the device's imei converted to text. Confirming shows the loading
     * dialog and posts the unbind for that imei, with the result going to UnbindOnClickSubscriber.
     */
    fun showDialogDubaobaoUnbind(item: DubaobaoDeviceBean) {
        val unBindDialog =
            DubaobaoSequenceUnbindDialog(item.imei.toString())
        unBindDialog.onClickConfirmListener =
            View.OnClickListener {
                this@TakePillPlanActivity.showLoadingDialog()
                HomeRepo.postDubaobaoSequenceUnbind(
                    item.imei!!,
                    UnbindOnClickSubscriber(this@TakePillPlanActivity)
                )
            }
        unBindDialog.show(this@TakePillPlanActivity.supportFragmentManager, "DubaobaoSequenceUnbindDialog")
    }

    /**
     * Only the required-drug count buttons and the three drug layouts follow isEdit; the Shulidie
     * and Shadinganchun pickers stay clickable. The btnOk label switches between the save and edit
     * texts, mirroring the branch taken in saveAction.
     */
    fun checkEditModel() {
        this.binding.btnDrug1.isEnabled = isEdit
        this.binding.btnDrug2.isEnabled = isEdit
        this.binding.layoutDrugS1.isEnabled = isEdit
        this.binding.layoutDrugS2.isEnabled = isEdit
        this.binding.layoutDrugS3.isEnabled = isEdit
        if (isEdit) {
            this.binding.btnOk.setText("保存")
        } else {
            this.binding.btnOk.setText("编辑")
        }
    }

    /**
     * Exactly one icon gets the drug_n_icon background, and only its marker view stays visible.
     * Any value other than 0 or 1 falls into the last branch, so 2 highlights ivDrug1, the icon
     * updateView fills from drugInfo1[2].
     */
    private fun updateSelected() {
        if (selectedIndex == 0) {
            this.binding.ivDrug1.setBackground(null)
            this.binding.ivDrug2.setBackground(null)
            this.binding.ivDrug3.setBackground(getDrawable(R.mipmap.drug_n_icon))
            this.binding.ivDrug33.setVisibility(View.VISIBLE)
            this.binding.ivDrug22.setVisibility(View.GONE)
            this.binding.ivDrug11.setVisibility(View.GONE)
        } else if (selectedIndex == 1) {
            this.binding.ivDrug1.setBackground(null)
            this.binding.ivDrug3.setBackground(null)
            this.binding.ivDrug2.setBackground(getDrawable(R.mipmap.drug_n_icon))
            this.binding.ivDrug22.setVisibility(View.VISIBLE)
            this.binding.ivDrug11.setVisibility(View.GONE)
            this.binding.ivDrug33.setVisibility(View.GONE)
        } else {
            this.binding.ivDrug1.setBackground(getDrawable(R.mipmap.drug_n_icon))
            this.binding.ivDrug2.setBackground(null)
            this.binding.ivDrug3.setBackground(null)
            this.binding.ivDrug11.setVisibility(View.VISIBLE)
            this.binding.ivDrug22.setVisibility(View.GONE)
            this.binding.ivDrug33.setVisibility(View.GONE)
        }
    }

    /**
     * When type is 1, the saved bill is split by key before the drug lists load. Entries without
     * "drugCode" are free-text names for the editor, and coded entries become currentSelectedDrug.
     * For example, [{drugCode: A1, …}, {drugName: X}] renders ["X"] and keeps the A1 entry. A null
     * bill goes straight to requestDrugs. On error only the loading dialog closes and requestDrugs
     * is not called, so the drug lists stay empty and saveAction shows the data-exception toast.
     */
    override fun initData() {
        super.initData()
        if (type == 1) {
            ApiRepo.getDrugBill(object : RequestSubscriber<ArrayList<Map<String, Any>>>() {
                override fun onStart() {
                    super.onStart()
                    showLoadingDialog()
                }

                public override fun onSuccess(t: ArrayList<Map<String, Any>>?) {
                    if (t == null) {
                        requestDrugs()
                        return
                    }
                    val _tmp = ArrayList<Map<String, Any>>()
                    val editorPillInfo = ArrayList<String>()
                    for (item in t) {
                        if (item["drugCode"] == null) {
                            val drugName = item["drugName"] as String?
                            if (drugName != null) {
                                editorPillInfo.add(drugName)
                            }
                        } else {
                            _tmp.add(item)
                        }
                    }

                    binding.viewDrugEditor.renderCellViews(editorPillInfo)
                    currentSelectedDrug = _tmp
                    requestDrugs()
                }

                override fun onEndError(e: Throwable) {
                    dismissLoadingDialog()
                }
            })
        } else {
            requestDrugs()
        }

        // Device lists load for every type, alongside the drug request and not after it.
        requestDubaobaoDeviceList()
        requestQiwubaoDeviceList()

        // Observes "dbbBindStatus" tied to this activity's lifecycle and updates isDubaobaoSupport
        // and its hint. After a successful bind, if both required-drug counts read "0", both
        // become "1"; "0" and "2", for example, are left as they are.
        LiveEventBus.get("dbbBindStatus", Boolean::class.java)
            .observe(this) { isDubaobaoBindingSuc ->
                isDubaobaoSupport = isDubaobaoBindingSuc
                updateTextSettingDubaobaoHint(isDubaobaoSupport)
                if (isDubaobaoSupport) {
                    // 绑定后,如果两个用药次数都是0,设置默认值是1
                    val drugMorningShulidieTxt = binding.btnDrug1.getText().toString()
                    val drugNightShulidieTxt = binding.btnDrug2.getText().toString()
                    if ("0" == drugMorningShulidieTxt && "0" == drugNightShulidieTxt) {
                        binding.btnDrug1.setText("1")
                        binding.btnDrug2.setText("1")
                    }
                }
            }
    }

    /**
     * Written by requestDubaobaoDeviceList and by the "dbbBindStatus" event; read to pick the
     * Dubaobao hint text.
     */
    var isDubaobaoSupport: Boolean = false

    var isQiwubaoSupport = false

    var isCoverShunerningChecked = false

    /**
     * The response body is not read. Once the call succeeds, the hint is decided from
     * LucaSmartDeviceModel.findQiwubao(), and a null result counts as unbound. Errors leave the
     * hint unchanged.
     */
    private fun requestQiwubaoDeviceList() {
        UserIsInitRepo.getMe(object : RequestSubscriber<Map<String, String>?>() {
            public override fun onSuccess(resp: Map<String, String>?) {
                val findQiwubao = LucaSmartDeviceModel.findQiwubao()
                val isQiwubaoSupport = findQiwubao?.isQiwubao() ?: false
                if (isQiwubaoSupport) {
                    updateTextSettingQiwubaoHint(true)
                } else {
                    updateTextSettingQiwubaoHint(false)
                }
            }

            override fun onEndError(e: Throwable) {
            }
        })
    }

    /**
     * Chooses between the bound and unbound Dubaobao hint texts; called from initView, the device
     * list request and the bind event.
     */
    fun updateTextSettingDubaobaoHint(bindSuccess: Boolean) {
        if (bindSuccess) {
            binding.vtextSettingDubaobaoHint.setText("您已绑定都保宝，将自动记录每天用药次数")
        } else {
            binding.vtextSettingDubaobaoHint.setText("使用都保宝可以自动记录每天用药次数")
        }
    }

    fun updateTextSettingQiwubaoHint(bindSuccess: Boolean) {
        if (bindSuccess) {
            binding.vtextSettingQiwubaoHint.setText("您已绑定气雾宝，将自动记录每天用药次数")
        } else {
            binding.vtextSettingQiwubaoHint.setText("使用气雾宝可以自动记录每天用药次数")
        }
    }

    /**
     * A null deviceEnableBean counts as disabled. When Qiwubao is enabled, the Shadinganchun card
     * switches to the icon_drug_bg_xinbike background and shows its setting row; otherwise it uses
     * its own background and hides the row.
     */
    private fun updateCardDrugShadinganchunSetting() {
        val isQiwubaoDeviceEnabled = deviceEnableBean?.isQiwubaoDeviceEnabled() ?: false
        if (isQiwubaoDeviceEnabled) {
            binding.cardDrugShadinganchun.setBackground(getDrawable(R.drawable.icon_drug_bg_xinbike))
            binding.cardDrugShadinganchunSetting.setVisibility(View.VISIBLE)
        } else {
            binding.cardDrugShadinganchun.setBackground(getDrawable(R.drawable.icon_drug_bg_shadinganchun))
            binding.cardDrugShadinganchunSetting.setVisibility(View.GONE)
        }
    }

    /**
     * The setting row under the required-drug card is shown only when deviceEnableBean reports
     * Dubaobao as enabled.
     */
    private fun updateCardDrugXibikeSetting() {
        val isDubaobaoDeviceEnabled = deviceEnableBean?.isDubaobaoDeviceEnabled() ?: false
        if (isDubaobaoDeviceEnabled) {
            binding.cardDrugXinbikeSetting.setVisibility(View.VISIBLE)
        } else {
            binding.cardDrugXinbikeSetting.setVisibility(View.GONE)
        }
    }

    /**
     * A non-empty bound-device list means Dubaobao is supported, and null or empty means it is
     * not. On error the flag is cleared but the hint is not redrawn.
     */
    private fun requestDubaobaoDeviceList() {
        HomeRepo.getDubaobaoSequenceBind(object : RequestSubscriber<List<DubaobaoDeviceBean>?>() {
            public override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                if (resp != null && !resp.isEmpty()) {
                    isDubaobaoSupport = true
                } else {
                    isDubaobaoSupport = false
                }
                updateTextSettingDubaobaoHint(isDubaobaoSupport)
            }

            override fun onEndError(e: Throwable) {
                isDubaobaoSupport = false
            }
        })
    }

    /**
     * The caller's subscriber is wrapped in DelegatingEnableCheckSubscriber, and the wrapper is
     * what HomeRepo receives.
     */
    private fun requestDubaobaoEnableCheck(subscriber: RequestSubscriber<Map<String, Any>>) {
        val wrapper = DelegatingEnableCheckSubscriber(subscriber)
        HomeRepo.getDubaobaoEnableCheck(wrapper)
    }

    /**
     * The callback closes the loading dialog for any code, but the lists change only when code is
     * 0. A "data" value that is not a map gives an empty map. A missing or mistyped "requiredDrug"
     * or "notRequiredDrug" yields an empty list. The view update goes through runOnUiThread, which
     * runs immediately if the callback is already on the main thread.
     */
    private fun requestDrugs() {
        LucaRequestUtil.request(LucaRequestType.GET, "/keke/public/plan/drug") { code: Int, returnResult: String ->
            this.dismissLoadingDialog()

            if (code == 0) {
                val data = MyJsonUtil.toMap(returnResult)
                val dataList: Any? = data.get("data")
                val resultData: Map<String, Any?> =
                    if (dataList is Map<*, *>) dataList as Map<String, Any?>
                    else java.util.HashMap<String, Any?>()
                drugInfo1 = (resultData["requiredDrug"] as? ArrayList<Map<String, Any>>) ?: ArrayList()
                drugInfo2 = (resultData["notRequiredDrug"] as? ArrayList<Map<String, Any>>) ?: ArrayList()
                this@TakePillPlanActivity.runOnUiThread {
                    updateView()
                    updateSelected()
                }
            }
        }

        // Fetched alongside the drug list. The response replaces deviceEnableBean, even with null,
        // and both setting cards are redrawn; errors keep the previous bean.
        HomeRepo.getSmartDeviceEnableList(object :
            RequestSubscriber<LucaSmartDeviceEnableBean?>() {
            public override fun onSuccess(resp: LucaSmartDeviceEnableBean?) {
                deviceEnableBean = resp

                updateCardDrugXibikeSetting()
                updateCardDrugShadinganchunSetting()
            }

            override fun onEndError(e: Throwable) {
            }
        })
    }

    /**
     * Returns at most one entry: the drugInfo1 item at selectedIndex, with counts parsed from
     * btnDrug1 and btnDrug2. It returns an empty list when fewer than three required drugs are
     * loaded, or when selectedIndex lies outside 0 to 2. Missing "code" or "name" values become
     * "".
     */
    fun filteCheckedBeansXbk(): ArrayList<Map<String, Any>> {
        val result = ArrayList<Map<String, Any>>()
        // 信必可
        if (drugInfo1.size < 3) return result

        // Only the pass where index equals selectedIndex builds an entry, and break ends the loop
        // right after. For example, with selectedIndex 1, buttons "0" and "0", and item {code: C,
        // name: N}, the result is {drugCode: C, drugName: N, amUseNum: 1, pmUseNum: 1, isPrimary:
        // 1}.
        for (index in 0..2) {
            if (index != selectedIndex) {
                continue
            }
            val item = drugInfo1[index]
            var amUseNum = 0
            var pmUseNum = 0

            val drugMorningShulidieTxt = binding.btnDrug1.text.toString()
            val drugNightShulidieTxt = binding.btnDrug2.text.toString()
            amUseNum = drugMorningShulidieTxt.toInt()
            pmUseNum = drugNightShulidieTxt.toInt()
            // 两个次数都为0时按各1次提交
            if (0 == amUseNum && 0 == pmUseNum) {
                amUseNum = 1
                pmUseNum = 1
            }
            val drugCode = item["code"]
            val drugName = item["name"]
            result.add(
                mapOf(
                    "drugCode" to (if (drugCode != null) drugCode else ""),
                    "drugName" to (if (drugName != null) drugName else ""),
                    "amUseNum" to amUseNum,
                    "pmUseNum" to pmUseNum,
                    "isPrimary" to 1
                )
            )
            break
        }
        return result
    }

    /**
     * Needs at least three required drugs, and vcardCells must have at least three children to
     * receive the code tags. Saved counts are read as Double, and any other type becomes 0.
     */
    private fun updateView() {
        if (drugInfo1.size < 3)
            return

        var drugCode = ""

        run {
            var index = 0
            while (index < 3) {
                val item = drugInfo1[index]
                val code = item["code"] as? String ?: ""
                binding.vcardCells.getChildAt(index).tag = code
                // The same saved entry is looked up on every pass, so the counts are rewritten
                // identically each time. selectedIndex moves only on the pass whose code matches
                // the saved drugCode. For example, codes [A, B, C] with a saved {drugCode: B,
                // amUseNum: 2.0, pmUseNum: 1.0} set selectedIndex to 1 and the buttons to "2" and
                // "1".
                val drugFiltered = DrugCoughSortHelper.filterXbk(currentSelectedDrug)
                if (null != drugFiltered) {
                    drugCode = drugFiltered["drugCode"] as? String ?: ""
                    val amUseNum: Int = (drugFiltered["amUseNum"] as? Double)?.toInt() ?: 0
                    val pmUseNum: Int = (drugFiltered["pmUseNum"] as? Double)?.toInt() ?: 0
                    binding.btnDrug1.text = amUseNum.toString()
                    binding.btnDrug2.text = pmUseNum.toString()
                    if (code == drugCode) {
                        selectedIndex = index
                    }
                }

                // Images go in reverse order, index 0 into ivDrug3 and 2 into ivDrug1, consistent
                // with the layoutDrugS click mapping and with updateSelected.
                when (index) {
                    0 -> binding.ivDrug3.load(
                        this,
                        Api.getImageUrlWithCode(code)
                    )

                    1 -> binding.ivDrug2.load(
                        this,
                        Api.getImageUrlWithCode(code)
                    )

                    2 -> binding.ivDrug1.load(
                        this,
                        Api.getImageUrlWithCode(code)
                    )
                }
                index++
            }
        }

        if (drugInfo2.isNotEmpty()) {
            // 沙丁胺醇（吸入）
            run {
                // The first optional drug supplies only the Shadinganchun icon; its counts and
                // displayed name come from the saved entry found by filterSdac, if there is one.
                val item = drugInfo2[0] as Map<String?, Any?>
                val code = item.get("code") as? String ?: ""
                binding.iconShadinganchun.load(
                    this,
                    Api.getImageUrlWithCode(code)
                )
                val drugFiltered = DrugCoughSortHelper.filterSdac(currentSelectedDrug)
                if (null != drugFiltered) {
                    val amUseNum: Int =
                        (drugFiltered["amUseNum"] as? Double)?.toInt() ?: 0
                    val pmUseNum: Int =
                        (drugFiltered["pmUseNum"] as? Double)?.toInt() ?: 0
                    binding.btnDrugMorningShadinganchun.text = amUseNum.toString()
                    binding.btnDrugAfternoonShadinganchun.text = pmUseNum.toString()
                    binding.vtextNameShadinganchun.text =
                        (drugFiltered["drugName"]?.toString()) ?: ""
                }
            }

            // The Shulidie block needs a second optional drug to be loaded. Even so, its name,
            // counts and icon all come from the saved filterSld entry; the icon uses the saved
            // drugCode, not drugInfo2[1].
            if (drugInfo2.size <= 1) {
                return
            }
            run {
                val drugFiltered = DrugCoughSortHelper.filterSld(currentSelectedDrug)
                if (null != drugFiltered) {
                    val amUseNum: Int =
                        (drugFiltered["amUseNum"] as? Double)?.toInt() ?: 0
                    val pmUseNum: Int =
                        (drugFiltered["pmUseNum"] as? Double)?.toInt() ?: 0

                    binding.btnDrugMorningShulidie.text = amUseNum.toString()
                    binding.btnDrugAfternoonShulidie.text = pmUseNum.toString()
                    binding.vtextNameShulidie.setText(drugFiltered["drugName"]?.toString() ?: "")

                    drugCode = drugFiltered["drugCode"]?.toString() ?: ""
                    binding.iconShulidie.load(
                        this@TakePillPlanActivity,
                        Api.getImageUrlWithCode(drugCode)
                    )
                }
            }

            if (drugInfo2.size <= 2) return
        }
    }

    /**
     * When the screen is not in edit mode, the first press only switches edit mode back on. Saving
     * also requires selectedIndex to be inside drugInfo1 and at least one optional drug to be
     * loaded; otherwise a toast is shown. Counts are parsed from button text that holds picker
     * values "0" to "4" or numbers written by updateView.
     */
    private fun saveAction() {
        if (!isEdit) {
            isEdit = true
            this.checkEditModel()
            return
        }

        if (drugInfo1.size <= selectedIndex || drugInfo2.isEmpty()) {
            LucaAppUtil.showToast(getResources().getString(R.string.text_network_data_exception))
            return
        }
        val currentSelectedDrugToSave = ArrayList<Map<String, Any?>>()

        val drugSelected = drugInfo1[selectedIndex]
        var xinbikeAmUseNum = 0
        var xinbikePmUseNum = 0

        // 信必可
        xinbikeAmUseNum = binding.btnDrug1.getText().toString().toInt()
        xinbikePmUseNum = binding.btnDrug2.getText().toString().toInt()

        val shulidieAmUseNum = binding.btnDrugMorningShulidie.getText().toString().toInt()
        val shulidiePmUseNum = binding.btnDrugAfternoonShulidie.getText().toString().toInt()

        // The output list goes to SaveActionTask inside a Ref.ObjectRef holder. The task runs
        // immediately, or only after the user confirms in the empty-count dialog.
        val task = SaveActionTask(
            drugSelected,
            xinbikeAmUseNum,
            xinbikePmUseNum,
            kotlin.jvm.internal.Ref.ObjectRef<ArrayList<Map<String, Any?>>>().apply { element = currentSelectedDrugToSave },
            this,
            shulidieAmUseNum,
            shulidiePmUseNum,
            this
        )

        // 气雾宝
        val isSetingQiwubaoOn = deviceEnableBean?.isQiwubaoDeviceEnabled() ?: false
        // findQiwubao is called only when deviceEnableBean reports Qiwubao as enabled, so the
        // empty check needs both the enabled setting and a device that reports isQiwubao.
        val findQiwubao = if (isSetingQiwubaoOn) LucaSmartDeviceModel.findQiwubao() else null
        val isShowingQiwubaoWindow = findQiwubao?.isQiwubao() ?: false
        val doShadinganchunEmptyCheck = isSetingQiwubaoOn && isShowingQiwubaoWindow

        // 都保宝
        val isSetingDubaobaoOn = deviceEnableBean?.isDubaobaoDeviceEnabled() ?: false
        val findDubaobao = if (isSetingDubaobaoOn) LucaSmartDeviceModel.findDubaobao() else null
        val isShowingDubaobaoWindow = findDubaobao?.isDubaobao() ?: false
        val doXinbikeEmptyCheck: Boolean =
            if (isSetingDubaobaoOn) {
                isShowingDubaobaoWindow
            } else false

        // 已绑定设备的药品，早晚用药次数是否都为空或0
        val xiibikeAmUseNum = binding.btnDrug1.getText() ?: ""
        val xiibikePmUseNum = binding.btnDrug2.getText() ?: ""
        val isXinbikeEmpty = doXinbikeEmptyCheck &&
                ((xiibikeAmUseNum.isEmpty() || xiibikeAmUseNum == "0") && (xiibikePmUseNum.isEmpty() || xiibikePmUseNum == "0"))

        val shadinganchunAmUseNum1 = binding.btnDrugMorningShadinganchun.getText() ?: ""
        val shadinganchunPmUseNum1 = binding.btnDrugAfternoonShadinganchun.getText() ?: ""
        val isShadinganchunEmpty =
            doShadinganchunEmptyCheck && ((shadinganchunAmUseNum1.isEmpty() || shadinganchunAmUseNum1 == "0") && (shadinganchunPmUseNum1.isEmpty() || shadinganchunPmUseNum1 == "0"))

        // Despite the name, this is true when either drug is empty. For example, with Dubaobao
        // active, btnDrug1 "0", btnDrug2 "0" and Qiwubao off, only the first label is added to the
        // message.
        val isBothEmpty = (isXinbikeEmpty || isShadinganchunEmpty)
        if (!isBothEmpty) {
            task.run()
        } else {
            var xinbikeShadinganchun = ""
            if (isXinbikeEmpty) xinbikeShadinganchun = "“信必可”"
            if (isShadinganchunEmpty) xinbikeShadinganchun += "“沙丁胺醇”"
            val s =
                "不再使用$xinbikeShadinganchun" + "药品了吗？如果确认，用药次数将不会自动为您记录。"

            // Confirming runs the same task through SaveClickListener; cancelling uses
            // NoOpClickListener, so nothing is saved.
            val confirmDialog = QiwubaoDrugEmptyDialog(s)
            confirmDialog.onClickConfirmListener = SaveClickListener(task)
            confirmDialog.onClickCancelListener = NoOpClickListener()
            confirmDialog.show(supportFragmentManager, "QiwubaoDrugEmptyDialog")
        }
    }

    /**
     * Restores layoutBtns 50 ms after the tap, on the main thread, whether or not the keyboard
     * listener has reported the keyboard as hidden yet.
     */
    private fun delayVisibleBottomStep() {
        val disposable = Observable.just(1).delay(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { s: Int? -> this.binding.layoutBtns.visibility = View.VISIBLE }
    }
}

/*
 * Drives a pre-task form in which the user sets inhalation counts for up to three drugs, marks
 * which of five symptoms apply, chooses whether symptoms are heavy, and submits. onCreate wires
 * the listeners, then loads the supported drug list and, after it succeeds, the last saved record.
 * updateView fills the form from lastModel and drugList and shows only the drug cards that list
 * supports. Submitting runs saveAction's check, then the microphone and storage permission dialogs
 * and the battery-optimization check, before saveData posts the form. Form state lives in the
 * button texts, notWells, mIsSemeiographyHeavy and the isSupport flags, which saveData reads back.
 */
package com.cyvito.kekeapp.module.copd.copdpretaskv2

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.AppUtils
import com.cyvito.coughsdk.services.RecordServiceManager
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.common.view.MyButton
import com.cyvito.kekeapp.data.api.Api
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.api.TaskRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.model.DrugRecordBean
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.data.model.LucaTaskPreModel
import com.cyvito.kekeapp.data.tracker.TrackOperationPointer
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivityTaskPreCopdBinding
import com.cyvito.kekeapp.module.login.load
import com.cyvito.kekeapp.module.task.LucaTaskPreQiwubaoController
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ut.device.UTDevice

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

import rxhttp.wrapper.exception.ParseException

class CopdPretaskEntryActivity : LucaBaseActivity() {

    lateinit var binding: ActivityTaskPreCopdBinding

    var eventId = 0L

    /**
     * Set only by updateView from drugList; saveData sends xbkDrugNum only while this is true.
     */
    var isSupportDrugXinbike = false

    var isSupportDrugShadingAnChun = false

    /**
     * Set only by updateView from drugList; saveData sends sldDrugNum only while this is true.
     */
    var isSupportDrugShulidie = false

    /**
     * Toggled by textView9 (true) and textView10 (false) and loaded from lastModel; it drives
     * updateHospitalView and decides whether saveData sends the five symptom fields.
     */
    var mIsSemeiographyHeavy = false

    var targetQwbDeviceName: String? = null

    /**
     * May be null, so every call goes through ?.; onDestroy releases it.
     */
    var qiwubaoController: LucaTaskPreQiwubaoController? = null

    /**
     * selectedColor and normalColor are the two looks updateNotWellView gives a symptom button.
     */
    val selectedColor = Color.parseColor("#58AAC8")
    val normalColor = Color.WHITE
    /**
     * Holds the symptom buttons (tags "1" to "5" inside constraintLayout2) that are currently
     * selected; membership is what updateNotWellView draws and what saveData turns into 3 or 0.
     */
    var notWells: ArrayList<MyButton> = arrayListOf()
    /**
     * Once set, later saveData calls return before sending, so one commit can't post the form
     * twice.
     */
    var isRequestForm: AtomicBoolean = AtomicBoolean(false)

    /**
     * Read by updateView; when null, the form keeps its placeholder values and only the symptom,
     * heavy-toggle and status views are refreshed.
     */
    var lastModel: LucaTaskPreModel? = null
    /**
     * Filled when the drug-list request succeeds; null until then, and both updateView and
     * saveAction treat null as an empty list.
     */
    private var drugList: List<DrugRecordBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskPreCopdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        TrackOperationPointer.trackSuperviseLifecycle("onCreate")

        // Listeners and placeholders must exist before getLastRecord's result can overwrite them
        // through updateView.
        initView()
        getLastRecord()

        // Runs alongside getLastRecord; the two callbacks can finish in either order, and
        // updateView hides btnDrug1TipsCard again when the first drug is unsupported.
        requestDubaobaoSequenceBind()
    }

    override fun onResume() {
        super.onResume()
        TrackOperationPointer.trackSuperviseLifecycle("onResume")
    }

    override fun onPause() {
        super.onPause()
        TrackOperationPointer.trackSuperviseLifecycle("onPause")
    }

    override fun onStop() {
        super.onStop()
        TrackOperationPointer.trackSuperviseLifecycle("onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        TrackOperationPointer.trackSuperviseLifecycle("onDestroy")
        // The controller's resources are tied to this screen, so they are freed when it is
        // destroyed.
        qiwubaoController?.release()
    }

    override fun initView() {
        super.initView()

        binding.myTopBar2.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                this@CopdPretaskEntryActivity.finish()
            }
        }

        // "请选择" is the placeholder text; saveAction treats it like an empty field, and saveData
        // turns it into 0 because toIntOrNull returns null for it.
        binding.btnDrug1.text = "请选择"
        binding.btnDrug2.text = "请选择"

        updateBtnDrugTheme(
            binding.btnDrug1,
            binding.imageView3,
            false
        )

        updateBtnDrugTheme(
            binding.btnDrug2,
            binding.imageView4,
            false
        )

        // Sets the third drug button's placeholder, look and picker the same way as the first two.
        addTwoDrugCard()

        binding.btnDrug1.setOnClickListener {
            // Ignores taps that isFastClick reports as too quick, so only one picker dialog opens.
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // The picker index equals the count it shows, so choosing index 3 writes "3" to the
            // button.
            val items = arrayOf<String?>("0", "1", "2", "3", "4")

            val listener =
                DialogInterface.OnClickListener { dialog, which ->
                    binding.btnDrug1.text = items[which]
                    updateBtnDrugTheme(
                        binding.btnDrug1,
                        binding.imageView3,
                        true
                    )
                    dialog.dismiss()
                }

            Dialogs.showPickerPopDialog(
                this,
                null,
                "请选择吸入次数",
                items,
                null,
                false,
                true,
                null,
                "确定",
                listener
            )
        }

        binding.btnDrug2.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            val items = arrayOf<String?>("0", "1", "2", "3", "4")
            val listener =
                DialogInterface.OnClickListener { dialog, which ->
                    binding.btnDrug2.text = items[which]

                    // The second drug's count is mirrored into the status button and the
                    // controller's history count so all three show the same value.
                    binding.vbtnQiwubaoStatusfetchStart.text = items[which]
                    qiwubaoController?.setHistoryCount(items[which].toString())
                    updateBtnDrugTheme(
                        binding.btnDrug2,
                        binding.imageView4,
                        true
                    )
                    dialog.dismiss()
                }

            Dialogs.showPickerPopDialog(
                this,
                null,
                "请选择吸入次数",
                items,
                null,
                false,
                true,
                null,
                "确定",
                listener
            )
        }

        // Tags "1" to "5" must exist as MyButton children of constraintLayout2, or findViewWithTag
        // returns null and setting the listener fails.
        for (i in 1..5) {
            val button = binding.constraintLayout2.findViewWithTag<MyButton>("$i")
            button.setOnClickListener {
                // Each tap toggles membership: a selected button is removed, any other is added,
                // then all five are redrawn.
                if (notWells.contains(button)) {
                    notWells.remove(button)
                } else {
                    notWells.add(button)
                }
                updateNotWellView()
            }
        }

        binding.textView9.setOnClickListener {
            mIsSemeiographyHeavy = true
            updateHospitalView()
        }

        binding.textView10.setOnClickListener {
            mIsSemeiographyHeavy = false
            updateHospitalView()
        }

        binding.vcommit.setOnClickListener {
            saveAction()
        }
    }

    private fun requestDubaobaoSequenceBind() {
        // All three tip cards start hidden; only the first can be shown again, and only when the
        // device list comes back non-empty.
        updatThemeDrug1Tips(false)
        updatThemeDrug2Tips(false)
        updatThemeDrug3Tips(false)

        HomeRepo.getDubaobaoSequenceBind(object :
            RequestSubscriber<List<DubaobaoDeviceBean>?>() {
            override fun onSuccess(data: List<DubaobaoDeviceBean>?) {
                if (!data.isNullOrEmpty()) {
                    updatThemeDrug1Tips(true)
                    binding.vcardDrugXinbikeFooter.visibility = View.VISIBLE

                    // lifecycleScope cancels this coroutine when the activity is destroyed.
                    lifecycleScope.launch {
                        updateThemeDrug1TipsDelayed()
                    }
                }
            }

            // A failed request leaves the tip cards hidden and shows nothing to the user.
            override fun onEndError(e: Throwable) {

            }
        })
    }

    /**
     * Toggles the first drug's tip card between VISIBLE and GONE; the two methods after it do the
     * same for the second and third cards.
     */
    fun updatThemeDrug1Tips(
        isVisible: Boolean
    ) {
        if (isVisible) {
            binding.btnDrug1TipsCard.visibility = View.VISIBLE
        } else {
            binding.btnDrug1TipsCard.visibility = View.GONE
        }
    }

    fun updatThemeDrug2Tips(isVisible: Boolean) {
        if (isVisible) {
            binding.btnDrug2TipsCard.visibility = View.VISIBLE
        } else {
            binding.btnDrug2TipsCard.visibility = View.GONE
        }
    }

    fun updatThemeDrug3Tips(isVisible: Boolean) {
        if (isVisible) {
            binding.btnDrug3TipsCard.visibility = View.VISIBLE
        } else {
            binding.btnDrug3TipsCard.visibility = View.GONE
        }
    }

    /**
     * 添加一个吸入药物  属于3个的项目
     */
    private fun addTwoDrugCard() {
        binding.btnDrug03.text = "请选择"

        updateBtnDrugTheme(binding.btnDrug03,
            binding.imageView03Down,
            false)

        binding.btnDrug03.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            val items = arrayOf<String?>("0", "1", "2", "3", "4")

            val listener =
                DialogInterface.OnClickListener { dialog, which ->
                    binding.btnDrug03.text = items[which]

                    updateBtnDrugTheme(binding.btnDrug03,
                        binding.imageView03Down,
                        true)
                    dialog.dismiss()
                }

            Dialogs.showPickerPopDialog(
                this,
                null,
                "请选择吸入次数",
                items,
                null,
                false,
                true,
                null,
                "确定",
                listener
            )
        }
    }

    /**
     * Chains two requests: the supported drug list is stored first, and only then is the last
     * saved record requested, so drugList is already set whenever that result is handled.
     */
    private fun getLastRecord() {
        TaskRepo.getSurverRecordDrugV2(object : RequestSubscriber<List<DrugRecordBean>>() {
            override fun onStart() {
                super.onStart()
                // The loading dialog opens when the first request starts; this class dismisses it
                // only on that request's error.
                showLoadingDialog()
            }

            override fun onSuccess(data: List<DrugRecordBean>?) {
                this@CopdPretaskEntryActivity.drugList = data

                TaskRepo.getLastSurverRecord(
                    CopdPretaskLastRecordSubscriber(
                        this@CopdPretaskEntryActivity
                    )
                )
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Fills the form from lastModel and drugList. A count of -1 means no saved value and brings
     * back the placeholder with the unchecked look; for example, xdDrugNum 2 writes "2" to
     * btnDrug2 and the status button, sets the controller history count to "2" and marks the
     * button checked.
     */
    internal fun updateView() {
        if (lastModel != null) {
            if (lastModel!!.xbkDrugNum == -1) {
                binding.btnDrug1.text = "请选择"
            } else {
                binding.btnDrug1.text = lastModel!!.xbkDrugNum.toString()
            }
            if (lastModel!!.xdDrugNum == -1) {
                binding.btnDrug2.text = "请选择"
                binding.vbtnQiwubaoStatusfetchStart.text = "请选择"
                qiwubaoController?.setHistoryCount("请选择")
            } else {
                binding.btnDrug2.text = lastModel!!.xdDrugNum.toString()
                binding.vbtnQiwubaoStatusfetchStart.text = lastModel!!.xdDrugNum.toString()
                qiwubaoController?.setHistoryCount(lastModel!!.xdDrugNum.toString())
            }

            updateBtnDrugTheme(
                binding.btnDrug1,
                binding.imageView3,
                lastModel!!.xbkDrugNum != -1
            )

            updateBtnDrugTheme(
                binding.btnDrug2,
                binding.imageView4,
                lastModel!!.xdDrugNum != -1
            )

            // Unlike the first two counts, sldDrugNum may be null, and null is handled the same
            // way as -1.
            if (lastModel!!.sldDrugNum == null || lastModel!!.sldDrugNum == -1) {
                binding.btnDrug03.text = "请选择"
                updateBtnDrugTheme(
                    binding.btnDrug03,
                    binding.imageView03Down,
                    false
                )
            } else {
                binding.btnDrug03.text = lastModel!!.sldDrugNum.toString()
                updateBtnDrugTheme(
                    binding.btnDrug03,
                    binding.imageView03Down,
                    true
                )
            }

            val drugList = drugList ?: emptyList()

            var xinbikeSupport = false
            var shadingAnchunSupport = false
            var shulidieSupport = false

            // Each bean fills only the first slot whose flag it has, checked in order xinbike,
            // shading-anchun, shulidie; a later bean with the same flag overwrites that slot's
            // name and image.
            for (drugBean in drugList) {
                if (drugBean.isSupportDrugXinbike) {
                    binding.textView2.text = drugBean.drugName
                    binding.imageView.load(
                        this,
                        Api.getImageUrlWithCode(drugBean.drugCode!!)
                    )
                    xinbikeSupport = true
                } else if (drugBean.isSuportDrugShadingAnchun) {
                    binding.textView3.text = drugBean.drugName
                    binding.imageView2.load(
                        this,
                        Api.getImageUrlWithCode(drugBean.drugCode!!)
                    )
                    shadingAnchunSupport = true
                } else if (drugBean.isSupportDrugShulidie) {
                    binding.textView03.text = drugBean.drugName
                    binding.imageView03.load(
                        this,
                        Api.getImageUrlWithCode(drugBean.drugCode!!)
                    )
                    shulidieSupport = true
                }
            }

            // With no drug or only one, both divider lines are hidden; INVISIBLE keeps their space
            // in the layout.
            if (drugList.isNullOrEmpty() || drugList.size == 1) {
                binding.vcardDrugXinbikeLine.visibility = View.INVISIBLE
                binding.vcardDrugShadinganchunLine.visibility = View.INVISIBLE
            }

            if (drugList.isNullOrEmpty()) {
                binding.textView.visibility = View.GONE
                binding.textViewHint.visibility  = View.GONE
                binding.vscrollHorizontalWrap.visibility = View.GONE
            }

            // The last card gets no divider line. For example, [xinbike, shading-anchun] hides
            // only the shading-anchun line and leaves the xinbike line visible.
            if (drugList.isNotEmpty()) {
                val bean = drugList.last()
                if (bean.isSupportDrugXinbike) {
                    binding.vcardDrugXinbikeLine.visibility = View.INVISIBLE
                } else if (bean.isSuportDrugShadingAnchun) {
                    binding.vcardDrugShadinganchunLine.visibility = View.INVISIBLE
                }
            }

            // The flags are stored for saveData, and each card is shown or hidden from its own
            // result; hiding a card also hides its tip card.
            isSupportDrugXinbike = xinbikeSupport
            isSupportDrugShadingAnChun = shadingAnchunSupport
            isSupportDrugShulidie = shulidieSupport

            setVisibleCardDrugXinbike(xinbikeSupport)
            setVisibleCardDrugShadinganchun(shadingAnchunSupport)
            setVisibleCardDrugShuerning(shulidieSupport)

            mIsSemeiographyHeavy = lastModel!!.isCopdSemeiographyHeavy();

            // A saved value of 2 or 3 preselects the symptom. Buttons are added without a
            // membership check, so running this twice lists a button twice.
            if (compactCheckedCell(lastModel!!.isCopdCoughAggravation)) {
                notWells.add(binding.constraintLayout2.findViewWithTag("1"))
            }

            if (compactCheckedCell(lastModel!!.isCopdSputumUp)) {
                notWells.add(binding.constraintLayout2.findViewWithTag("2"))
            }

            if (compactCheckedCell(lastModel!!.isCopdLaborious)) {
                notWells.add(binding.constraintLayout2.findViewWithTag("3"))
            }

            if (compactCheckedCell(lastModel!!.isCopdRestrictedActivity)) {
                notWells.add(binding.constraintLayout2.findViewWithTag("4"))
            }

            if (compactCheckedCell(lastModel!!.isCopdNotEnoughAir)) {
                notWells.add(binding.constraintLayout2.findViewWithTag("5"))
            }
        }

        updateNotWellView()
        updateHospitalView()
        // Runs even without lastModel, so the status card request is sent on every updateView.
        updateQiwubaoConnectStatusCard()
    }

    /**
     * Treats 2 and 3 as selected and anything else, null included, as not; saveData writes 3 back,
     * so a loaded 2 is submitted as 3.
     */
    private fun compactCheckedCell(v: Int?): Boolean {
        return (v == 2 || v == 3)
    }

    private fun updateQiwubaoConnectStatusCard() {
        // The account request only gates the device request: its response map is unused, and a
        // failure at either step leaves the card as it was.
        UserIsInitRepo.getMe(object : RequestSubscriber<Map<String, String>>() {
            override fun onSuccess(resp: Map<String, String>?) {
                HomeRepo.getSmartDeviceEnableList(
                    CopdPretaskQiwubaoStatusSubscriber(this@CopdPretaskEntryActivity)
                )
            }

            override fun onEndError(e: Throwable) {
            }

        })
    }

    /**
     * Shows or hides every view of the first drug card together; hiding also hides its tip card,
     * while showing leaves the tip card as it is. The two methods after it follow the same pattern
     * for the other cards.
     */
    private fun setVisibleCardDrugXinbike(isVisible: Boolean) {
        if (isVisible) {
            binding.imageView.visibility = View.VISIBLE
            binding.textView2.visibility = View.VISIBLE
            binding.btnDrug1.visibility = View.VISIBLE
            binding.imageView3.visibility = View.VISIBLE
            binding.textView5.visibility = View.VISIBLE
            binding.vcardDrugXinbike.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
            binding.btnDrug1TipsCard.visibility = View.GONE
            binding.textView2.visibility = View.GONE
            binding.btnDrug1.visibility = View.GONE
            binding.imageView3.visibility = View.GONE
            binding.textView5.visibility = View.GONE
            binding.vcardDrugXinbike.visibility = View.GONE
        }
    }

    private fun setVisibleCardDrugShadinganchun(isVisible: Boolean) {
        if (isVisible) {
            binding.imageView2.visibility = View.VISIBLE
            binding.textView3.visibility = View.VISIBLE
            binding.btnDrug2.visibility = View.VISIBLE
            binding.imageView4.visibility = View.VISIBLE
            binding.textView6.visibility = View.VISIBLE
            binding.vcardDrugShadinganchun.visibility = View.VISIBLE
        } else {
            binding.imageView2.visibility = View.GONE
            binding.btnDrug2TipsCard.visibility = View.GONE
            binding.textView3.visibility = View.GONE
            binding.btnDrug2.visibility = View.GONE
            binding.imageView4.visibility = View.GONE
            binding.textView6.visibility = View.GONE
            binding.vcardDrugShadinganchun.visibility = View.GONE
        }
    }


    private fun setVisibleCardDrugShuerning(isVisible: Boolean) {
        if (isVisible) {
            binding.imageView03.visibility = View.VISIBLE
            binding.textView03.visibility = View.VISIBLE
            binding.btnDrug03.visibility = View.VISIBLE
            binding.imageView03Down.visibility = View.VISIBLE
            binding.textView5Label.visibility = View.VISIBLE
            binding.vcardDrugShulidie.visibility = View.VISIBLE
        } else {
            binding.imageView03.visibility = View.GONE
            binding.btnDrug3TipsCard.visibility = View.GONE
            binding.textView03.visibility = View.GONE
            binding.btnDrug03.visibility = View.GONE
            binding.imageView03Down.visibility = View.GONE
            binding.textView5Label.visibility = View.GONE
            binding.vcardDrugShulidie.visibility = View.GONE
        }
    }

    /**
     * Redraws all five symptom buttons from notWells, so callers change the list first and then
     * call this.
     */
    private fun updateNotWellView() {
        for (i in 1..5) {
            val tag = "$i"
            val button: MyButton = binding.constraintLayout2.findViewWithTag(tag)
            if (notWells.contains(button)) {
                button.updateColor(selectedColor, selectedColor)
            } else {
                button.updateColor(normalColor, Color.TRANSPARENT)
            }
        }
    }

    /**
     * The active choice gets the bg_task_btn_right2 background and the other button gets
     * bg_task_btn_left; the symptom card is visible only while heavy is chosen.
     */
    private fun updateHospitalView() {
        if (mIsSemeiographyHeavy) {
            binding.textView9.background = getDrawable(R.drawable.bg_task_btn_right2)
            binding.textView10.background = getDrawable(R.drawable.bg_task_btn_left)
        } else {
            binding.textView9.background = getDrawable(R.drawable.bg_task_btn_left)
            binding.textView10.background = getDrawable(R.drawable.bg_task_btn_right2)
        }

        if (mIsSemeiographyHeavy) {
            binding.vcardSemeiography.visibility = View.VISIBLE
        } else {
            binding.vcardSemeiography.visibility = View.GONE
        }
    }

    /**
     * Blocks submission only when the server listed at least one drug and all three buttons are
     * still empty or on the placeholder; with no drugs, the form may be sent with no counts.
     */
    private fun saveAction() {
        val xbkDrug = binding.btnDrug1.text.toString()
        val xdDrug = binding.btnDrug2.text.toString()
        val isSubmitErrorXbkDrug = xbkDrug.isEmpty() || xbkDrug == "请选择"
        val isSubmitErrorXdDrug = xdDrug.isEmpty() || xdDrug == "请选择"

        val shulidieDrug = binding.btnDrug03.text.toString()
        val isSubmitShulidieXbkDrug = shulidieDrug.isEmpty() || shulidieDrug == "请选择"

        val drugList = drugList ?: emptyList()

        //如果有药物，至少录入一个药物；
        //如果无药物 允许不录入
        if (!drugList.isNullOrEmpty()
            && isSubmitErrorXbkDrug
            && isSubmitErrorXdDrug
            && isSubmitShulidieXbkDrug
        ) {
            LucaAppUtil.showToast("请选择今日服药次数")
            return
        }
        // The fast-click guard runs after validation, so a quick second tap on an invalid form
        // still shows the toast.
        if (LucaAppUtil.isFastClick()) return

        TrackUtil.trackQuestionButtonStartSleep()
        //1.检查录音权限

        requestRecordPermission(this)
    }

    private fun requestRecordPermission(activity: CopdPretaskEntryActivity) {
        val rxPermissions = RxPermissions(activity)
        // If the permission is already granted, the explanation dialog is skipped and the chain
        // moves to storage.
        if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            requestFilePermission(activity)
        } else {
            Dialogs.showMessageDialog(
                activity,
                R.drawable.ic_record2,
                "授权使用麦克风",
                activity.getString(R.string.notice_msg_set_record),
                false,
                true,
                false,
                null,
                false,
                "同意并前往设置",
                { dialog, _ ->
                    dialog.dismiss()
                    // requestEach emits one result per permission; when a denial also reports that
                    // no rationale should be shown, the system won't ask again, so the user is
                    // sent to the settings screen instead.
                    RxPermissions(activity)
                        .requestEach(
                            Manifest.permission.RECORD_AUDIO,
                        ).subscribe { permission ->
                            if (permission.granted) {
                                requestFilePermission(activity)
                            } else {
                                if (!permission.shouldShowRequestPermissionRationale) {
                                    LucaNavUtil.gotoSetting(activity)
                                }
                            }
                        }
                },
                "拒绝",
                { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }
    }

    private fun requestFilePermission(activity: CopdPretaskEntryActivity) {
        val requestPermissions = RxPermissions(activity)
        val grantedWrite = requestPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val grantedRead = requestPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Both read and write storage must be granted to move on; otherwise the dialog asks for
        // both together.
        if (grantedWrite && grantedRead) {
            ignoreBatteryOptimization(activity)
        } else {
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
                { dialog, _ ->
                    dialog.dismiss()
                    // requestEachCombined emits one result for both permissions, granted only when
                    // both are granted.
                    RxPermissions(activity)
                        .requestEachCombined(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                        ).subscribe { permission ->
                            if (permission.granted) {
                                ignoreBatteryOptimization(activity)
                            } else {
                                if (!permission.shouldShowRequestPermissionRationale) {
                                    LucaNavUtil.gotoSetting(activity)
                                }
                            }

                        }
                },
                "拒绝",
                { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }
    }

    private fun ignoreBatteryOptimization(activity: CopdPretaskEntryActivity) {
        val powerManager = activity.getSystemService(POWER_SERVICE) as PowerManager
        val hasIgnored = powerManager.isIgnoringBatteryOptimizations(AppConfig.appContext.packageName)
        //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
        if (!hasIgnored) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + AppConfig.appContext.packageName)
            activity.startActivity(intent)
        } else {
            saveData(activity)
        }
    }

    /**
     * Builds the request from the form: each count is parsed from its button text with 0 as
     * fallback (placeholder "请选择" gives 0, "2" gives 2), and each selected symptom is sent as 3
     * and each other symptom as 0.
     */
    private fun saveData(element: CopdPretaskEntryActivity) {
        val params = HashMap<String, Any>(16)
        if (isSupportDrugXinbike) {
            params["xbkDrugNum"] = binding.btnDrug1.text.toString().toIntOrNull() ?: 0
        }
        // xdDrugNum is sent even when the second drug card is hidden.
        params["xdDrugNum"] = binding.btnDrug2.text.toString().toIntOrNull() ?: 0
        if (isSupportDrugShulidie) {
            params["sldDrugNum"] = binding.btnDrug03.text.toString().toIntOrNull() ?: 0
        }
        // The symptom fields are left out entirely when heavy is not chosen.
        if (mIsSemeiographyHeavy) {
            params["isCopdCoughAggravation"] = if (notWells.contains(binding.constraintLayout2.findViewWithTag("1"))) 3 else 0
            params["isCopdSputumUp"] = if (notWells.contains(binding.constraintLayout2.findViewWithTag("2"))) 3 else 0
            params["isCopdLaborious"] = if (notWells.contains(binding.constraintLayout2.findViewWithTag("3"))) 3 else 0
            params["isCopdRestrictedActivity"] = if (notWells.contains(binding.constraintLayout2.findViewWithTag("4"))) 3 else 0
            params["isCopdNotEnoughAir"] = if (notWells.contains(binding.constraintLayout2.findViewWithTag("5"))) 3 else 0
        }

        params["platform"] = "Android"
        params["version"] = AppUtils.getAppVersionName(element)
        params["deviceId"] = UTDevice.getUtdid(AppConfig.appContext)
        params["systemVersion"] = "Android11"
        params["network"] = "wifi"
        // AppConfig.city must be set here, or the !! throws before the request is sent.
        params["cityId"] = AppConfig.city!!.code
        params["sdkVersion"] = RecordServiceManager.getSdkVersion()
        params["startElectricity"] = LucaAppUtil.getBatteryCapacity(AppConfig.appContext)

        // The flag is checked after the parameters are built, so only the network call is skipped
        // on a repeat.
        if (isRequestForm.get()) return
        isRequestForm.set(true)
        TaskRepo.saveSurverRecord(params, CopdPretaskSaveDataSubscriber(element))
    }


    /**
     * Error code 3011 from a ParseException shows a modal message dialog; every other error,
     * including other codes, shows the generic toast.
     */
    internal fun handleError(e: Throwable) {
        if (e is ParseException) {
            if (e.errorCode.toInt() == 3011) {
                Dialogs.showMessageDialog(
                    this,
                    R.drawable.alert_red,
                    "提醒",
                    "您的账号正在其他设备上进行监测，请在结束后开始新的监测。",
                    false,
                    true,
                    false,
                    null,
                    true,
                    "好的",
                    { dialog, _ -> dialog.dismiss() }
                )
                return
            }
        }
        LucaAppUtil.showToast("系统错误")
    }

    /**
     * A null button is skipped. The checked and unchecked looks differ only in updateColor: the
     * theme color for both arguments when checked, white and transparent otherwise; text color and
     * arrow image are the same in both states.
     */
    private fun updateBtnDrugTheme(button: MyButton?, down: ImageView?, isCheck: Boolean) {
        if (button == null) return

        val themeColor = Color.parseColor("#58AAC8")
        if (isCheck) {
            button.setTextColor(Color.WHITE)
            button.updateColor(themeColor, themeColor)
            down?.setImageResource(R.mipmap.arrow_down_white)
        } else {
            button.setTextColor(Color.WHITE)
            button.updateColor(Color.WHITE, Color.TRANSPARENT)
            down?.setImageResource(R.mipmap.arrow_down_white)
        }
    }
}

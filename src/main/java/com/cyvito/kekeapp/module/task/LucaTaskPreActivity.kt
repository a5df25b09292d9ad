/*
 * Shows a pre-task questionnaire in which the user records today's inhaler counts, picks symptoms
 * and gives a hospital answer, then submits the form with device details. onCreate wires the
 * listeners, loads the supported drug list and then the last saved record, and checks device
 * binding. updateView turns lastModel and drugList into button texts, visible drug cards and
 * preselected symptoms. Pressing save validates the counts and walks a chain of checks
 * (microphone, storage, battery exemption) before saveData posts the form. The symptom selection
 * lives in notWells, which the click handlers, updateView, updateNotWellView and saveData all
 * share.
 */
package com.cyvito.kekeapp.module.task

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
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
import com.cyvito.kekeapp.databinding.ActivityTaskPreBinding
import com.cyvito.kekeapp.module.login.load
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ut.device.UTDevice

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch
import rxhttp.wrapper.exception.ParseException

class LucaTaskPreActivity : LucaBaseActivity() {

    lateinit var binding: ActivityTaskPreBinding
    var eventId: Long = 0
    /**
     * Last saved questionnaire record. When it is null, updateView skips all prefilling and only
     * repaints the symptom, hospital and device views.
     */
    var lastModel: LucaTaskPreModel? = null

    // 吸入药物有三个
    var isSupportDrugXinbike = false

    /**
     * Set by updateView from drugList, like the two flags beside it. Unlike them it does not gate
     * saveData, because xdDrugNum is sent in every case.
     */
    var isSupportDrugShadingAnChun = false

    /**
     * Controls the third drug card (btnDrug03) and whether sldDrugNum is included in the saved
     * form.
     */
    var isSupportDrugShulidie = false

    var qiwubaoController: LucaTaskPreQiwubaoController? = null
    /**
     * Drugs the server lists for this user. It stays null until getLastRecord succeeds, and
     * updateView treats null as empty. saveAction insists on a count only when this list is
     * non-empty.
     */
    private var drugList: List<DrugRecordBean>? = null
    /**
     * Hospital answer. textView9 sets it to true and textView10 to false. It is prefilled from
     * lastModel.isHospital == 1 and sent as 1 or 0.
     */
    var mIsHospital = false
    /**
     * Fill and stroke colour of a selected symptom button. normalColor paired with a transparent
     * stroke marks an unselected one.
     */
    val selectedColor = Color.parseColor("#58AAC8")
    val normalColor = Color.parseColor("#FFFFFF")
    /**
     * Selected symptom buttons with tags 1 to 10. Entries are compared with the views that
     * findViewWithTag returns. The click handler keeps tag 10 as the only entry whenever it is
     * chosen.
     */
    var notWells: ArrayList<MyButton> = arrayListOf()

    // 奇物宝
    var targetQwbDeviceName: String? = null


    /**
     * Order matters here. The binding must be inflated and set before initView attaches listeners,
     * and initView writes the placeholder texts before the network requests can overwrite them.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskPreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each lifecycle callback reports its own name to the tracker.
        TrackOperationPointer.trackSuperviseLifecycle("onCreate")
        initView()
        getLastRecord()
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
        // Releases the device controller when the activity is destroyed. The ?. skips the call
        // when no controller was set.
        qiwubaoController?.release()
    }

    /**
     * 初始化VIEW
     */
    override fun initView() {
        super.initView()
        binding.myTopBar2.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                this@LucaTaskPreActivity.finish()
            }
        }
        // 请选择 is the placeholder for no count chosen. saveAction treats it as missing, and
        // saveData turns it into 0 because toIntOrNull fails on it.
        binding.btnDrug1.setText("请选择")
        binding.btnDrug2.setText("请选择")
        updateBtnDrugTheme(binding.btnDrug1, binding.imageView3, false)
        updateBtnDrugTheme(binding.btnDrug2, binding.imageView4, false)
        addTwoDrugCard()

        // The picker offers counts 0 to 4, and row index i maps straight to ss[i]. Choosing the
        // third row writes "2" and paints the button as chosen.
        binding.btnDrug1.setOnClickListener {
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener = DialogInterface.OnClickListener { dialogInterface, i ->
                val text = ss[i]
                binding.btnDrug1.text = text
                updateBtnDrugTheme(binding.btnDrug1, binding.imageView3, true)
                dialogInterface.dismiss()
            }
            Dialogs.showPickerPopDialog(
                this,
                null,
                "请选择吸入次数",
                ss,
                null,
                false,
                true,
                null,
                "确定",
                listener
            )
        }

        binding.btnDrug2.setOnClickListener {
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener = DialogInterface.OnClickListener { dialogInterface, i ->
                val text = ss[i]
                binding.btnDrug2.text = text
                // The second drug's count is copied onto the device status button and passed to
                // the controller, so all three show the same number.
                binding.vbtnQiwubaoStatusfetchStart.text = text
                qiwubaoController?.setHistoryCount(text)
                val btnDrug2 = binding.btnDrug2
                updateBtnDrugTheme(btnDrug2, binding.imageView4, true)
                dialogInterface.dismiss()
            }
            Dialogs.showPickerPopDialog(
                this,
                null,
                "请选择吸入次数",
                ss,
                null,
                false,
                true,
                null,
                "确定",
                listener
            )
        }


        // 点击操作
        for (i in 1..10) {
            // Buttons are found by the string tags 1 to 10 inside constraintLayout2. The cast
            // throws if a tag is missing or its view is not a MyButton.
            val v = binding.constraintLayout2.findViewWithTag<View>("$i")
            (v as MyButton).setOnClickListener {
                val myButton = binding.constraintLayout2.findViewWithTag<MyButton>("10")

                // Tapping tag 10 clears every other symptom and selects only tag 10.
                if (it == myButton) {
                    notWells.clear()
                    notWells.add(myButton)
                    updateNotWellView()
                    return@setOnClickListener
                }
                val button = it as MyButton
                // Any other tap first removes tag 10 and then toggles the tapped button. Example:
                // with [10] selected, tapping 3 gives [3], and tapping 3 again gives [].
                notWells.remove(myButton)
                if (notWells.contains(button)) {
                    notWells.remove(button)
                } else {
                    notWells.add(button)
                }
                updateNotWellView()
            }
        }

        // Each hospital button sets the flag and repaints both buttons, so exactly one of them
        // looks chosen.
        binding.textView9.setOnClickListener {
            mIsHospital = true
            updateHospitalView()
        }

        binding.textView10.setOnClickListener {
            mIsHospital = false
            updateHospitalView()
        }

        // Saving goes through validation and the permission chain and never posts directly.
        binding.myButton5.setOnClickListener {
            saveAction()
        }
    }

    /**
     * Hides all three tips cards first, so they stay hidden unless the binding check succeeds.
     * Only a non-empty device list shows the first drug's tips card and the footer. Errors are
     * ignored and leave the cards hidden.
     */
    private fun requestDubaobaoSequenceBind() {
        updatThemeDrug1Tips(false)
        updatThemeDrug2Tips(false)
        updatThemeDrug3Tips(false)
        HomeRepo.getDubaobaoSequenceBind(object : RequestSubscriber<List<DubaobaoDeviceBean>?>() {
            override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                if (resp.isNullOrEmpty()) {
                    return
                }
                // 绑定了
                updatThemeDrug1Tips(true)
                binding.vcardDrugXinbikeFooter.visibility = View.VISIBLE
                // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before it finishes.
                lifecycleScope.launch {
                    this@LucaTaskPreActivity.delayThenUpdateThemeDrug1Tips()
                }

            }

            override fun onEndError(e: Throwable) {
            }
        })
    }

    /**
     * Shows or hides the first drug's tips card. GONE also removes the card's layout space, and
     * the next two functions do the same for the second and third cards.
     */
    fun updatThemeDrug1Tips(isVisible: Boolean) {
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
     * 增加药卡片
     */
    private fun addTwoDrugCard() {
        // The third drug card uses the same 0 to 4 picker as the other two but feeds no device
        // view. Its value is sent as sldDrugNum.
        binding.btnDrug03.setText("请选择")
        updateBtnDrugTheme(binding.btnDrug03, binding.imageView03Down, false)
        binding.btnDrug03.setOnClickListener {
            val ss = arrayOf("0", "1", "2", "3", "4")
            val listener = DialogInterface.OnClickListener { dialogInterface, i ->
                val text = ss[i]
                binding.btnDrug03.text = text
                updateBtnDrugTheme(binding.btnDrug03, binding.imageView03Down, true)
                dialogInterface.dismiss()
            }
            Dialogs.showPickerPopDialog(
                this,
                null,
                "请选择吸入次数",
                ss,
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
     * Makes two chained requests: the drug list first, then the last record, which is handed to
     * LastRecordCallback. The loading dialog opened in onStart is dismissed here only when the
     * first request fails.
     */
    private fun getLastRecord() {
        TaskRepo.getSurverRecordDrugV2(object : RequestSubscriber<List<DrugRecordBean>>() {
            override fun onStart() {
                super.onStart()
                showLoadingDialog()
            }

            override fun onSuccess(resp: List<DrugRecordBean>?) {
                // The list is stored before the second request starts, because updateView builds
                // the drug cards from it. A null response is stored as null.
                drugList = resp
                TaskRepo.getLastSurverRecord(LastRecordCallback(this@LucaTaskPreActivity))
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }


    /**
     * Rebuilds the form from lastModel and drugList. A count of -1 from the server means none was
     * chosen and restores the placeholder. sldDrugNum may also be null.
     */
    fun updateView() {
        val lastModel = lastModel
        if (lastModel != null) {

            if (lastModel.xbkDrugNum == -1) {
                binding.btnDrug1.text = "请选择"
            } else {
                binding.btnDrug1.text = lastModel.xbkDrugNum.toString()
            }

            // The second count also feeds the device button and the controller, matching the
            // picker handler.
            if (lastModel.xdDrugNum == -1) {
                binding.btnDrug2.text = "请选择"
                binding.vbtnQiwubaoStatusfetchStart.text = "请选择"
                qiwubaoController?.setHistoryCount("请选择")
            } else {
                binding.btnDrug2.text = lastModel.xdDrugNum.toString()
                // 奇物宝数量
                binding.vbtnQiwubaoStatusfetchStart.text = lastModel.xdDrugNum.toString()
                qiwubaoController?.setHistoryCount(lastModel.xdDrugNum.toString())
            }

            // Each button's theme follows whether a real count was restored. For example,
            // xbkDrugNum of 2 paints btnDrug1 as chosen, while -1 leaves it unchosen.
            updateBtnDrugTheme(binding.btnDrug1, binding.imageView3, lastModel.xbkDrugNum != -1)
            updateBtnDrugTheme(binding.btnDrug2, binding.imageView4, lastModel.xdDrugNum != -1)
            if (lastModel.sldDrugNum == null || lastModel.sldDrugNum == -1) {
                binding.btnDrug03.text = "请选择"
                updateBtnDrugTheme(binding.btnDrug03, binding.imageView03Down, false)
            } else {
                binding.btnDrug03.text = lastModel.sldDrugNum.toString()
                updateBtnDrugTheme(binding.btnDrug03, binding.imageView03Down, true)
            }


            // This local copy treats null as empty, so the loop and the size checks below still
            // work when the drug request returned nothing.
            val drugList = drugList ?: mutableListOf()
            var isSupportDrugXinbike = false
            var isSuportDrugShadingAnChun = false
            var isSupportDrugShulidie = false
            // Each entry fills at most one card, because the flags are tested in the order
            // Xinbike, ShadingAnchun, Shulidie. A matching entry must have a drugCode, or the !!
            // throws.
            for (data in drugList) {
                if (data.isSupportDrugXinbike) {
                    binding.textView2.text = data.drugName
                    binding.imageView.load(
                        this,
                        Api.getImageUrlWithCode(data.drugCode!!)
                    )
                    isSupportDrugXinbike = true
                } else if (data.isSuportDrugShadingAnchun) {
                    binding.textView3.text = data.drugName
                    binding.imageView2.load(
                        this,
                        Api.getImageUrlWithCode(data.drugCode!!)
                    )
                    isSuportDrugShadingAnChun = true
                } else if (data.isSupportDrugShulidie) {
                    binding.textView03.text = data.drugName
                    binding.imageView03.load(
                        this,
                        Api.getImageUrlWithCode(data.drugCode!!)
                    )
                    isSupportDrugShulidie = true
                }
            }

            // The divider lines between cards are hidden when there are zero or one drugs.
            if (drugList.isNullOrEmpty() || drugList.size == 1) {
                binding.vcardDrugXinbikeLine.visibility = View.INVISIBLE
                binding.vcardDrugShadinganchunLine.visibility = View.INVISIBLE
            }

            // With no drugs, the section title, hint and horizontal scroller are all removed.
            if (drugList.isNullOrEmpty()) {
                binding.textView.setVisibility(View.GONE)
                binding.textViewHint.setVisibility(View.GONE)
                binding.vscrollHorizontalWrap.setVisibility(View.GONE)
            }

            // Hides the divider after the last listed drug. For the list [Xinbike, ShadingAnchun],
            // the ShadingAnchun line is hidden and the Xinbike line stays visible.
            if (drugList.isNotEmpty()) {
                val data = drugList.last()
                if (data.isSupportDrugXinbike) {
                    binding.vcardDrugXinbikeLine.visibility = View.INVISIBLE
                } else if (data.isSuportDrugShadingAnchun) {
                    binding.vcardDrugShadinganchunLine.visibility = View.INVISIBLE
                }
            }

            // Copied to the fields so that saveData knows which counts to send.
            this.isSupportDrugXinbike = isSupportDrugXinbike
            this.isSupportDrugShadingAnChun = isSuportDrugShadingAnChun
            this.isSupportDrugShulidie = isSupportDrugShulidie
            // A card is shown only for a drug found in the list. Hiding a card also removes its
            // tips card.
            if (isSupportDrugXinbike) {
                setVisibleCardDrugXinbike(true)
            } else {
                setVisibleCardDrugXinbike(false)
            }

            if (isSuportDrugShadingAnChun) {
                setVisibleCardDrugShadinganchun(true)
            } else {
                setVisibleCardDrugShadinganchun(false)
            }


            if (isSupportDrugShulidie) {
                setVisibleCardDrugShuerning(true)
            } else {
                setVisibleCardDrugShuerning(false)
            }

            // Each server flag equal to 1 preselects the button with the matching tag, and
            // isAllZero preselects tag 10.
            mIsHospital = lastModel.isHospital == 1

            if (lastModel.isOftenCough == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("1"))
            }

            if (lastModel.isLifeFall == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("2"))
            }

            if (lastModel.isDyspnea == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("3"))
            }
            if (lastModel.isWeak == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("4"))
            }

            if (lastModel.isChestTightness == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("5"))
            }
            if (lastModel.isAllZero()) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("10"))
            }

            if (lastModel.isAsthma == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("6"))
            }
            if (lastModel.isNightCoughAggravation == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("7"))
            }
            if (lastModel.isAnxiety == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("8"))
            }
            if (lastModel.isWalkTalkDifficulty == 1) {
                notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>("9"))
            }

        }

        // These three calls run whether or not lastModel exists, so the symptom and hospital
        // buttons are painted from the current state in every case.
        updateNotWellView()
        updateHospitalView()
        updateQiwubaoConnectStatusCard()
    }


    /**
     * Fetches the user profile first. Only when that succeeds does it request the smart device
     * list, whose result goes to QiwubaoConnectStatusSubscriber. Profile errors are ignored.
     */
    private fun updateQiwubaoConnectStatusCard() {
        UserIsInitRepo.getMe(object : RequestSubscriber<Map<String, String>>() {
            override fun onSuccess(resp: Map<String, String>?) {
                HomeRepo.getSmartDeviceEnableList(
                    QiwubaoConnectStatusSubscriber(
                        this@LucaTaskPreActivity
                    )
                )
            }

            override fun onEndError(e: Throwable) {
            }
        })
    }

    /**
     * Hiding a card also hides its tips card, but showing it does not. Tips visibility is left to
     * requestDubaobaoSequenceBind. The next two functions follow the same pattern.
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
     * Repaints all ten symptom buttons from notWells. Selected buttons use selectedColor for fill
     * and stroke; the others use white with a transparent stroke.
     */
    private fun updateNotWellView() {
        val normalColor = normalColor
        for (i in 1..10) {
            val view = binding.constraintLayout2.findViewWithTag<View>("$i")
            val button = view as MyButton
            if (notWells.contains(button)) {
                val selectedColor = selectedColor
                button.updateColor(selectedColor, selectedColor)
            } else {
                button.updateColor(normalColor, Color.TRANSPARENT)
            }
        }
    }

    /**
     * Swaps the two backgrounds so the chosen answer gets bg_task_btn_right2 and the other gets
     * bg_task_btn_left.
     */
    private fun updateHospitalView() {
        if (mIsHospital) {
            binding.textView9.background = getDrawable(R.drawable.bg_task_btn_right2)
            binding.textView10.background = getDrawable(R.drawable.bg_task_btn_left)
        } else {
            binding.textView9.background = getDrawable(R.drawable.bg_task_btn_left)
            binding.textView10.background = getDrawable(R.drawable.bg_task_btn_right2)
        }
    }

    /**
     * A count is missing when its text is empty or the placeholder. Saving is blocked only when
     * drugs are listed and all three counts are missing, so choosing btnDrug03 alone is enough.
     * With an empty drug list, no count is required.
     */
    private fun saveAction() {
        val text = binding.btnDrug1.text.toString()
        val text2 = binding.btnDrug2.text.toString()
        val isXbkSelect = text.isEmpty() || text == "请选择"
        val isXdSelect = text2.isEmpty() || text2 == "请选择"
        val nText03 = binding.btnDrug03.text.toString()
        val isSldSelect = nText03.isEmpty() || nText03 == "请选择"

        if (!drugList.isNullOrEmpty() && isXbkSelect && isXdSelect && isSldSelect) {
            LucaAppUtil.showToast("请选择今日服药次数")
            return
        }
        // isFastClick drops rapid repeated taps before tracking and the permission prompts run.
        if (LucaAppUtil.isFastClick()) {
            return
        }

        TrackUtil.trackQuestionButtonStartSleep()

        // Starts the permission chain; saveData is reached only at its end.
        requestPermissions(this@LucaTaskPreActivity)
    }


    /**
     * Stops the form from being sent twice and is set just before the request.
     */
    var isRequestForm = AtomicBoolean(false)

    /**
     * Builds the request body from the buttons. Counts are parsed with toIntOrNull and fall back
     * to 0, so the placeholder is sent as 0. xdDrugNum is always included; the other two counts
     * are included only when their drug is supported.
     */
    private fun saveData(activity: LucaTaskPreActivity) {

        val formData = hashMapOf<String, Any>()
        if (activity.isSupportDrugXinbike) {
            formData["xbkDrugNum"] = activity.binding.btnDrug1.text.toString().toIntOrNull() ?: 0
        }
        formData["xdDrugNum"] = activity.binding.btnDrug2.text.toString().toIntOrNull() ?: 0
        if (activity.isSupportDrugShulidie) {
            formData["sldDrugNum"] = activity.binding.btnDrug03.text.toString().toIntOrNull() ?: 0
        }
        formData["isHospital"] = if (mIsHospital) 1 else 0
        // Each symptom field is 1 when the button with that tag is in notWells. Tag 10 has no
        // field of its own, so choosing it sends 0 for all nine symptoms.
        formData["isOftenCough"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("1")
            )
        ) 1 else 0
        formData["isLifeFall"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("2")
            )
        ) 1 else 0
        formData["isDyspnea"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("3")
            )
        ) 1 else 0
        formData["isWeak"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("4")
            )
        ) 1 else 0
        formData["isChestTightness"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("5")
            )
        ) 1 else 0
        formData["isAsthma"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("6")
            )
        ) 1 else 0
        formData["isNightCoughAggravation"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("7")
            )
        ) 1 else 0
        formData["isAnxiety"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("8")
            )
        ) 1 else 0
        formData["isWalkTalkDifficulty"] = if (notWells.contains(
                activity.binding.constraintLayout2.findViewWithTag<MyButton>("9")
            )
        ) 1 else 0
        formData["platform"] = "Android"
        // Device and environment fields go with every submission. cityId needs AppConfig.city to
        // be set, or the !! throws.
        formData["version"] = AppUtils.getAppVersionName(activity)
        formData["deviceId"] = UTDevice.getUtdid(AppConfig.appContext)
        formData["systemVersion"] = "Android11"
        formData["network"] = "wifi"
        formData["cityId"] = AppConfig.city!!.code
        formData["sdkVersion"] = RecordServiceManager.getSdkVersion()
        formData["startElectricity"] = LucaAppUtil.getBatteryCapacity(AppConfig.appContext)

        // The check comes after the map is built, so a repeated call builds the form and then
        // returns before sending.
        if (activity.isRequestForm.get()) {
            return
        }
        activity.isRequestForm.set(true)
        TaskRepo.saveSurverRecord(formData, SaveDataSubscriber(activity))

    }


    /**
     * If the app is not yet exempt from battery optimization, opens the system request screen and
     * returns without saving. saveData runs from here only when the exemption is already in place.
     */
    private fun ignoreBatteryOptimization(activity: LucaTaskPreActivity) {
        //1.获取电池管理器
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        //2.判断该应用是否已经加入电池优化的白名单中，如果没有，则跳出对话框让用户选择
        val hasIgnored = powerManager.isIgnoringBatteryOptimizations(AppConfig.appContext.packageName)
        if (!hasIgnored) {
            //3. 跳转页面让用户选择
            @SuppressLint("BatteryLife") val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + AppConfig.appContext.packageName)
            activity.startActivity(intent)
        } else {
            saveData(activity)
        }
    }

    /**
     * Storage step: both read and write must already be granted to move on to the battery check.
     * Otherwise a dialog explains the need, and its accept button requests both permissions.
     */
    private fun requestFilePermission(activity: LucaTaskPreActivity) {
        val writeGranted =
            RxPermissions(activity).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readGranted =
            RxPermissions(activity).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)

        if (writeGranted && readGranted) {
            ignoreBatteryOptimization(activity)
        } else {
            Dialogs.showMessageDialog(activity,
                R.drawable.ic_file,
                "授权访问设备储存权限",
                "请授权可可管家访问您设备上的照片、媒体内容和文件,以便为您记录咳嗽声音。",
                false,
                true,
                false,
                null,
                false,
                "同意并前往设置",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    // requestEachCombined delivers one result for both permissions, granted only
                    // when both are granted. If they are denied and the rationale flag is false,
                    // the user is sent to the app settings.
                    RxPermissions(activity).requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ).subscribe { permission ->
                        if (permission.granted) {
                            // 用户已经同意该权限
                            ignoreBatteryOptimization(activity)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            LucaNavUtil.gotoSetting(activity)
                        }
                    }
                },
                "拒绝",
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })


        }
    }


    /**
     * First step of the chain. With RECORD_AUDIO granted it moves straight to the storage step;
     * otherwise it uses the same explain-then-request dialog.
     */
    private fun requestRecordPermission(activity: LucaTaskPreActivity) {


        val recordGranted =
            RxPermissions(activity).isGranted(Manifest.permission.RECORD_AUDIO)
        if (recordGranted) {
            requestFilePermission(activity)
        } else {

            Dialogs.showMessageDialog(activity,
                R.drawable.ic_record2,
                "授权使用麦克风",
                activity.getString(R.string.notice_msg_set_record),
                false,
                true,
                false,
                null,
                false,
                "同意并前往设置",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    RxPermissions(activity).requestEach(
                        Manifest.permission.RECORD_AUDIO,
                    ).subscribe { permission ->
                        if (permission.granted) {
                            // Only a granted microphone permission continues the chain to the
                            // storage step.
                            requestFilePermission(activity)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                        } else {
                            LucaNavUtil.gotoSetting(activity)
                        }
                    }
                },
                "拒绝",
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        }
    }

    /**
     * The chain runs in this order: microphone, storage, battery exemption, then saveData.
     */
    private fun requestPermissions(activity: LucaTaskPreActivity) {
        requestRecordPermission(activity)
    }


    /**
     * Turns a failure into feedback for the user. A ParseException with error code 3011 shows the
     * reminder dialog; every other error shows the 系统错误 toast.
     */
    fun handleError(e: Throwable) {

        if (e is ParseException) {
            val errorCode = e.getErrorCode()
            if (errorCode.toInt() == 3011) {
                Dialogs.showMessageDialog(this,
                    R.drawable.alert_red,
                    "提醒",
                    "您的账号正在其他设备上进行监测，请在结束后开始新的监测。",
                    false,
                    true,
                    false,
                    null,
                    true,
                    "好的",
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                return
            }
        }
        LucaAppUtil.showToast("系统错误")
    }


    /**
     * A null button is ignored. The checked state fills and strokes with the accent colour; the
     * unchecked state uses a white fill and a transparent stroke. Text colour and arrow icon are
     * the same in both states.
     */
    private fun updateBtnDrugTheme(v: MyButton?, down: ImageView?, isCheck: Boolean) {
        if (v == null) {
            return
        }

        val selectedColor = Color.parseColor("#58AAC8")
        if (isCheck) {
            v.setTextColor(Color.WHITE)
            v.updateColor(selectedColor, selectedColor)
            down?.setImageResource(R.mipmap.arrow_down_white)
        } else {
            v.setTextColor(Color.WHITE)
            v.updateColor(Color.WHITE, Color.TRANSPARENT)
            down?.setImageResource(R.mipmap.arrow_down_white)
        }
    }


}

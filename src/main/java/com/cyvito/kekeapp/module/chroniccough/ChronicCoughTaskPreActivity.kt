/*
 * Shows the form that comes before a chronic cough monitoring task. It collects today's inhalation
 * counts for up to three drugs, a set of symptoms, and whether the user is at the hospital or at
 * home, then submits them as a survey record. onCreate wires the controls, then loads the drug
 * history and afterwards the previous record. updateView fills the form from lastModel and
 * drugList, and records which drug cards exist. A separate request for bound devices only toggles
 * the tip cards. Saving runs in a fixed chain: saveAction validates, requestPermissions asks for
 * microphone and then storage, ignoreBatteryOptimization checks the exemption, and saveData posts
 * the body built from the buttons and notWells.
 */
package com.cyvito.kekeapp.module.chroniccough

import android.Manifest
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
import com.cyvito.kekeapp.data.model.DrugRecordBean
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.data.model.LucaTaskPreModel
import com.cyvito.kekeapp.data.tracker.TrackOperationPointer
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivityTaskPreChronicCoughBinding
import com.cyvito.kekeapp.module.login.load
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ut.device.UTDevice
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import rxhttp.wrapper.exception.ParseException

class ChronicCoughTaskPreActivity: LucaBaseActivity(){

    private lateinit var binding: ActivityTaskPreChronicCoughBinding
    /**
     * Drug history from getSurverRecordDrugV2. It stays null until that request succeeds, and
     * isEmptyDrugList treats null the same as an empty list.
     */
    private var drugList: List<DrugRecordBean>? = null

    /**
     * Read only by updateView. While it is null, updateView skips the whole fill step and only
     * redraws the symptom and place controls.
     */
    var lastModel: LucaTaskPreModel? = null //本次前一次任务

    /**
     * Decide which drug cards are shown and which counts saveData sends. They are assigned only
     * inside updateView's lastModel block, so before that runs they stay false and no drug count
     * key is sent.
     */
    var isSupportDrugXinbike: Boolean = false
    var isSupportDrugBudinaide: Boolean = false
    var isSupportDrugShulidie: Boolean = false

    /**
     * True means the hospital option (textView9) is chosen. saveData sends it as isHospital 1, or
     * 0 otherwise.
     */
    var mIsHospital = false //默认在家

    /**
     * Symptom buttons that are selected, found by their layout tags "1" to "6". Tag "6" is the
     * "none" option. The click handlers and updateView drop it whenever another symptom is chosen,
     * and put it back when nothing else remains.
     */
    var notWells: ArrayList<MyButton> = arrayListOf<MyButton>()
    var eventId: Long = 0

    /**
     * saveData sets this right before it submits, so any later saveData call returns without
     * sending again. Nothing in this class clears it.
     */
    var isRequestForm = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // View binding must be inflated and set before initView, because every other method
        // reaches the views through binding.
        binding = ActivityTaskPreChronicCoughBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each lifecycle callback reports its own name to TrackOperationPointer, which gives a
        // trace of how the page moves through its lifecycle.
        TrackOperationPointer.trackSuperviseLifecycle("onCreate")

        // initView sets the placeholders and listeners first. The asynchronous results of
        // getLastRecord may then overwrite those placeholders with the previous values.
        initView()
        getLastRecord()

        // Runs alongside the history requests and only touches the three tip cards.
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
    }

    override fun initView() {
        super.initView()
        // The top bar's finish callback ignores its Int argument and just closes this activity.
        binding.myTopBar2.listener = object : MyAppListener<Int>() {
            override fun finish(start: Int) {
                this@ChronicCoughTaskPreActivity.finish()
            }
        }
        // The placeholder "请选择" marks an unanswered count. saveAction treats it as empty, and
        // saveData's toIntOrNull turns it into 0.
        binding.btnDrug1.setText("请选择")

        binding.btnDrug2.setText("请选择")

        // Both drug buttons start in the unchecked colours, until a value is picked or restored.
        updateBtnDrugTheme(binding.btnDrug1, binding.imageView3, false)
        updateBtnDrugTheme(binding.btnDrug2, binding.imageView4, false)

        // Sets up the third drug button the same way: placeholder, unchecked theme and a count
        // picker.
        addTwoDrugCard()

        binding.btnDrug1.setOnClickListener {

            // The picker offers counts 0 to 4, and which indexes this array. For example, picking
            // the third entry writes "2" onto the button.
            val list = arrayOf("0", "1", "2", "3", "4")

            Dialogs.showPickerPopDialog(
                this@ChronicCoughTaskPreActivity,
                null,
                "请选择吸入次数",
                list,
                null,
                false,
                true,
                null,
                "确定",
                { dialog, which ->
                    binding.btnDrug1.setText(list[which])
                    // Any pick, including "0", switches the button to the checked blue theme.
                    updateBtnDrugTheme(binding.btnDrug1, binding.imageView3, true)
                    dialog.dismiss()
                }
            )

        }

        binding.btnDrug2.setOnClickListener {
            val list = arrayOf("0", "1", "2", "3", "4")

            Dialogs.showPickerPopDialog(
                this@ChronicCoughTaskPreActivity,
                null,
                "请选择吸入次数",
                list,
                null,
                false,
                true,
                null,
                "确定",
                { dialog, which ->
                    binding.btnDrug2.setText(list[which])
                    // Same as the first drug: the picked count goes on btnDrug2 and its theme
                    // becomes checked.
                    updateBtnDrugTheme(binding.btnDrug2, binding.imageView4, true)
                    dialog.dismiss()
                }
            )
        }

        // Tag "6" is the "none" symptom. Tags "1" to "5" are single symptoms, and they match the
        // keys saveData sends.
        val btn6 = binding.constraintLayout2.findViewWithTag<MyButton>("6") //无
        // Visits tags 1 to 6, because until excludes 7.
        for (i in 1 until 7) {
            if (i == 7) {
                continue
            }
            if (i == 6) {
                // Choosing "none" clears every other symptom and leaves only itself. Tapping it
                // again keeps it selected instead of toggling it off.
                btn6.setOnClickListener { v ->
                    val item = v as MyButton
                    notWells.clear()
                    notWells.add(item)

                    updateNotWellView()
                }
            } else {
                val btnItem = binding.constraintLayout2.findViewWithTag<MyButton>(i.toString())
                btnItem.setOnClickListener { v ->
                    val item = v as MyButton
                    // A symptom tap first drops "none" and then toggles the tapped button. If only
                    // button 2 is selected and it is tapped, the list becomes empty, so button 6
                    // is added back.
                    notWells.remove(btn6)

                    if (notWells.contains(item)) {
                        notWells.remove(item)
                    } else {
                        notWells.add(item)
                    }

                    if (notWells.isEmpty()) {
                        notWells.add(btn6)
                    }
                    updateNotWellView()
                }
            }
        }

        // textView9 selects the hospital and textView10 selects home. Both only set the flag and
        // redraw the two backgrounds.
        binding.textView9.setOnClickListener {
            mIsHospital = true
            updateHospitalView()
        }
        binding.textView10.setOnClickListener {
            mIsHospital = false
            updateHospitalView()
        }

        binding.myButton5.setOnClickListener {
            // Starts the save chain. Nothing is sent until validation, permissions and the battery
            // check all pass.
            saveAction()
        }

    }

    /**
     * Two chained requests. The previous record is only requested after the drug history succeeds,
     * so drugList is already set when the second request starts.
     */
    private fun getLastRecord() {
        //用药信息历史记录
        TaskRepo.getSurverRecordDrugV2(object : RequestSubscriber<List<DrugRecordBean>>() {
            override fun onStart() {
                super.onStart()

                // This subscriber dismisses the loading dialog only on error. On success, control
                // passes to LastRecordSuccessSubscriber.
                showLoadingDialog()
            }

            override fun onSuccess(resp: List<DrugRecordBean>?) {
                // A null response leaves drugList null, which the rest of the class treats as no
                // drugs.
                drugList = resp

                //本次前一次任务
                TaskRepo.getLastSurverRecord(
                    LastRecordSuccessSubscriber(this@ChronicCoughTaskPreActivity)
                )
            }

            // If the history fails, the previous record is never requested, so the form keeps its
            // initView placeholders.
            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }

        })
    }

    /**
     * Copies the previous record and the drug history into the form, and sets the drug support
     * flags. Only the final two redraws run when lastModel is null.
     */
    fun updateView() {

        lastModel?.apply {
            run {
                // A null or -1 count means there is no previous value, so the placeholder comes
                // back. Otherwise the number is shown; for example, xbkDrugNum 3 shows "3".
                if (xbkDrugNum == null || xbkDrugNum == -1) {
                    binding.btnDrug1.setText("请选择")
                } else {
                    binding.btnDrug1.setText(xbkDrugNum.toString())
                }

                if (bdndDrugNum == null || bdndDrugNum == -1) {
                    binding.btnDrug2.setText("请选择")
                } else {
                    binding.btnDrug2.setText(bdndDrugNum.toString())
                }

                // Drug 1 gets the checked theme only when xbkDrugNum is non-null and not -1.
                updateBtnDrugTheme(
                    binding.btnDrug1,
                    binding.imageView3,
                    (lastModel?.xbkDrugNum?.run { this != -1 } == true)
                )
                // This condition is written as != false, so a null bdndDrugNum also gives the
                // checked theme. Only -1 gives the unchecked one.
                updateBtnDrugTheme(
                    binding.btnDrug2,
                    binding.imageView4,
                    (lastModel?.bdndDrugNum?.run { this != -1 } != false)
                )
                // For drug 3, the text and the theme are set together from the same null or -1
                // test.
                if (sldDrugNum == null || sldDrugNum == -1) {
                    binding.btnDrug03.setText("请选择")
                    updateBtnDrugTheme(binding.btnDrug03, binding.imageView03Down, false)
                } else {
                    binding.btnDrug03.setText(sldDrugNum.toString())
                    updateBtnDrugTheme(binding.btnDrug03, binding.imageView03Down, true)
                }
            }

            // Local flags are gathered from drugList first and copied into the fields afterwards.
            // This way a drug missing from the list resets its field to false.
            var isSupportXinbike = false
            var isSupportBudinaide = false
            var isSupportDrugShulidie = false

            // Each entry fills at most one card, testing Xinbike, then Budinaide, then Shulidie.
            // An entry flagged for several kinds only fills the first. A later entry of the same
            // kind overwrites the earlier name and image. A matching entry must have a non-null
            // drugCode.
            drugList?.forEach {
                if (it.isSupportDrugXinbike) {
                    isSupportXinbike = true
                    binding.textView2.setText(it.drugName)
                    binding.imageView.load(
                        this@ChronicCoughTaskPreActivity,
                        Api.getImageUrlWithCode(it.drugCode!!)
                    )
                } else if (it.isSupportBudinaide) {
                    isSupportBudinaide = true
                    binding.textView3.setText(it.drugName)
                    binding.imageView2.load(
                        this@ChronicCoughTaskPreActivity,
                        Api.getImageUrlWithCode(it.drugCode!!)
                    )
                }else if (it.isSupportDrugShulidie) {
                    isSupportDrugShulidie = true
                    binding.textView03.setText(it.drugName)
                    binding.imageView03.load(
                        this@ChronicCoughTaskPreActivity,
                        Api.getImageUrlWithCode(it.drugCode!!)
                    )
                }
            }

            // An empty list hides the header, the hint and the horizontal scroll area. A null list
            // does not match here.
            if (drugList?.isEmpty() == true) {
                binding.textView.visibility = View.GONE
                binding.textViewHint.visibility = View.GONE
                binding.vscrollHorizontalWrap.visibility = View.GONE
            }

            // A card's separator line is shown only when that drug is in the list.
            if (drugList?.isNotEmpty() == true) {
                // The last history entry decides which separator gets hidden below.
                val itemDrug = drugList?.last()!!
                if (!isSupportXinbike) {
                    binding.vcardDrugXinbikeLine.visibility = View.GONE
                } else {
                    binding.vcardDrugXinbikeLine.visibility = View.VISIBLE
                }

                if (!isSupportBudinaide) {
                    binding.vcardDrugBudinaideLine.visibility = View.GONE
                } else {
                    binding.vcardDrugBudinaideLine.visibility = View.VISIBLE
                }

                /*
                 *隐藏最后一个使用的细线
                 */
                if ((drugList?.size == 2 && isSupportXinbike && isSupportBudinaide) || (drugList?.size == 1)
                ) {
                    // When the list has one entry, or two entries that are Xinbike and Budinaide,
                    // the last card's line becomes INVISIBLE and keeps its space. With [Xinbike,
                    // Budinaide] the Budinaide line is hidden, and with [Budinaide] alone the same
                    // line is hidden.
                    if (itemDrug.isSupportDrugXinbike) {
                        binding.vcardDrugXinbikeLine.visibility = View.INVISIBLE
                    } else if (itemDrug.isSupportBudinaide) {
                        binding.vcardDrugBudinaideLine.visibility = View.INVISIBLE
                    }
                }
            }

            isSupportDrugXinbike = isSupportXinbike
            isSupportDrugBudinaide = isSupportBudinaide
            // The explicit receiver is needed because the local variable has the same name as the
            // field.
            this@ChronicCoughTaskPreActivity.isSupportDrugShulidie= isSupportDrugShulidie

            // Each card's views are shown or hidden to match the flag just stored. Hiding also
            // hides that card's tip.
            if (isSupportDrugXinbike) {
                setVisibleCardDrugXinbike(true)
            } else {
                setVisibleCardDrugXinbike(false)
            }

            if (isSupportDrugBudinaide) {
                setVisibleCardDrugBudinaide(true)
            } else {
                setVisibleCardDrugBudinaide(false)
            }

            if (isSupportDrugShulidie) {
                setVisibleCardDrugShulidie(true)
            } else {
                setVisibleCardDrugShulidie(false)
            }

            // Repeats the hiding for a null drugList, which the earlier isEmpty() == true check
            // lets through.
            if (isEmptyDrugList()) {
                binding.textView.visibility = View.GONE
                binding.textViewHint.visibility = View.GONE
                binding.vscrollHorizontalWrap.visibility = View.GONE
            }

            // Only isHospital == 1 selects the hospital. 0, null or any other value selects home.
            mIsHospital = isHospital == 1 //默认在家

            // Maps each record flag to its button tag and its value. Only the values are read, as
            // (tag, status) pairs.
            val notHappenMap = mapOf(
                "isNoseStuffyItchy" to arrayOf("1", isNoseStuffyItchy),
                "isClearThroat" to arrayOf("2", isClearThroat),
                "isHiccup" to arrayOf("3", isHiccup),
                "isSourStomachHeartburn" to arrayOf("4", isSourStomachHeartburn),
                "isNightCough" to arrayOf("5", isNightCough),
                "isNothing" to arrayOf("6", isNothing),
            )
            notHappenMap.values.forEach { (tag, status) ->
                if (status == 1) {
                    // Buttons whose flag is 1 are added. The list is not cleared first, so
                    // selections made before this call stay.
                    notWells.add(binding.constraintLayout2.findViewWithTag<MyButton>(tag))
                }
            }
            /*"无"与其他选项互斥，只在没有其他选择时保留*/
            val btn6 = binding.constraintLayout2.findViewWithTag<MyButton>("6")
            // Keeps "none" exclusive after loading. For example, isHiccup 1 together with
            // isNothing 1 leaves only button 3, and all-zero flags leave only button 6.
            notWells.remove(btn6)
            if (notWells.isEmpty()) {
                notWells.add(btn6)
            }
        }

        // These redraws always run, so they show the current notWells and mIsHospital even with no
        // previous record.
        updateNotWellView()
        updateHospitalView()

    }

    /**
     * Hiding also hides the card's tip, but showing does not bring the tip back. The tip only
     * appears through updatThemeDrug1Tips.
     */
    private fun setVisibleCardDrugXinbike(isVisible: Boolean) {
        if (isVisible) {
            binding.imageView.visibility = View.VISIBLE
            binding.textView2.visibility = View.VISIBLE
            binding.btnDrug1.visibility = View.VISIBLE
            binding.imageView3.visibility = View.VISIBLE
            binding.textView5.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
            binding.btnDrug1TipsCard.visibility = View.GONE
            binding.textView2.visibility = View.GONE
            binding.btnDrug1.visibility = View.GONE
            binding.imageView3.visibility = View.GONE
            binding.textView5.visibility = View.GONE
        }
    }
    /**
     * Same pattern for the second drug: hiding includes btnDrug2TipsCard, and showing leaves the
     * tip as it is.
     */
    private fun setVisibleCardDrugBudinaide(isVisible: Boolean) {
        if (isVisible) {
            binding.imageView2.visibility = View.VISIBLE
            binding.textView3.visibility = View.VISIBLE
            binding.btnDrug2.visibility = View.VISIBLE
            binding.imageView4.visibility = View.VISIBLE
            binding.textView6.visibility = View.VISIBLE
        } else {
            binding.imageView2.visibility = View.GONE
            binding.btnDrug2TipsCard.visibility = View.GONE
            binding.textView3.visibility = View.GONE
            binding.btnDrug2.visibility = View.GONE
            binding.imageView4.visibility = View.GONE
            binding.textView6.visibility = View.GONE
        }
    }

    /**
     * The third drug also toggles its whole card container, vcardDrugShulidie, besides its inner
     * views.
     */
    private fun setVisibleCardDrugShulidie(isVisible: Boolean) {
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
    private fun requestDubaobaoSequenceBind() {

        // All three tips start hidden. Only a non-empty list of bound devices reveals one of them.
        updatThemeDrug1Tips(false)
        updatThemeDrug2Tips(false)
        updatThemeDrug3Tips(false)

        //判断是否绑定
        HomeRepo.getDubaobaoSequenceBind(object : RequestSubscriber<List<DubaobaoDeviceBean>>() {
            override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                // With a null or empty device list, the tips stay hidden.
                if (resp.isNullOrEmpty()) {
                    return
                }

                updatThemeDrug1Tips(true)
                // The delayed update runs in lifecycleScope, so it is cancelled when the activity
                // is destroyed.
                lifecycleScope.launch {
                    this@ChronicCoughTaskPreActivity.updateDrugTipsAfterDelay()
                }
            }

            // Failures are ignored, and the tips stay hidden.
            override fun onEndError(e: Throwable) {
                // 查询失败时不做处理
            }

        })

    }

    /**
     * Public switches for the three tip cards: true makes the card VISIBLE, and false makes it
     * GONE.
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
     * Gives the third drug button its placeholder, its unchecked theme and a 0 to 4 count picker,
     * the same as the first two.
     */
    private fun addTwoDrugCard() {
        binding.btnDrug03.setText("请选择")

        updateBtnDrugTheme(binding.btnDrug03, binding.imageView03Down, false)

        binding.btnDrug03.setOnClickListener {

            val list = arrayOf("0", "1", "2", "3", "4")

            Dialogs.showPickerPopDialog(
                this@ChronicCoughTaskPreActivity,
                null,
                "请选择吸入次数",
                list,
                null,
                false,
                true,
                null,
                "确定",
                { dialog, which ->
                    binding.btnDrug03.setText(list[which])
                    updateBtnDrugTheme(binding.btnDrug03, binding.imageView03Down, true)
                    dialog.dismiss()
                }
            )

        }

    }


    fun isEmptyDrugList(): Boolean {
        // run on a null list yields null, and null != false is true. So both a null list and an
        // empty list count as empty.
        return (drugList?.run { isEmpty() } != false)
    }

    private fun updateNotWellView() {
        // The same blue marks selected symptoms and checked drug buttons.
        val colorBlue = Color.parseColor("#58AAC8")

        // Repaints all six symptom buttons from notWells: selected ones in blue, the others in
        // white with a transparent second colour.
        for (i in 1 until 7) {
            if (i == 7) {
                continue
            }

            val btnItem = binding.constraintLayout2.findViewWithTag<MyButton>(i.toString())

            if (notWells.contains(btnItem)) {
                btnItem.updateColor(colorBlue, colorBlue)
            } else {
                btnItem.updateColor(Color.WHITE, Color.TRANSPARENT)
            }
        }
    }

    private fun updateHospitalView() {
        if (mIsHospital) {
            // The two options swap backgrounds, so the chosen one gets bg_task_btn_right2 and the
            // other gets bg_task_btn_left.
            binding.textView9.background = getDrawable(R.drawable.bg_task_btn_right2)
            binding.textView10.background = getDrawable(R.drawable.bg_task_btn_left)
        } else {
            binding.textView9.background = getDrawable(R.drawable.bg_task_btn_left)
            binding.textView10.background = getDrawable(R.drawable.bg_task_btn_right2)
        }
    }

    private fun saveAction() {

        val str1 = binding.btnDrug1.text.toString()
        val str2 = binding.btnDrug2.text.toString()
        val str3 = binding.btnDrug03.text.toString()
        // A count counts as unanswered when its button text is blank or still shows the
        // placeholder.
        val str1Empty = str1.run { isEmpty() || equals("请选择") }
        val str2Empty = str2.run { isEmpty() || equals("请选择") }
        val str3Empty = str3.run { isEmpty() || equals("请选择") }

        // Blocks only when at least one drug exists and all three buttons are unanswered. Hidden
        // cards keep their placeholder, so answering any visible card is enough, and with no drug
        // history nothing is required.
        if (!isEmptyDrugList() && (str1Empty && str2Empty && str3Empty)) {
            LucaAppUtil.showToast("请选择今日服药次数")
            return
        }

        // The fast-click check comes after validation, so every invalid tap still shows the toast.
        if (LucaAppUtil.isFastClick()) {
            return
        }

        // Tracks the start before any permission dialog appears.
        TrackUtil.trackQuestionButtonStartSleep()

        requestPermissions()
    }

    /**
     * Runs the checks in order: microphone, then storage read and write, then the battery
     * exemption. Each step shows its explanation dialog only when its permission is missing.
     * Declining a dialog ends the chain for this tap.
     */
    private fun requestPermissions() {

        fun requestFilePermission() {

            val rxPermissions555 = RxPermissions(this@ChronicCoughTaskPreActivity)
            val permissionGranted1 = rxPermissions555.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)//确认读写文件权限

            val rxPermissions555b = RxPermissions(this@ChronicCoughTaskPreActivity)
            val permissionGranted12 = rxPermissions555b.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)//确认读写文件权限

            // Both storage permissions must already be granted to skip the dialog.
            if (permissionGranted1 && permissionGranted12) {
                ignoreBatteryOptimization()
            } else {

                Dialogs.showMessageDialog(
                    this@ChronicCoughTaskPreActivity,
                    R.drawable.ic_file,
                    "授权访问设备储存权限",
                    "请授权可可管家访问您设备上的照片、媒体内容和文件,以便为您记录咳嗽声音。",
                    false,
                    true,
                    false,
                    null,
                    false,
                    "同意并前往设置",
                    { dialog, which ->
                        dialog.dismiss()

                        val rxPermissions = RxPermissions(this@ChronicCoughTaskPreActivity)
                        // requestEachCombined emits one result for both permissions, and it is
                        // granted only when both are granted.
                        rxPermissions.requestEachCombined(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe { permission: Permission ->
                            when {
                                permission.granted -> {
                                    ignoreBatteryOptimization()
                                }

                                // A refusal that can still be asked again does nothing. The user
                                // has to tap save again to retry.
                                permission.shouldShowRequestPermissionRationale -> {}
                                else -> {
                                    // A refusal that can no longer be asked opens the app's system
                                    // settings, and the save chain stops there.
                                    LucaNavUtil.gotoSetting(this@ChronicCoughTaskPreActivity)
                                }
                            }
                        }

                    },
                    "拒绝",
                    { dialog, which ->
                        //不同意
                        dialog.dismiss()

                    }
                )

            }
        }

        fun requestRecordPermission() {

            // Inside this local function, this still refers to the activity, so RxPermissions is
            // built on it.
            val rxPermissions = RxPermissions(this)
            val permissionGranted = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) //确定麦克风权限

            if (permissionGranted) {
                requestFilePermission()
            } else {

                Dialogs.showMessageDialog(
                    this@ChronicCoughTaskPreActivity,
                    R.drawable.ic_record2,
                    "授权使用麦克风",
                    getString(R.string.notice_msg_set_record),
                    false,
                    true,
                    false,
                    null,
                    false,
                    "同意并前往设置",
                    { dialog, which ->
                        dialog.dismiss()

                        val rxPermissions6 = RxPermissions(this@ChronicCoughTaskPreActivity)
                        // A single-permission request with the same three outcomes as the storage
                        // request.
                        rxPermissions6.requestEach(
                            Manifest.permission.RECORD_AUDIO
                        ).subscribe { permission: Permission ->
                            when {
                                permission.granted -> {
                                    requestFilePermission()
                                }

                                permission.shouldShowRequestPermissionRationale -> {
                                }
                                else -> {
                                    LucaNavUtil.gotoSetting(this@ChronicCoughTaskPreActivity)
                                }
                            }
                        }
                    },
                    "拒绝",
                    { dialog, which ->
                        //不同意
                        dialog.dismiss()

                    }
                )
            }
        }

        // The chain always starts with the microphone check.
        requestRecordPermission()
    }

    private fun ignoreBatteryOptimization() {

        // The exemption is checked for this app's package name. When it is missing, the system
        // request screen opens and nothing is saved. saveData only runs on a later pass that finds
        // the exemption granted.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val hasIgnored: Boolean = powerManager.isIgnoringBatteryOptimizations(AppConfig.appContext.packageName)
        //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
        if (!hasIgnored) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The package URI tells the settings screen which app is asking for the exemption.
            intent.data = Uri.parse("package:" + AppConfig.appContext.packageName)
            startActivity(intent)
        } else {

            saveData()

        }
    }

    private fun saveData() {

        val body = HashMap<String, Any>()

        /*
         *用药信息历史记录
         */
        if (isSupportDrugXinbike) {
            // A drug count is sent only for a drug card that updateView marked as supported. The
            // placeholder or any other non-numeric text is sent as 0.
            body["xbkDrugNum"] = binding.btnDrug1.text.toString().toIntOrNull() ?: 0
        }
        if (isSupportDrugBudinaide) {
            body["bdndDrugNum"] = binding.btnDrug2.text.toString().toIntOrNull() ?: 0
        }
        if (isSupportDrugShulidie) {
            body["sldDrugNum"] = binding.btnDrug03.text.toString().toIntOrNull() ?: 0
        }


        // The hospital flag is sent as the integer 1 or 0, not as a boolean.
        body["isHospital"] = (if (mIsHospital) 1 else 0)

        listOf(
            "isNoseStuffyItchy" to arrayOf("1", 0),
            "isClearThroat" to arrayOf("2", 0),
            "isHiccup" to arrayOf("3", 0),
            "isSourStomachHeartburn" to arrayOf("4", 0),
            "isNightCough" to arrayOf("5", 0),
            "isNothing" to arrayOf("6", 0),
        ).forEach { (name, info) ->
            val tag = info[0]
            // The 0 in each pair is never read; only the tag is. Each symptom is sent as 1 if its
            // button is in notWells. For example, notWells with button 3 sends isHiccup 1 and 0
            // for the other five keys.
            val btnItem = binding.constraintLayout2.findViewWithTag<MyButton>(tag)
            body[name] = (if (notWells.contains(btnItem)) 1 else 0)
        }

        //设备信息
        body["platform"] = "Android"
        // The device fields come from app utilities, the UT device id and the record SDK.
        body["version"] = AppUtils.getAppVersionName(this@ChronicCoughTaskPreActivity)
        body["deviceId"] = UTDevice.getUtdid(AppConfig.appContext)
        body["systemVersion"] = "Android11"
        // network wifi
        body["network"] = "wifi"
        // AppConfig.city must already be set, because !! throws a NullPointerException when it is
        // null.
        body["cityId"] = AppConfig.city!!.code
        body["sdkVersion"] = RecordServiceManager.getSdkVersion()
        // Records the battery level at the start of monitoring.
        body["startElectricity"] = LucaAppUtil.getBatteryCapacity(AppConfig.appContext)

        // The guard is checked after the body is built. The first call sets it and submits, and
        // any later call returns here.
        if (isRequestForm.get()) {
            return
        } else {
            isRequestForm.set(true)
        }

        // The outcome goes to SaveDataSubscriber, which is built with this activity.
        TaskRepo.saveSurverRecord(
            body,
            SaveDataSubscriber(this@ChronicCoughTaskPreActivity)
        )
    }

    fun handleError(e: Throwable) {
        // A ParseException with error code 3011 shows an alert that the account is already
        // monitoring on another device. The alert's only button dismisses it.
        if (e is ParseException && e.errorCode.toInt() == 3011) {

            val dlgOnClickListener = DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            }

            Dialogs.showMessageDialog(
                this@ChronicCoughTaskPreActivity,
                R.drawable.alert_red,
                "提醒",
                "您的账号正在其他设备上进行监测，请在结束后开始新的监测。",
                false,
                true,
                false,
                null,
                true,
                "好的",
                dlgOnClickListener
            )
        } else {
            // Any other error shows only a generic system error toast.
            LucaAppUtil.showToast("系统错误")
        }
    }

    private fun updateBtnDrugTheme(v: MyButton?, down: ImageView?, isCheck: Boolean) {
        // A null button leaves the arrow untouched. Checked means a blue fill and stroke, and
        // unchecked means white and transparent. The text colour and the arrow icon are the same
        // in both states.
        v?.apply {
            val colorBlue = Color.parseColor("#58AAC8")
            if (isCheck) {

                setTextColor(Color.WHITE)
                updateColor(colorBlue, colorBlue)

                down?.setImageResource(R.mipmap.arrow_down_white)

            } else {
                setTextColor(Color.WHITE)
                updateColor(Color.WHITE, Color.TRANSPARENT)
                down?.setImageResource(R.mipmap.arrow_down_white)
            }
        }
    }
}

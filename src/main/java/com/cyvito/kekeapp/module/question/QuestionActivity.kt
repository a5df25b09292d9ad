/*
 * Runs a questionnaire that records the patient's illness, age group, sex and real name, then
 * saves them and closes the whole flow. Each page is its own QuestionActivity instance, chosen by
 * the "page" intent extra. Page 1 lists illnesses, page 2 offers two age groups and page 3 offers
 * sex plus a name field. Every instance adds itself to AppConfig.questionActivities so that
 * finishQuestionActivities can close them all together. Choices are kept in AppConfig fields such
 * as illnessSelectModel, ageSelectModel, sexSelectModel, dragSelectData and selectDrugEditors, and
 * okAction reads them to build the save request.
 */
package com.cyvito.kekeapp.module.question

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.MyAppUtil
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaActivityManager
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.MyTimeUtil
import com.cyvito.kekeapp.common.view.MyButton
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.LucaStatusEnum
import com.cyvito.kekeapp.databinding.ActivityQuestionBinding
import com.cyvito.kekeapp.event.RefreshUserDataEvent
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughEntryActivity
import com.cyvito.kekeapp.module.chroniccough.TypeStepChronicCough
import com.cyvito.kekeapp.module.login.ActivateCodeActivity
import com.cyvito.kekeapp.module.login.TakePillPlanActivity
import mehdi.sakout.fancybuttons.FancyButton

class QuestionActivity : LucaBaseActivity() {

    private lateinit var binding: ActivityQuestionBinding
    /**
     * Set to true by the LiveEventBus event observed in initView, and cleared in onResume, which
     * then calls rollbackSelect so the illness selection is undone when the user returns to this
     * page.
     */
    private var isBackFromQuestionTwoFragment: Boolean = false
    /**
     * Code of the illness last tapped on page 1; the pill-plan button uses it to pick which screen
     * to open.
     */
    private var selectedType: String? = null
    private val timeUtil = MyTimeUtil()
    /**
     * Which question this instance shows: 1 illness, 2 age, 3 sex and name. It is read from the
     * intent in initData, so every later method depends on initData having run.
     */
    private var page: Int = 1
    /**
     * 1 selects the "children" age item and any other value selects "adult" in nextAction; the
     * defaults only matter until a layout is tapped.
     */
    private var ageType: Int = 1
    /**
     * 1 selects the "MALE" item and any other value selects "FEMALE" in nextAction.
     */
    private var sexType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else so finishQuestionActivities can close this page even if
        // a later step fails.
        AppConfig.questionActivities.add(this)
        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeStatusBarColor(true)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (isBackFromQuestionTwoFragment) {
            isBackFromQuestionTwoFragment = false
            rollbackSelect()
        }
    }

    override fun onDestroy() {
        LiveEventBus.get<Any>("NOTIFY_SHOW_COPD_HISTORY_SCENCE_DIALOG_EVENT").removeObserver {}
        super.onDestroy()
    }

    override fun initView() {
        super.initView()

        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                this@QuestionActivity.finish()
            }
        }

        // Tied to this activity's lifecycle; receiving the event only sets a flag, and the
        // rollback itself waits for the next onResume.
        LiveEventBus.get<Any>("NOTIFY_SHOW_COPD_HISTORY_SCENCE_DIALOG_EVENT").observe(this) {
            isBackFromQuestionTwoFragment = true
        }
    }

    override fun initData() {
        super.initData()

        page = intent.getIntExtra("page", 1)
        if (page == 1) {
            binding.tvTip.text = "请让我们先了解一下患者"
        } else {
            binding.tvTip.text = "通过了解患者信息，我们可以更好的评估病情"
        }


        // Page 1 shows a header instead of a counter, while pages 2 and 3 count from 1. For
        // example, page 3 calls changeStepIndicator(2, 2) and displays "2" followed by "/2".
        if (page != 1) {
            binding.tvProgress.visibility = View.VISIBLE
            binding.tvTotal.visibility = View.VISIBLE
            binding.tvProgressHeader.visibility = View.GONE
            changeStepIndicator(page - 1, 2)
        } else {
            binding.tvProgress.visibility = View.GONE
            binding.tvTotal.visibility = View.GONE
            binding.tvProgressHeader.visibility = View.VISIBLE
        }

        when (page) {
            1 -> {
                // 病种
                binding.myTopBar.visibility = View.INVISIBLE
                binding.layoutDisease.visibility = View.VISIBLE
                binding.layoutAge.visibility = View.GONE
                binding.layoutSex.visibility = View.GONE
                binding.btnTakePillPlan.visibility = View.GONE
                // Holds every illness button so a click can reset all of them before highlighting
                // one. Each button's tag is its index in questionData.illness, and rollbackSelect
                // depends on the children of layoutDiseaseContainer keeping that same order.
                val buttons: ArrayList<MyButton> = ArrayList()
                for (i in AppConfig.questionData.illness!!.indices) {
                    val button = MyButton(this)
                    button.updateView(
                        MyAppUtil.dip2px(27f),
                        Color.WHITE,
                        MyAppUtil.dip2px(0.5f),
                        Color.parseColor("#DAEAF2")
                    )
                    button.setTextColor(Color.parseColor("#1A1A38"))
                    button.setTextSize(19f)
                    button.text = AppConfig.questionData.illness!![i].name
                    button.tag = i
                    button.isSelected = false
                    buttons.add(button)
                    button.setOnClickListener {
                        // Choosing any illness discards the plan and custom drugs entered for an
                        // earlier choice.
                        AppConfig.selectDrugEditors = ArrayList()
                        AppConfig.dragSelectData = null
                        for (b in buttons) {
                            b.updateView(
                                MyAppUtil.dip2px(27f),
                                Color.WHITE,
                                MyAppUtil.dip2px(0.5f),
                                Color.parseColor("#DAEAF2")
                            )
                            b.isSelected = false
                        }

                        // The tag stored above maps the clicked button back to its illness entry.
                        // The same index also gives selectedType and decides the button label
                        // below.
                        AppConfig.illnessSelectModel = AppConfig.questionData.illness!![(it as MyButton).tag as Int]
                        it.isSelected = true
                        it.updateView(
                            MyAppUtil.dip2px(27f),
                            Color.parseColor("#DAEAF2"),
                            MyAppUtil.dip2px(0.5f),
                            Color.parseColor("#DAEAF2")
                        )
                        selectedType = AppConfig.questionData.illness!![it.tag as Int].code
                        if (LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.type == AppConfig.questionData.illness!![it.tag as Int].code) {
                            binding.btnTakePillPlan.text = "添加服药信息"
                            binding.btnTakePillPlan.visibility = View.VISIBLE
                        } else if (LucaStatusEnum.EILLNESS_TYPE.TYPE_CHRONIC_COUGH.type == AppConfig.questionData.illness!![it.tag as Int].code) {
                            binding.btnTakePillPlan.text = "添加服药信息"
                            binding.btnTakePillPlan.visibility = View.VISIBLE
                        } else if (AppConfig.questionData.illness!![it.tag as Int].code == "0") {
                            binding.btnTakePillPlan.text = "下一步"
                            binding.btnTakePillPlan.visibility = View.VISIBLE
                            nextAction(false)
                        } else {
                            binding.btnTakePillPlan.text = "添加服药信息"
                            binding.btnTakePillPlan.visibility = View.VISIBLE
                        }
                    }
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, MyAppUtil.dip2px(53f)
                    )
                    params.leftMargin = MyAppUtil.dip2px(36f)
                    params.rightMargin = MyAppUtil.dip2px(36f)
                    params.topMargin = MyAppUtil.dip2px(26f)
                    binding.layoutDiseaseContainer.addView(button, params)
                }

                // The branch is chosen by the button's current text, which the illness click
                // handler set just before. With the next-step label the flow opens page 2;
                // otherwise chronic cough opens ChronicCoughEntryActivity, and COPD or any other
                // code opens TakePillPlanActivity with type 0 and the illness code.
                binding.btnTakePillPlan.setOnClickListener {
                    // Repeated taps within the fast-click window are ignored so that only one
                    // screen is launched.
                    if (LucaAppUtil.isFastClick())
                        return@setOnClickListener
                    AppConfig.selectDrugEditors = ArrayList()
                    if ((it as FancyButton).text == "下一步") {
                        val intent = Intent(this, QuestionActivity::class.java)
                        intent.putExtra("page", page + 1)
                        startActivity(intent)
                    } else if (LucaStatusEnum.EILLNESS_TYPE.TYPE_CHRONIC_COUGH.type == selectedType) {
                        ChronicCoughEntryActivity.forward(
                            this@QuestionActivity,
                            TypeStepChronicCough.typeStepAddDrug,
                            LucaStatusEnum.EILLNESS_TYPE.TYPE_CHRONIC_COUGH.type
                        )
                    } else if (LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.type == selectedType) {
                        val intent = Intent(this@QuestionActivity,
                            TakePillPlanActivity::class.java)
                        intent.putExtra("type", 0)
                        intent.putExtra("illnessCode", selectedType)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, TakePillPlanActivity::class.java)
                        intent.putExtra("type", 0)
                        intent.putExtra("illnessCode", selectedType)
                        startActivity(intent)
                    }
                }
            }

            // Tapping either age layout records the choice and moves on to page 3 at once; the
            // back button only finishes this instance, and the previous page stays on the stack.
            2 -> {
                // 年龄
                binding.myTopBar.visibility = View.VISIBLE
                binding.layoutAge.visibility = View.VISIBLE
                binding.layoutSex.visibility = View.GONE
                binding.layoutDisease.visibility = View.GONE
                binding.btnAgePre.setOnClickListener {
                    preAction()
                }
                binding.layoutAge1.setOnClickListener {
                    ageType = 1
                    nextAction()
                }
                binding.layoutAge2.setOnClickListener {
                    ageType = 2
                    nextAction()
                }
                // Only the first two age entries are shown. If the list has fewer than two entries
                // the labels keep their layout text, but tapping still searches the list by code.
                if (AppConfig.questionData.ages!!.size >= 2) {
                    binding.tvAge1.text = AppConfig.questionData.ages!![0].name
                    binding.tvAge2.text = AppConfig.questionData.ages!![1].name
                }
            }

            3 -> {
                // 性别
                AppConfig.sexSelectModel = null
                binding.btnOk.alpha = 0.3f
                binding.myTopBar.visibility = View.VISIBLE
                binding.layoutDisease.visibility = View.GONE
                binding.layoutAge.visibility = View.GONE
                binding.layoutSex.visibility = View.VISIBLE
                binding.btnSexPre.setOnClickListener {
                    preAction()
                }
                binding.btnOk.setOnClickListener {
                    okAction()
                }
                // nextAction(false) only marks the choice and stores the model; it does not open
                // another page, because page 3 is the last one.
                binding.layoutSexMan.setOnClickListener {
                    sexType = 1
                    nextAction(false)
                    binding.btnOk.alpha = 1f
                }
                binding.layoutSexWoman.setOnClickListener {
                    sexType = 2
                    nextAction(false)
                    binding.btnOk.alpha = 1f
                }
            }
        }
    }


    /**
     * Writes the current step and the total into two separate views. For example, (1, 2) shows "1"
     * and "/2".
     */
    private fun changeStepIndicator(current: Int, max: Int) {
        binding.tvProgress.text = "$current"
        binding.tvTotal.text = "/$max"
    }

    /**
     * Going back just finishes this instance; earlier pages keep their own state and their
     * AppConfig values.
     */
    private fun preAction() {
        finish()
    }

    /**
     * Dims the unchosen option and stores the matching AppConfig model by its code. The loops do
     * not break, so the last matching item wins; if no item matches, the previous model is left in
     * place. With isNext set, the next page opens after a 100 ms delay.
     */
    private fun nextAction(isNext: Boolean = true) {
        if (page == 2) {
            if (ageType == 1) {
                binding.layoutAge2.alpha = 0.3f
                binding.layoutAge1.alpha = 1f
                for (item in AppConfig.questionData.ages!!) {
                    if (item.code == "children") {
                        AppConfig.ageSelectModel = item
                    }
                }
            } else {
                binding.layoutAge1.alpha = 0.3f
                binding.layoutAge2.alpha = 1f
                for (item in AppConfig.questionData.ages!!) {
                    if (item.code == "adult") {
                        AppConfig.ageSelectModel = item
                    }
                }
            }
        } else if (page == 3) {
            if (sexType == 1) {
                binding.layoutSexWoman.alpha = 0.3f
                binding.layoutSexMan.alpha = 1f
                for (item in AppConfig.questionData.sexs!!) {
                    if (item.code == "MALE") {
                        AppConfig.sexSelectModel = item
                    }
                }
            } else {
                binding.layoutSexMan.alpha = 0.3f
                binding.layoutSexWoman.alpha = 1f
                for (item in AppConfig.questionData.sexs!!) {
                    if (item.code == "FEMALE") {
                        AppConfig.sexSelectModel = item
                    }
                }
            }
        }

        if (isNext) {
            timeUtil.startWithDelay(100L) {
                val intent = Intent(this, QuestionActivity::class.java)
                intent.putExtra("page", page + 1)
                startActivity(intent)
            }
        }
    }

    /**
     * Runs only when a sex model is set and the trimmed name is 2 to 10 characters long. For
     * example, a two-character name passes, while a single character or eleven characters show the
     * toast and stop.
     */
    private fun okAction() {
        if (LucaAppUtil.isFastClick())
            return
        if (AppConfig.sexSelectModel == null)
            return
        val realName: String = binding.vtextRealname.text.toString().trim()
        if (realName.isNotEmpty()) {
            if (realName.length < 2 || realName.length > 10) {
                LucaAppUtil.showToast("姓名需要2至10个汉字")
                return
            }
        } else {
            LucaAppUtil.showToast("请输入您的真实姓名")
            return
        }

        // Null models are sent as null values; drugs and customDrugs come from the pill-plan
        // screens, and selectDrugEditors is an empty list if the user never reached those screens.
        val map: HashMap<String, Any?> = HashMap()
        map["ageGroupCode"] = AppConfig.ageSelectModel?.code
        map["ageGroupName"] = AppConfig.ageSelectModel?.name
        map["genderCode"] = AppConfig.sexSelectModel?.code
        map["genderName"] = AppConfig.sexSelectModel?.name
        map["illnessDictCode"] = AppConfig.illnessSelectModel?.code
        map["illnessDictName"] = AppConfig.illnessSelectModel?.name
        map["drugs"] = AppConfig.dragSelectData
        map["realName"] = realName
        map["customDrugs"] = AppConfig.selectDrugEditors

        ApiRepo.saveUserInitData(map, object : RequestSubscriber<String>() {
            public override fun onStart() {
                super.onStart()
                showLoadingDialog()
            }

            // On success, any open TakePillPlanActivity is closed, the activation check runs, and
            // the custom-drug list is reset for the next run. On error only the loading dialog is
            // dismissed, so the user stays on page 3 and can try again.
            public override fun onSuccess(data: String?) {
                dismissLoadingDialog()
                LucaActivityManager.getInstance()
                    .finishActivity(TakePillPlanActivity::class.java)
                getWithinActiveTime()
                AppConfig.selectDrugEditors = ArrayList()
            }

            public override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }


    /**
     * Every outcome closes the questionnaire. Only an explicit false first opens
     * ActivateCodeActivity, while true, null or an error just finish.
     */
    private fun getWithinActiveTime() {
        HomeRepo.getWithinActiveTime(object : RequestSubscriber<Boolean?>() {
            public override fun onSuccess(resp: Boolean?) {
                if (resp != null) {
                    if (resp) {
                        finishQuestionActivities()
                    } else {
                        // The activation screen is started before the flow pages are finished, so
                        // the flow never closes without that screen already being launched.
                        startActivity(Intent(baseContext, ActivateCodeActivity::class.java))
                        finishQuestionActivities()
                    }
                } else {
                    finishQuestionActivities()
                }
            }

            public override fun onEndError(e: Throwable) {
                finishQuestionActivities()
            }
        })
    }


    /**
     * Posts RefreshUserDataEvent before closing so listeners can reload user data. Pages that are
     * already destroyed are skipped, and the list is cleared so that a later run starts empty.
     */
    private fun finishQuestionActivities() {
        LiveEventBus.get(RefreshUserDataEvent::class.java).post(RefreshUserDataEvent())
        // 关闭进程中的所有流程页面
        for (activity in AppConfig.questionActivities) {
            if (!activity.isDestroyed) {
                activity.finish()
            }
        }
        AppConfig.questionActivities.clear()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // On page 1, a down press of key code 4 returns false without calling the superclass.
        // Every other key, and every key on pages 2 and 3, goes to the base handling.
        return if (keyCode == 4 && event.action == KeyEvent.ACTION_DOWN && page == 1) {
            false
        } else super.onKeyDown(keyCode, event)
    }


    /**
     * Resets only the button whose illness code is COPD, found by the index that matches its child
     * position, and stops at the first match. It then clears illnessSelectModel and hides the
     * pill-plan button whichever illness was selected; selectedType and the highlight of other
     * illness buttons are left unchanged.
     */
    private fun rollbackSelect() {
        for (i in AppConfig.questionData.illness!!.indices) {
            if (LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.type == AppConfig.questionData.illness!![i].code) {
                val viewCb = binding.layoutDiseaseContainer.getChildAt(i) as MyButton
                viewCb.updateView(
                    MyAppUtil.dip2px(27f),
                    Color.WHITE,
                    MyAppUtil.dip2px(0.5f),
                    Color.parseColor("#DAEAF2")
                )
                viewCb.isSelected = false
                break
            }
        }
        AppConfig.illnessSelectModel = null
        binding.btnTakePillPlan.visibility = View.GONE
    }
}

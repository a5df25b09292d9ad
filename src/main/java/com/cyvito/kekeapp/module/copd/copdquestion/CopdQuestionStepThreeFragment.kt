/*
 * Collects the patient's gender and real name as the last step of the question flow, then submits
 * everything the earlier steps left in AppConfig. Card taps record a choice in selectIndex. The OK
 * button turns that choice into AppConfig.sexSelectModel, and doCommit builds the request map from
 * it. After a successful save, getWithinActiveTime makes a second request whose answer decides
 * whether ActivateCodeActivity opens first. Every outcome of that second request ends in
 * finishQuestionActivities, which closes the flow. The loading dialog spans both requests: it
 * opens in the save's onStart and closes only when the second request finishes or the save fails.
 */
package com.cyvito.kekeapp.module.copd.copdquestion

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaActivityManager
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.LucaStatusEnum
import com.cyvito.kekeapp.databinding.FragmentCopdQuestionTabThreeBinding
import com.cyvito.kekeapp.event.RefreshUserDataEvent
import com.cyvito.kekeapp.module.login.ActivateCodeActivity
import com.cyvito.kekeapp.module.login.TakePillPlanActivity

class CopdQuestionStepThreeFragment : Fragment() {
    lateinit var binding: FragmentCopdQuestionTabThreeBinding

    // 0 = male card selected, 1 = female card selected
    private var selectIndex: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCopdQuestionTabThreeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top bar's finish callback and the previous button both return to step two by
        // replacing this fragment.
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                CopdQuestionEntryActivity.replaceQuestionStepTwoFragment(
                    requireActivity()
                )
            }
        }
        binding.btnSexPre.setOnClickListener(View.OnClickListener {
            // A click that isFastClick reports as too fast is dropped, so rapid taps cannot stack
            // replacements or submissions.
            if (LucaAppUtil.isFastClick()) {
                return@OnClickListener
            }
            CopdQuestionEntryActivity.replaceQuestionStepTwoFragment(
                requireActivity()
            )
        })
        binding.btnOk.setOnClickListener(View.OnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@OnClickListener
            }
            // Submitting requires a card tap first; selectIndex stays null until a listener set in
            // initViews assigns it.
            if (selectIndex == null) {
                LucaAppUtil.showToast("请选择患者性别")
                return@OnClickListener
            }
            val sexs = AppConfig.questionData.sexs
            // An option is matched only when the list holds at least two entries; otherwise no
            // gender is chosen and no request is sent.
            if (sexs != null && sexs.size > 1) {
                // Example: selectIndex 1 gives the female code and 0 gives the male code. The
                // first option with that code becomes AppConfig.sexSelectModel; if none matches,
                // the earlier sexSelectModel is kept and still submitted.
                val target = if (selectIndex == null || selectIndex!! != 0)
                    LucaStatusEnum.ESEX_TYPE.TYPE_FEMALE.code
                else
                    LucaStatusEnum.ESEX_TYPE.TYPE_MALE.code
                for (item in sexs) {
                    if (item.code!! == target) {
                        AppConfig.sexSelectModel = item
                        break
                    }
                }
                doCommit()
            } else {
                LucaAppUtil.showToast("问卷中的年龄缺失")
            }
        })
    }

    /**
     * This runs after onViewCreated, so binding is already inflated when initViews attaches its
     * listeners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    fun initViews() {
        // Tapping a card dims the other card to 0.3 alpha to mark the selection, and records which
        // card was chosen.
        binding.vcardItem01.setOnClickListener(View.OnClickListener {
            binding.vcardItem01.setAlpha(1F)
            binding.vcardItem02.setAlpha(0.3F)
            selectIndex = 0
        })
        binding.vcardItem02.setOnClickListener(View.OnClickListener {
            binding.vcardItem02.setAlpha(1F)
            binding.vcardItem01.setAlpha(0.3F)
            selectIndex = 1
        })
        // Card labels come from the option names, matched by code; with fewer than two options the
        // layout's own text stays.
        AppConfig.questionData.sexs?.let {
            if (it.size > 1) {
                for (item in it) {
                    if (item.code!! == LucaStatusEnum.ESEX_TYPE.TYPE_FEMALE.code) {
                        binding.textItem02.text = item.name.toString()
                    }
                    if (item.code!! == LucaStatusEnum.ESEX_TYPE.TYPE_MALE.code) {
                        binding.textItem01.text = item.name.toString()
                    }
                }
            }
        }
    }

    fun doCommit() {
        // The activity is captured once so the dialog shown here is later dismissed on the same
        // activity; it is null if the host is not a LucaBaseActivity, and then no dialog appears.
        val activity = activity as? LucaBaseActivity?
        val realName = binding.vtextRealname.text.toString().trim()
        if (realName.isEmpty()) {
            LucaAppUtil.showToast("请输入您的真实姓名")
            return
        }
        // Length counts the characters of the trimmed text, so 2 to 10 inclusive passes; for
        // example, a one-character name is rejected.
        if (realName.length < 2 || realName.length > 10) {
            LucaAppUtil.showToast("姓名需要2至10个汉字")
            return
        }
        // The payload comes from the selections earlier steps stored in AppConfig; a step that
        // stored nothing sends null for its code and name.
        val question = HashMap<String, Any?>()
        question["ageGroupCode"] = AppConfig.ageSelectModel?.code
        question["ageGroupName"] = AppConfig.ageSelectModel?.name

        question["genderCode"] = AppConfig.sexSelectModel?.code
        question["genderName"] = AppConfig.sexSelectModel?.name

        question["illnessDictCode"] = AppConfig.illnessSelectModel?.code
        question["illnessDictName"] = AppConfig.illnessSelectModel?.name
        question["drugs"] = AppConfig.dragSelectData

        question["realName"] = realName

        // A missing model or code falls back to 0 inside the nested copdInfo map.
        question["copdInfo"] = mapOf(
            "dyspneaUpNum" to (AppConfig.dyspneaUpNumModel?.code?.toInt() ?: 0),
            "hospitalInNum" to (AppConfig.hospitalInNumModel?.code?.toInt() ?: 0)
        )
        question["customDrugs"] = AppConfig.selectDrugEditors

        ApiRepo.saveUserInitData(question, object : RequestSubscriber<String>() {
            override fun onStart() {
                super.onStart()
                // The dialog stays open after a successful save; getWithinActiveTime dismisses it
                // when the second request ends.
                activity?.showLoadingDialog()
            }

            override fun onSuccess(resp: String?) {
                AppConfig.isCopdQuestionDialogShouldRechecking().set(true)
                LucaActivityManager.instance.finishActivity(TakePillPlanActivity::class.java)
                getWithinActiveTime()
                // Custom drug entries are cleared only after a successful save, so a failed
                // attempt keeps them for a retry.
                AppConfig.selectDrugEditors = java.util.ArrayList()
            }

            override fun onEndError(e: Throwable) {
                activity?.dismissLoadingDialog()
            }
        })
    }

    private fun finishQuestionActivities() {
        // Listeners of RefreshUserDataEvent are told to reload before the flow's activities close.
        LiveEventBus
            .get(RefreshUserDataEvent::class.java)
            .post(RefreshUserDataEvent())
        // Activities that are already destroyed are skipped, and the list is then cleared so it
        // holds nothing for the next run.
        for (activity in AppConfig.questionActivities) {
            if (!activity.isDestroyed) {
                activity.finish()
            }
        }
        AppConfig.questionActivities.clear()
        // The host activity is finished last, even if it is not in questionActivities.
        activity?.finish()
    }

    private fun getWithinActiveTime() {
        val activity = activity as? LucaBaseActivity?
        HomeRepo.getWithinActiveTime(object : RequestSubscriber<Boolean?>() {
            override fun onSuccess(resp: Boolean?) {
                activity?.dismissLoadingDialog()
                // A true answer closes the flow directly, false first opens ActivateCodeActivity,
                // and null is handled like a request error and just closes the flow.
                if (resp != null) {
                    if (resp) {
                        finishQuestionActivities()
                    } else {
                        // The new activity is started while the fragment is still attached, before
                        // the host finishes, because requireActivity throws once the fragment is
                        // detached.
                        startActivity(
                            Intent(
                                requireActivity(),
                                ActivateCodeActivity::class.java
                            )
                        )
                        finishQuestionActivities()
                    }
                } else {
                    finishQuestionActivities()
                }
            }

            override fun onEndError(e: Throwable) {
                activity?.dismissLoadingDialog()
                finishQuestionActivities()
            }
        })
    }
}

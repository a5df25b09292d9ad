/*
 * Hosts a step-by-step chronic cough setup flow. It swaps one fragment at a time into the vcontent
 * container and collects the answers each step hands back. The fragments call saveDrug, saveAge
 * and saveNameGender to store their choices, and the first two also advance to the next step.
 * backTo rewinds the flow and clears fields. commitAll merges the stored fields with selections
 * kept in AppConfig and posts them. After a successful save it checks the activation time, then
 * closes every registered question activity along with this one.
 */
package com.cyvito.kekeapp.module.chroniccough

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.ChronicCoughDrugBean
import com.cyvito.kekeapp.data.model.DataItem
import com.cyvito.kekeapp.databinding.ActivityChronicCoughEntryBinding
import com.cyvito.kekeapp.event.RefreshUserDataEvent
import com.cyvito.kekeapp.module.login.ActivateCodeActivity

class ChronicCoughEntryActivity : LucaBaseActivity() {

    /**
     * Starting step, read from the launching intent. If it is null, no fragment is shown.
     */
    private var step: TypeStepChronicCough? = null
    private var illnessCode: String? = null
    var isEdit: Boolean = false

    private lateinit var binding: ActivityChronicCoughEntryBinding
    var selectedDrugs: MutableList<ChronicCoughDrugBean>? = null
    var selectDrugEditors: List<Map<String, Any>>? = null
    private var selectedAge: DataItem? = null
    private var selectedGender: DataItem? = null
    private var selectedName: String? = null

    companion object {

        /**
         * Launches the flow at a given step. FLAG_ACTIVITY_NEW_TASK lets a non-activity Context
         * start it.
         */
        fun forward(
            activity: Context,
            step: TypeStepChronicCough,
            illnessCode: String,
            isEdit: Boolean = false
        ) {
            val intent = Intent(activity, ChronicCoughEntryActivity::class.java)
            intent.putExtra("step", step)
            intent.putExtra("illnessCode", illnessCode)
            intent.putExtra("isEdit", isEdit)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        /**
         * Replaces the container's fragment at once, and only when the activity is this class.
         * Callers must pass one of the three mapped steps, because any other step leaves fragment
         * null for the !!.
         */
        fun changeFragment(activity: LucaBaseActivity?, step: TypeStepChronicCough) {
            val fragment: Fragment? = when (step) {
                TypeStepChronicCough.typeStepTwo -> ChronicCoughStepStepTwoFragment()
                TypeStepChronicCough.typeStepThree -> ChronicCoughStepStepThreeFragment()
                TypeStepChronicCough.typeStepAddDrug -> ChronicCoughStepAddDrugFragment()
                else -> null
            }
            if (activity is ChronicCoughEntryActivity) {
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.vcontent, fragment!!)
                    .commitNowAllowingStateLoss()
            }
        }

        /**
         * Static entry point for fragments. It does nothing unless the activity is a
         * ChronicCoughEntryActivity.
         */
        fun backTo(activity: LucaBaseActivity?, step: TypeStepChronicCough) {
            if (activity is ChronicCoughEntryActivity) {
                activity.backTo(step)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        step = intent.getSerializableExtra("step") as TypeStepChronicCough?
        illnessCode = intent.getStringExtra("illnessCode")
        isEdit = intent.getBooleanExtra("isEdit", false)

        // Extras are read first. setContentView must run before changeFragment so that the
        // vcontent container exists for the transaction.
        binding = ActivityChronicCoughEntryBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        step?.let {
            changeFragment(this, it)
        }
    }

    override fun initData() {
        super.initData()

    }

    /**
     * Going back to drug selection drops the age. Going back to step two drops the name and
     * gender. Backing out of step three closes the activity, and any other step does nothing.
     */
    fun backTo(step: TypeStepChronicCough) {
        if (step == TypeStepChronicCough.typeStepAddDrug) {
            selectedAge = null
            changeFragment(this, step)
        } else if (step == TypeStepChronicCough.typeStepTwo) {
            selectedName = null
            selectedGender = null
            changeFragment(this, step)
        } else if (step == TypeStepChronicCough.typeStepThree) {
            finish()
        }
    }

    /**
     * Keeps both the chosen drugs and the editor entries, which are later sent as customDrugs,
     * then moves to step two.
     */
    fun saveDrug(item: MutableList<ChronicCoughDrugBean>, drugEditors: List<Map<String, Any>>?) {
        selectedDrugs = item
        selectDrugEditors = drugEditors

        changeFragment(this, TypeStepChronicCough.typeStepTwo)
    }

    fun saveAge(item: DataItem) {
        selectedAge = item
        changeFragment(this, TypeStepChronicCough.typeStepThree)
    }

    /**
     * Unlike the other save methods, this one does not change the fragment.
     */
    fun saveNameGender(name: String, gender: DataItem) {
        selectedName = name
        selectedGender = gender
    }

    /**
     * Builds the request body from the stored fields. Any selection that is missing is sent as
     * null.
     */
    fun commitAll() {
        val map = HashMap<String, Any?>()
        map["ageGroupCode"] = selectedAge?.code
        map["ageGroupName"] = selectedAge?.name

        map["genderCode"] = selectedGender?.code
        map["genderName"] = selectedGender?.name

        map["illnessDictCode"] = AppConfig.illnessSelectModel?.code
        map["illnessDictName"] = AppConfig.illnessSelectModel?.name
        val drugs = selectedDrugs?.let { drugList ->
            return@let drugList.map {
                // Each chosen drug is sent with amUseNum, pmUseNum and isPrimary all fixed at 1.
                return@map mapOf(
                    "drugCode" to it.code,
                    "drugName" to it.name,
                    "amUseNum" to 1,
                    "pmUseNum" to 1,
                    "isPrimary" to 1
                )
            }
        }
        map["drugs"] = drugs
        map["realName"] = selectedName

        map["customDrugs"] = selectDrugEditors

        // A missing model or code gives 0. A code that is not an integer string makes toInt throw.
        val dyspneaUpNumValue = AppConfig.dyspneaUpNumModel?.code?.toInt() ?: 0
        val hospitalInNumValue = AppConfig.hospitalInNumModel?.code?.toInt() ?: 0
        val copdInfo = mapOf(
            "dyspneaUpNum" to dyspneaUpNumValue,
            "hospitalInNum" to hospitalInNumValue
        )
        map["copdInfo"] = copdInfo

        ApiRepo.saveUserInitData(map, object : RequestSubscriber<String>() {
            override fun onStart() {
                super.onStart()
                showLoadingDialog()
            }

            // The loading dialog is dismissed here and again in getWithinActiveTime's callbacks.
            // On error nothing else happens and this activity stays open.
            override fun onSuccess(value: String?) {
                dismissLoadingDialog()
                getWithinActiveTime()
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Posts a RefreshUserDataEvent and finishes every registered question activity not yet
     * destroyed. It then empties the registry so finished activities are not kept, and finishes
     * this activity.
     */
    private fun finishQuestionActivities() {
        LiveEventBus
            .get(RefreshUserDataEvent::class.java)
            .post(RefreshUserDataEvent())
        AppConfig.questionActivities.forEach {
            if (!it.isDestroyed) {
                it.finish()
            }
        }
        AppConfig.questionActivities.clear()
        finish()
    }

    /**
     * Decides how the flow ends. A false result opens ActivateCodeActivity before closing the
     * questionnaire, while true, null or a failed request only close it.
     */
    private fun getWithinActiveTime() {
        val context = this
        HomeRepo.getWithinActiveTime(object : RequestSubscriber<Boolean?>() {
            override fun onSuccess(resp: Boolean?) {
                dismissLoadingDialog()

                resp?.let {
                    if (!it) {
                        startActivity(Intent(context, ActivateCodeActivity::class.java))
                        // 关闭问卷
                        finishQuestionActivities()
                    } else {
                        finishQuestionActivities()
                    }

                } ?: finishQuestionActivities()
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
                finishQuestionActivities()
            }
        })
    }
}

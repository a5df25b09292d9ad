/*
 * Hosts a six-step COPD follow-up questionnaire. The activity inflates its layout, builds one
 * answer bean per step and shows step one in the vcontent container. Each step fragment reads its
 * bean from this activity's fields and calls replaceFragment to go forward or back. Because the
 * beans belong to the activity, the same instances are reused as fragments come and go.
 * buildStepBeans must run before the first fragment is shown, because the fragments read the bean
 * fields with !!.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.databinding.ActivityCopdPretaskEntryBinding
import androidx.fragment.app.FragmentActivity

@Deprecated("已经不再使用")
class CopdPretaskEntryActivity : LucaBaseActivity() {

    companion object {

        /**
         * Starts the activity with no extras, so every bean is built fresh in onCreate.
         */
        fun forward(activity: Activity) {
            activity.startActivity(Intent(activity, CopdPretaskEntryActivity::class.java))
        }

        /**
         * Swaps the content container to the step's fragment. The when covers every enum constant,
         * so fragment is always set before the transaction. Each call creates a new fragment
         * instance, so only the activity's beans carry state between steps.
         */
        fun replaceFragment(activity: FragmentActivity, step: CopdPretaskStepEnum) {
            var fragment: CopdPretaskAbstractFragment? = null
            when (step) {
                CopdPretaskStepEnum.STEP_ONE -> fragment = CopdPretaskStepOneFragment()
                CopdPretaskStepEnum.STEP_TWO -> fragment = CopdPretaskStepTwoFragment()
                CopdPretaskStepEnum.STEP_THREE -> fragment = CopdPretaskStepThreeFragment()
                CopdPretaskStepEnum.STEP_FOUR -> fragment = CopdPretaskStepFourFragment()
                CopdPretaskStepEnum.STEP_FIVE -> fragment = CopdPretaskStepFiveFragment()
                CopdPretaskStepEnum.STEP_SIX -> fragment = CopdPretaskStepSixFragment()
            }
            // Applies the replace synchronously and does not throw if state was already saved,
            // though the change may then be lost on restore.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.vcontent, fragment).commitNowAllowingStateLoss()
        }
    }

    lateinit var binding: ActivityCopdPretaskEntryBinding

    /**
     * Question beans for steps one to five, read by the matching step fragment.
     */
    var stepBeanOne: CopdPretaskStepBean? = null

    var stepBeanTwo: CopdPretaskStepBean? = null

    var stepBeanThree: CopdPretaskStepBean? = null

    var stepBeanFour: CopdPretaskStepBean? = null

    var stepBeanFive: CopdPretaskStepBean? = null

    var stepBeanSix: CopdPretaskStepSixBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCopdPretaskEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The beans must exist before step one's initForm reads them with !!.
        buildStepBeans(null)
        replaceFragment(this, CopdPretaskStepEnum.STEP_ONE)
    }

    /**
     * Gives each of the first five steps one question with four unchecked options, valued 0 to 3
     * from same as usual to severe. Calling this again replaces the beans and drops any answers.
     */
    private fun buildStepBeans(item: Any?) {
        stepBeanOne = CopdPretaskStepBean(
            1,
            "您今日是否咳嗽加重",
            arrayListOf(
                CopdPretaskStepStatus(false, 0, R.drawable.icon_copd_pretask_step1_01, "和平时一样"),
                CopdPretaskStepStatus(false, 1, R.drawable.icon_copd_pretask_step1_02, "轻微"),
                CopdPretaskStepStatus(false, 2, R.drawable.icon_copd_pretask_step1_03, "中度"),
                CopdPretaskStepStatus(false, 3, R.drawable.icon_copd_pretask_step1_04, "严重")
            )
        )
        stepBeanTwo = CopdPretaskStepBean(
            2,
            "您今日是否痰量增加",
            arrayListOf(
                CopdPretaskStepStatus(false, 0, R.drawable.icon_copd_pretask_step2_01, "和平时一样"),
                CopdPretaskStepStatus(false, 1, R.drawable.icon_copd_pretask_step2_02, "轻微"),
                CopdPretaskStepStatus(false, 2, R.drawable.icon_copd_pretask_step2_03, "中度"),
                CopdPretaskStepStatus(false, 3, R.drawable.icon_copd_pretask_step2_04, "严重")
            )
        )
        stepBeanThree = CopdPretaskStepBean(
            3,
            "您今日是否感觉吸入空气不够用",
            arrayListOf(
                CopdPretaskStepStatus(false, 0, R.drawable.icon_copd_pretask_step3_01, "和平时一样"),
                CopdPretaskStepStatus(false, 1, R.drawable.icon_copd_pretask_step3_02, "轻微"),
                CopdPretaskStepStatus(false, 2, R.drawable.icon_copd_pretask_step3_03, "中度"),
                CopdPretaskStepStatus(false, 3, R.drawable.icon_copd_pretask_step3_04, "严重")
            )
        )
        stepBeanFour = CopdPretaskStepBean(
            4,
            "您今日是否感觉喘气费力",
            arrayListOf(
                CopdPretaskStepStatus(false, 0, R.drawable.icon_copd_pretask_step4_01, "和平时一样"),
                CopdPretaskStepStatus(false, 1, R.drawable.icon_copd_pretask_step4_02, "轻微"),
                CopdPretaskStepStatus(false, 2, R.drawable.icon_copd_pretask_step4_03, "中度"),
                CopdPretaskStepStatus(false, 3, R.drawable.icon_copd_pretask_step4_04, "严重")
            )
        )
        stepBeanFive = CopdPretaskStepBean(
            5,
            "您今日是否感觉活动受限",
            arrayListOf(
                CopdPretaskStepStatus(false, 0, R.drawable.icon_copd_pretask_step5_01, "和平时一样"),
                CopdPretaskStepStatus(false, 1, R.drawable.icon_copd_pretask_step5_02, "轻微"),
                CopdPretaskStepStatus(false, 2, R.drawable.icon_copd_pretask_step5_03, "中度"),
                CopdPretaskStepStatus(false, 3, R.drawable.icon_copd_pretask_step5_04, "严重")
            )
        )
        // The last step uses a separate bean type with three numeric fields, all starting at 0.
        stepBeanSix = CopdPretaskStepSixBean(0, 0, 0)
    }
}

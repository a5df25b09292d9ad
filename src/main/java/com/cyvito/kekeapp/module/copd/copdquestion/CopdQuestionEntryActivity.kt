/*
 * Runs the COPD questionnaire in one activity by swapping step fragments in the R.id.vcontent
 * container. forward opens it, and onCreate calls initData before initView, so beanList is filled
 * before the first step appears. The first step shown is step four, and the companion's replace
 * functions are the only way the shown fragments move between steps.
 */
package com.cyvito.kekeapp.module.copd.copdquestion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.view.MyRadioGroupVerticalBean
import com.cyvito.kekeapp.databinding.ActivityCopdQuestionEntryBinding

class CopdQuestionEntryActivity : LucaBaseActivity() {
    lateinit var binding: ActivityCopdQuestionEntryBinding

    /**
     * initData rebuilds this list from AppConfig.questionData.copdAges, adding one unselected bean
     * per item with its name and code. If copdAges is null, the list stays empty.
     */
    var beanList:ArrayList<MyRadioGroupVerticalBean>  = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCopdQuestionEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeStatusBarColor(true)
        initData()
        initView()
    }

    override fun initView() {
        super.initView()
        replaceQuestionStepFourFragment(this)
    }

    override fun initData() {
        super.initData()
        beanList.clear()
        AppConfig.questionData.copdAges?.forEach { item->
            beanList.add(MyRadioGroupVerticalBean(item.name!!,item.code!!,false))
        }
    }

    companion object {
        fun replaceQuestionStepTwoFragment(activity: FragmentActivity) {
            // Each replace builds a new fragment instance, so choices made in the previous step's
            // views are gone. The commit runs at once, is allowed after state is saved, and adds
            // nothing to the back stack, so Back closes the activity instead of returning to a
            // prior step.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.vcontent, CopdQuestionStepTwoFragment())
                .commitNowAllowingStateLoss()
        }

        fun replaceQuestionStepThreeFragment(activity: FragmentActivity) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.vcontent, CopdQuestionStepThreeFragment())
                .commitNowAllowingStateLoss()
        }

        fun replaceQuestionStepFourFragment(activity: FragmentActivity) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.vcontent, CopdQuestionStepFourFragment())
                .commitNowAllowingStateLoss()
        }

        fun forward(activity: Activity) {
            activity.startActivity(Intent(activity, CopdQuestionEntryActivity::class.java))
        }
    }
}

/*
 * Drives a step-by-step guide shown before the cough device is used. A LiveData holds the current
 * step, and the activity observes it and swaps the matching fragment into the content container
 * for each new value. Any screen hosted by this activity can move the guide on through gotoStep,
 * and the final step opens HomeActivity and closes the guide. Permission results are passed on to
 * the hosted fragments.
 */
package com.cyvito.kekeapp.module.couphusage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.databinding.ActivityCouphUsageControllerBinding
import com.cyvito.kekeapp.module.couphusage.impl.ImplCouphUsageFirstFragment
import com.cyvito.kekeapp.module.couphusage.impl.ImplCouphUsageFourthFragment
import com.cyvito.kekeapp.module.couphusage.impl.ImplCouphUsageSecondFragment
import com.cyvito.kekeapp.module.couphusage.impl.ImplCouphUsageThirdFragment
import com.cyvito.kekeapp.module.home.HomeActivity

/**
 * 进入咳嗽仪使用前的页面引导，页面控制器
 */
class CouphUsageControllerActivity : LucaBaseActivity() {

    /**
     * Holds the current step. Every value set here, whether from this activity or through
     * gotoStep, reaches _changeContent through the observer registered in initData.
     */
    var stepLiveData: MutableLiveData<ECoupUsageStep> = MutableLiveData()

    lateinit var mbinding: ActivityCouphUsageControllerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run first so the fragment container exists before the first step's
        // fragment is placed into it.
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        mbinding = ActivityCouphUsageControllerBinding.inflate(layoutInflater)
        setContentView(mbinding.root)
    }

    override fun initData() {
        super.initData()

        stepLiveData.observe(this, Observer { step ->
            _changeContent(step)
        })
        // Starts the guide at step one; LiveData delivers this value to the observer once the
        // activity is started.
        stepLiveData.setValue(ECoupUsageStep.STEP_FIRST)
    }

    fun _changeContent(step: ECoupUsageStep) {

        // The home step opens HomeActivity and finishes this activity, so going back does not
        // return to the guide.
        if (step == ECoupUsageStep.STEP_HOME) {
            startActivity(Intent(this, HomeActivity::class.java))
            this.finish()
            return
        }
        var fragment: Fragment? = null
        when (step) {
            ECoupUsageStep.STEP_FIRST -> {
                fragment = ImplCouphUsageFirstFragment()
            }
            ECoupUsageStep.STEP_SECOND -> {
                fragment = ImplCouphUsageSecondFragment()
            }
            ECoupUsageStep.STEP_THIRD -> {
                fragment = ImplCouphUsageThirdFragment()
            }
            ECoupUsageStep.STEP_FOUR -> {
                fragment = ImplCouphUsageFourthFragment()
            }
            else -> {
            }
        }
        // The replace is committed at once rather than queued, and it still goes through if the
        // activity state was already saved.
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.couph_usage_content, fragment)
                .commitNowAllowingStateLoss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to every fragment the manager holds; since each step replaces the
        // last, that is normally just the current step's fragment.
        for(fragment in supportFragmentManager.fragments){
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object{
        fun gotoStep(step: ECoupUsageStep, activity: Activity){
            // Calls made with any other activity are ignored, and the step stays as it was.
            if (activity is CouphUsageControllerActivity){
                activity.stepLiveData.value = step
            }
        }
    }


}

/*
 * Runs the second step of the cough usage guide, where a countdown from 20 and a one-shot
 * listening task start together and the first to finish decides the next step. Both tasks and the
 * confirm button report only through timeLiveData. Its observer updates the time text and maps
 * values to navigation: 0 or TIME_STEP_FOUR go to step four, TIME_STEP_THIRD to step three, and
 * TIME_STEP_HOME home. isNext lets at most one navigation happen, and onDetach stops both tasks
 * and the rotating indicator.
 */
package com.cyvito.kekeapp.module.couphusage.impl

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.FragmentCouphUsageSecondBinding
import com.cyvito.kekeapp.module.couphusage.CouphUsageControllerActivity
import com.cyvito.kekeapp.module.couphusage.ECoupUsageStep
import java.util.concurrent.atomic.AtomicBoolean

class ImplCouphUsageSecondFragment : Fragment() {
    lateinit var vbinding : FragmentCouphUsageSecondBinding
    var objectAnimator : ObjectAnimator? = null
    var timeLiveData : MutableLiveData<Int> = MutableLiveData()
    var timedownTask : ImplCouphTimedownTask? = null
    var listeningTask : ImplCouphListeningOnceTaskV2? = null
    /**
     * Latched to true by the first navigation or by onDetach. For example, if listening completes
     * and the countdown then reaches 0, only the value delivered first navigates.
     */
    var isNext : AtomicBoolean = AtomicBoolean(false)
    /**
     * These signal values sit far above the countdown's maxTime of 20, so they cannot be mistaken
     * for a remaining time.
     */
    val TIME_STEP_FOUR = 1000
    val TIME_STEP_THIRD = 1001
    val TIME_STEP_HOME = 1002

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        vbinding = FragmentCouphUsageSecondBinding.inflate(inflater, container, false)
        return vbinding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Set before the tasks are cancelled, so a value already posted but not yet delivered
        // cannot navigate, since requireActivity would throw once the fragment is detached.
        isNext.set(true)
        timedownTask?.cancelTask()
        listeningTask?.stopTask()
        objectAnimator?.cancel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        TrackUtil.onPageStart(this.javaClass.simpleName)

        vbinding.vbtnConfirm.visibility = View.VISIBLE

        // Observed with the view lifecycle, so delivery stops when the view is destroyed; the text
        // is rewritten for every value, signals included.
        timeLiveData.observe(this.viewLifecycleOwner, { data ->
            vbinding.vtextTime.text = "00:${String.format("%02d", data)}"
            if (data == 0) {
                this._nextStepFourth()
            } else if (data == TIME_STEP_FOUR) {
                this._nextStepFourth()
            } else if (data == TIME_STEP_THIRD) {
                this._nextStepThird()
            } else if (data == TIME_STEP_HOME) {
                this._nextStepHome()
            }
        })

        // Posts the remaining time into timeLiveData, and a value of 0 sends the page to step
        // four.
        this.timedownTask = ImplCouphTimedownTask(maxTime = 20, timeLiveData = this.timeLiveData)
        this.timedownTask?.start()

        vbinding.vbtnConfirm.setOnClickListener {
            // The countdown is cancelled first so that a later tick cannot post over the home
            // signal.
            this.timedownTask?.cancelTask()
            this.timeLiveData.postValue(this.TIME_STEP_HOME)
        }

        this.listeningTask = ImplCouphListeningOnceTaskV2(vbinding.vbtnConfirm.context)
        // postValue can be called from any thread, so this callback may run off the main thread;
        // the countdown is cancelled before step three is signalled.
        this.listeningTask?.callback = object : ImplCouphListeningOnceTaskV2.ImplCouphListeningTaskCallback {
            override fun onCompleted() {
                timedownTask?.cancelTask()
                timeLiveData?.postValue(TIME_STEP_THIRD)
            }
        }
        this.listeningTask?.startTask()

        this.rotateImageIndicator()
    }

    override fun onStop() {
        super.onStop()
        TrackUtil.onPageEnd(this.javaClass.simpleName)
    }

    fun _nextStepHome() {
        // getAndSet returns the previous flag, so only the first caller goes on to navigate.
        if (this.isNext.getAndSet(true)) {
            return
        }
        CouphUsageControllerActivity.gotoStep(ECoupUsageStep.STEP_HOME, this.requireActivity())
    }

    fun _nextStepThird() {
        if (this.isNext.getAndSet(true)) {
            return
        }
        CouphUsageControllerActivity.gotoStep(ECoupUsageStep.STEP_THIRD, this.requireActivity())
    }

    fun _nextStepFourth() {
        if (this.isNext.getAndSet(true)) {
            return
        }
        CouphUsageControllerActivity.gotoStep(ECoupUsageStep.STEP_FOUR, this.requireActivity())
    }

    fun rotateImageIndicator() {
        // Makes one full turn every 2000 ms at constant speed and repeats until onDetach cancels
        // it.
        this.objectAnimator = ObjectAnimator.ofFloat(vbinding.vimgIndicator, "rotation", 0F, 360f)
        this.objectAnimator?.duration = 2000L
        this.objectAnimator?.repeatMode = ObjectAnimator.RESTART
        this.objectAnimator?.repeatCount = ObjectAnimator.INFINITE
        this.objectAnimator?.interpolator = LinearInterpolator()
        this.objectAnimator?.start()
    }
}

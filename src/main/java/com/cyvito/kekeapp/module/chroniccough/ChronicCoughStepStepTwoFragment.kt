/*
 * Shows the second step of the chronic cough flow, where the user picks one of the first two age
 * entries from AppConfig.questionData.ages. Tapping either row stores that entry through
 * ChronicCoughEntryActivity.saveAge and then switches to step three. Back navigation returns to
 * the add-drug step.
 */
package com.cyvito.kekeapp.module.chroniccough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.databinding.FragmentChronicCoughTabTwoBinding

class ChronicCoughStepStepTwoFragment : Fragment(){
    lateinit var binding: FragmentChronicCoughTabTwoBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChronicCoughTabTwoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        initData()
    }

    fun initViews() {
        // 初始化各视图控件业务
        binding.myTopBar.setLeftButtonIcon(R.drawable.nav_back)
        // The top bar back button and actionConfirm both lead back to the add-drug step, not
        // forward.
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(`object`: Int) {
                ChronicCoughEntryActivity.backTo(activity as LucaBaseActivity?, TypeStepChronicCough.typeStepAddDrug)

            }
        }
        binding.actionConfirm.setOnClickListener {
            ChronicCoughEntryActivity.backTo(activity as LucaBaseActivity?, TypeStepChronicCough.typeStepAddDrug)
        }
        binding.layoutAge1.setOnClickListener {
            // The first row always saves ages[0] and the second ages[1], so the list order decides
            // what each row means.
            var activity= activity as ChronicCoughEntryActivity?
            activity?.saveAge(AppConfig.questionData.ages!![0])
            nextStep()
        }
        binding.layoutAge2.setOnClickListener {
            var activity= activity as ChronicCoughEntryActivity?
            activity?.saveAge(AppConfig.questionData.ages!![1])
            nextStep()
        }
        // Labels are set only when at least two ages exist; otherwise the layout's own texts stay.
        if (AppConfig.questionData.ages?.size!! >= 2) {
            binding.tvAge1.text = AppConfig.questionData.ages!![0].name
            binding.tvAge2.text = AppConfig.questionData.ages!![1].name
        }
    }

    fun nextStep() {
        // Moves forward with changeFragment, whereas the back actions use backTo.
        ChronicCoughEntryActivity.changeFragment(activity as LucaBaseActivity?, TypeStepChronicCough.typeStepThree)

    }

    fun initData() {}
}

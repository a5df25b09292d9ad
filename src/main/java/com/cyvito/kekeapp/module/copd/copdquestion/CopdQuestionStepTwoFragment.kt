/*
 * Asks for the patient's age group as a step of the question flow, using options that the host
 * CopdQuestionEntryActivity supplies. Choosing an option calls onNext, which stores it in
 * AppConfig.ageSelectModel and replaces this fragment with step three. The top bar and the commit
 * button move straight to step four without storing an age.
 */
package com.cyvito.kekeapp.module.copd.copdquestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.view.MyRadioGroupVerticalBean
import com.cyvito.kekeapp.common.view.MyRadioGroupVerticalChangeListener
import com.cyvito.kekeapp.data.model.DataItem
import com.cyvito.kekeapp.databinding.FragmentCopdQuestionTabTwoBinding
import com.cyvito.kekeapp.module.copd.copdpretask.CopdPretaskStepNextListener

class CopdQuestionStepTwoFragment : Fragment(), CopdPretaskStepNextListener {
    lateinit var binding: FragmentCopdQuestionTabTwoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCopdQuestionTabTwoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                CopdQuestionEntryActivity.replaceQuestionStepFourFragment(requireActivity())
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    fun initViews() {
        // The host must be a CopdQuestionEntryActivity, or this cast throws; its beanList supplies
        // the age options.
        val beanList = (activity as CopdQuestionEntryActivity).beanList
        binding.vgroupAges.initViews(beanList)
        // Every selection change moves on at once through onNext.
        binding.vgroupAges.setGroupChangeListener(object : MyRadioGroupVerticalChangeListener {
            override fun onChanged(tabIndex: Int, bean: MyRadioGroupVerticalBean) {
                onNext(tabIndex)
            }
        })
        binding.btnCommit.setOnClickListener(View.OnClickListener {
            CopdQuestionEntryActivity.replaceQuestionStepFourFragment(requireActivity())
        })
    }

    /**
     * index is ignored; the group's current selectedTab decides. For example, a tab with value 3
     * is stored as DataItem("3", name), which step three sends as ageGroupCode. If no tab is
     * selected, a toast is shown and the fragment stays.
     */
    override fun onNext(index: Int) {
        binding.vgroupAges.selectedTab?.let {
            AppConfig.ageSelectModel = DataItem(it.value.toString(), it.name)
            CopdQuestionEntryActivity.replaceQuestionStepThreeFragment(
                requireActivity()
            )
        } ?: run {
            LucaAppUtil.showToast("请填写患者年龄")
        }
    }
}

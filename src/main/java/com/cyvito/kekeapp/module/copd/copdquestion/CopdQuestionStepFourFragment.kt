/*
 * Shows a questionnaire step with two single-choice groups, a drug-card count and a hospital-card
 * count, each offering 0, 1 or 2-or-more. onViewCreated binds each group to its bean list and
 * routes both change listeners to updateTheme, which keeps the confirm button disabled until both
 * groups have a selection. Confirm runs doCommit, which stores both answers in AppConfig and asks
 * CopdQuestionEntryActivity to replace this fragment with step two. The top bar's finish callback
 * closes the whole host activity, not just this step.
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
import com.cyvito.kekeapp.databinding.FragmentCopdQuestionStepFourBinding

class CopdQuestionStepFourFragment : Fragment() {
    lateinit var binding: FragmentCopdQuestionStepFourBinding

    /**
     * The owner sets this to react to taps on bottomCard; while it is null, those taps do nothing.
     */
    var onTopRangeClickListener: View.OnClickListener?=null

    /**
     * The int is the stored answer code, so 2 covers every count of two or more.
     */
    var drugCardBeans: List<MyRadioGroupVerticalBean> = arrayListOf(
        MyRadioGroupVerticalBean("0次",0,false),
        MyRadioGroupVerticalBean("1次",1,false),
        MyRadioGroupVerticalBean("大于等于2次",2,false)
    )

    var hospitalCardBeans: List<MyRadioGroupVerticalBean> = arrayListOf(
        MyRadioGroupVerticalBean("0次",0,false),
        MyRadioGroupVerticalBean("1次",1,false),
        MyRadioGroupVerticalBean("大于等于2次",2,false)
    )
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCopdQuestionStepFourBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                // activity is null once the fragment is detached, and then the tap does nothing.
                activity?.finish()
            }
        }


        binding.btnConfirm.run {
            setOnClickListener {
                // A tap that LucaAppUtil.isFastClick() reports as true is dropped, so only the
                // taps it lets through reach doCommit.
                if (LucaAppUtil.isFastClick()) {
                    return@setOnClickListener
                }else {
                    doCommit()
                }
            }
        }

        binding.bottomCard.run {
            setOnClickListener {
                onTopRangeClickListener?.onClick(it)
            }
        }

        binding.bottomContentCard.run {
            setOnClickListener {
                //拦截底部卡片内的点击事件
            }
        }


        binding.viewBottom.run {
            setOnClickListener {
                //拦截底部卡片内的点击事件
            }
        }

        binding.vgroupDrugCard.run {
            initViews(drugCardBeans)
        }
        binding.vgroupHospitalCard.run {
            initViews(hospitalCardBeans)
        }
        binding.vgroupDrugCard.setGroupChangeListener(object :MyRadioGroupVerticalChangeListener{
            override fun onChanged(tabIndex: Int, bean: MyRadioGroupVerticalBean) {
                updateTheme()
            }
        })
        binding.vgroupHospitalCard.setGroupChangeListener(object :MyRadioGroupVerticalChangeListener{
            override fun onChanged(tabIndex: Int, bean: MyRadioGroupVerticalBean) {
                updateTheme()
            }
        })

        // Runs once after wiring so the button state matches the groups before any change event
        // arrives.
        updateTheme()
    }

    /**
     * Example: the drug group on "1次" with the hospital group empty gives alpha 0.8 and a disabled
     * button. Once both groups are chosen, the button gets alpha 1.0 and is enabled.
     */
    fun updateTheme(){
        val bean1 = binding.vgroupDrugCard.selectedTab
        val bean2 = binding.vgroupHospitalCard.selectedTab
        if(bean1==null||bean2==null){
            binding.btnConfirm.alpha = 0.8f
            binding.btnConfirm.isEnabled = false
        }else {
            binding.btnConfirm.alpha = 1.0f
            binding.btnConfirm.isEnabled = true
        }

    }

    fun doCommit(){
        val bean1 = binding.vgroupDrugCard.selectedTab
        val bean2 = binding.vgroupHospitalCard.selectedTab
        // The groups are read again here. If either has no selection, nothing is saved and the
        // step stays on screen.
        if(bean1!=null&&bean2!=null){
            // Each answer is stored as DataItem(value as text, label). For example, the drug
            // group's 2-or-more choice becomes DataItem("2", "大于等于2次") in dyspneaUpNumModel, and
            // the hospital group's answer goes to hospitalInNumModel.
            AppConfig.dyspneaUpNumModel = DataItem(bean1.value.toString(),bean1.name)
            AppConfig.hospitalInNumModel = DataItem(bean2.value.toString(),bean2.name)
            // This must come after both writes, because the replacement discards this fragment and
            // its views. requireActivity throws if the fragment is detached.
            CopdQuestionEntryActivity.replaceQuestionStepTwoFragment(requireActivity())
        }
    }

}

/*
 * Full-screen bottom dialog that asks for two counts, each 0, 1 or two or more, and stores them
 * before opening the questionnaire entry screen. onViewCreated fills two vertical radio groups
 * from the bean lists and wires their change listeners to updateTheme, which enables the confirm
 * button only once both groups have a selection. Confirming writes both choices into AppConfig as
 * DataItem values, dismisses the dialog and forwards to CopdQuestionEntryActivity. A tap on the
 * outer card closes the dialog and then notifies onTopRangeClickListener.
 */
package com.cyvito.kekeapp.module.copd

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.view.MyRadioGroupVerticalBean
import com.cyvito.kekeapp.common.view.MyRadioGroupVerticalChangeListener
import com.cyvito.kekeapp.data.model.DataItem
import com.cyvito.kekeapp.databinding.DialogCopdHistoryScenceBinding
import com.cyvito.kekeapp.module.copd.copdquestion.CopdQuestionEntryActivity

@Deprecated("不再使用,请使用CopdQuestionStepFourFragment ")
class CopdHistoryScenceDialog : DialogFragment() {

    /**
     * Set in onCreateView; because it is lateinit, calling updateTheme or doCommit before the view
     * exists throws.
     */
    lateinit var binding: DialogCopdHistoryScenceBinding

    /**
     * The integer value is what doCommit stores as text, so picking the third option saves "2"
     * together with its name.
     */
    var drugCardBeans: List<MyRadioGroupVerticalBean> = arrayListOf(
        MyRadioGroupVerticalBean("0次", 0, false),
        MyRadioGroupVerticalBean("1次", 1, false),
        MyRadioGroupVerticalBean("大于等于2次", 2, false)
    )

    /**
     * Same three options as a separate list, so the two groups never share bean objects.
     */
    var hospitalCardBeans: List<MyRadioGroupVerticalBean> = arrayListOf(
        MyRadioGroupVerticalBean("0次", 0, false),
        MyRadioGroupVerticalBean("1次", 1, false),
        MyRadioGroupVerticalBean("大于等于2次", 2, false)
    )

    /**
     * Invoked after the dialog is dismissed by a tap on the outer card, receiving the tapped view.
     */
    var onTopRangeClickListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogCopdHistoryScenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.decorView?.setPadding(0, 0, 0, 0)
            // 0x66000000 is translucent black in ARGB, shading whatever the content does not
            // cover.
            window?.setBackgroundDrawable(
                ColorDrawable(
                    0x66000000
                )
            )
            val lp: WindowManager.LayoutParams? = window?.attributes
            lp?.horizontalMargin = 0f
            lp?.verticalMargin = 0f
            // The window spans the whole screen so the outer card can catch taps around the
            // content; it is anchored to the bottom with the pop-up animation style.
            lp?.width = ScreenUtils.getScreenWidth(activity)
            lp?.height = ScreenUtils.getScreenHeight(activity)
            lp?.gravity = Gravity.BOTTOM
            lp?.windowAnimations = R.style.dialog_animation_pop_up
            window?.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.setOnClickListener {
            // When LucaAppUtil.isFastClick reports a rapid repeat tap, it is ignored, keeping
            // doCommit from running twice in a row.
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            doCommit()
        }

        binding.bottomCard.setOnClickListener {
            // The dialog is dismissed before the listener runs.
            dismissAllowingStateLoss()
            onTopRangeClickListener?.onClick(it)
        }
        // A listener, even an empty one, makes these views clickable so they consume their own
        // taps instead of letting them reach an enclosing clickable view such as bottomCard.
        binding.bottomContentCard.setOnClickListener {
            //不打开也不关闭
        }
        binding.viewBottom.setOnClickListener {
            //不打开也不关闭
        }

        // Groups are filled before listeners attach, and the final updateTheme call syncs the
        // button with the starting selection.
        binding.vgroupDrugCard.initViews(drugCardBeans)
        binding.vgroupHospitalCard.initViews(hospitalCardBeans)

        binding.vgroupDrugCard.setGroupChangeListener(object :
            MyRadioGroupVerticalChangeListener {
            override fun onChanged(tabIndex: Int, bean: MyRadioGroupVerticalBean) {
                updateTheme()
            }
        })

        binding.vgroupHospitalCard.setGroupChangeListener(object :
            MyRadioGroupVerticalChangeListener {
            override fun onChanged(tabIndex: Int, bean: MyRadioGroupVerticalBean) {
                updateTheme()
            }
        })

        updateTheme()
    }

    fun updateTheme() {
        val tab = binding.vgroupDrugCard.selectedTab
        val tab2 = binding.vgroupHospitalCard.selectedTab

        // Either group without a selection keeps confirm dimmed to 0.8 alpha and disabled;
        // choosing only the first group's "1次" leaves it disabled.
        if (tab == null || tab2 == null) {
            binding.btnConfirm.alpha = 0.8f
            binding.btnConfirm.isEnabled = false
        } else {
            binding.btnConfirm.alpha = 1f
            binding.btnConfirm.isEnabled = true
        }
    }

    /**
     * 保存两项选择并进入问卷
     */
    fun doCommit() {
        val drugTab = binding.vgroupDrugCard.selectedTab
        val hospitalTab = binding.vgroupHospitalCard.selectedTab
        // Checked again because doCommit is public and can be called apart from the enabled
        // button.
        if (drugTab == null || hospitalTab == null) {
            return
        }
        // Each choice is saved as its value in text plus its name, so a value of 2 is stored as
        // "2"; the first group goes to dyspneaUpNumModel, the second to hospitalInNumModel.
        AppConfig.dyspneaUpNumModel = DataItem(
            drugTab.value.toString(),
            drugTab.name
        )
        AppConfig.hospitalInNumModel = DataItem(
            hospitalTab.value.toString(),
            hospitalTab.name
        )
        // Allowing state loss avoids an exception if state was already saved; the removal is
        // committed later, so requireActivity still finds the activity on the next line.
        dismissAllowingStateLoss()
        // 跳转到问卷入口
        CopdQuestionEntryActivity.forward(requireActivity())
    }

}

/*
 * Shows a full-screen dialog with confirm, cancel and close controls, anchored to the bottom with
 * a pop-up animation. onStart sizes the window to the screen once the dialog exists, and
 * onViewCreated wires the buttons on the inflated binding. Confirm and cancel each drop rapid
 * repeat taps, dismiss the dialog, then pass the tapped button to their own optional listener.
 */
package com.cyvito.kekeapp.module.dubaobao

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.databinding.DialogDubaobaoDrugEmptyBinding

class DubaobaoDrugEmptyDialog : DialogFragment() {


    /**
     * Both listeners are optional and set by the caller before showing. A null listener leaves its
     * button dismiss-only.
     */
    var onClickConfirmListener: View.OnClickListener? = null
    var onClickCancelListener: View.OnClickListener? = null

    lateinit var binding: DialogDubaobaoDrugEmptyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDubaobaoDrugEmptyBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog and its window exist by then. Width and height come
        // from ScreenUtils for the host activity, and lp is assigned back to the window so the
        // changes apply.
        dialog?.run {
            var window: Window? = this.window
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            var lp = window?.attributes
            lp?.width = ScreenUtils.getScreenWidth(activity)
            lp?.height = ScreenUtils.getScreenHeight(activity)
            // 设置窗口动画
            lp?.windowAnimations = R.style.dialog_animation_pop_up
            // 设置dialog在底部显示
            lp?.gravity = Gravity.BOTTOM
            window?.attributes = lp

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            dismissAllowingStateLoss()
            onClickConfirmListener?.onClick(binding.btnConfirm)
        }
        binding.btnCancel.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            dismissAllowingStateLoss()
            onClickCancelListener?.onClick(binding.btnCancel)
        }
        binding.ivClose.setOnClickListener {
            // Close has no fast-click check and calls neither listener.
            dismissAllowingStateLoss()
        }
    }
}

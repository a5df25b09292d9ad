/*
 * Shows a full-screen dialog with a hint, a confirm button and a close icon, anchored to the
 * bottom with a pop-up animation. onCreateView inflates the binding, onViewCreated wires the two
 * controls, and onStart sizes the dialog window once it exists. Confirm ignores rapid repeat taps,
 * dismisses the dialog and then calls the listener the caller set on onClickConfirmListener. Close
 * only dismisses.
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
import com.cyvito.kekeapp.databinding.DialogDubaobaoAlarmHintBinding

class DubaobaoAlarmHintDialog : DialogFragment() {

    /**
     * The caller sets this before showing the dialog; if it stays null, confirm only dismisses.
     */
    var onClickConfirmListener: View.OnClickListener? = null

    lateinit var binding: DialogDubaobaoAlarmHintBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDubaobaoAlarmHintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Skipped when there is no dialog. The window's layout params are edited, then assigned
        // back to the window so the new size, animation and gravity take effect.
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
            // LucaAppUtil.isFastClick decides which taps count as too fast; those taps do nothing.
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            dismissAllowingStateLoss()
            onClickConfirmListener?.onClick(binding.btnConfirm)
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

}

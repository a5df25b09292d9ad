/*
 * Shows a screen-sized, bottom-anchored dialog that displays the text passed to the constructor.
 * It has a confirm button and a close button. Both buttons dismiss the dialog, but only confirm
 * goes on to call the caller-supplied listener. The binding is created in onCreateView, and
 * onViewCreated then fills and wires it.
 */
package com.cyvito.kekeapp.module.dubaobao

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.databinding.DialogDubaobaoUnbindSequenceBinding

class DubaobaoSequenceUnbindDialog(var contentText: String? = null) : DialogFragment() {

    lateinit var binding: DialogDubaobaoUnbindSequenceBinding
    /**
     * Set by the caller before the dialog is shown. If it is null, confirm only dismisses the
     * dialog.
     */
    var onClickConfirmListener : View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogDubaobaoUnbindSequenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs each time the dialog starts, after its window exists. Clearing the decor padding,
     * making the window background transparent and sizing the window to the full screen lets the
     * layout draw edge to edge instead of in the default inset dialog frame.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.decorView?.setPadding(0, 0, 0, 0)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            val params = it.window?.attributes
            params?.width = ScreenUtils.getScreenWidth(activity) //全屏显示
            params?.height = ScreenUtils.getScreenHeight(activity) //全屏显示
            params?.windowAnimations = R.style.dialog_animation_pop_up
            params?.gravity = Gravity.BOTTOM
            it.window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vtextSequence.text = contentText
        binding.btnConfirm.setOnClickListener {
            // A tap that isFastClick reports as too quick is dropped, so rapid double taps cannot
            // call the listener twice.
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // dismissAllowingStateLoss does not throw if the host has already saved its state. The
            // dialog is dismissed before the listener runs.
            dismissAllowingStateLoss()
            onClickConfirmListener?.onClick(binding.btnConfirm)
        }

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

}

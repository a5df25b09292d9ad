/*
 * Shows a message in a full-screen, bottom-anchored dialog with confirm, cancel and close buttons.
 * The message survives re-creation through the saved-state bundle. The two click listeners are
 * plain fields the caller sets after construction. Confirm and cancel dismiss the dialog before
 * calling their listener, while close only dismisses.
 */
package com.cyvito.kekeapp.module.qiwubao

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
import com.cyvito.kekeapp.databinding.DialogQiwubaoDrugEmptyBinding

class QiwubaoDrugEmptyDialog(
    msg: String? = null
) : DialogFragment() {

    lateinit var binding: DialogQiwubaoDrugEmptyBinding
    /**
     * onViewCreated reads this after onCreate has restored it, so a value set later does not reach
     * the text.
     */
    var msg: String? = msg

    var onClickConfirmListener: View.OnClickListener? = null
    var onClickCancelListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system re-creates gets its message back; the listeners stay with the caller.
        savedInstanceState?.getString("msg")?.let { msg = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("msg", msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogQiwubaoDrugEmptyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // This runs on each onStart. It clears the decor padding and sets a transparent
            // background before the size, animation and gravity are written back to the window.
            dialog.window?.decorView?.setPadding(0, 0, 0, 0)
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(0x00000000))
            val params = window?.attributes
            params?.width = ScreenUtils.getScreenWidth(this.activity)
            params?.height = ScreenUtils.getScreenHeight(this.activity)
            params?.windowAnimations = R.style.dialog_animation_pop_up
            params?.gravity = Gravity.BOTTOM
            window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnConfirm.setOnClickListener(View.OnClickListener {
            // Returns early when LucaAppUtil.isFastClick reports true, so that tap neither
            // dismisses nor calls the listener.
            if (LucaAppUtil.isFastClick())
                return@OnClickListener
            // dismissAllowingStateLoss does not throw when state is already saved. The listener
            // then gets the button as its view.
            dismissAllowingStateLoss()
            onClickConfirmListener?.onClick(binding.btnConfirm)
        })

        binding.btnCancel.setOnClickListener(View.OnClickListener {
            if (LucaAppUtil.isFastClick())
                return@OnClickListener
            dismissAllowingStateLoss()
            onClickCancelListener?.onClick(binding.btnCancel)
        })
        // Close has no fast-click check and calls neither listener.
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.vtext.setText(msg)
    }
}

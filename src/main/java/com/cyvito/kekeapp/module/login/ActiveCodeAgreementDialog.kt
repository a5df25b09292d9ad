package com.cyvito.kekeapp.module.login

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.databinding.DialogActiveCodeAgreementBinding

/**
 * 激活协议弹窗：显示站点协议说明（html），勾选“已阅读并同意”后才可确认
 */
class ActiveCodeAgreementDialog(private val agreementInfo: String? = null) : DialogFragment() {
    lateinit var binding: DialogActiveCodeAgreementBinding
    private var onClickConfirmListener: ((View) -> Unit)? = null
    /**
     * Starts unticked, so Confirm is disabled when the dialog opens.
     */
    var isChecked = false

    fun setOnClickConfirmListener(listener: (View) -> Unit) {
        onClickConfirmListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogActiveCodeAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vtitle.text = "激活协议"
        // A null agreement shows an empty body. The movement method makes links in the html
        // clickable.
        binding.vtitleSub.text = Html.fromHtml(agreementInfo ?: "", Html.FROM_HTML_MODE_COMPACT)
        binding.vtitleSub.movementMethod = LinkMovementMethod.getInstance()

        // dismissAllowingStateLoss does not throw if the click lands after the host has saved its
        // state.
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
        // The box and the agree text both toggle the same flag.
        binding.ivCheckboxBtn.setOnClickListener { toggleChecked() }
        binding.vbtnAgree.setOnClickListener { toggleChecked() }
        binding.btnConfirm.setOnClickListener {
            // Checked here as well as through the disabled button.
            if (!isChecked) return@setOnClickListener
            // The listener runs before the dismiss. With no listener set, Confirm only closes the
            // dialog.
            onClickConfirmListener?.invoke(it)
            dismissAllowingStateLoss()
        }
        updateThemeChecker()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog's window exists: full width at the bottom, transparent
        // background, no decor padding.
        dialog?.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.windowAnimations = R.style.dialog_animation_pop_up
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
    }

    private fun toggleChecked() {
        isChecked = !isChecked
        updateThemeChecker()
    }

    /**
     * Confirm is enabled only while the box is ticked.
     */
    private fun updateThemeChecker() {
        binding.ivCheckboxOk.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.btnConfirm.isEnabled = isChecked
        binding.btnConfirm.alpha = if (isChecked) 1f else 0.3f
    }
}

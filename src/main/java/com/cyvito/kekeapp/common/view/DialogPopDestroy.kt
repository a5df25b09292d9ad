/*
 * A full-screen bottom DialogFragment whose confirm action works only after the user ticks a
 * checkbox; it then opens DialogPopDestroyConfirm and dismisses itself. The isChecked flag drives
 * everything: the checkbox click flips it, updateThemeChecker() mirrors it into the tick icon and
 * the confirm button's alpha, and doCommit() uses it as a gate. Window layout is applied in
 * onStart(), once the dialog's window exists.
 */
package com.cyvito.kekeapp.common.view

import android.content.Context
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
import com.cyvito.kekeapp.databinding.DialogPopDestroyBinding

/**
 * 底部弹窗：勾选后才可确认，确认后打开二次确认弹窗
 */
class DialogPopDestroy : DialogFragment() {
    lateinit var binding: DialogPopDestroyBinding
    /**
     * Starts false, so the confirm button begins dimmed at alpha 0.3.
     */
    var isChecked = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogPopDestroyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.ivCheckboxBtn.setOnClickListener {
            isChecked = !isChecked
            updateThemeChecker()
        }
        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnConfirm.setOnClickListener {
            doCommit()
        }
        // 刷新勾选状态
        updateThemeChecker()
    }

    override fun onStart() {
        super.onStart()
        //设置提示框
        dialog?.let {
            it.window?.let { window ->
                window.decorView.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val attributes = window.attributes
                // 底部显示
                attributes.gravity = Gravity.BOTTOM
                // 使用style
                attributes.windowAnimations = R.style.dialog_animation_pop_up
                // 设置dialog宽高
                attributes.width = ScreenUtils.getScreenWidth(activity as Context)
                attributes.height = ScreenUtils.getScreenHeight(activity as Context)
                window.attributes = attributes
            }
        }
    }

    fun updateThemeChecker() {
        if (isChecked) {
            binding.ivCheckboxOk.visibility = View.VISIBLE
        } else {
            binding.ivCheckboxOk.visibility = View.GONE
        }
        // Only the alpha changes, so the confirm button stays clickable while unchecked;
        // doCommit() does the gating.
        if (isChecked) binding.btnConfirm.alpha = 1f else binding.btnConfirm.alpha = 0.3f
    }

    /**
     * 确认：已勾选时打开二次确认弹窗
     */
    fun doCommit() {
        // Taps on confirm while unchecked are ignored.
        if (!isChecked) return
        // 打开二次弹窗
        val dialog = DialogPopDestroyConfirm()
        // The activity's fragment manager is used instead of this fragment's child manager, so the
        // confirm dialog is not removed when this fragment is dismissed just below.
        dialog.show(
            requireActivity().supportFragmentManager, "DialogPopDestroyConfirm"
        )
        // 隐藏
        dismissAllowingStateLoss()
    }
}

/*
 * Shows a bottom sheet with a one-column scrolling picker over a string array, and returns the
 * shown Dialog. The confirm button reports the picker's current value through
 * ISinglePickerListener, and the cancel button reports through a DialogInterface listener with
 * which = 1. A button whose text is null is hidden. A button with no listener just dismisses the
 * sheet, while a supplied listener must dismiss it itself.
 */
package com.cyvito.kekeapp.common.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.DrawableRes
import com.cyvito.kekeapp.R
import mehdi.sakout.fancybuttons.FancyButton

class SinglePickerDialog {

    /**
     * 底部单一数据滚动选择
     */
    fun showPickerPopDialog(
        context: Context, @DrawableRes iconRes: Int? = null,
        pickerData: Array<String>,pickedValue: Int? = 0,
        cancelable: Boolean = false, positiveText: CharSequence?, positiveOnClickListener: ISinglePickerListener?, negativeText: CharSequence? = null,
        negativeOnClickListener: DialogInterface.OnClickListener? = null
    ): Dialog {
        val dialog = Dialog(context, R.style.dialog_pop)

        // The context is cast to Activity, so passing a non-Activity Context throws
        // ClassCastException.
        val inflater = (context as Activity).layoutInflater
        val view = inflater.inflate(R.layout.dialog_single_picker, null)
        dialog.setContentView(view)

        val w = dialog.window
        //背景透明
        w?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置dialog在屏幕底部
        w?.setGravity(Gravity.BOTTOM)
        //使dialog充满屏幕
        w?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        //设置窗口打开和关闭动画
        w?.setWindowAnimations(R.style.dialog_animation_pop_up)

        // Only back-key cancellation is controlled here. Outside-touch behaviour is left to the
        // dialog's default.
        dialog.setCancelable(cancelable)

        val hourPicker = view.findViewById<NumberPickerView>(R.id.hour_picker)
        // The entries are loaded before pickedValue is applied. The default of 0 selects the first
        // entry, and null leaves the picker's own initial value.
        hourPicker.refreshByNewDisplayedValues(pickerData)
        pickedValue?.apply {
            hourPicker.value = this
        }

        val positiveButton = view.findViewById<FancyButton>(R.id.btn_confirm)
        positiveButton.setOnClickListener {

            // The value is read at click time, so it reflects wherever the user left the wheel,
            // not pickedValue.
            positiveOnClickListener?.onClick(dialog, hourPicker.value) ?: kotlin.run {
                dialog.dismiss()
            }
        }
        if (positiveText != null) {
            positiveButton.text = positiveText.toString()
            // The icon is applied only when a confirm text is given, because a hidden button needs
            // no icon.
            if (iconRes != null) {
                positiveButton.iconPosition = 1
                positiveButton.setIconResource(iconRes)
            }
        } else {
            positiveButton.visibility = View.GONE
        }
        val negativeButton = view.findViewById<FancyButton>(R.id.btn_cancel)
        negativeButton.setOnClickListener {
            negativeOnClickListener?.onClick(dialog, 1) ?: kotlin.run {
                dialog.dismiss()
            }
        }
        if (negativeText != null) {
            negativeButton.text = negativeText.toString()
        } else {
            negativeButton.visibility = View.GONE
        }

        dialog.show()

        return dialog
    }

    /**
     * Because this is a fun interface, Kotlin callers can pass a lambda. hourIndex receives
     * hourPicker.value.
     */
    fun interface ISinglePickerListener{
        fun onClick(dialog: Dialog, hourIndex: Int)
    }
}

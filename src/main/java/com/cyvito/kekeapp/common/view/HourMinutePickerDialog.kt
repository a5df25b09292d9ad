/*
 * Builds and shows a bottom-anchored dialog holding two wheel pickers, one for hours and one for
 * minutes, plus optional confirm and cancel buttons. The caller passes both display arrays and
 * their starting indexes. On confirm, the current index of each wheel goes to
 * IHourMinutePickerListener, so turning indexes back into values is left to the caller. The dialog
 * is shown before it is returned, so the caller can dismiss it later.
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
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.cyvito.kekeapp.R
import mehdi.sakout.fancybuttons.FancyButton

class HourMinutePickerDialog {

    /**
     * @param context 上下文
     * @param iconRes 图标
     * @param pickerData 滚轮数据
     * @param pickedValue 选中的下标
     * @param cancelable 点空白区域可以取消
     * @param positiveText 确认按钮文字(为空不显示)
     * @param positiveOnClickListener 确认点击回调
     * @param negativeText 否定按钮文字(为空不显示)
     * @param negativeOnClickListener 否定点击回调
     */
    fun showPickerPopDialog(context: Context,
                            @DrawableRes iconRes: Int? = null,
                            pickerData: Array<String>, pickedValue: Int? = 0,
                            pickerDataMinute: Array<String>, pickedValueMinute: Int? = 0,
                            cancelable: Boolean = false,
                            positiveText: CharSequence?, positiveOnClickListener: IHourMinutePickerListener?,
                            negativeText: CharSequence? = null, negativeOnClickListener: DialogInterface.OnClickListener? = null): Dialog {

        val dialog = Dialog(context, R.style.dialog_pop)
        // The context is cast to Activity to reach its layoutInflater, so passing any other
        // Context throws a ClassCastException.
        val lay = (context as Activity).layoutInflater.inflate(R.layout.dialog_hour_minute_picker, null)

        dialog.setContentView(lay)

        // full width, shown at the bottom
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
        // The window spans the full screen width, and its height follows the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setWindowAnimations(R.style.dialog_animation_pop_up)
        dialog.setCancelable(cancelable)

        val hourPicker = lay.findViewById<NumberPickerView>(R.id.hour_picker)
        // The displayed values are loaded before value is assigned, so the starting index is
        // applied against this array; a null pickedValue leaves the index untouched.
        hourPicker.refreshByNewDisplayedValues(pickerData)
        if (pickedValue != null) {
            hourPicker.value = pickedValue
        }

        val minutePicker = lay.findViewById<NumberPickerView>(R.id.minute_picker)
        minutePicker.refreshByNewDisplayedValues(pickerDataMinute)
        if (pickedValueMinute != null) {
            minutePicker.value = pickedValueMinute
        }

        val btnConfirm = lay.findViewById<FancyButton>(R.id.btn_confirm)
        // With a listener set, the dialog is not dismissed here: the listener receives it and must
        // close it itself. Without one, a tap only dismisses.
        btnConfirm.setOnClickListener {
            if (positiveOnClickListener != null) {
                positiveOnClickListener.onClick(dialog, hourPicker.value, minutePicker.value)
            } else
                dialog.dismiss()
        }
        if (positiveText != null) {
            btnConfirm.text = positiveText.toString()
            // The icon is applied only when confirm text is given; with a null positiveText the
            // button is hidden and iconRes is ignored.
            if (iconRes != null) {
                btnConfirm.setIconPosition(1)
                btnConfirm.setIconResource(iconRes)
            }
        } else
            btnConfirm.visibility = View.GONE

        val btnCancel = lay.findViewById<FancyButton>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            if (negativeOnClickListener != null) {
                negativeOnClickListener.onClick(dialog, 1)
            } else
                dialog.dismiss()
        }
        if (negativeText != null) {
            btnCancel.text = negativeText.toString()
        } else
            btnCancel.visibility = View.GONE

        dialog.show()
        return dialog
    }


    /**
     * Receives the selected hour and minute indexes, not the strings shown.
     */
    interface IHourMinutePickerListener {
        fun onClick(dialog: Dialog, hourIndex: Int, mintueIndex: Int)
    }
}

/*
 * Drives one alarm-time row, made of a time button, a delete button and a label held in the
 * binding. initViews must run first: it stores the starting value and wires both clicks. Tapping
 * the time opens a single picker of 24 whole-hour strings, preselected at the current value, and
 * confirming writes the choice to the button and selectedItem. Deleting notifies the delegate,
 * hides the row and makes getSelectTime return null until add shows it again. The companion
 * version builds the same list but passes the pick to a caller-supplied delegate instead of
 * changing a row.
 */
package com.cyvito.kekeapp.module.dubaobao

import android.app.Activity
import android.view.View
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.view.SinglePickerDialog
import com.cyvito.kekeapp.databinding.ViewItemDubaobaoAlarmBinding

class ViewItemDubaobaoAlarmController(
    var binding: ViewItemDubaobaoAlarmBinding,
    private var activity: Activity) {

    //NOTE: 用户是否会两次点击删除，这时remove时，之前remove掉的是否已经delegate处理过了？
    private var isRemoved: Boolean = false
    var selectedItem: String? = null
    var delegate: OnRemoveViewItemDubaobaoAlarmDelegate? = null

    fun getSelectTime(): String? {
        // A hidden row reports null even though selectedItem still holds its last value.
        return if(isRemoved) null else selectedItem
    }

    fun initViews(item: String) {
        selectedItem = item
        binding.vbtnNext.setText(item)

        binding.vbtnNext.setOnClickListener {
            // When isFastClick reports true, the tap is dropped and no picker opens.
            if(LucaAppUtil.isFastClick()) return@setOnClickListener
            showPicker(activity as Activity)
        }

        // 点击右侧的删除图标，隐藏视图并通知delegate
        binding.vbtnDelete.setOnClickListener {
            remove()
        }
    }

    fun remove() {
        // The delegate runs before isRemoved is set, so getSelectTime still returns the value
        // inside onRemoved.
        delegate?.onRemoved(this)
        isRemoved = true
        binding.root.visibility = View.GONE
    }

    fun add() {
        isRemoved = false
        binding.root.visibility = View.VISIBLE
    }

    fun setLabel(text: String) {
        binding.vlabel.setText(text)
    }

    private fun showPicker(activity: Activity) {
        val timeList = ArrayList<String>()
        for (i in 0..23) {
            // Hours below 10 get a leading zero, e.g. 7 gives "07:00" and 15 gives "15:00".
            if (i < 10) {
                timeList.add("0" + i + ":00")
            } else {
                timeList.add(i.toString() + ":00")
            }
        }

        // If selectedItem matches no entry (null or "07:30"), index stays 0 and "00:00" is
        // preselected.
        var index = 0
        //预选位置
        for (i in 0..23) {
            if (timeList[i] == selectedItem) {
                index = i
                break
            }
        }

        val timeArr = timeList.toTypedArray()
        val dialog = SinglePickerDialog()
        //设置相关参数
        dialog.showPickerPopDialog(activity, null, timeArr,
            index, true, "确认", SinglePickerDialog.ISinglePickerListener { dialog, which ->
                binding.vbtnNext.setText(timeArr[which])
                selectedItem = binding.vbtnNext.text.toString()
                dialog.dismiss() }, "取消") {
                dialog, which ->  dialog?.dismiss()
        }
    }

    companion object {
        fun showPicker(activity: Activity, selectedItem: String, delegate: IShowPickerConfirmDelegate) {
            val timeList = ArrayList<String>()
            for (i in 0..23) {
                if (i < 10) {
                    timeList.add("0" + i + ":00")
                } else {
                    timeList.add(i.toString() + ":00")
                }
            }

            var index = 0
            //预选位置
            for (i in 0..23) {
                if (timeList[i] == selectedItem) {
                    index = i
                    break
                }
            }

            val timeArr = timeList.toTypedArray()
            val dialog = SinglePickerDialog()
            //设置相关参数
            dialog.showPickerPopDialog(activity, null, timeArr,
                index, true, "确认", SinglePickerDialog.ISinglePickerListener { dialog, which ->
                    val valueStr = timeArr[which]
                    // The dialog is dismissed before the delegate receives the chosen string, e.g.
                    // "08:00".
                    dialog.dismiss()
                    delegate.onConfirm(valueStr)
                }, "取消") { dialog, which ->  dialog?.dismiss() }
        }
    }
}

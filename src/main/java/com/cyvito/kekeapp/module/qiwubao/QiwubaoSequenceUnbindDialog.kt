/*
 * Full-screen dialog that shows the target device name and asks the user to confirm unbinding it.
 * onCreateView inflates the binding, and onViewCreated wires the confirm and close buttons.
 * onStart sizes the window and registers keyboard callbacks that grow or collapse a bottom spacer.
 * On confirm the dialog dismisses itself, then passes targetDeviceName to commitClickListener.
 */
package com.cyvito.kekeapp.module.qiwubao

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaKeyboardUtil
import com.cyvito.kekeapp.databinding.DialogQiwubaoUnbindBinding

//设备解绑确认的弹窗
class QiwubaoSequenceUnbindDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; onViewCreated, onStart and the keyboard callbacks read it, so none
     * of them may run before inflation.
     */
    lateinit var binding: DialogQiwubaoUnbindBinding


    var onClickConfirmListener: View.OnClickListener? = null

    var mWindowHeight = 0
    var mLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Fixed pixel height given to vspacer whenever the keyboard shows; it is not measured from the
     * real keyboard.
     */
    var softKeyboardHeight = 600        //键盘高度初始值
    /**
     * Main-thread handler shared by both keyboard callbacks; each clears pending posts first, so a
     * delayed collapse cannot shrink the spacer after the keyboard shows again.
     */
    val handler = Handler(Looper.getMainLooper())


    /**
     * Shown in vtextSequence in onStart and handed unchanged to commitClickListener on confirm.
     */
    var targetDeviceName:String? = null

    var commitClickListener: ICommitClickListener? = null


    interface ICommitClickListener {
        /**
         * Receives the device name after the confirm button has closed the dialog.
         */
        fun doCommit(sequence: String?)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogQiwubaoUnbindBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onStart() {
        super.onStart()

        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        // ADJUST_NOTHING stops the window resizing for the keyboard; the spacer height change
        // moves the content instead.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        val params = dialog?.window?.attributes
        params?.width = ScreenUtils.getScreenWidth(activity)
        params?.height = ScreenUtils.getScreenHeight(activity)
        params?.windowAnimations = R.style.dialog_animation_pop_up
        dialog?.window?.attributes = params

        if (dialog != null) {
            LucaKeyboardUtil.assistActivity(
                activity,
                object : LucaKeyboardUtil.OnKeyboardShowListener {
                    override fun onKeyboardShow() {
                        handler.removeCallbacksAndMessages(null)
                        //1.软键盘弹出来的时候，下面的view和软键盘挨到一起
                        val params = binding.vspacer.layoutParams
                        params.height = softKeyboardHeight
                        binding.vspacer.layoutParams = params
                    }

                    override fun onKeyboardHidden() {
                        // Drops any earlier pending collapse, then queues a new one 200 ms out; a
                        // show within that time cancels it.
                        handler.removeCallbacksAndMessages(null)
                        //2.软键盘收回的时候，下面的view收缩为0，下移，底部view回弹
                        handler.postDelayed({
                            val params = binding.vspacer.layoutParams
                            params.height = 0
                            binding.vspacer.layoutParams = params
                        }, 200)
                    }

                })
        }


        this@QiwubaoSequenceUnbindDialog.binding.vtextSequence.text = targetDeviceName

    }

    override fun onDestroy() {
        super.onDestroy()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 确认解绑
        binding.btnConfirm.setOnClickListener {
            // Taps that isFastClick reports as too quick do nothing; otherwise the dialog
            // dismisses before the listener is told.
            if (LucaAppUtil.isFastClick()) {
            }else {
                // dismissAllowingStateLoss does not throw if the host has already saved its state.
                dismissAllowingStateLoss()
                doCommit(targetDeviceName)
            }

        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    private fun doCommit(sequence: String?) {
        this@QiwubaoSequenceUnbindDialog.commitClickListener?.doCommit(sequence)
    }

}

/*
 * Shows a full-screen dialog where the user enters a device sequence number. Confirm sends that
 * number, with the drug entries in selectedDrugs, through HomeRepo.postDubaobaoSequenceBind.
 * onStart sizes the window and registers keyboard callbacks that grow or collapse a spacer view. A
 * successful post closes the dialog, broadcasts the bind status and calls the confirm listener. A
 * failed post writes an error into the hint text and keeps the dialog open.
 */
package com.cyvito.kekeapp.module.dubaobao

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaKeyboardUtil
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.databinding.DialogDubaobaoBindSequenceBinding

import rxhttp.wrapper.exception.ParseException

class DubaobaoSequenceBindDialog : DialogFragment() {


    var onClickConfirmListener: View.OnClickListener? = null

    lateinit var binding: DialogDubaobaoBindSequenceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDubaobaoBindSequenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The caller fills this before showing; it is sent as given, even when empty.
     */
    var selectedDrugs: ArrayList<Map<String,Any>> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        dialog?.run {
            var window: Window? = this.window
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            // With ADJUST_NOTHING the window neither resizes nor pans for the keyboard, so the
            // spacer is the only thing that makes room for it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            var lp = window?.attributes
            lp?.width = ScreenUtils.getScreenWidth(activity)
            lp?.height = ScreenUtils.getScreenHeight(activity)
            // 设置窗口动画
            lp?.windowAnimations = R.style.dialog_animation_pop_up
            window?.attributes = lp

            LucaKeyboardUtil.assistActivity(activity, object : LucaKeyboardUtil.OnKeyboardShowListener {
                override fun onKeyboardShow() {
                    // Cancels a pending collapse, so hiding and quickly reshowing the keyboard
                    // does not shrink the spacer after it was expanded.
                    handler.removeCallbacksAndMessages(null)
                    val params = binding.vspacer.layoutParams
                    // The spacer takes the fixed softKeyboardHeight; the keyboard's real height is
                    // not measured.
                    params.height = softKeyboardHeight
                    binding.vspacer.layoutParams = params
                }

                override fun onKeyboardHidden() {
                    handler.removeCallbacksAndMessages(null)
                    // The collapse waits 200 ms. If the keyboard shows again within that time, the
                    // removal above cancels the collapse.
                    handler.postDelayed({
                        val params = binding.vspacer.layoutParams
                        params.height = 0
                        binding.vspacer.layoutParams = params
                    }, 200)
                }
            })

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            doCommit(binding.vtextSequence.text.toString())
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    var mWindowHeight: Int = 0
    var mLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Height in pixels given to the spacer while the keyboard is shown.
     */
    var softKeyboardHeight = 600

    /**
     * Main-thread handler that holds only the delayed spacer collapse; each keyboard event clears
     * it first.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun doCommit(sequence: String) {
        // Empty input shows a toast and sends nothing. Whitespace is not trimmed, so
        // whitespace-only text is sent.
        if (sequence.length == 0){
            LucaAppUtil.showToast("请输入设备编号")
            return
        }
        // The host must be a non-null LucaBaseActivity, or this cast throws.
        var loadActivity = activity as LucaBaseActivity
        loadActivity.showLoadingDialog()
        HomeRepo.postDubaobaoSequenceBind(sequence = sequence,drugs = selectedDrugs,subscriber = object : RequestSubscriber<Any?>(){
            override fun onSuccess(t: Any?) {
                loadActivity.dismissLoadingDialog()
                dismissAllowingStateLoss()
                LucaAppUtil.showToast("绑定成功")
                // Posts true on the dbbBindStatus channel for observers of the bind state.
                LiveEventBus.get<Any>("dbbBindStatus").post(true)
                UserIsInitRepo.getMe(object :RequestSubscriber<Map<String,String>>(){
                    override fun onSuccess(t: Map<String, String>?) {
                    }

                    override fun onEndError(e: Throwable) {
                    }
                })
                onClickConfirmListener?.onClick(binding.btnConfirm)
            }

            override fun onEndError(e: Throwable) {
                loadActivity.dismissLoadingDialog()
                // The message of a ParseException is shown as is; any other error shows a generic
                // retry text, and the user can submit again.
                if (e is ParseException){
                    binding.vtextHint.text= e.message
                }else{
                    binding.vtextHint.text = "提交错误，请重试"
                }
            }
        })
    }

}

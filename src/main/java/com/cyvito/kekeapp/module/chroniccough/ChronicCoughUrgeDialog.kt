/*
 * Shows a full-screen, centred prompt dialog with a transparent background and records a show
 * event for analytics. onCreateView inflates the binding, and onViewCreated then wires the confirm
 * button and the close icon, so these handlers depend on that order. Confirm ignores rapid taps,
 * records a confirm event, dismisses the dialog and then passes the click to
 * onClickConfirmListener. Close only dismisses.
 */
package com.cyvito.kekeapp.module.chroniccough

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
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.DialogChronicCoughUrgeBinding

/**
 * 催促提示dialog，已不再使用20221115
 */
@Deprecated("不再使用20221115")
class ChronicCoughUrgeDialog: DialogFragment() {

    lateinit var binding: DialogChronicCoughUrgeBinding
    /**
     * Called with the confirm button after the dialog is dismissed. When it is null, confirm only
     * dismisses.
     */
    var onClickConfirmListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogChronicCoughUrgeBinding.inflate(inflater, container, false)
        return binding.root
    }

    init {
        // Runs when the dialog is constructed, before onCreateView or any show call, so the show
        // event is recorded at creation time.
        TrackUtil.trackUrgeDialogShow()
    }

    /**
     * 1 背景透明
     * 2 居中
     * 3 宽高布局参数设置
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Zero padding and a transparent background let the layout fill the window edge to
            // edge.
            dialog.window?.decorView?.setPadding(0, 0, 0, 0)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))

            val attributes = dialog.window?.attributes
            // Sizes the window to the full screen of the hosting activity.
            attributes?.width = ScreenUtils.getScreenWidth(activity)
            attributes?.height = ScreenUtils.getScreenHeight(activity)
            attributes?.windowAnimations = R.style.dialog_pop
            attributes?.gravity = Gravity.CENTER

            // Writes the changed attributes back to the window so they take effect.
            dialog.window?.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnConfirm.setOnClickListener {
            // A second tap inside the isFastClick window is ignored, so the event is not recorded
            // twice.
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener
            TrackUtil.trackUrgeDialogConfirm()
            // Dismisses even after the state is saved, without throwing.
            dismissAllowingStateLoss()
            if (onClickConfirmListener != null) {
                onClickConfirmListener!!.onClick(binding.btnConfirm)
            }
        }

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }
}

/*
 * Shows a dialog at the bottom of the screen that lists activation channels from configureBean.
 * configureBean must be set before the view is created, because onViewCreated reads it only once.
 * onCreateView inflates the binding and caps its height. onViewCreated shows the HTML message,
 * sizes middleView to the channel count, attaches ActivateCodeAdapter and re-constrains the list.
 * onStart then makes the window full width, anchored at the bottom, with a transparent background.
 */
package com.cyvito.kekeapp.common.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.basesdk.util.SizeUtils
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.model.ActivateChannelConfigureBean
import com.cyvito.kekeapp.databinding.DialogPopActivateBinding

/**
 * 激活码提示框
 */
class ActivateCodeDialog : DialogFragment() {
    /**
     * Set in onCreateView and used by onViewCreated; stays null until the view is inflated.
     */
    var binding: DialogPopActivateBinding?= null
    /**
     * Supplies the message and the channel list; if it is null, the dialog shows empty text and no
     * rows.
     */
    var configureBean:ActivateChannelConfigureBean?= null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPopActivateBinding.inflate(inflater)
        // Caps the root at half the screen height; for example, a 1920 px screen gives a 960 px
        // maximum.
        binding?.root?.maxHeight = ScreenUtils.getScreenHeight(requireActivity()) / 2
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            ivClose.setOnClickListener{
                dialog?.dismiss()
            }
            // A null message becomes empty text; compact mode renders the HTML with less spacing
            // between blocks.
            tvMsg.text = HtmlCompat.fromHtml(configureBean?.message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            val lp = middleView.layoutParams
            val size = configureBean?.channels?.size ?: 0
            val unitHeight = SizeUtils.dp2px(view.context, 74f)
            // Height is 74dp per channel plus 12dp. For example, 3 channels gives 234dp in pixels,
            // and no channels leaves only 12dp.
            lp?.height = size * unitHeight + SizeUtils.dp2px(view.context, 12f)
            middleView.layoutParams = lp

            // 列表适配器
            val manager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            val adapter = ActivateCodeAdapter(configureBean?.channels)
            vlist.layoutManager = manager
            vlist.adapter = adapter
            (vbottom.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom = R.id.vcontent
            // A height of 0 with top and bottom constraints makes the list fill the space between
            // top_view and bottom.
            val vlistParams = (vlist.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topToBottom = R.id.top_view
                bottomToBottom = R.id.bottom
                height = 0
            }
            vlist.layoutParams = vlistParams
        }
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied in onStart, after the dialog and its window exist.
        if (dialog != null) {
            val window = dialog?.window
            val wlp = window?.attributes
            wlp?.gravity = Gravity.BOTTOM
            wlp?.width = ScreenUtils.getScreenWidth(requireActivity())
            dialog?.window?.attributes = wlp
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Clearing the decor padding lets the full-width setting reach the screen edges.
            dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        }
    }
}

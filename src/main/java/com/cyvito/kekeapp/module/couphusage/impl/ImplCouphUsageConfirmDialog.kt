/*
 * Shows a modal confirmation dialog over the guide. Each of its two buttons dismisses it and sends
 * the host activity through CouphUsageControllerActivity.gotoStep, one to the home step and the
 * other back to step one. On any other activity the buttons only dismiss the dialog.
 */
package com.cyvito.kekeapp.module.couphusage.impl

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.cyvito.kekeapp.databinding.DialogCouphUsageConfirmBinding
import com.cyvito.kekeapp.module.couphusage.CouphUsageControllerActivity
import com.cyvito.kekeapp.module.couphusage.ECoupUsageStep

class ImplCouphUsageConfirmDialog {
    companion object {
        fun showDialog(activity: Activity):AlertDialog{
            var binding = DialogCouphUsageConfirmBinding.inflate(activity.layoutInflater)
            val dialog = AlertDialog.Builder(activity).create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // The custom layout is set on the window after show(), so it takes the place of the
            // dialog's built-in layout.
            dialog.show()
            dialog.window?.setContentView(binding.root)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            binding.vbtnConfirm.setOnClickListener {
                dialog.dismiss()
                CouphUsageControllerActivity.gotoStep(ECoupUsageStep.STEP_HOME, activity)
            }
            binding.vbtnNext.setOnClickListener {
                dialog.dismiss()
                CouphUsageControllerActivity.gotoStep(ECoupUsageStep.STEP_FIRST, activity)
            }
            return dialog
        }
    }
}

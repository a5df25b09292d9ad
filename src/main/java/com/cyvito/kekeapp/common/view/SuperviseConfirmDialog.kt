/*
 * Builds a centred confirmation dialog with an optional icon, a title, a message that may be HTML,
 * a close icon and confirm/cancel buttons, plus a network card. The card replaces the button bar
 * whenever a connectivity check reports offline. While the dialog is built,
 * LucaRequestUtil.isNetworkAvailable is called once to choose between card_network and
 * common_dialog_bottom. The retry button repeats the check behind a loading indicator, and on
 * success restores the button bar and calls retryConnectOnClickListener. The context must be both
 * an Activity and a LucaBaseActivity, since it is cast to each.
 */
package com.cyvito.kekeapp.common.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.common.util.LucaAppUtil
import mehdi.sakout.fancybuttons.FancyButton

object SuperviseConfirmDialog {
    /**
     * Returns the shown Dialog. Any part whose argument is null or empty is hidden, the close icon
     * appears only when showClose is true, and outside touches never close the dialog.
     */
    @SuppressLint("SetTextI18n")
    fun showMessageDialog(context: Context, @DrawableRes iconRes: Int? = null, title: CharSequence?, msg: CharSequence?, cancelable: Boolean = false, showClose: Boolean = false,
                          htmlEnable: Boolean = true, onCloseClickListener: DialogInterface.OnClickListener? = null, positiveStressStyle: Boolean = false, positiveText: CharSequence?,
                          positiveOnClickListener: DialogInterface.OnClickListener?, negativeText: CharSequence? = null, negativeOnClickListener: DialogInterface.OnClickListener? = null,
                          retryText: String? = null, retryConnectOnClickListener: View.OnClickListener? = null)
            : Dialog {
        // A transparent window background lets the inflated layout's own shape show through.
        val dialog = Dialog(context, R.style.AlertDialogStyle)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val inflater = (context as Activity).layoutInflater
        val view = inflater.inflate(R.layout.dialog_supervise_confirm, null)

        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        if (iconRes != null) {
            ivIcon.setImageResource(iconRes)
        } else {
            ivIcon.visibility = View.GONE
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole title row
        // rather than just its text.
        if (TextUtils.isEmpty(title)) {
            view.findViewById<View>(R.id.ll_title).visibility = View.GONE
        } else {
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            if (htmlEnable) {
                tvTitle.setText(Html.fromHtml(title.toString(), Html.FROM_HTML_MODE_COMPACT))
            } else {
                tvTitle.text = title
            }
        }

        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        if (!TextUtils.isEmpty(msg)) {
            if (htmlEnable) {
                tvMsg.setText(Html.fromHtml(msg.toString(), Html.FROM_HTML_MODE_COMPACT))
            } else {
                tvMsg.text = msg
            }
            // LinkMovementMethod makes links in the parsed HTML clickable. It is set only when a
            // message is shown.
            tvMsg.movementMethod = LinkMovementMethod.getInstance()
        } else {
            tvMsg.visibility = View.GONE
        }

        val cardNetwork = view.findViewById<View>(R.id.card_network)
        val btnRetry = view.findViewById<FancyButton>(R.id.btn_retry)
        val dialogBottomView = view.findViewById<View>(R.id.common_dialog_bottom)

        btnRetry.text = retryText
        btnRetry.setOnClickListener(View.OnClickListener {
            // Rapid repeat taps are dropped, so overlapping network checks and loading dialogs are
            // not started.
            if (LucaAppUtil.isFastClick()) return@OnClickListener
            val lucaActivity = context as LucaBaseActivity
            lucaActivity.showLoadingDialog()
            // A null result counts as offline. When offline, the loading dialog is dismissed 3000
            // ms later, so it stays up about three seconds. When online, it is dismissed at once
            // and the retry listener receives btnRetry.
            LucaRequestUtil.isNetworkAvailable(lucaActivity, false) {
                if (it == null || !it) {
                    cardNetwork.visibility = View.VISIBLE
                    dialogBottomView.visibility = View.GONE
                    btnRetry.postDelayed({
                        lucaActivity.dismissLoadingDialog()
                    }, 3000)
                } else {
                    cardNetwork.visibility = View.GONE
                    dialogBottomView.visibility = View.VISIBLE
                    lucaActivity.dismissLoadingDialog()
                    retryConnectOnClickListener?.onClick(btnRetry)
                }
            }
        })
        // This first check uses true as its second argument, while the retry check uses false. Its
        // callback switches between the card and the button bar.
        LucaRequestUtil.isNetworkAvailable(context as LucaBaseActivity, true) {
            if (it == null || !it) {
                cardNetwork.visibility = View.VISIBLE
                dialogBottomView.visibility = View.GONE
            } else {
                cardNetwork.visibility = View.GONE
                dialogBottomView.visibility = View.VISIBLE
            }
        }

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        if (showClose) {
            ivClose.visibility = View.VISIBLE
            // The close listener gets which = 1, and the dialog is then always dismissed, whether
            // or not a listener was given.
            ivClose.setOnClickListener {
                onCloseClickListener?.apply {
                    onClick(dialog, 1)
                }
                dialog.dismiss()
            }
        } else {
            ivClose.visibility = View.GONE
        }

        val btnConfirm = view.findViewById<FancyButton>(R.id.btn_confirm)
        btnConfirm.setOnClickListener {
            // Confirm and cancel both pass which = 1, so callers must tell them apart by the
            // listener, not the argument.
            positiveOnClickListener?.onClick(dialog, 1) ?: kotlin.run {
                dialog.dismiss()
            }
        }
        if (positiveText != null) {
            btnConfirm.text = positiveText.toString()
            // The stress style replaces the confirm button's background with a fixed colour, and
            // only when the button is visible.
            if (positiveStressStyle) {
                btnConfirm.setBackgroundColor(Color.parseColor("#FF716E"))
            }
        } else {
            btnConfirm.visibility = View.GONE
        }
        val btnCancel = view.findViewById<FancyButton>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            negativeOnClickListener?.onClick(dialog, 1) ?: kotlin.run {
                dialog.dismiss()
            }
        }
        if (negativeText != null) {
            btnCancel.text = negativeText.toString()
        } else {
            btnCancel.visibility = View.GONE
        }

        // The content view is set after every child is wired. setCancelable affects only the back
        // key, because outside touches stay disabled.
        dialog.setContentView(view)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
        return dialog
    }
}

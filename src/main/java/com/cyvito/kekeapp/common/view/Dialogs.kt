/*
 * Builds the app's dialogs around one private builder. Every showMessageDialog overload reaches
 * the one with the full parameter list, which calls build with bottom false. showMessagePopDialog
 * calls build with bottom true. build inflates DialogNormalBinding, fills or hides each part,
 * connects the buttons, close icon and cancel to the listeners, then shows the window. The picker
 * is handled differently: it goes to SinglePickerDialog, with its listener adapted and the title
 * set afterwards.
 */
package com.cyvito.kekeapp.common.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.text.HtmlCompat
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.databinding.DialogNormalBinding

/**
 * The app's message dialogs (dialog_normal) and the bottom count picker. Each one is shown before it
 * is returned. A button with a listener leaves dismissing to the listener; without one it dismisses.
 * The close icon and a back-press cancel both go to the close listener.
 */
object Dialogs {

    /**
     * Parsed once when the object is first used. build paints it behind the confirm button only
     * when stress is true.
     */
    private val STRESS_COLOR = Color.parseColor("#FF716E")

    /**
     * Centred message dialog. htmlEnable reads title and message as HTML; positiveStressStyle paints
     * the confirm button red; a null button text hides that button.
     */
    fun showMessageDialog(
        context: Context, @DrawableRes iconRes: Int? = null, title: CharSequence?, msg: CharSequence?,
        cancelable: Boolean = false, showClose: Boolean = false, htmlEnable: Boolean = false,
        onCloseClickListener: DialogInterface.OnClickListener? = null, positiveStressStyle: Boolean = false,
        positiveText: CharSequence?, positiveOnClickListener: DialogInterface.OnClickListener?,
        negativeText: CharSequence? = null, negativeOnClickListener: DialogInterface.OnClickListener? = null,
        negativeTextColor: Int? = null, onDismissListener: DialogInterface.OnDismissListener? = null
    ): Dialog = build(
        context, false, iconRes, title, msg, cancelable, showClose, htmlEnable, onCloseClickListener,
        positiveStressStyle, positiveText, positiveOnClickListener, negativeText, negativeOnClickListener,
        negativeTextColor, onDismissListener
    )

    /** The same dialog under the names LoginKickEachOther uses. */
    fun showMessageDialog(
        context: Context, @DrawableRes msgIcon: Int? = null, msgTitle: CharSequence?, msgContent: CharSequence?,
        isCancelable: Boolean = false, isCloseIconVisiable: Boolean = false,
        closeOnClickListener: DialogInterface.OnClickListener? = null,
        okText: CharSequence?, okOnClickListener: DialogInterface.OnClickListener?,
        cancelText: CharSequence? = null, cancelOnClickListener: DialogInterface.OnClickListener? = null,
        cancelTextColor: Int? = null
    ): Dialog = showMessageDialog(
        context, msgIcon, msgTitle, msgContent, isCancelable, isCloseIconVisiable, false,
        closeOnClickListener, false, okText, okOnClickListener, cancelText, cancelOnClickListener, cancelTextColor
    )

    /** The same dialog under the names ImplCouphUsageFirstFragment uses; showCancel shows the close icon. */
    fun showMessageDialog(
        context: Context, @DrawableRes iconRes: Int?, title: CharSequence?, msg: CharSequence?,
        showCancel: Boolean, confirmText: CharSequence?, positiveClick: DialogInterface.OnClickListener?,
        cancelText: CharSequence? = null, negativeClick: DialogInterface.OnClickListener? = null
    ): Dialog = showMessageDialog(
        context, iconRes, title, msg, showClose = showCancel, positiveText = confirmText,
        positiveOnClickListener = positiveClick, negativeText = cancelText, negativeOnClickListener = negativeClick
    )

    /** The same dialog under the names LucaNavUtil uses: message is the title, messageTip the text. */
    fun showMessageDialog(
        context: Context, message: CharSequence?, messageTip: CharSequence?, cancelVisibility: Boolean = false,
        okTxt: CharSequence?, okClick: DialogInterface.OnClickListener?
    ): Dialog = showMessageDialog(
        context, null, message, messageTip, showClose = cancelVisibility, positiveText = okTxt,
        positiveOnClickListener = okClick
    )

    /** The message dialog as a full-width pop-up at the bottom of the screen. */
    fun showMessagePopDialog(
        context: Context, @DrawableRes iconRes: Int? = null, title: CharSequence?, msg: CharSequence?,
        cancelable: Boolean = false, showClose: Boolean = false, htmlEnable: Boolean = false,
        onCloseClickListener: DialogInterface.OnClickListener? = null,
        positiveText: CharSequence?, positiveOnClickListener: DialogInterface.OnClickListener?,
        negativeText: CharSequence? = null, negativeOnClickListener: DialogInterface.OnClickListener? = null,
        negativeTextColor: Int? = null
    ): Dialog = build(
        context, true, iconRes, title, msg, cancelable, showClose, htmlEnable, onCloseClickListener, false,
        positiveText, positiveOnClickListener, negativeText, negativeOnClickListener, negativeTextColor, null
    )

    /**
     * Bottom picker over pickerData (SinglePickerDialog); the confirm listener gets the picked index as
     * which. pickedValue null keeps the first entry. The title shows in the picker's top row; the
     * picker has no close icon, so showClose and onCloseClickListener show nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showPickerPopDialog(
        context: Context, @DrawableRes iconRes: Int? = null, title: CharSequence?, pickerData: Array<out String?>,
        pickedValue: Int? = 0, cancelable: Boolean = false, showClose: Boolean = false,
        onCloseClickListener: DialogInterface.OnClickListener? = null,
        positiveText: CharSequence?, positiveOnClickListener: DialogInterface.OnClickListener?,
        negativeText: CharSequence? = null, negativeOnClickListener: DialogInterface.OnClickListener? = null
    ): Dialog = SinglePickerDialog().showPickerPopDialog(
        context, iconRes, pickerData.map { it.orEmpty() }.toTypedArray(), pickedValue, cancelable, positiveText,
        positiveOnClickListener?.let { listener ->
            object : SinglePickerDialog.ISinglePickerListener {
                // The picker reports the chosen row as hourIndex, which becomes the which argument
                // of the caller's DialogInterface listener. When no positive listener is given,
                // null is passed in place of an adapter.
                override fun onClick(dialog: Dialog, hourIndex: Int) = listener.onClick(dialog, hourIndex)
            }
        },
        negativeText, negativeOnClickListener
    ).apply {
        // The title view is looked up only after SinglePickerDialog has built and shown its
        // dialog. If its layout has no android.R.id.title view, the safe call skips it and nothing
        // is shown. A null or empty title leaves that view as the layout has it.
        if (!title.isNullOrEmpty()) findViewById<TextView>(android.R.id.title)?.apply { text = title; visibility = View.VISIBLE }
    }

    /**
     * bottom chooses both the style (dialog_pop or AlertDialogStyle) and the full-width bottom
     * window placement. onDismiss is the only listener set directly on the Dialog object.
     */
    private fun build(
        context: Context, bottom: Boolean, iconRes: Int?, title: CharSequence?, msg: CharSequence?,
        cancelable: Boolean, showClose: Boolean, htmlEnable: Boolean, onClose: DialogInterface.OnClickListener?,
        stress: Boolean, positiveText: CharSequence?, positive: DialogInterface.OnClickListener?,
        negativeText: CharSequence?, negative: DialogInterface.OnClickListener?, negativeTextColor: Int?,
        onDismiss: DialogInterface.OnDismissListener?
    ): Dialog {
        // The dialog is created before any listener is set, so the click lambdas below can capture
        // it and pass it on or dismiss it.
        val dialog = Dialog(context, if (bottom) R.style.dialog_pop else R.style.AlertDialogStyle)
        val b = DialogNormalBinding.inflate(LayoutInflater.from(context))
        // Used only for the title and message. With htmlEnable, the text goes through toString
        // first, so any spans it already carried are dropped before the HTML is parsed.
        fun styled(text: CharSequence) =
            if (htmlEnable) HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT) else text

        if (iconRes != null) b.ivIcon.setImageResource(iconRes) else b.ivIcon.visibility = View.GONE
        // A null or empty title hides both the title row and the text view, so the empty row takes
        // no space.
        if (title.isNullOrEmpty()) {
            b.llTitle.visibility = View.GONE
            b.tvTitle.visibility = View.GONE
        } else {
            b.tvTitle.text = styled(title)
        }
        if (msg.isNullOrEmpty()) {
            b.tvMsg.visibility = View.GONE
        } else {
            b.tvMsg.text = styled(msg)
            // Links in the message (agreements) stay clickable.
            b.tvMsg.movementMethod = LinkMovementMethod.getInstance()
        }
        // The close icon first reports BUTTON_NEUTRAL to onClose, then always dismisses, whether
        // or not a listener is set. It calls dismiss rather than cancel, so the cancel listener
        // below does not report it a second time.
        b.ivClose.visibility = if (showClose) View.VISIBLE else View.GONE
        b.ivClose.setOnClickListener {
            onClose?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
            dialog.dismiss()
        }
        // Reached by cancel, such as a back press when cancelable is true. Outside touches never
        // get here, because canceling on touch outside is switched off below.
        dialog.setOnCancelListener { onClose?.onClick(it, DialogInterface.BUTTON_NEUTRAL) }

        // onClick returns Unit, which is not null, so the elvis runs dismiss only when positive is
        // null. A caller that passes a listener must dismiss the dialog itself.
        b.btnConfirm.setOnClickListener { positive?.onClick(dialog, DialogInterface.BUTTON_POSITIVE) ?: dialog.dismiss() }
        // Only null hides the button. An empty string keeps it visible with no text.
        if (positiveText == null) {
            b.btnConfirm.visibility = View.GONE
        } else {
            b.btnConfirm.text = positiveText
            if (stress) b.btnConfirm.setBackgroundColor(STRESS_COLOR)
        }
        // Follows the same rule as the confirm button: dismissing is left to the listener when one
        // is given.
        b.btnCancel.setOnClickListener { negative?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) ?: dialog.dismiss() }
        if (negativeText == null) {
            b.btnCancel.visibility = View.GONE
        } else {
            b.btnCancel.text = negativeText
            // Takes a colour value, not a resource ID. It is applied only when one is passed.
            negativeTextColor?.let { b.btnCancel.setTextColor(it) }
        }

        dialog.setContentView(b.root)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)
        // The window is changed after setContentView and before show, so the bottom dialog opens
        // full width with wrap-content height and the pop-up animation.
        if (bottom) {
            dialog.window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setWindowAnimations(R.style.dialog_animation_pop_up)
            }
        }
        // Set only when given. showMessagePopDialog always passes null here.
        onDismiss?.let { dialog.setOnDismissListener(it) }
        dialog.show()
        return dialog
    }
}

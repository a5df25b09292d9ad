package com.cyvito.kekeapp.common.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * 注销账号二次确认：the app has no deletion request of its own (no endpoint for it), so this tells the
 * user how the deletion is done and closes.
 */
class DialogPopDestroyConfirm : DialogFragment() {

    /**
     * A single button that only dismisses; nothing is requested or sent from this dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("注销账号")
            .setMessage("账号注销需由客服核实身份后办理，请通过“联系我们”联系客服提交注销申请。")
            .setPositiveButton("我知道了") { dialog, _ -> dialog.dismiss() }
            .create()
}

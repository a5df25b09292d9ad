/*
 * Shows one non-cancellable session-expired message whose only button dismisses it and starts the
 * login flow through LoginHelper. A shared flag blocks further dialogs once one is shown.
 */
package com.cyvito.kekeapp.common.view

import android.app.Activity
import android.content.DialogInterface
import com.cyvito.kekeapp.module.login.LoginHelper
import java.util.concurrent.atomic.AtomicBoolean

class LoginConfirmDialog {

    companion object {

        private val isShowing = AtomicBoolean(false)

        fun show(act: Activity?) {

            if (act == null || act.isFinishing) {
                return
            }
            // After the first show, later calls return without a dialog until dismissDelay clears
            // the flag; the button handler does not clear it.
            if (isShowing.get()) {
                return
            }
            isShowing.set(true)
            act.runOnUiThread {
                Dialogs.showMessageDialog(
                    act, null,
                    "提示",
                    "您的登录已过期，请重新登录",
                    false, false, false, null,
                    false, "好的",
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog?.dismiss()
                        // 弹出登录页面
                        LoginHelper().login()
                    }, null, null
                )
            }
        }

        fun dismissDelay() {
            isShowing.set(false)
        }
    }

}

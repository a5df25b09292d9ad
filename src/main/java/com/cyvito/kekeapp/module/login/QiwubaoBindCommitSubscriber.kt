/*
 * Handles the Qiwubao bind reply. Success closes the loading dialog, shows a toast, marks the hint
 * as bound and reloads the user profile; an error only closes the dialog.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.UserIsInitRepo

class QiwubaoBindCommitSubscriber(private val activity: TakePillPlanActivity) : RequestSubscriber<Any>() {
    override fun onSuccess(resp: Any?) {
        activity.dismissLoadingDialog()
        LucaAppUtil.showToast("绑定成功")
        activity.updateTextSettingQiwubaoHint(true)
        UserIsInitRepo.getMe(QiwubaoBindRefreshSubscriber())
    }

    override fun onEndError(e: Throwable) {
        activity.dismissLoadingDialog()
    }
}

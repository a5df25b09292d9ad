/*
 * Handles the Qiwubao unbind reply. Success closes the loading dialog, shows a toast, marks the
 * hint as unbound and reloads the user profile; an error only closes the dialog.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.UserIsInitRepo

class QiwubaoUnbindCommitSubscriber(private val activity: TakePillPlanActivity) : RequestSubscriber<Any>() {
    override fun onSuccess(resp: Any?) {
        activity.dismissLoadingDialog()
        LucaAppUtil.showToast("解绑设备成功")
        activity.updateTextSettingQiwubaoHint(false)
        UserIsInitRepo.getMe(QiwubaoUnbindRefreshSubscriber())
    }

    override fun onEndError(e: Throwable) {
        activity.dismissLoadingDialog()
    }
}

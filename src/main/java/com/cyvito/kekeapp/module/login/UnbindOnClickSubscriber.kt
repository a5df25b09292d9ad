/*
 * Handles the reply to an unbind request started from TakePillPlanActivity. On success it closes
 * the loading dialog, clears isDubaobaoSupport and refreshes the hint, posts false on the
 * dbbBindStatus channel, then requests the user profile. On error it only closes the dialog.
 */
package com.cyvito.kekeapp.module.login

import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.UserIsInitRepo

class UnbindOnClickSubscriber(private val activity: TakePillPlanActivity) : RequestSubscriber<Any?>(){
    override fun onSuccess(resp: Any?) {
        activity.dismissLoadingDialog()
        activity.isDubaobaoSupport=false
        activity.updateTextSettingDubaobaoHint(activity.isDubaobaoSupport)
        LucaAppUtil.showToast("解绑成功")

        LiveEventBus.get<Any>("dbbBindStatus").post(false) // 通知已解绑
        // 获取用户信息
        UserIsInitRepo.getMe(UnbindOnClickSuccessSubscriber())

    }

    override fun onEndError(e: Throwable) {
        activity.dismissLoadingDialog()
    }

}

/*
 * Ties the save request to the activity's UI. The loading dialog opens when the request starts,
 * and success shows a toast, then finishes the screen after a pause.
 */
package com.cyvito.kekeapp.module.login

import androidx.lifecycle.lifecycleScope
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.common.util.LucaAppUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SaveResultSubscriber(private val activity: TakePillPlanActivity) : RequestSubscriber<String>() {
    override fun onStart() {
        activity.showLoadingDialog()
        super.onStart()
    }

    override fun onSuccess(value: String?) {
        activity.dismissLoadingDialog()
        LucaAppUtil.showToast("保存成功")
        // Because this runs in lifecycleScope, the 1500 ms wait is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            delay(1500L)
            activity.finish()
        }
    }

    override fun onEndError(e: Throwable) {
        // On error, only the dialog closes and the activity stays open.
        activity.dismissLoadingDialog()
    }
}

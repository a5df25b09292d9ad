package com.cyvito.kekeapp.module.task

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.LucaTaskPreModel

/**
 * 获取上一次记录的回调
 */
class LastRecordCallback constructor(
    private val activity: LucaTaskPreActivity
) : RequestSubscriber<LucaTaskPreModel>() {
    override fun onStart() {
        super.onStart()
    }

    /**
     * The loading dialog closes either way; only a non-null model is stored and rendered, so a null
     * result leaves the view unchanged.
     */
    override fun onSuccess(t: LucaTaskPreModel?) {
        activity.dismissLoadingDialog()
        if (t != null) {
            activity.lastModel = t
            activity.runOnUiThread {
                activity.updateView()
            }
        }
    }

    /**
     * Errors only close the loading dialog; lastModel keeps its previous value.
     */
    override fun onEndError(e: Throwable) {
        activity.runOnUiThread {
            activity.dismissLoadingDialog()
        }
    }
}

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
     * A null result leaves the loading dialog showing and the view unchanged; only a non-null
     * model is stored and rendered.
     */
    override fun onSuccess(t: LucaTaskPreModel?) {
        if (t != null) {
            activity.lastModel = t
            activity.dismissLoadingDialog()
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

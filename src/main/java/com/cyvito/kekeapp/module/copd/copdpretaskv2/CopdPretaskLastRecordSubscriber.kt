package com.cyvito.kekeapp.module.copd.copdpretaskv2

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.LucaTaskPreModel

class CopdPretaskLastRecordSubscriber(private val activity: CopdPretaskEntryActivity) :
    RequestSubscriber<LucaTaskPreModel>() {
    override fun onStart() {
        super.onStart()
    }

    /**
     * A null response leaves the loading dialog showing and the view unchanged; only errors
     * dismiss it.
     */
    override fun onSuccess(resp: LucaTaskPreModel?) {
        if (resp != null) {
            activity.lastModel = resp
            activity.dismissLoadingDialog()
            // The model is stored before updateView runs, so the view reads the fresh record.
            activity.runOnUiThread { activity.updateView() }
        }
    }

    override fun onEndError(e: Throwable) {
        activity.runOnUiThread { activity.dismissLoadingDialog() }
    }
}

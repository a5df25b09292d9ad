/*
 * Handles the reply for the last pre-task record by storing it as the activity's lastModel and
 * asking the activity to refresh its view.
 */
package com.cyvito.kekeapp.module.copd.copdpretaskv2

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.LucaTaskPreModel

class CopdPretaskLastRecordSubscriber(private val activity: CopdPretaskEntryActivity) :
    RequestSubscriber<LucaTaskPreModel>() {
    override fun onStart() {
        super.onStart()
    }

    /**
     * The loading dialog closes either way; a null response leaves the view unchanged.
     */
    override fun onSuccess(resp: LucaTaskPreModel?) {
        activity.dismissLoadingDialog()
        if (resp != null) {
            activity.lastModel = resp
            // lastModel is set before updateView runs on the UI thread, so the refresh reads the
            // new record.
            activity.runOnUiThread { activity.updateView() }
        }
    }

    override fun onEndError(e: Throwable) {
        activity.runOnUiThread { activity.dismissLoadingDialog() }
    }
}

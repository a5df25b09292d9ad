/*
 * Handles the last-record request. A non-null result is stored as the activity's lastModel, the
 * loading dialog is dismissed and the view is refreshed on the UI thread. An error only dismisses
 * loading.
 */
package com.cyvito.kekeapp.module.chroniccough

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.LucaTaskPreModel

class LastRecordSuccessSubscriber(private val activity: ChronicCoughTaskPreActivity) :
    RequestSubscriber<LucaTaskPreModel>() {

    override fun onStart() {
        super.onStart()
    }

    override fun onSuccess(t: LucaTaskPreModel?) {
        t?.let {
            // 上次记录获取成功
            activity.lastModel = it
                activity.dismissLoadingDialog()
            // This runs after lastModel is set, so updateView reads the new record.
            activity.runOnUiThread { activity.updateView() }
        }
    }

    override fun onEndError(e: Throwable) {
        activity.runOnUiThread { activity.dismissLoadingDialog() } }
}

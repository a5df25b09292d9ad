/*
 * Handles the save request for LucaTaskPreActivity. It shows a loading dialog when the request
 * starts. On a non-null result it reads the event and survey ids, saves the event id, stops the
 * device controller, opens SuperviseSDKActivity and finishes the current screen. Failures and null
 * results clear isRequestForm.
 */
package com.cyvito.kekeapp.module.task

import android.content.Context
import android.content.Intent
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.module.login.LucaTaskUtil
import com.cyvito.kekeapp.module.supervise.SuperviseSDKActivity

/**
 * 保存内容
 */

class SaveDataSubscriber constructor(
    private val activity: LucaTaskPreActivity
) : RequestSubscriber<Map<String, String>>() {

    override fun onStart() {
        activity.showLoadingDialog()
        super.onStart()
    }

    override fun onSuccess(t: Map<String, String>?) {
        if (t == null) {
            activity.isRequestForm.set(false)
        }

        if (t != null) {
            activity.dismissLoadingDialog()
            // A missing key becomes the text "null", which toLong rejects with an exception.
            activity.eventId = "${t["eventId"]}".toLong()
            val surveyId = "${t["surveyId"]}".toLong()
            LucaTaskUtil.saveEventId(activity.eventId.toString())

            // The controller is released before the next activity starts, and this activity then
            // finishes.
            activity.runOnUiThread {
//                控制器先停掉
                activity.qiwubaoController?.let { item ->
                    item.release()
                }

                val intent = Intent(activity as Context?, SuperviseSDKActivity::class.java)
                intent.putExtra("eventId", activity.eventId)
                intent.putExtra("surveyId", surveyId)
                intent.putExtra("targetQwbDeviceName", activity.targetQwbDeviceName?:"")
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    override fun onEndError(e: Throwable) {
        activity.isRequestForm.set(false)
        activity.runOnUiThread {
            activity.dismissLoadingDialog()
            activity.handleError(e)
        }
    }

}

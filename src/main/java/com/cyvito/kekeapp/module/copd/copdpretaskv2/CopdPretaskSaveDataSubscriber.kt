/*
 * Handles the save-form request. It shows the loading dialog on start. On a reply it reads eventId
 * and surveyId, saves the event id, releases the Qiwubao controller and replaces the activity with
 * SuperviseSDKActivity, passing both ids and the device name. Errors clear isRequestForm, close
 * the dialog and hand the error to the activity.
 */
package com.cyvito.kekeapp.module.copd.copdpretaskv2

import android.content.Intent
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.module.login.LucaTaskUtil
import com.cyvito.kekeapp.module.supervise.SuperviseSDKActivity
import kotlin.jvm.internal.Ref

class CopdPretaskSaveDataSubscriber(
    private val activity: CopdPretaskEntryActivity,
    private val thizz: Ref.ObjectRef<CopdPretaskEntryActivity>
) : RequestSubscriber<Map<String, String>>() {
    constructor(activity: CopdPretaskEntryActivity) : this(activity, Ref.ObjectRef<CopdPretaskEntryActivity>().also { it.element = activity })
    override fun onStart() {
        activity.showLoadingDialog()
        super.onStart()
    }

    override fun onSuccess(resp: Map<String, String>?) {
        if (null == resp) {
            // A null reply only clears isRequestForm and starts nothing else.
            activity.isRequestForm.set(false)
        }
        if (resp != null) {
            activity.dismissLoadingDialog()
            // Both ids must be present as decimal numbers, because a missing key becomes the text
            // "null" and parseLong then throws.
            activity.eventId = java.lang.Long.parseLong(resp["eventId"].toString())
            val surveyId = java.lang.Long.parseLong(resp["surveyId"].toString())
            LucaTaskUtil.saveEventId(activity.eventId.toString())

            activity.runOnUiThread {
                activity.qiwubaoController?.release()

                val intent = Intent(
                    thizz.element,
                    SuperviseSDKActivity::class.java
                )
                intent.putExtra("eventId", activity.eventId)
                intent.putExtra("surveyId", surveyId)
                // A missing device name is sent as an empty string.
                intent.putExtra("targetQwbDeviceName", activity.targetQwbDeviceName ?: "")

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

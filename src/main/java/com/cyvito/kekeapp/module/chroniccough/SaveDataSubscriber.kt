/*
 * Handles the save request that starts the task. At start it shows the loading dialog. On success
 * it reads eventId and surveyId, stores the eventId, opens the survey screen and finishes the
 * activity. A null result or an error resets the activity's isRequestForm flag. Errors also
 * dismiss loading and go to handleError.
 */
package com.cyvito.kekeapp.module.chroniccough

import android.content.Intent

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.module.login.LucaTaskUtil
import com.cyvito.kekeapp.module.supervise.SuperviseSDKActivity

class SaveDataSubscriber(private val activity: ChronicCoughTaskPreActivity) : RequestSubscriber<Map<String, String>>() {
    override fun onStart() {
        activity.showLoadingDialog()
        super.onStart()
    }

    override fun onSuccess(t: Map<String, String>?) {
        if(t == null) {
            // Resets the flag so the form request can be sent again.
            activity.isRequestForm.set(false)
           return
        }
        t?.let {
            activity.dismissLoadingDialog()
            /**
             * 数据保存成功
             */
            activity.eventId = it.get("eventId").toString().toLong()
            val surveyId = it.get("surveyId").toString().toLong()
            /**
             * 保存eventId，防止中途退出
             */
            LucaTaskUtil.saveEventId(activity.eventId.toString())
            activity.runOnUiThread {
                /**
                 * 跳入问卷
                 */
                val intent = Intent(activity, SuperviseSDKActivity::class.java)
                intent.putExtra("eventId", activity.eventId)
                intent.putExtra("surveyId", surveyId)
                activity.startActivity(intent)
                // Finishing removes this screen from the back stack behind the survey.
                activity.finish()
            }
        }
    }

    override fun onEndError(e: Throwable) {
        activity.isRequestForm.set(false)
        activity.let {
            it.runOnUiThread {
                activity.dismissLoadingDialog()
                activity.handleError(e)
            }
        }
    }
}

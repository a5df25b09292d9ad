/*
 * Stores the user's initial question data in AppConfig and opens QuestionActivity when that data
 * has illness set; a null result or an error changes nothing.
 */
package com.cyvito.kekeapp.module.home

import android.content.Intent
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.data.model.QuestionData
import com.cyvito.kekeapp.module.question.QuestionActivity

open class UserInitDataSubscriber(
    private val activity: HomeActivity
) : RequestSubscriber<QuestionData>() {

    override fun onStart() {
        super.onStart()
    }

    override fun onSuccess(t: QuestionData?) {
        if (t != null) {
            // Stored even when illness is null, so AppConfig holds the latest data either way.
            AppConfig.questionData = t
            if (t.illness != null) {
                activity.startActivity(Intent(activity, QuestionActivity::class.java))
                //是否有健康档案
            }
        }
    }

    override fun onEndError(e: Throwable) {}
}

/*
 * Chooses which questionnaire screen to open after saving, based on the activity's illness code.
 */
package com.cyvito.kekeapp.module.login

import android.content.Intent
import com.cyvito.kekeapp.data.model.LucaStatusEnum
import com.cyvito.kekeapp.module.copd.copdquestion.CopdQuestionEntryActivity
import com.cyvito.kekeapp.module.question.QuestionActivity

class SaveRedirectAction(private val activity: TakePillPlanActivity) {
    fun redirect() {
        // The COPD code opens its own question entry screen. Any other code opens QuestionActivity
        // with "page" set to 2.
        if (activity.illnessCode == LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.type) {
            CopdQuestionEntryActivity.forward(activity)
        } else {
            val intent = Intent(activity, QuestionActivity::class.java).apply {
                this.putExtra("page", 2)
            }
            activity.startActivity(intent)
        }
    }
}

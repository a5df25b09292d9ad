/*
 * When the bind dialog commits a sequence, this shows the loading dialog and posts the bind
 * request.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.module.qiwubao.QiwubaoSequenceBindDialog

class QiwubaoBindCommitListener(private val activity: TakePillPlanActivity) : QiwubaoSequenceBindDialog.ICommitClickListener {
    override fun doCommit(sequence: String?) {
        // A null sequence is ignored, so no loading dialog opens.
        if (sequence == null) return
        activity.showLoadingDialog()
        HomeRepo.postQiwubaoDeviceBind(sequence, QiwubaoBindCommitSubscriber(activity))
    }
}

/*
 * When the unbind dialog commits a sequence, this shows the loading dialog and posts the unbind
 * request, with QiwubaoUnbindCommitSubscriber handling the reply.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.module.qiwubao.QiwubaoSequenceUnbindDialog

class QiwubaoUnbindCommitListener(private val activity: TakePillPlanActivity) : QiwubaoSequenceUnbindDialog.ICommitClickListener {
    override fun doCommit(sequence: String?) {
        // A null sequence ends here, with no request and no loading dialog.
        if (sequence == null) {
            return
        }
        activity.showLoadingDialog()
        HomeRepo.postQiwubaoDeviceUnbind(sequence, QiwubaoUnbindCommitSubscriber(activity))
    }
}

/*
 * Shows step five. On view creation it renders stepBeanFive from the host activity and passes
 * itself as the next listener. Any onNext advances to step six, whatever the index, and back
 * returns to step four.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

import android.os.Bundle
import android.view.View

/**
 * copd 随诊 -5
 */
class CopdPretaskStepFiveFragment : CopdPretaskAbstractFragment(), CopdPretaskStepNextListener {

    override fun doNavBack() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_FOUR)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
    }

    override fun initForm() {
        val act = activity as? CopdPretaskEntryActivity
        // Does nothing when hosted outside CopdPretaskEntryActivity or when the binding is null.
        if (act != null && binding != null) {
            renderForm(binding!!, act.stepBeanFive!!, this)
        }
    }

    override fun commitForm() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_SIX)
    }

    override fun onNext(index: Int) {
        commitForm()
    }
}

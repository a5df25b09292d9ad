/*
 * Shows the first step. On view creation it renders stepBeanOne from the host activity and passes
 * itself as the next listener. Any onNext advances to step two.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

import android.os.Bundle
import android.view.View

/**
 * copd 随诊 1
 */
class CopdPretaskStepOneFragment : CopdPretaskAbstractFragment(), CopdPretaskStepNextListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
    }

    override fun doNavBack() {
        // There is no earlier step, so back closes the whole questionnaire.
        activity?.finish()
    }

    override fun initForm() {
        val act = activity as? CopdPretaskEntryActivity
        if (act != null && binding != null) {
            renderForm(binding!!, act.stepBeanOne!!, this)
        }
    }

    override fun commitForm() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_TWO)
    }

    override fun onNext(index: Int) {
        commitForm()
    }
}

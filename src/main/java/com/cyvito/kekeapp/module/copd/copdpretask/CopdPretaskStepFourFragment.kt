/*
 * Shows step four. On view creation it renders stepBeanFour from the host activity and passes
 * itself as the next listener. Any onNext advances to step five, whatever the index, and back
 * returns to step three.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

import android.os.Bundle
import android.view.View

/**
 * copd 随诊-4
 */
class CopdPretaskStepFourFragment : CopdPretaskAbstractFragment(), CopdPretaskStepNextListener {

    override fun doNavBack() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_THREE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
    }

    override fun initForm() {
        val act = activity as? CopdPretaskEntryActivity
        // Does nothing when hosted outside CopdPretaskEntryActivity or when the binding is null.
        if (act != null && binding != null) {
            renderForm(binding!!, act.stepBeanFour!!, this)
        }
    }

    override fun commitForm() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_FIVE)
    }

    override fun onNext(index: Int) {
        commitForm()
    }

}

/*
 * Shows step three. On view creation it renders stepBeanThree from the host activity and passes
 * itself as the next listener. Any onNext advances to step four, whatever the index, and back
 * returns to step two.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

import android.os.Bundle
import android.view.View

/**
 * copd 随诊-3
 */
class CopdPretaskStepThreeFragment : CopdPretaskAbstractFragment(), CopdPretaskStepNextListener {

    override fun doNavBack() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_TWO)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
    }

    override fun initForm() {
        val act = activity as? CopdPretaskEntryActivity
        // Does nothing when hosted outside CopdPretaskEntryActivity or when the binding is null.
        if (act != null && binding != null) {
            renderForm(binding!!, act.stepBeanThree!!, this)
        }
    }

    override fun commitForm() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_FOUR)
    }

    override fun onNext(index: Int) {
        commitForm()
    }

}

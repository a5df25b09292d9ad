/*
 * Second COPD pre-task step: renders the activity's second step bean with itself as the
 * next-listener; next goes to step three, and back goes to step one.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

import android.os.Bundle
import android.view.View

class CopdPretaskStepTwoFragment : CopdPretaskAbstractFragment(), CopdPretaskStepNextListener {
    override fun doNavBack() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_ONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
    }
    override fun initForm() {
        val _parent = activity as? CopdPretaskEntryActivity ?: return
        val _binding = binding ?: return
        // stepBeanTwo must be set beforehand, because a null there throws, while a missing
        // activity or binding only skips rendering.
        renderForm(_binding, _parent.stepBeanTwo!!, this)
    }


    override fun commitForm() {
        CopdPretaskEntryActivity.replaceFragment(requireActivity(), CopdPretaskStepEnum.STEP_THREE)
    }

    override fun onNext(index: Int) {
        this.commitForm()
    }


}

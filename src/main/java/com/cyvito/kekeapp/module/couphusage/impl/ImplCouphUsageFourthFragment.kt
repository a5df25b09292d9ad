/*
 * Shows the fourth screen of the cough usage guide, where the confirm button opens
 * ImplCouphUsageConfirmDialog on the host activity instead of switching steps. Page analytics
 * start when the activity is created and end in onStop, both keyed by the class name.
 */
package com.cyvito.kekeapp.module.couphusage.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.FragmentCouphUsageFourthBinding

class ImplCouphUsageFourthFragment : Fragment() {
    /**
     * Assigned in onCreateView, so it is only valid from then on.
     */
    lateinit var vbinding : FragmentCouphUsageFourthBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        vbinding = FragmentCouphUsageFourthBinding.inflate(inflater, container, false)
        return vbinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        TrackUtil.onPageStart(this.javaClass.simpleName)

        vbinding.vbtnConfirm.setOnClickListener {
            this._next()
        }
    }

    override fun onStop() {
        super.onStop()
        TrackUtil.onPageEnd(this.javaClass.simpleName)
    }

    fun _next() {
        ImplCouphUsageConfirmDialog.showDialog(this.requireActivity())
    }
}

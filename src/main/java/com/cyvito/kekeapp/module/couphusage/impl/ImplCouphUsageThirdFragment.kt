/*
 * Shows a screen whose confirm button opens the confirmation dialog through
 * ImplCouphUsageConfirmDialog.showDialog for the host activity. vbinding is set in onCreateView
 * and must exist before onActivityCreated attaches the click listener.
 */
package com.cyvito.kekeapp.module.couphusage.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cyvito.kekeapp.databinding.FragmentCouphUsageThirdBinding

class ImplCouphUsageThirdFragment: Fragment() {


    lateinit var vbinding: FragmentCouphUsageThirdBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vbinding = FragmentCouphUsageThirdBinding.inflate(inflater, container, false)
        return vbinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vbinding.vbtnConfirm.setOnClickListener {
            _next()
        }

    }

    /**
     * The fragment must be attached, because requireActivity throws when there is no host
     * activity.
     */
    fun _next() {
        ImplCouphUsageConfirmDialog.showDialog(requireActivity())
    }


}

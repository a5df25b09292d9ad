package com.cyvito.kekeapp.module.qiwubao

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.QiwubaoLastDataRecordWrap
import com.cyvito.kekeapp.databinding.DialogQiwubaoRecordBinding

//气雾宝最近用药记录弹窗（按日期分组）
class QiwubaoRecordDialog : DialogFragment() {
    lateinit var binding: DialogQiwubaoRecordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogQiwubaoRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // An empty wrap shows the empty view at once, so the dialog isn't blank while the request
        // runs.
        showRecords(QiwubaoLastDataRecordWrap(null))
        HomeRepo.getQiwubaoRecordList(object : RequestSubscriber<QiwubaoLastDataRecordWrap?>() {
            override fun onSuccess(resp: QiwubaoLastDataRecordWrap?) {
                // The dialog may be closed before the answer arrives.
                if (!isAdded) return
                // A null answer keeps what is already shown.
                resp?.let { showRecords(it) }
            }

            // A failure leaves the current rows or the empty view in place, with no message.
            override fun onEndError(e: Throwable) {
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Set once the window exists: a full-width bottom sheet with a transparent background.
        dialog?.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.windowAnimations = R.style.dialog_animation_pop_up
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
    }

    /**
     * Each day becomes a header row, its records and a closing line; no day shows the empty view.
     */
    private fun showRecords(wrap: QiwubaoLastDataRecordWrap) {
        // A null list counts as no days. Each day's rows stay together, in list order.
        val rows = wrap.list.orEmpty().flatMap { it.toList() }
        // A new adapter replaces the old one on every call.
        binding.recyclerView.adapter = QiwubaoRecordRecyclerAdapter(requireContext(), rows)
        binding.vempty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
    }
}

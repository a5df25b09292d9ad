/*
 * Shows a flat list of records in one RecyclerView, with each bean's type choosing a header, body
 * or separator cell. Beans with no type count as headers, and unknown types get the header layout.
 * beans is kept as given, so a caller who replaces it must notify the adapter, since nothing here
 * does.
 */
package com.cyvito.kekeapp.module.qiwubao

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyvito.kekeapp.data.model.QiwubaoRecordBean
import com.cyvito.kekeapp.databinding.LayoutQiwubaoRecordCellGroupbodyBinding
import com.cyvito.kekeapp.databinding.LayoutQiwubaoRecordCellGroupheaderBinding
import com.cyvito.kekeapp.databinding.LayoutQiwubaoRecordCellGrouplineBinding

class QiwubaoRecordRecyclerAdapter(
    context: Context,
    beans: List<QiwubaoRecordBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context = context
    var beans: List<QiwubaoRecordBean> = beans

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null type maps to the header type, so such beans are created and bound as headers.
        return beans.get(position).type ?: QiwubaoRecordBean.type_groupheader
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        if (viewType == QiwubaoRecordBean.type_groupheader) {
            // Inflated without a parent, so the root's XML layout params are dropped and
            // RecyclerView supplies default params.
            val binding = LayoutQiwubaoRecordCellGroupheaderBinding.inflate(inflater)
            return ViewHolderQiwubaoGroupHeader(binding)

        } else if (viewType == QiwubaoRecordBean.type_groupbody) {
            val binding = LayoutQiwubaoRecordCellGroupbodyBinding.inflate(inflater)
            return ViewHolderQiwubaoGroupBody(binding)

        } else if (viewType == QiwubaoRecordBean.type_groupline) {
            val binding = LayoutQiwubaoRecordCellGrouplineBinding.inflate(inflater)
            return ViewHolderQiwubaoGroupLine(binding)

        } else {
            val binding = LayoutQiwubaoRecordCellGroupheaderBinding.inflate(inflater)
            return ViewHolderQiwubaoGroupHeader(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same type mapping as onCreateViewHolder, so each cast matches the holder made
        // for that type. An unknown type matches no branch here and its header cell stays unbound.
        val viewType = getItemViewType(position)
        val item = beans.get(position)

        if (viewType == QiwubaoRecordBean.type_groupheader) {
            val vh = (holder as ViewHolderQiwubaoGroupHeader)
            vh.binding.vtext.setText(item.title)
        } else if (viewType == QiwubaoRecordBean.type_groupbody) {
            val vh = (holder as ViewHolderQiwubaoGroupBody)
            vh.binding.vtextUnitTime.setText(item.time)
            vh.binding.vtext.setText("${item.num}次")
        } else if (viewType == QiwubaoRecordBean.type_groupline) {
        }
    }
}

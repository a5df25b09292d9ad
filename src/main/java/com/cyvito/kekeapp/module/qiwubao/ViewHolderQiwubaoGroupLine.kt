/*
 * Holds the group-line row binding so a RecyclerView adapter can reach its views through it.
 */
package com.cyvito.kekeapp.module.qiwubao

import androidx.recyclerview.widget.RecyclerView
import com.cyvito.kekeapp.databinding.LayoutQiwubaoRecordCellGrouplineBinding

class ViewHolderQiwubaoGroupLine(var binding:LayoutQiwubaoRecordCellGrouplineBinding): RecyclerView.ViewHolder(binding.root) {

}

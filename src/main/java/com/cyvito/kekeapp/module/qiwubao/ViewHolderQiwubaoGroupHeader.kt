/*
 * Holds the group-header row binding so a RecyclerView adapter can reach its views through it.
 */
package com.cyvito.kekeapp.module.qiwubao

import androidx.recyclerview.widget.RecyclerView
import com.cyvito.kekeapp.databinding.LayoutQiwubaoRecordCellGroupheaderBinding

class ViewHolderQiwubaoGroupHeader(var binding: LayoutQiwubaoRecordCellGroupheaderBinding): RecyclerView.ViewHolder(binding.root) {

}

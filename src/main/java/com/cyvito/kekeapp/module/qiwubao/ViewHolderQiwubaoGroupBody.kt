/*
 * Holds the group-body row binding so a RecyclerView adapter can reach its views through it.
 */
package com.cyvito.kekeapp.module.qiwubao

import androidx.recyclerview.widget.RecyclerView
import com.cyvito.kekeapp.databinding.LayoutQiwubaoRecordCellGroupbodyBinding

class ViewHolderQiwubaoGroupBody(var binding: LayoutQiwubaoRecordCellGroupbodyBinding): RecyclerView.ViewHolder(binding.root) {

}

/*
 * Binds BottomKnowledge items into item_home_knowledge rows with a title and cover image, and
 * reports row taps through the settable click callback.
 */
package com.cyvito.kekeapp.module.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.model.BottomKnowledge
import com.cyvito.kekeapp.module.login.load

class HomeKnowledgeAdapter(data: MutableList<BottomKnowledge>? = null): BaseQuickAdapter<BottomKnowledge, BaseViewHolder>(R.layout.item_home_knowledge, data) {

    var click: OnClick? = null

    override fun convert(holder: BaseViewHolder, item: BottomKnowledge) {
        holder.setText(R.id.title, item.title)
        val img = holder.getView<ImageView>(R.id.img)
        // The image is loaded only when a cover URL is present.
        item.coverImgUrl?.also {
            img.load(holder.itemView.context, it)
        }
        // click is read at tap time, so a callback set after binding still gets taps; while it is
        // null a tap does nothing.
        holder.itemView.setOnClickListener { click?.itemClick(item) }
    }

    fun interface OnClick {
        fun itemClick(data: BottomKnowledge)
    }
}

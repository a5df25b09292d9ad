/*
 * Binds a mixed list of section headers and knowledge content entries into RecyclerView rows. The
 * init block maps each item type code to a layout, and convert switches on the same code to fill
 * either the section text or the content title and cover image.
 */
package com.cyvito.kekeapp.module.knowledge

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.model.KnowledgeContentBean
import com.cyvito.kekeapp.data.model.KnowledgeItemBean
import com.cyvito.kekeapp.data.model.KnowledgeSectionBean
import com.cyvito.kekeapp.module.login.load
import com.wsayan.roundedcornerimageview.RoundedCornerImageView

class KnowledgeRecyclerAdapter(list: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    /**
     * Codes that the list's MultiItemEntity.itemType must return. They must match the keys
     * registered in init.
     */
    companion object{
        val ITEM_TYPE_SECTION = 0
        val ITEM_TYPE_CONTENT = 1
    }

    init {
        addItemType(ITEM_TYPE_SECTION, R.layout.view_item_knowledge_section)
        addItemType(ITEM_TYPE_CONTENT, R.layout.view_item_knowledge_content)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            ITEM_TYPE_SECTION -> {
                // as? yields null for any other class, so the row then gets null text.
                val bean = item as? KnowledgeSectionBean
                holder.setText(R.id.vsection, bean?.text)
            }
            ITEM_TYPE_CONTENT -> {
                val bean = item as? KnowledgeItemBean<*>;
                // The content bean sits inside KnowledgeItemBean.item. A missing bean or title
                // shows an empty string.
                val item  = bean?.item as KnowledgeContentBean?;
                val title = item?.title ?: "";
                holder.setText(R.id.vcontent, title);

                // 封面图
                val coverImgUrl = item?.coverImgUrl ?: "";
                val coverView = holder.getView<RoundedCornerImageView>(R.id.cover);
                // Loading runs only when the cover URL is non-empty. Otherwise load is not called
                // for this row.
                if (coverImgUrl.isNotEmpty()) {
                    coverView.load(coverView.context, coverImgUrl)
                }
            }
        }
    }
}

package com.cyvito.kekeapp.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cyvito.kekeapp.module.knowledge.KnowledgeRecyclerAdapter

/**
 * Content row of the knowledge list, wrapping one item.
 */
class KnowledgeItemBean<T> : MultiItemEntity {
    var item: T? = null

    /**
     * Always the content type, so every wrapped item uses the content layout whatever T is.
     */
    override val itemType: Int
        get() = KnowledgeRecyclerAdapter.ITEM_TYPE_CONTENT
}

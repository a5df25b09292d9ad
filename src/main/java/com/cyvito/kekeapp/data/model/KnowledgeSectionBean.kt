package com.cyvito.kekeapp.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cyvito.kekeapp.module.knowledge.KnowledgeRecyclerAdapter

/**
 * Day header row of the knowledge list.
 */
class KnowledgeSectionBean : MultiItemEntity {
    var text: String? = null

    /**
     * Always the section type; the adapter draws it as a day header.
     */
    override val itemType: Int
        get() = KnowledgeRecyclerAdapter.ITEM_TYPE_SECTION
}

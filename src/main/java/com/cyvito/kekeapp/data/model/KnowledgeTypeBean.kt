package com.cyvito.kekeapp.data.model

/**
 * One knowledge tab from /keke/learning/tutorialType; a null id means all types.
 */
data class KnowledgeTypeBean(
    var id: Long? = null,
    var name: String? = null,
)

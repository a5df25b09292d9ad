package com.cyvito.kekeapp.data.model

import java.io.Serializable

/**
 * One in-app letter (站内信) as sent by /keke/msg/new and the /keke/msg pages; status holds an
 * EnumMsgStatus type, type an EnumMsgType type.
 */
data class InsideLetterBean(
    var id: Long? = null,
    var type: Int? = null,
    var title: String? = null,
    var sendTime: String? = null,
    var status: Int? = null,
    @get:JvmName("msgInfoUrlValue") var msgInfoUrl: String? = null,
) : Serializable {

    /**
     * A missing status counts as unread.
     */
    val isStatusRead: Boolean
        get() = status == EnumMsgStatus.STATUS_READ.type

    /**
     * Gives callers a non-null url, empty when none was sent; the JvmName on the property getter
     * frees this name.
     */
    fun getMsgInfoUrl(): String = msgInfoUrl ?: ""
}

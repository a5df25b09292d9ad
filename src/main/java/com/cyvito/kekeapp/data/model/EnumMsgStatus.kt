/*
 * Pairs each message read state with an integer code and a label.
 */
package com.cyvito.kekeapp.data.model

enum class EnumMsgStatus(val type: Int, val desc: String){
    STATUS_UNREAD(0, "未读"),
    STATUS_READ(1,"已读")
}

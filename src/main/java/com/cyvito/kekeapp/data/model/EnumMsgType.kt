/*
 * Lists the message kinds, each with an integer code and a Chinese label.
 */
package com.cyvito.kekeapp.data.model

enum class EnumMsgType(val type: Int, val desc:String){

    TYPE_MEASURE_SCALE(1,"量表"), //量表

    TYPE_QUESTION(2,"问卷"), //问卷

    TYPE_LINK(3,"链接") //链接

}

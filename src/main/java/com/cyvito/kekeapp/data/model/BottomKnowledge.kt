/*
 * Serializable item holding a cover image, title and link, all optional.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class BottomKnowledge(
    val coverImgUrl: String? = null,//封面图片地址
    val title: String? = null,//标题
    val url: String? = null,//科普链接
): Serializable

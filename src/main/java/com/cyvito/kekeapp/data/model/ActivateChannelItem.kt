/*
 * Holds one activation channel entry as nullable fields; ItemType gives the two type strings, one
 * for a web page link and one for a mini-program jump.
 */
package com.cyvito.kekeapp.data.model

/**
 * 功能：说明： 激活渠道项
 */
data class ActivateChannelItem(
    var name: String? = null,
    var code: String? = null,
    var iconUrl: String? = null,
    var url: String? = null,
    var type: String? = null,
    var mpAppid: String? = null,
    var mpUsername: String? = null,
    var mpPath: String? = null,//前跳小程序页面路径
    var activityImgUrl: String? = null,//活动分享封面
    var activityWebUrl: String? = null//活动分享链接
) {

    object ItemType {
        val TYPE_WEB = "web" //跳转网页
        val TYPE_MP = "mp" //跳转小程序
    }
}

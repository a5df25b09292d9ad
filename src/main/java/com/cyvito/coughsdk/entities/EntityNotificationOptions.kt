package com.cyvito.coughsdk.entities

import android.app.Activity

import java.io.Serializable

/**
 * 通知配置参数
 */
class EntityNotificationOptions(
    var smallIcon: Int,
    var pendingClass: Class<out Activity>,
    var contentTitle: String,
    var contentText: String,
    var clickable: Boolean = true
) : Serializable

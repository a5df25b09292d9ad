package com.cyvito.kekeapp.data.model

/**
 * 功能：说明： 激活渠道配置
 */
data class ActivateChannelConfigureBean(
    var message: String? = null,
    var explain: String? = null,
    var channels: List<ActivateChannelItem>? = null
)

package com.cyvito.kekeapp.data.model

/**
 * 功能：说明： 激活渠道
 */
data class ActivateRedeemChannelBean(
    var message: String? = null,
    var channels: List<ActivateRedeemChannel>? = null
)

/*
 * Wraps a channel code; each check is an exact, case-sensitive string match.
 */
package com.cyvito.kekeapp.data.model

/**
 * 功能：说明： 兑换渠道
 */
data class ActivateRedeemChannel(
    var channel: String? = null
) {
    fun isJingDong(): Boolean {
        return "JD" == channel
    }

    fun isTaobao(): Boolean {
        return "TMALL" == channel
    }
}

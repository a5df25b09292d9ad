package com.cyvito.kekeapp.data.model

/**
 * 功能：说明： 激活扫码页信息
 */
data class ActivateQrScanSiteInfo(
    var agreementInfo: String? = null,//协议说明
    var version: String? = null
)

/*
 * Describes a device as a Serializable data holder, where deviceId and deviceInfoId read through
 * to smartDeviceId and id.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class DubaobaoDeviceBean(
    var code: String? = null,
    var smartDeviceId: Long? = null,//搜索或已连接时的deviceId
    var imei: String? = null,
    var id: Long? = null,
    var deviceCode: String? = null,//获取当前绑定：服务器的deviceId
    var sn: String? = null,
    var mac: String? = null,
    var lucaSn: String? = null //Luca SN号
) : Serializable {
    val deviceId: Long?
        get() = smartDeviceId

    val deviceInfoId: Long?
        get() = id

    /**
     * Builds a new bean that copies only code, smartDeviceId, imei and id, leaving deviceCode, sn,
     * mac and lucaSn null.
     */
    fun copyWith() = DubaobaoDeviceBean().apply {
        code = this@DubaobaoDeviceBean.code
        smartDeviceId = this@DubaobaoDeviceBean.smartDeviceId
        imei = this@DubaobaoDeviceBean.imei
        id = this@DubaobaoDeviceBean.id
    }
}

/*
 * Holds the alarm settings saved for one device; every field defaults to null, so unset values
 * stay null.
 */
package com.cyvito.kekeapp.data.model

data class DubaobaoAlarmSaveBean(
        var deviceId: Long? = null, // 设备ID
        var deviceInfoId: Long? = null, // 设备信息ID
        var remindTimes: String? = null, //提醒时间
        var warnSum: Int? = null,// 咳嗽警告阈值
        var useDrugNum: Int? = null,//抬起提醒阈值（次）
        var enable: Boolean? = null,// 是否开启提醒
        var overNum: Int? = null //超量提醒（开启时传）
)

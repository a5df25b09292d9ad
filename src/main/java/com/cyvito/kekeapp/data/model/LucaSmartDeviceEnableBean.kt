package com.cyvito.kekeapp.data.model

/**
 * Answer of /keke/device/enable/list: which smart devices the user's plan may use, as
 * {"devices":[{"deviceCode":"DBB-D1","enable":true},{"deviceCode":"QWB-1.0","enable":false}]}.
 * A device missing from the list counts as disabled.
 */
data class LucaSmartDeviceEnableBean(
    var devices: List<DeviceEnable>? = null,
) {
    data class DeviceEnable(
        var deviceCode: String? = null,
        var enable: Boolean? = null,
    )

    private fun isEnabled(deviceCode: String): Boolean {
        /**
         * Only enable == true counts: null devices, an absent code or a null enable all give
         * false. Among duplicate entries any enabled one wins.
         */
        return devices?.any { it.deviceCode == deviceCode && it.enable == true } ?: false
    }

    fun isDubaobaoDeviceEnabled(): Boolean = isEnabled("DBB-D1")

    fun isQiwubaoDeviceEnabled(): Boolean = isEnabled("QWB-1.0")
}

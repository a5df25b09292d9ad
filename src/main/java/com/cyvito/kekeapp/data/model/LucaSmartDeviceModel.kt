/*
 * Holds one device bound to the logged-in user and picks out two device kinds by exact deviceCode
 * match. The companion lookups scan the bound list on AppConfig.user, so they return null until a
 * user with bound devices is loaded.
 */
package com.cyvito.kekeapp.data.model

import com.cyvito.kekeapp.AppConfig

data class LucaSmartDeviceModel(
    var id: Long? = null,
    var deviceCode: String,
    var smartDeviceId: Long? = null,
    var code: String? = null,
    var imei: String? = null,
    var sn: String? = null,
    var mac: String? = null,
    var lucaSn: String? = null
) {

    /**
     * The match is exact and case-sensitive, so "dbb-d1" or a code with extra spaces is not
     * matched.
     */
    fun isDubaobao(): Boolean {
        return deviceCode.equals("DBB-D1")
    }

    fun isQiwubao(): Boolean {
        return deviceCode.equals("QWB-1.0")
    }

    companion object {

        /**
         * Returns the first match in list order, so when duplicates exist, later entries are never
         * reached.
         */
        fun findDubaobao(): LucaSmartDeviceModel? {
            val list = AppConfig.user?.deviceBindVoList ?: emptyList()
            for (item in list) {
                if (item.isDubaobao()) {
                    return item
                }
            }
            return null
        }

        fun findQiwubao(): LucaSmartDeviceModel? {
            val list = AppConfig.user?.deviceBindVoList ?: emptyList()
            for (item in list) {
                if (item.isQiwubao()) {
                    return item
                }
            }
            return null
        }
    }
}

/*
 * Holds a reminder schedule with its enabled flag and counters, and converts it to display and
 * save forms. Times are shown colon-separated and saved as comma-joined digit strings. deepCopy
 * gives an editable copy whose time list is separate from the original's.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class DubaobaoAlarm(
    var status: Boolean? = null, //状态 true | false
    var overNum: Int? = null, // 上次告警失败次数
    var useDrugNum: Int? = null, // 今日已吃药次数
    var notifyTime: List<String>? = null,  //提醒时间：["07:00","11:00","18:00","22:00"]
    var defaultCount: Int? = null,// 默认时间次数
    var id: Int? = null,
    var warnSum: Int? = null,// 总共提醒次数
) : Serializable {

    /**
     * Keeps five-character entries unchanged and inserts a colon into four-character ones, so
     * "0700" becomes "07:00". Entries of any other length are dropped.
     */
    fun getNotifyTimeList(): List<String>? {
        if (notifyTime == null) {
            return null
        }
        val _notifyTimes = mutableListOf<String>()
        notifyTime?.forEach {
            if (it.length == 5) {
                _notifyTimes.add(it)
            } else if (it.length == 4) {
                _notifyTimes.add(it.substring(0, 2) + ":" + it.substring(2))
            }
        }
        return _notifyTimes
    }

    fun getTextTime(): String {
        return this.getNotifyTimeList()?.joinToString("  ") ?: ""
    }

    /**
     * Removes both ASCII and full-width colons, so "07:00" becomes "0700". Unlike
     * getNotifyTimeList, it keeps every entry whatever its length.
     */
    fun getTextTimeList(): List<String>? {
        return notifyTime?.map { it.replace(":", "").replace("：", "") }
    }

    fun isAlarmEnabled(): Boolean {
        return this.status ?: false
    }

    fun setEnabled(enable: Boolean) {
        this.status = enable
    }

    fun deepCopy(): DubaobaoAlarm {
        val ret = DubaobaoAlarm()
        ret.status = this.status
        ret.overNum = this.overNum
        ret.useDrugNum = this.useDrugNum
        // A null notifyTime becomes an empty list in the copy.
        ret.notifyTime = mutableListOf<String>().apply {
            this@DubaobaoAlarm.notifyTime?.also {
                this.addAll(it)
            }
        }

        ret.defaultCount = this.defaultCount
        ret.id = this.id
        ret.warnSum = this.warnSum

        return ret
    }


    /**
     * The saved enabled flag comes from the enable argument, not from status. With no times,
     * remindTimes is an empty string.
     */
    public fun toDubaobaoAlarmSaveBean(deviceId: Long?, deviceInfoId: Long?, enable: Boolean?): DubaobaoAlarmSaveBean {
        val notifyTimes = this.getTextTimeList() ?: emptyList()
        val dubaobaoAlarmSaveBean = DubaobaoAlarmSaveBean(
        ).also {
            it.deviceId = deviceId
            it.deviceInfoId = deviceInfoId
            it.remindTimes = notifyTimes.joinToString(",")
            it.warnSum = this.warnSum
            it.useDrugNum = this.useDrugNum
            it.enable = enable;
            it.overNum = this.overNum
        }
        return dubaobaoAlarmSaveBean
    }
}

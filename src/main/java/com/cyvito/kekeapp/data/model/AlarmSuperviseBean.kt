/*
 * Holds one Serializable alarm record, with time as an "HH:mm" style string and status as an Int
 * code matched against EnumAlarmStatus values. The switch methods overwrite status. getHour and
 * getMinute split time on colons. Both time checks build on them, converting to minutes since
 * midnight and comparing with the device clock read through Calendar.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable
import java.util.Calendar

/**
 *功能：说明：闹钟记录
 */
data class AlarmSuperviseBean(
    var id: Long?, //编号
    var deviceTag: String?,  //设备
    var time: String?, //时间
    var status: Int? //状态
) : Serializable {

    /**
     * A null status, or any code other than the open one, counts as closed.
     */
    val isOpen: Boolean get() {
        status?.let {
            if (it == EnumAlarmStatus.STATUS_OPEN.status) {
                return true
            }
        }
        return false
    }

    //设置为开启
    fun switchStatusOpen() {
        status = EnumAlarmStatus.STATUS_OPEN.status
    }

    //设置为关闭
    fun switchStatusClose() {
        status = EnumAlarmStatus.STATUS_CLOSE.status
    }

    /**
     * Returns the text before the first colon as is, e.g. "07" for "07:30"; null only when time is
     * null, since split always yields at least one part.
     */
    fun getHour(): String? {
        time?.let {
            val splits = it.split(":")
            if (splits.size > 0) {
                return splits[0]
            }
        }
        return null
    }

    /**
     * Returns the second colon part, e.g. "30" for "07:30"; null when time is null or has no
     * colon.
     */
    fun getMinute(): String? {
        time?.let {
            val splits = it.split(":")
            if (splits.size > 1) {
                return splits[1]
            }
        }
        return null
    }

    /**
     * True when now falls within the hour starting at the alarm time, both ends included;
     * unparsable parts give false.
     */
    fun isWithinTime(): Boolean {
        var start_hou = getHour()
        var begin_minute = getMinute()
        if (start_hou != null && begin_minute != null) {
            if (start_hou.startsWith("0")) {
                start_hou = start_hou.substring(1, start_hou.length)
            }
            if (begin_minute.startsWith("0")) {
                begin_minute = begin_minute.substring(1, begin_minute.length)
            }
            try {
                // E.g. "07:05" gives 7*60+5 = 425, so the window ends at 485.
                val start_hou_min = start_hou.toInt() * 60 + begin_minute.toInt()
                val end_hou_min = start_hou_min + 60
                val current_hou_min = Calendar.getInstance()
                    .get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE)
                // The window passes midnight: alarm 23:30 gives 1410..1470, so 00:30 (30) matches
                // because 30 <= 1470-1440.
                if (end_hou_min > 24 * 60) {
                    // 如果时间段跨过凌晨
                    if (current_hou_min >= start_hou_min || current_hou_min <= end_hou_min - 24 * 60) {
                        return true
                    }
                } else {
                    if (current_hou_min >= start_hou_min && current_hou_min <= end_hou_min) {
                        return true
                    }
                }
            } catch (e: Exception) {
            }

        }
        return false
    }

    /**
     * 功能：说明：设置的时间是否比现在的时间小,
     *
     * 如：现在是20:30,设置的是 19:30返回true, 设置的是21:30返回false
     */
    fun isTimeSmallThenNow(): Boolean {
        var start_hou = getHour()
        var begin_minute = getMinute()
        if (start_hou != null && begin_minute != null) {
            if (start_hou.startsWith("0")) {
                start_hou = start_hou.substring(1, start_hou.length)
            }
            if (begin_minute.startsWith("0")) {
                begin_minute = begin_minute.substring(1, begin_minute.length)
            }
            // A non-numeric hour or minute throws NumberFormatException out to the caller here.
            val start_hou_min = start_hou.toInt() * 60 + begin_minute.toInt()
            val current_hou_min = Calendar.getInstance()
                .get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE)
            // The same minute as now returns false, since the comparison is strict.
            if (start_hou_min < current_hou_min) {
                return true
            }
        }
        return false
    }
}

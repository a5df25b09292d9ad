/*
 * Decides, for HomeActivity, whether to open the task pre screen now or to start locating first,
 * depending on whether a city is set and whether location is checked.
 */
package com.cyvito.kekeapp.module.home

import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil

class LocationForwardHelper {
    companion object {
        fun gotoTaskPre(activity: HomeActivity) {
            if (AppConfig.city == null) {
                //城市为空时：已勾选定位则直接跳转，否则开始定位
                if (LucaAppUtil.isLocationChecked(activity)) {
                    LucaNavUtil.gotoTaskPre(activity)
                } else {
                    activity.beginLoc(true, false)
                }
            } else {
                // A city that is already set sends the user straight on, without looking at the
                // location check.
                LucaNavUtil.gotoTaskPre(activity)
            }
        }
    }
}

/*
 * Handles a city lookup made after locating the user. On success it builds a LocatedCity from the
 * response name and id plus the admin area and sub-locality, records the lookup and, on the UI
 * thread, reports it to the city picker. When onlyShow is false it also makes that city current,
 * updates the label, requests weather and then runs nextTask. A null result or an error skips all
 * of this but still runs nextTask when onlyShow is false.
 */
package com.cyvito.kekeapp.module.home

import androidx.lifecycle.lifecycleScope
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.data.model.CityInfo
import com.cyvito.kekeapp.data.tracker.TrackOperationPointer
import com.cyvito.kekeapp.module.city.CityPicker
import com.cyvito.kekeapp.module.city.model.LocatedCity
import kotlinx.coroutines.launch

open class LocatedCitySubscriber(
    private val adminArea: String?,
    private val subLocality: String?,
    private val activity: HomeActivity,
    private val onlyShow: Boolean,
    private val nextTask: Runnable?
) : RequestSubscriber<CityInfo>() {

    override fun onSuccess(t: CityInfo?) {
        if (t != null) {
            val city = LocatedCity(t.name, adminArea, t.mojiId.toString())
            city.area = subLocality
            TrackOperationPointer.trackHomeWeather(
                "getCityByName",
                t.name,
                adminArea,
                t.mojiId.toString()
            )
            // showLocated updates the picker and views, so it is posted to the UI thread.
            activity.runOnUiThread {
                showLocated(
                    activity,
                    city,
                    onlyShow,
                    subLocality,
                    nextTask,
                    t
                )
            }
        } else {
            // Without a city the follow-up task still runs, so the caller's sequence continues.
            if (!onlyShow) nextTask?.run()
        }
    }

    override fun onEndError(e: Throwable) {
        if (!onlyShow) nextTask?.run()
    }

    private fun showLocated(
        activity: HomeActivity,
        located: LocatedCity,
        onlyShow: Boolean,
        subLocality: String?,
        nextTask: Runnable?,
        info: CityInfo
    ) {
        val instance = CityPicker.from(activity)
        // 132: locate state passed to the picker on success
        instance.locateComplete(located, 132)
        //定位的情况
        if (!onlyShow) {
            AppConfig.city = located
            // The label shows the sub-locality, not the looked-up name.
            activity.contentLayout.tvLoc.text = subLocality
            activity.lifecycleScope.launch {
                activity.getWeather(info.mojiId.toString(), "getCityByName")
            }
        }
        // nextTask runs only after the weather coroutine has been launched, not after it finishes.
        if (!onlyShow && nextTask != null) {
            nextTask.run()
        }
    }

}

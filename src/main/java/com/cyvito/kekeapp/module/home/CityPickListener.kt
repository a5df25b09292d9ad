/*
 * Handles the city picker: picking a city updates the home location label, records the pick,
 * requests its weather and stores it as the current city.
 */
package com.cyvito.kekeapp.module.home

import androidx.lifecycle.lifecycleScope
import com.cyvito.basesdk.util.SPUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.data.tracker.TrackOperationPointer
import com.cyvito.kekeapp.module.city.adapter.OnPickListener
import com.cyvito.kekeapp.module.city.model.City
import kotlinx.coroutines.launch

class CityPickListener(private val activity: HomeActivity) : OnPickListener {

    override fun onPick(position: Int, data: City, isAuto: Boolean) {
        // The area is shown when present, otherwise the city name.
        activity.contentLayout.tvLoc.text = data.area ?: data.name
        // Tracking and then the weather request run in order in one coroutine tied to the
        // activity's lifecycle.
        activity.lifecycleScope.launch {
            TrackOperationPointer.trackHomeWeather(
                "showCityPicker",
                data.province,
                data.area ?: data.name,
                data.code.toString()
            )
            activity.getWeather(data.code, "showCityPicker")
        }
        // Persists whether the pick was automatic.
        SPUtils.put(activity, "city_auto", isAuto)
        AppConfig.city = data
    }

    override fun onLocate() {
        activity.getLocation(onlyShow = true)
    }

    override fun onCancel() {}
}

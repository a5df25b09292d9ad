/*
 * Supplies city data from three sources: the grouped list held in AppConfig, a remote keyword
 * search and a local database. Search results are not returned but pushed through the shared
 * invoke callback, and only while enterQuery is true. A caller must therefore set both before
 * calling queryCity, and can clear enterQuery to drop replies that arrive later.
 */
package com.cyvito.kekeapp.module.city.util

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.CityInfo
import com.cyvito.kekeapp.module.city.db.DBManager
import com.cyvito.kekeapp.module.city.model.City

object CityWrapper {

    /**
     * Receives each keyword search result list; while it is null, results are built and then
     * discarded.
     */
    var invoke: ((List<City>) -> Unit)? = null

    /**
     * Checked when a reply arrives, not when the request is sent, so turning it off after
     * queryCity still suppresses that reply.
     */
    var enterQuery = false

    val strIndexs = mutableListOf<Int>()

    /**
     * Built on first use from AppConfig.appContext; containsDbCity checks that context for null
     * before touching this.
     */
    private val dbManager: DBManager by lazy {
        DBManager(AppConfig.appContext)
    }

    /**
     * 城市列表
     */
    fun getAllCities(): List<City> {
        val cityList = AppConfig.cityList
        // A null or empty city map yields an empty list rather than null.
        return if (cityList?.isNotEmpty() == true) {
            val list2 = mutableListOf<City>()
            // Each entry's value list is appended in the map's iteration order, so groups of 3 and
            // 2 cities give 5 City objects; the second field stays empty and mojiId becomes a
            // string.
            cityList.forEach {
                val list = it.value.map { cityInfo ->
                    City(cityInfo.name, "", cityInfo.group, cityInfo.mojiId.toString())
                }
                list2.addAll(list)
            }
            list2
        } else {
            listOf()
        }
    }

    /**
     * 根据输入的关键字查询
     */
    fun queryCity(query: String) {
        HomeRepo.queryCity(query).subscribe(object : RequestSubscriber<List<CityInfo>>() {
            override fun onSuccess(t: List<CityInfo>?) {
                // A null body produces no callback at all, while an empty body delivers an empty
                // list.
                t?.let {
                    val list = mutableListOf<City>()
                    t.forEach { cityInfo ->
                        val city = City(
                            cityInfo.name,
                            "",
                            cityInfo.group,
                            cityInfo.mojiId.toString(),
                            cityInfo.allName
                        )
                        // Each result keeps the keyword that found it, and allName is passed as
                        // well, which getAllCities does not do.
                        city.query = query
                        list.add(city)
                    }
                    if (enterQuery) {
                        // A copy is handed over, so the receiver cannot change the list built
                        // here.
                        invoke?.invoke(list.toList())
                    }

                }
            }

            // Failures are swallowed: no callback fires, so the caller sees no update.
            override fun onEndError(e: Throwable) {
            }
        })
    }

    /**
     * 本地查询，是否有此城市
     */
    fun containsDbCity(code: String): Boolean {
        // Any exception from the lookup becomes false, so false means either not found or lookup
        // failed.
        return try {
            if (AppConfig.appContext == null) {
                return false
            }
            val result = dbManager.containsCity(code)
            result
        } catch (e: Throwable) {
            false
        }

    }

    /**
     * Builds City objects like queryCity does, but without allName or the keyword, and delivers
     * them under the same enterQuery check.
     */
    private val querySub = object : RequestSubscriber<List<CityInfo>>() {
        override fun onSuccess(t: List<CityInfo>?) {
            t?.let {
                val list = mutableListOf<City>()
                t.forEach { cityInfo ->
                    val city =
                        City(cityInfo.name, "", cityInfo.group, cityInfo.mojiId.toString())
                    list.add(city)
                }
                if (enterQuery) {
                    invoke?.invoke(list.toList())
                }
            }
        }

        override fun onEndError(e: Throwable) {
        }
    }


}

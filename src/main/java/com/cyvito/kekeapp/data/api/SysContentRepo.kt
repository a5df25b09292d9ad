/*
 * Loads shared configuration into AppConfig. initSysContent serves the cached system content when
 * a subscriber asks for it, and otherwise fetches, parses and caches it. initCityList runs the
 * city-list request inside LucaRequestUtil.inceptorTask and caches the map when it is non-empty.
 * Both return results through the caller's subscriber or ValueCallback, and errors are mapped to a
 * failure result.
 */
package com.cyvito.kekeapp.data.api

import android.util.Log

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.basesdk.util.MyRequestCallback
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.data.model.CityInfo
import com.cyvito.kekeapp.data.model.SysContent

class SysContentRepo {

    companion object {

        public fun initSysContent(subscriber: RequestSubscriber<in String>? = null) {
            var sysContent = AppConfig.getSysContent()
            // The cache is used only when a subscriber is given. With no subscriber, the content
            // is always refetched and the cache overwritten.
            if (sysContent != null && subscriber != null) {
                subscriber.onSuccess(GsonUtils.getInstance().toJson(sysContent))
                return
            }
            ApiRepo.getSysContent(object:RequestSubscriber<String>() {
                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(t: String?) {
                    t?.let {
                        var sysContent = GsonUtils.getInstance().fromJson(t, SysContent::class.java)
                        AppConfig.setSysContent(sysContent)
                    }
                    // The raw JSON goes on to the subscriber even when it is null, and in that
                    // case nothing is cached.
                    subscriber?.onSuccess(t)
                }

                override fun onEndError(e: Throwable) {
                    subscriber?.onEndError(e)
                }
            })
        }

        public fun initCityList(task: ValueCallback<*>) {
            LucaRequestUtil.inceptorTask({
                HomeRepo.getCityList()
                    .subscribe(object : RequestSubscriber<Map<String, List<CityInfo>>?>() {

                        override fun onStart() {
                            super.onStart()
                        }

                        override fun onSuccess(t: Map<String, List<CityInfo>>?) {
                            if (t != null) {
                                // A null or empty map leaves the cached list untouched but still
                                // reports success below.
                                if (!t.isEmpty()) {
                                    //put in the cacheList
                                    AppConfig.setCityList(t)
                                    for (topChar in t.keys) {
                                        for (info in t.get(topChar)
                                            .orEmpty()) {
                                            // Compares each city's mojiId as text against one
                                            // fixed code and only logs the result; no city is
                                            // filtered or changed.
                                            if ("101080904".toString() == info.mojiId.toString()) {
                                                Log.d("CityCodeYES","cityCode=${info.mojiId}")
                                            }else{
                                                Log.d("CityCodeErr","cityCode=${info.mojiId}")
                                            }
                                        }
                                    }

                                }
                            }
                            task.onCompleted(true, null)
                        }

                        override fun onEndError(e: Throwable) {
                            task.onCompleted(false, null)
                        }
                    })
            }, object:MyRequestCallback{
                override fun onFinish(code: Int, response: String?) {
                    // This callback from inceptorTask reports failure to the task without
                    // inspecting its code or response.
                    task.onCompleted(false, null)
                }
            })
        }

    }

}

package com.cyvito.kekeapp.common.util

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient

/**
 * 高德定位封装：每次 startLocation 请求一次定位，结果交给 setCallbackListener 设置的回调
 * （errorCode 为 0 时带省、市、区与经纬度，否则带 locationDetail 说明）。
 */
class LocationAMapUtil {
    private var client: AMapLocationClient? = null
    private var callback: ((AMapLocation) -> Unit)? = null

    /**
     * 同意高德隐私政策，必须在 initLocation 之前调用。
     */
    fun makeAMapAgreePrivacy(context: Context) {
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
    }

    fun initLocation(context: Context) {
        try {
            client = AMapLocationClient(context.applicationContext).apply {
                // The client keeps locating until stopped, so it is stopped at the first fix.
                setLocationListener { location -> stopLocation(); callback?.invoke(location) }
            }
        } catch (e: Exception) {
            // Without privacy consent no client exists, and startLocation does nothing.
            e.printStackTrace()
        }
    }

    fun startLocation() {
        client?.startLocation()
    }

    fun setCallbackListener(listener: (AMapLocation) -> Unit) {
        callback = listener
    }

    fun destroyLocation() {
        client?.stopLocation()
        client?.onDestroy()
        client = null
        callback = null
    }
}

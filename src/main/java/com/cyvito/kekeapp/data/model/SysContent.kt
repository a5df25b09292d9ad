/*
 * Holds per-illness content maps and several string maps, and maps an illness code to that
 * illness's weather tips or weather descriptions. Both lookups use the same code-to-map table. A
 * null or unknown code falls back to noIllness. Descriptions are converted into typed
 * WeatherItemBean lists.
 */
package com.cyvito.kekeapp.data.model

import com.google.gson.reflect.TypeToken
import com.cyvito.basesdk.util.GsonUtils

import java.io.Serializable
import java.util.HashMap

data class SysContent(
    var mainDrugExplain: Map<String,String>? = null,
    var howToGetRedeem: Map<String,String>? = null,
    var purchaseChannel: Map<String,String>? = null,
    var asthma:Map<String,Map<String,Any>>? = null,
    var copd:Map<String,Map<String,Any>>? = null,
    var noIllness:Map<String,Map<String,Any>>? = null,
    var qr_web:String? = null
)  : Serializable{

    fun getIllnessWeatherTips(illnessCode:String?):Map<String,Any>?{
        // Codes and maps pair by index, so both arrays must keep the same length and order; "0" is
        // a second code for noIllness.
        var codes = arrayOf("copd","asthma","noIllness","0")
        var datas = arrayOf(copd,asthma,noIllness,noIllness)
        var data:Map<String,Any>? = null
        for(i in codes.indices){
            if(codes[i] == illnessCode){
                data = datas[i]
                break
            }
        }
        // A null code, an unmatched code such as "xyz", or a matched map that is null all fall
        // back to noIllness.
        val illnessWeatherTips = data ?: noIllness
        // Yields null when the map or its weatherTips key is absent.
        return illnessWeatherTips?.get("weatherTips") as Map<String, Any>?
    }

    fun getIllnessWeatherDescription(illnessCode:String?) : HashMap<String,List<WeatherItemBean>>? {
        var codes = arrayOf("copd","asthma","noIllness","0")
        var datas = arrayOf(copd,asthma,noIllness,noIllness)
        var data:Map<String,Any>? = null
        for(i in codes.indices){
            if(codes[i] == illnessCode){
                data = datas[i]
                break
            }
        }
        val illnessWeatherDescription = data ?: noIllness
        if(illnessWeatherDescription != null){
            // Converts the value to JSON and parses it back with a TypeToken, so the lists hold
            // WeatherItemBean objects instead of untyped maps.
            var s:HashMap<String,List<WeatherItemBean>>? = GsonUtils.getInstance().fromJson<HashMap<String,List<WeatherItemBean>>>(GsonUtils.getInstance().toJson(illnessWeatherDescription["weatherDescription"]), object:
                TypeToken<HashMap<String,List<WeatherItemBean>>>(){}.type)
            return s
        }else
            return null
    }
}

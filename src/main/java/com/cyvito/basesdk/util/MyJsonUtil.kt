/*
 * Turns objects into JSON text, and JSON object text back into a map, through the shared Gson
 * instance.
 */
package com.cyvito.basesdk.util

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

object MyJsonUtil {

    fun toJsonString(obj: Any?): String = GsonUtils.getInstance().toJson(obj)

    /**
     * JSON 对象文本转 Map；空文本或无法解析时返回空 Map
     */
    fun toMap(json: String?): Map<String, Any?> {
        if (json.isNullOrBlank()) return HashMap()
        return try {
            // Gson returns null for the text "null", hence the empty-map fallback; with this map
            // type, numbers come back as Double, for example 3 reads as 3.0.
            GsonUtils.getInstance().fromJson<Map<String, Any?>>(json, object : TypeToken<Map<String, Any?>>() {}.type) ?: HashMap()
        } catch (e: JsonParseException) {
            HashMap()
        }
    }
}

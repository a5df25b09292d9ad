/*
 * Reads push launch extras from an Intent as raw strings and turns them into typed values only
 * when asked. fromIntent copies the four extras into private fields. Each getter then treats null
 * or empty as absent and returns null for a failed parse instead of throwing.
 */
package com.cyvito.kekeapp.data.model

import android.content.Intent

data class PushBeanParser(
    private var kHasLoading:String?,
    private var kHasNavigation:String?,
    private var kType:String?,
    private var url:String?
) {

    fun isNullOrEmpty(string: String?):Boolean{
        return string == null || (string.length == 0)
    }

    fun getType(): Int?{
        return if(isNullOrEmpty(kType)){
            null
        } else {
            try {
                // For example, "3" gives 3, while "abc" makes toInt throw and yields null.
                kType?.toInt()
            } catch (e:Exception) {
                null
            }
        }
    }

    fun getHasLoading(): Boolean?{
        return if(isNullOrEmpty(kHasLoading)){
            null
        } else {
            try {
                // toBoolean gives true only for "true" in any letter case, so "yes" or "1" give
                // false, not null.
                kHasLoading?.toBoolean()
            } catch (e:Exception) {
                null
            }
        }
    }

    fun getHasNavigation(): Boolean?{
        return if(isNullOrEmpty(kHasNavigation)){
            null
        } else {
            try {
                kHasNavigation?.toBoolean()
            } catch (e:Exception) {
                null
            }
        }
    }

    companion object {
        fun fromIntent(intent: Intent): PushBeanParser {
            val bean = PushBeanParser(null,null,null,null)
            val kHasLoading = intent.getStringExtra("kHasLoading")
            val kHasNavigation = intent.getStringExtra("kHasNavigation")
            val kType = intent.getStringExtra("kType")
            val url = intent.getStringExtra("url")
            bean.kHasLoading = kHasLoading
            bean.kHasNavigation = kHasNavigation
            bean.kType = kType
            bean.url = url
            return bean
        }
    }
}

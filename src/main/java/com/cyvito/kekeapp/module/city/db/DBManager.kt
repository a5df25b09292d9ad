package com.cyvito.kekeapp.module.city.db

import android.content.Context

/**
 * The city table shipped with the app (assets/cities.csv: name,province,pinyin,code). Its codes are
 * administrative-division codes, the city ids the app kept before it moved to weather (moji) ids, so
 * a code found here is an old id that the weather service does not know.
 */
class DBManager(private val context: Context?) {

    /**
     * The file is read once, on first use. The header line is skipped, then the fourth column is
     * taken and blank codes are dropped. Without a context the set is empty.
     */
    private val codes: Set<String> by lazy {
        context?.assets?.open(FILE)?.bufferedReader()?.useLines { lines ->
            lines.drop(1).mapNotNull { it.split(',').getOrNull(3)?.trim() }.filter { it.isNotEmpty() }.toSet()
        } ?: emptySet()
    }

    /**
     * A null or empty code never matches.
     */
    fun containsCity(code: String?): Boolean = !code.isNullOrEmpty() && code in codes

    companion object {
        const val FILE = "cities.csv"
    }
}

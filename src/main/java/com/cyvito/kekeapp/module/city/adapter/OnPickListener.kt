package com.cyvito.kekeapp.module.city.adapter

import com.cyvito.kekeapp.module.city.model.City

/**
 * What the city picker reports: a pick (isAuto when the located city was picked), a request to locate
 * again, or a cancel.
 */
interface OnPickListener {
    /**
     * The position is the adapter position, which counts the location row when it is shown; the
     * located city is at 0.
     */
    fun onPick(position: Int, data: City, isAuto: Boolean)
    fun onLocate()
    fun onCancel()
}

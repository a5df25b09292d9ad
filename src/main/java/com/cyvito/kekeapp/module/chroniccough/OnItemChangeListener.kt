/*
 * Callback that receives a drug adapter item after it changes.
 */
package com.cyvito.kekeapp.module.chroniccough

interface OnItemChangeListener {
    fun onItemChanged(item: ChronicCoughDrugAdapterBean) ;
}

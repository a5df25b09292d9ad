/*
 * Callback interface that receives a status fetch change as an integer code.
 */
package com.cyvito.kekeapp.module.qiwubao.ble

interface IQiwubaoStatusFetchDelegate {
    fun onQiwubaoStatusFetchChanged(status:Int)
}

/*
 * Callback interface that receives a connection status change as an integer code.
 */
package com.cyvito.kekeapp.module.qiwubao.ble

interface IQiwubaoConnectStatusDelegate {
    fun onQiwubaoConnectStatusChanged(status:Int)
}

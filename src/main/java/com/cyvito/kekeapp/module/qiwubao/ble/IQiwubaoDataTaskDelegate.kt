/*
 * Interface for running delete, fetch and timer-based reconnect tasks on request.
 */
package com.cyvito.kekeapp.module.qiwubao.ble

interface IQiwubaoDataTaskDelegate {
    fun executeDeleteTask()
    fun executeFetchTask()
    fun executeReconnectByTimer()
}

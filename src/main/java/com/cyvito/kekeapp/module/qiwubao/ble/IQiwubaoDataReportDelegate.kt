/*
 * Callback interface told of a successful data report, with an integer count.
 */
package com.cyvito.kekeapp.module.qiwubao.ble

interface IQiwubaoDataReportDelegate {
    fun onQiwubaoDataReportSuccess(count:Int)
}

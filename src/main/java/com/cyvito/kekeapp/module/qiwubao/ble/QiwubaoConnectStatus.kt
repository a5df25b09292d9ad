/*
 * Integer connection status codes 0 to 4 and a converter to a readable label.
 */
package com.cyvito.kekeapp.module.qiwubao.ble

object QiwubaoConnectStatus {
    val connectStatusSearching = 0x0000
    var connectStatusConnecting = 1
    var connectStatusFindEmpty = 2
    var connectStatusConnectingFail = 3
    var connectStatusConnectingSuccess = 4

    fun toStatusString(status:Int): String {

        val arr = arrayOf<String>(
            "connectStatusSearching=0 搜索中",
            "connectStatusConnecting=1 连接中 ",
            "connectStatusFindEmpty=2 发现设备失败",
            "connectStatusConnectingFail=3 连接失败",
            "connectStatusConnectingSuccess=4 发现设备"
        )
        // Codes 0 to 4 index the label array directly; 5 or higher falls back to a string naming
        // the unknown code.
        if (status < arr.size) {
            return arr[status]
        }else {
            return "connectStatus=${status} 未知连接状态"
        }
    }
}

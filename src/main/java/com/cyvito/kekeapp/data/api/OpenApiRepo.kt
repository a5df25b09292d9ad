/*
 * Reports a device's records to the open API. The companion method posts a map of the MAC address
 * and record list to the open host plus the report path, then turns the single finish code into a
 * call to the caller's success or failure method.
 */
package com.cyvito.kekeapp.data.api

import com.cyvito.basesdk.util.MyRequestCallback
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.data.model.QiwubaoMetadata

class OpenApiRepo {

    interface OnRequestCallback {
        fun onSuccess(code: Int, resp: String?)
        fun onFailure(code: Int, resp: String?)
    }

    companion object {
        /**
         * 上报启元具外宝的数据
         */
        public fun postQiwubaoRecords(mac:String, records: List<QiwubaoMetadata>, callback: OnRequestCallback) {
            LucaRequestUtil.postDataArr(LucaRequestUtil.getOpenUrl() + Api.path_qiwubao_report, mapOf(
                "mac" to mac,
                "record" to records
            ), object : MyRequestCallback {
                override fun onFinish(code: Int, response: String?) {
                    callback?.apply {
                        // Both 0 and 200 count as success; any other code, for example 401 or -1,
                        // goes to onFailure with the same response text.
                        if (code == 0 || code == 200) {
                            onSuccess(code, response)
                        } else {
                            onFailure(code, response)
                        }
                    }
                }
            })
        }
    }

}

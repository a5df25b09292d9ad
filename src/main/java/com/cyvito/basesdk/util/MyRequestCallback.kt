package com.cyvito.basesdk.util

/**
 * MyRequestUtil 的请求回调：code 为 0 表示成功，其它为 HTTP 状态码，-1 为网络错误
 */
interface MyRequestCallback {
    /**
     * MyRequestUtil calls this on the main thread; on failure, response holds the error message.
     */
    fun onFinish(code: Int, response: String?)
}

/*
 * Global hook that RequestSubscriber runs when a request fails with HTTP status 401.
 */
package com.cyvito.basesdk.http

interface IRequestSubscriber401Callback {
    /**
     * 这是在请求接口遇到401状态时回调
     */
    fun onOccurred()
}

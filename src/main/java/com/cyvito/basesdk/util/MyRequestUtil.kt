/*
 * Builds an OkHttp request from a method, a URL, parameters and headers, sends it on the client
 * that RxHttp shares, and passes the outcome code and body text to MyRequestCallback.
 */
package com.cyvito.basesdk.util

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import rxhttp.RxHttpPlugins

object MyRequestUtil {

    /**
     * 异步请求，回调在主线程：成功(2xx)回调 code 0 和响应文本，否则回调 HTTP 状态码或 -1。
     * params 在 GET 时拼到 query 里，其它方法作为 JSON 请求体发送。
     */
    @JvmStatic
    fun request3(
        method: String,
        url: String,
        params: Map<String, Any?>?,
        headers: Map<String, String>?,
        callback: MyRequestCallback?
    ) {
        val main = Handler(Looper.getMainLooper())
        // Every outcome goes through finish, which posts to the main looper; a null callback turns
        // the post into a no-op.
        val finish = { code: Int, body: String? -> main.post { callback?.onFinish(code, body) }; Unit }
        val request = try {
            val builder = Request.Builder()
            // addHeader throws IllegalArgumentException for names or values with invalid
            // characters, which is reported below as -1.
            headers?.forEach { (k, v) -> builder.addHeader(k, v) }
            // toHttpUrl throws IllegalArgumentException when the resolved text is not an http or
            // https URL.
            val target = RxHttpPlugins.resolveUrl(url).toHttpUrl()
            if (method.equals("GET", true)) {
                val query = target.newBuilder()
                // A null value adds the name with no value, so {a=1, b=null} becomes ?a=1&b.
                params?.forEach { (k, v) -> query.addQueryParameter(k, v?.toString()) }
                builder.url(query.build()).get().build()
            } else {
                // A null map is sent as {}, so a method that needs a body, such as POST, still
                // gets one.
                val json = GsonUtils.getInstance().toJson(params ?: emptyMap<String, Any?>())
                builder.url(target).method(method.uppercase(), json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
            }
        } catch (e: IllegalArgumentException) {
            // The method returns before enqueueing, so the callback fires once, with -1 and the
            // exception message.
            finish(-1, e.message)
            return
        }
        RxHttpPlugins.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = finish(-1, e.message)

            override fun onResponse(call: Call, response: Response) {
                // The body is read on OkHttp's worker thread, before posting, and use closes the
                // response afterwards.
                val body = response.use { it.body?.string() }
                // isSuccessful covers 200 to 299, so a 204 gives code 0 with an empty body, while
                // a 404 gives 404 with the error body.
                finish(if (response.isSuccessful) 0 else response.code, body)
            }
        })
    }
}

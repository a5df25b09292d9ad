// Stand-in for the rxhttp library (not served in a matching version): a request's URL, headers, query and body.
package rxhttp.wrapper.param

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLConnection
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.callback.ProgressCallback

@Suppress("UNCHECKED_CAST")
abstract class Param<P : Param<P>>(val url: String, val method: String) {
    val headers = Headers.Builder()
    private val queries = ArrayList<Pair<String, String>>()

    protected fun self() = this as P

    fun addHeader(key: String, value: String): P = self().also { headers.add(key, value) }

    fun removeAllHeader(key: String): P = self().also { headers.removeAll(key) }

    fun addQuery(key: String, value: Any?): P = self().also { queries += key to value.toString() }

    /** A query parameter without a body, a body field with one. */
    abstract fun add(key: String, value: Any?): P

    protected open fun body(): RequestBody? = null

    fun buildRequest(): Request {
        // Every URL first goes through RxHttpPlugins.resolveUrl, a rewrite the library's Param
        // does not make, so a domain set there redirects absolute URLs as well.
        val target = RxHttpPlugins.resolveUrl(url).toHttpUrl().newBuilder()
        for ((k, v) in queries) target.addQueryParameter(k, v)
        return Request.Builder().url(target.build()).headers(headers.build()).method(method, body()).build()
    }

    companion object {
        @JvmStatic
        fun <P> get(url: String): P = NoBodyParam(url) as P
    }
}

class NoBodyParam(url: String) : Param<NoBodyParam>(url, "GET") {
    override fun add(key: String, value: Any?) = addQuery(key, value)
}

abstract class AbstractBodyParam<P : AbstractBodyParam<P>>(url: String, method: String) : Param<P>(url, method) {
    @Transient private var callback: ProgressCallback? = null

    fun setProgressCallback(callback: ProgressCallback): P = self().also { this.callback = callback }

    protected abstract fun requestBody(): RequestBody

    override fun body(): RequestBody {
        val body = requestBody()
        val callback = callback ?: return body
        return object : RequestBody() {
            override fun contentType() = body.contentType()
            override fun contentLength() = body.contentLength()
            override fun writeTo(sink: BufferedSink) {
                val total = contentLength()
                var done = 0L
                val counting = object : ForwardingSink(sink) {
                    override fun write(source: Buffer, byteCount: Long) {
                        super.write(source, byteCount)
                        done += byteCount
                        // Progress is reported after every write, so one percentage can repeat,
                        // and it is reported as 0 when the length is unknown; the library's
                        // progress body reports only when the percentage rises.
                        callback.onProgress(if (total > 0) (done * 100 / total).toInt() else 0, done, total)
                    }
                }.buffer()
                body.writeTo(counting)
                counting.flush()
            }
        }
    }
}

/** The fields are sent as one JSON object. */
class JsonParam(url: String) : AbstractBodyParam<JsonParam>(url, "POST") {
    private val fields = JsonObject()

    override fun add(key: String, value: Any?) = self().also { fields.add(key, gson.toJsonTree(value)) }

    fun addAll(map: Map<String, *>) = self().also { for ((k, v) in map) add(k, v) }

    /** Every member of a JSON object string. */
    fun addAll(json: String) = self().also { for ((k, v) in JsonParser.parseString(json).asJsonObject.entrySet()) fields.add(k, v) }

    override fun requestBody() = gson.toJson(fields).toRequestBody("application/json; charset=utf-8".toMediaType())

    private companion object { val gson = Gson() }
}

/** A url-encoded form, or multipart once a file is added. */
class FormParam(url: String) : AbstractBodyParam<FormParam>(url, "POST") {
    private val fields = ArrayList<Pair<String, String>>()
    @Transient private val files = ArrayList<Pair<String, File>>()

    override fun add(key: String, value: Any?) = self().also { fields += key to value.toString() }

    fun addFile(key: String, file: File) = self().also { files += key to file }

    override fun requestBody(): RequestBody {
        if (files.isEmpty()) return FormBody.Builder().apply { for ((k, v) in fields) add(k, v) }.build()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((k, v) in fields) body.addFormDataPart(k, v)
        for ((k, f) in files) body.addFormDataPart(k, f.name, f.asRequestBody(URLConnection.guessContentTypeFromName(f.name)?.toMediaTypeOrNull()))
        return body.build()
    }
}

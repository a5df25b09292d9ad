// Stand-in for the rxhttp library (not served in a matching version): global settings (client, base URL,
// the hook that adds headers to every request) and the coroutine helpers toParser / awaitResult / onEachProgress.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.entity.ProgressT
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.Parser

object RxHttpPlugins {
    private var client = OkHttpClient()
    private var debug = false
    private var onParamAssembly: ((Param<*>) -> Unit)? = null
    @Volatile private var domain: String? = null
    @Volatile private var defaultDomain: String? = null

    /** A null client keeps the current one. */
    @JvmStatic
    fun init(okHttpClient: OkHttpClient?) = apply { if (okHttpClient != null) client = okHttpClient }

    fun setDebug(debug: Boolean) = apply { this.debug = debug }

    /** The hook runs once on each request's Param just before it is sent. */
    fun setOnParamAssembly(hook: (Param<*>) -> Unit) = apply { onParamAssembly = hook }

    fun <P : Param<*>> onParamAssembly(param: P): P = param.also { onParamAssembly?.invoke(it) }

    /**
     * Base URL (e.g. http://127.0.0.1:8080) for relative paths. While it is set, absolute URLs go to it too,
     * keeping their path and query, so no host named in the code is called.
     */
    @JvmStatic
    fun setDomain(url: String?) = apply { domain = url?.trimEnd('/') }

    /** Base URL for relative paths only (what a @DefaultDomain field gives the generated code); absolute URLs stay. */
    @JvmStatic
    fun setDefaultDomain(url: String?) = apply { defaultDomain = url?.trimEnd('/') }

    @JvmStatic
    fun resolveUrl(url: String): String {
        val relative = !url.startsWith("http://") && !url.startsWith("https://")
        val base = domain ?: (if (relative) defaultDomain else null) ?: return url
        if (relative) return base + (if (url.startsWith("/")) "" else "/") + url
        val u = url.toHttpUrl()
        return base + u.encodedPath + (u.encodedQuery?.let { "?$it" } ?: "")
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client

    internal fun log(msg: String) { if (debug) println("RxHttp: $msg") }
}

/** The request runs on the IO dispatcher when awaited. */
fun <T> CallFactory.toParser(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) { newCall().execute().use { parser.onParse(it) } }
}

suspend fun <T> Await<T>.awaitResult(onSuccess: (T) -> Unit): Result<T> = runCatching { await() }.onSuccess(onSuccess)

/** Progress items go to [progress]; the item carrying the result is emitted as the value. */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<ProgressT<T>>.onEachProgress(progress: suspend (Progress) -> Unit): Flow<T> = flow {
    collect { if (it.isResult) emit(it.result as T) else progress(it) }
}

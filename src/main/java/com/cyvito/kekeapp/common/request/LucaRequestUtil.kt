package com.cyvito.kekeapp.common.request

import android.os.Handler
import android.os.Looper
import com.cyvito.basesdk.util.MyRequestCallback
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.api.Api
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import rxhttp.RxHttpPlugins
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Requests that do not go through RxHttp: the config details (thresholds and the hosts of the dashboard, the open
 * API and the DB server), raw-body requests, and the cough data uploads. Hosts: the API host is the system property
 * `keke.host` when it is set (runs and tests point it at this machine), else [Api.DEFAULT_HOST]; the other hosts
 * come from the config details.
 */
object LucaRequestUtil {

    private val client: OkHttpClient get() = RxHttpPlugins.getOkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val json = "application/json; charset=utf-8".toMediaType()

    /** Minimum length in seconds of a monitoring session that gets a report. */
    @get:JvmName("testDurationOfCouphValue")
    var testDurationOfCouph: Long = 30 * 60L
        private set
    private var collectThreshold = 0.95f
    private var coughThreshold = 0.95f
    private var dashboardUrl: String? = null
    private var commonQuestionUrl: String? = null
    private var openUrl: String? = null
    private var dbHost: String? = null
    private var configLoaded = false

    /**
     * Points the HTTP layer at the API host: paths join [Api.DEFAULT_HOST]; with the system property `keke.host`
     * set (runs and tests point it at this machine), every URL, the full ones of the code included, goes there.
     */
    fun initHosts() {
        RxHttpPlugins.setDefaultDomain(Api.DEFAULT_HOST)
        RxHttpPlugins.setDomain(System.getProperty("keke.host"))
    }

    /** The API host, without a trailing slash. */
    fun getHost(): String = resolve("/").trimEnd('/')

    fun resolve(url: String): String = RxHttpPlugins.resolveUrl(url)

    fun getTestDurationOfCouph(): Long = testDurationOfCouph
    fun getCollect_threshold(): Float = collectThreshold
    fun getCough_threshold(): Float = coughThreshold
    fun getDashboardUrl(): String = dashboardUrl ?: getHost()
    fun getCommonQuestionUrl(): String = commonQuestionUrl ?: "${getHost()}/faq"
    fun getOpenUrl(): String = openUrl ?: getHost()
    fun getShortRequestEnv(): String = getHost()

    /**
     * Loads the config details (once; later calls use what was loaded) and then runs [task] on the main thread,
     * whether or not the load succeeded.
     */
    fun initConfigDetails(task: () -> Unit) {
        if (configLoaded) {
            mainHandler.post { task() }
            return
        }
        loadConfigDetails { task() }
    }

    private fun loadConfigDetails(done: (Boolean) -> Unit) {
        call(Request.Builder().url(resolve(Api.CONFIG_DETAILS_URL)).build()) { code, body ->
            if (code == 200) {
                runCatching { applyConfig(JsonParser.parseString(body).asJsonObject) }
            }
            done(configLoaded)
        }
    }

    private fun applyConfig(o: com.google.gson.JsonObject) {
        fun str(key: String) = o.get(key)?.takeUnless { it.isJsonNull }?.asString
        str("testDurationOfCouph")?.let { testDurationOfCouph = it.toDouble().toLong() }
        str("collect_threshold")?.let { collectThreshold = it.toFloat() }
        str("cough_threshold")?.let { coughThreshold = it.toFloat() }
        str("dashboardUrl")?.let { dashboardUrl = resolve(it).trimEnd('/') }
        str("commonQuestionUrl")?.let { commonQuestionUrl = resolve(it) }
        str("openUrl")?.let { openUrl = resolve(it).trimEnd('/') }
        str("dbHost")?.let { dbHost = resolve(it).trimEnd('/') }
        configLoaded = true
    }

    /**
     * Runs [task] once the hosts are known: at once when the config details are loaded, else after loading them.
     * If they can't be loaded, [callback] gets the failure instead.
     */
    @JvmStatic
    fun inceptorTask(task: Runnable, callback: MyRequestCallback) {
        if (configLoaded) {
            task.run()
            return
        }
        loadConfigDetails { ok -> if (ok) task.run() else callback.onFinish(-1, "config details not loaded") }
    }

    /** A request to the API host whose answer is given raw, with the envelope's code (or -1 when there is none). */
    fun request(method: String, path: String, callback: (code: Int, returnResult: String) -> Unit) {
        val builder = Request.Builder().url(resolve(path)).addHeader("Authorization", "Bearer " + AppConfig.getToken())
        if (method != LucaRequestType.GET) builder.method(method, "{}".toRequestBody(json))
        call(builder.build()) { code, body -> callback(envelopeCode(code, body), body) }
    }

    /** Posts [params] as JSON; the callback gets the envelope's code and the body. */
    fun postDataArr(url: String, params: Map<String, Any?>, callback: MyRequestCallback) {
        val request = Request.Builder().url(resolve(url)).post(Gson().toJson(params).toRequestBody(json)).build()
        call(request) { code, body -> callback.onFinish(envelopeCode(code, body), body) }
    }

    /** Uploads the zipped cough clips of a session to the DB server. */
    fun uploadFileToDBServer(eventId: String, zipFile: File, secondsTimeout: Long, callback: (code: Int, msg: String?) -> Unit) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("eventId", eventId)
            .addFormDataPart("file", zipFile.name, zipFile.asRequestBody("application/zip".toMediaType()))
            .build()
        val request = Request.Builder().url(getDbHost() + "/db/upload/zip").post(body).build()
        val timed = client.newBuilder().callTimeout(secondsTimeout, TimeUnit.SECONDS).build()
        call(request, timed) { code, text -> callback(envelopeCode(code, text), text) }
    }

    /** Uploads the session's report (input.json) to the DB server. */
    fun uploadToDBServer(params: Map<String, Any>, from: String, eventId: String, callback: (code: Int, msg: String?) -> Unit) {
        val request = Request.Builder().url(getDbHost() + "/db/upload/report").post(Gson().toJson(params).toRequestBody(json)).build()
        call(request) { code, text -> callback(envelopeCode(code, text), text) }
    }

    /** Checks that the API host answers; the result is given on the main thread (false when offline). */
    fun isNetworkAvailable(activity: LucaBaseActivity, showToast: Boolean, callback: (Boolean?) -> Unit) {
        call(Request.Builder().url(resolve(Api.CONFIG_DETAILS_URL)).build()) { code, _ ->
            val ok = code in 200..499
            if (!ok && showToast && !activity.isFinishing) LucaAppUtil.showToast(activity.getString(R.string.text_network_disconnected))
            callback(ok)
        }
    }

    private fun getDbHost(): String = dbHost ?: resolve(Api.DEFAULT_DB_HOST)

    private fun envelopeCode(httpCode: Int, body: String): Int {
        if (httpCode != 200) return httpCode
        return runCatching { JsonParser.parseString(body).asJsonObject.get("code").asInt }.getOrDefault(-1)
    }

    /** Sends [request]; [done] gets the HTTP code (-1 when no answer came) and the body, on the main thread. */
    private fun call(request: Request, with: OkHttpClient = client, done: (Int, String) -> Unit) {
        with.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { done(-1, e.message ?: "") }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { it.body?.string() ?: "" }
                mainHandler.post { done(response.code, body) }
            }
        })
    }
}

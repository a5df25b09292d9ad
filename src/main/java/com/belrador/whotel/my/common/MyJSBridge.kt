/*
 * Connects native code and page JavaScript in a WebView by catching navigations to URLs that carry
 * a custom marker. bridgeForWebView installs a wrapping WebViewClient that handles those URLs and
 * passes other events on to the caller's client. A bridge-loaded URL injects the bridge script
 * from assets. A queue URL pulls pending messages from the page, decodes them and runs the handler
 * registered under each message's name. Replies go back to a page function as escaped JSON, and
 * every script call on the WebView is made on the UI thread.
 */
package com.belrador.whotel.my.common

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.util.LucaAppUtil

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class MyJSBridge {

    private var webView: WebView? = null
    /**
     * The caller's client; the bridge's own client replaces it on the WebView and forwards
     * non-bridge callbacks to it.
     */
    private var webViewClient: WebViewClient? = null
    /**
     * Set on the first onPageStarted so the started URL is reloaded only once; it stays true
     * unless the caller resets it.
     */
    var isLoadUrl: Boolean = false

    /**
     * Handlers keyed by name; each gets the message's data and a callback that sends its reply to
     * the page. Registering a name again replaces the earlier handler.
     */
    private var messageHandlers: HashMap<String, (Any?, (Any?) -> Unit) -> Unit> = HashMap()

    companion object {
        const val kCustomProtocolScheme = "zmjd-js_bridge"
        const val kQueueHasMessage = "__MY_QUEUE_MESSAGE__"
        const val kBridgeLoaded = "__BRIDGE_LOADED__"

        // Use this rather than the constructor, because platformSpecificSetup is what attaches the
        // bridge to the WebView; a plain MyJSBridge() keeps a null webView, and the !! script
        // calls on it would throw.
        fun bridgeForWebView(webView: WebView, webViewClient: WebViewClient): MyJSBridge {
            val bridge = MyJSBridge()
            bridge.webView = webView
            bridge.webViewClient = webViewClient
            bridge.platformSpecificSetup()
            return bridge
        }
    }

    fun registerHandler(handlerName: String, handler: (Any?, (Any?) -> Unit) -> Unit) {
        messageHandlers[handlerName] = handler
    }

    fun callHandler(handlerName: String) {
    }

    /**
     * Runs a registered handler for a message built on the native side, using the same callbackId,
     * handlerName and data keys as page messages. An unknown name does nothing, and without a
     * callbackId the handler's reply is dropped.
     */
    fun callHandler(message: Map<String, Any?>) {
        val callbackId = message["callbackId"]

        // A block that prepares a callback to be passed to the registered handler
        val responseCallback: (Any?) -> Unit = { responseData: Any? ->
            if (callbackId != null) {
                // A null reply is sent as an empty string, so the page always gets a responseData
                // value, e.g. null gives {"responseId":id,"responseData":""}.
                val callbackResponseMessage = hashMapOf<String, Any?>(
                    "responseId" to callbackId,
                    "responseData" to if (responseData == null) "" else responseData
                )
                queueMessage(callbackResponseMessage)
            }
        }

        val handlerName = message["handlerName"]
        val data = message["data"]
        val handler = messageHandlers[handlerName]
        handler?.invoke(data) { responseData: Any? ->
            responseCallback(responseData)
        }
    }

    /**
     * Returns true in every case, so a bridge URL is never loaded as a page. The bridge-loaded
     * check runs first, so a URL carrying both markers only injects the script. The work is posted
     * to the UI thread.
     */
    private fun handleUrl(urlString: String): Boolean {
        if (!isCorrectProcotocolScheme(urlString)) {
            return true
        }

        if (isBridgeLoadedURL(urlString)) {
            AppConfig.currentActivity.runOnUiThread { injectJavascriptFile() }
        } else if (urlString.contains(kQueueHasMessage)) {
            AppConfig.currentActivity.runOnUiThread { flushMessageQueue() }
        }

        return true
    }


    private fun platformSpecificSetup() {
        this.webView!!.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val urlString = request!!.url.toString()
                // stopLoading halts the navigation the page started as a signal before the signal
                // is handled.
                if (isCorrectProcotocolScheme(urlString)) {
                    view!!.stopLoading()
                    return handleUrl(urlString)
                }
                // With no caller client, the WebViewClient default decides.
                return webViewClient?.shouldOverrideUrlLoading(view, request)
                    ?: super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (isCorrectProcotocolScheme(url!!)) {
                    view!!.stopLoading()
                    return handleUrl(url)
                }
                // This older overload passes the bridge's own WebView to the caller's client
                // rather than the view argument.
                return webViewClient?.shouldOverrideUrlLoading(this@MyJSBridge.webView, url)
                    ?: super.shouldOverrideUrlLoading(this@MyJSBridge.webView, url)

            }

            // The first page start reloads the same URL and sets isLoadUrl, so later starts only
            // notify the caller's client.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                if (!isLoadUrl) {
                    isLoadUrl = true
                    view!!.loadUrl(url!!)
                }
                webViewClient?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webViewClient?.onPageFinished(view, url)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Any certificate error cancels the load, and the caller's client is not told.
                handler!!.cancel() // Reject pages with certificate errors
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                webViewClient?.onReceivedError(view, request, error)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                webViewClient?.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }

    /**
     * Reads the bridge script asset line by line up to a line equal to "//END", which is left out;
     * lines are joined with no separator. On an IOException, whatever was read so far is returned,
     * possibly nothing.
     */
    private fun getJsString(): String {
        val stringBuilder = StringBuilder()
        try {
            val inputStreamReader =
                InputStreamReader(AppConfig.appContext.assets.open("my-bridge.js.txt"))
            val bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String
            while (bufferedReader.readLine().also { receiveString = it } != "//END") {
                stringBuilder.append(receiveString)
            }
            bufferedReader.close()
            inputStreamReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    private fun injectJavascriptFile() {
        val js = getJsString()
        // The empty callback ignores the script's result.
        webView!!.evaluateJavascript("javascript:$js") {}
    }

    private fun flushMessageQueue() {
        // The page returns its pending queue as the script result, which arrives JSON-encoded, so
        // a string result comes wrapped in quotes.
        webView!!.evaluateJavascript("javascript:JSBridge._fetchQueue();") {
            AppConfig.currentActivity.runOnUiThread { handleMessage(it) }
        }
    }

    /**
     * An empty queue arrives as the quoted text "[]" and is skipped. Otherwise Gson unwraps the
     * quoted result into the inner JSON text, and LucaAppUtil.getList turns that into messages
     * read by callbackId, handlerName and data.
     */
    private fun handleMessage(jsonString: String) {
        if (jsonString == null || jsonString == "\"[]\"") {
            return
        }

        val cleanedJsonString = Gson().fromJson(jsonString, String::class.java) ?: return
        val messages = LucaAppUtil.getList(cleanedJsonString)

        // Messages run in queue order; one whose handlerName has no registered handler is skipped.
        for (message in messages) {
            // A block that prepares a callback to be passed to the registered handler
            val callbackId = message["callbackId"]
            val responseCallback: (Any?) -> Unit = { responseData: Any? ->
                if (callbackId != null) {
                    val callbackResponseMessage = hashMapOf<String, Any?>(
                        "responseId" to callbackId,
                        "responseData" to if (responseData == null) "" else responseData
                    )
                    queueMessage(callbackResponseMessage)
                }
            }

            val handlerName = message["handlerName"]
            val data = message["data"]
            val handler = messageHandlers[handlerName]
            handler?.invoke(data) { responseData: Any? ->
                responseCallback(responseData)
            }
        }
    }


    /**
     * Matches the marker anywhere in the URL, not only as its scheme.
     */
    private fun isCorrectProcotocolScheme(url: String): Boolean {
        return url.contains(kCustomProtocolScheme)
    }

    private fun isBridgeLoadedURL(url: String): Boolean {
        return isCorrectProcotocolScheme(url) && url.contains(kBridgeLoaded)
    }

    /**
     * Sends at once through dispatchMessage; nothing is held in a native queue.
     */
    private fun queueMessage(message: HashMap<String, Any?>) {
        dispatchMessage(message)
    }

    private fun dispatchMessage(message: Any?) {
        val gson = Gson()
        // The JSON is escaped to sit inside the single-quoted JavaScript string below. Backslashes
        // are doubled first, so the backslashes that later replacements add are not doubled again.
        // For example, {"a":"x"} becomes {\"a\":\"x\"}.
        var messageJSON = gson.toJson(message)

        // Escape special characters for JavaScript
        messageJSON = messageJSON.replace("\\", "\\\\")
        messageJSON = messageJSON.replace("\"", "\\\"")
        messageJSON = messageJSON.replace("'", "\\'")
        messageJSON = messageJSON.replace("\n", "\\n")
        messageJSON = messageJSON.replace("\r", "\\r")
        // U+2028 and U+2029 end lines in JavaScript source, so they are escaped like \n and \r.
        messageJSON = messageJSON.replace("\u2028", "\\u2028")
        messageJSON = messageJSON.replace("\u2029", "\\u2029")

        val javascriptCommand = "javascript:JSBridge._handleMessageFromApp('$messageJSON');"

        val currentThread = Thread.currentThread()

        // evaluateJavascript must run on the UI thread, so calls from other threads are posted to
        // the current activity.
        if (currentThread === Looper.getMainLooper().thread) {
            webView!!.evaluateJavascript(javascriptCommand, null)
        } else {
            AppConfig.currentActivity.runOnUiThread {
                webView!!.evaluateJavascript(javascriptCommand, null)
            }
        }
    }
}

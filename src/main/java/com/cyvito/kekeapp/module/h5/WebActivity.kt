/*
 * Shows one web page in a WebView, with an optional top bar and a loading overlay, plus a
 * not-found overlay for failures. initView reads the launch settings, preferring the push intent's
 * values over the typed extras, and builds the views. initData sets up the WebView, registers the
 * MyJSBridge handlers, loads the url and tracks the start. onDestroy then tracks how many seconds
 * the page was open. The dashboard type may show an activation prompt. A page opened from a
 * supervision session with an eventId may offer the COPD scale dialog once.
 */
package com.cyvito.kekeapp.module.h5

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrador.whotel.my.common.MyJSBridge
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.view.LoadingNotFoundView
import com.cyvito.kekeapp.common.view.LoadingProgressView
import com.cyvito.kekeapp.data.model.PushBeanParser
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivityWebviewBinding
import com.cyvito.kekeapp.databinding.ViewLoadingNotFoundBinding
import com.cyvito.kekeapp.databinding.ViewLoadingProgressBinding
import com.cyvito.kekeapp.event.RefreshUserDataEvent
import com.cyvito.kekeapp.module.copd.CopdSuperviseScaleDialog
import com.cyvito.kekeapp.module.login.ActivateCodeActivity
import com.cyvito.kekeapp.module.login.LucaTaskUtil
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 网页：url，type（0 普通 / 1 仪表盘 / 2 常见问题），hasLoading，hasNavigation，options（title、
 * KEY_FROM_SOURCE、eventId）；推送打开时同名参数为字符串 kType / kHasLoading / kHasNavigation。
 * 页面通过 MyJSBridge 调用 trackEvent（{eventId, params}）与 close / back。
 */
class WebActivity : LucaBaseActivity() {
    private lateinit var binding: ActivityWebviewBinding
    private var bridge: MyJSBridge? = null
    private var url: String? = null
    private var type = TYPE_NORMAL
    private var hasLoading = false
    private var options: Bundle? = null
    /**
     * Stays 0 unless a url was loaded; onDestroy tracks the time on the page only when it was set.
     */
    private var openedAt = 0L
    /**
     * Limits the scale dialog to one attempt per activity, although the refresh event may fire
     * many times.
     */
    private var scaleAsked = false

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_DASHBOARD = 1
        const val TYPE_QUESTION = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        // Push intents carry the settings as strings; a missing one falls back to the typed extra.
        val push = PushBeanParser.fromIntent(intent)
        url = intent.getStringExtra("url")
        // A non-null value from the push parser wins; otherwise the typed extra is used with its
        // default.
        type = push.getType() ?: intent.getIntExtra("type", TYPE_NORMAL)
        hasLoading = push.getHasLoading() ?: intent.getBooleanExtra("hasLoading", false)
        // The navigation bar defaults to visible, while the loading overlay defaults to hidden.
        val hasNavigation = push.getHasNavigation() ?: intent.getBooleanExtra("hasNavigation", true)
        options = intent.getBundleExtra("options")

        binding.myTopBar.visibility = if (hasNavigation) View.VISIBLE else View.GONE
        // The top bar's back action goes through goBack, so it steps back through web history
        // before it closes the screen.
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(errCode: Int) {
                goBack()
            }
        }
        // The title in options is used first, then the plain title extra. When neither is given,
        // onReceivedTitle fills in the page's own title.
        val title = options?.getString("title") ?: intent.getStringExtra("title")
        if (!title.isNullOrEmpty()) binding.myTopBar.updateTitle(title)

        ViewLoadingProgressBinding.inflate(layoutInflater, binding.vloadingView, true)
        LoadingProgressView.Builder()
            .setViewBackId(R.id.view_loading_progress_back)
            .setViewTextId(R.id.view_loading_progress_text)
            .setViewImageId(R.id.view_loading_progress_icon)
            .setViewContainerId(R.id.view_loading_progress)
            .setLoadingText("加载中…").setBackText("返回")
            .setThemeWhite(true)
            .setOnBackClickListener { finish() }
            .build(binding.vloadingView)
        // Without hasLoading the overlay is hidden from the start. With it, the overlay stays
        // until progress reaches 100 or a main-frame error shows the not-found view.
        if (hasLoading) binding.vloadingView.show() else binding.vloadingView.dismiss(false)

        ViewLoadingNotFoundBinding.inflate(layoutInflater, binding.vloadingNotFoundView, true)
        LoadingNotFoundView.Builder()
            .setViewBackId(R.id.view_loading_not_found_back)
            .setViewTextId(R.id.view_loading_not_found_text)
            .setViewImageId(R.id.view_loading_not_found_icon)
            .setViewContainerId(R.id.view_loading_not_found)
            .setLoadingText("页面加载失败").setBackText("返回")
            .setThemeWhite(true)
            .setOnBackClickListener { finish() }
            .build(binding.vloadingNotFoundView)
        binding.vloadingNotFoundView.visibility = View.GONE

        // The report asks a user who has not activated to do so first.
        val activatePrompt = binding.llContentBottomSheet
        // The prompt appears only on the dashboard type, for a logged-in user whose account is not
        // active.
        activatePrompt.root.visibility =
            if (type == TYPE_DASHBOARD && AppConfig.isLogin() && !AppConfig.user.isActive) View.VISIBLE else View.GONE
        activatePrompt.myButton5.setOnClickListener {
            startActivity(Intent(this, ActivateCodeActivity::class.java).putExtra("type", 1))
        }
        // Hides the prompt for this screen only; it is evaluated again the next time the page
        // opens.
        activatePrompt.myButton6.setOnClickListener { activatePrompt.root.visibility = View.GONE }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        super.initData()
        val webView = binding.webview
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A title passed by the caller wins over the page's own.
                if (options?.getString("title").isNullOrEmpty() && !title.isNullOrEmpty()) {
                    binding.myTopBar.updateTitle(title)
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Runs on every page that finishes loading, including pages reached through links.
                if (newProgress >= 100) binding.vloadingView.dismiss(true)
            }
        }
        bridge = MyJSBridge.bridgeForWebView(webView, object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request also counts as the main frame. Errors on subresources such as
                // images leave the page shown.
                if (request?.isForMainFrame != false) showNotFound()
            }
        })
        // The handlers are registered before loadUrl, so calls the page makes while loading can
        // find them.
        registerHandlers()

        val target = url
        // A missing url shows the not-found view and returns before tracking, so openedAt stays 0
        // and no end event is sent.
        if (target.isNullOrEmpty()) {
            showNotFound()
            return
        }
        openedAt = System.currentTimeMillis()
        TrackUtil.trackStartWebview(mapOf("url" to target, "type" to type))
        webView.loadUrl(target)

        // After a monitoring session the report may be followed by the COPD scale, which the backend offers once the
        // session's data has landed: the page asks when that upload has landed, now or later.
        if (options?.getString("KEY_FROM_SOURCE") == "KEY_FROM_SOURCE_SUPERVISE" && options?.containsKey("eventId") == true) {
            val eventId = options!!.getLong("eventId")
            // Observing with this activity as owner ties the subscription to its lifecycle. Each
            // refresh event checks again, and the direct call below covers data that has already
            // landed.
            LiveEventBus.get(RefreshUserDataEvent::class.java).observe(this) { askScaleOnceUploaded(eventId) }
            askScaleOnceUploaded(eventId)
        }
    }

    private fun askScaleOnceUploaded(eventId: Long) {
        // Returns without asking once the dialog has been tried, or while the eventId as a string
        // is still in LucaTaskUtil.getEventIds(). The dialog is therefore tried at most once, on
        // the first check after the id is gone from that list.
        if (scaleAsked || LucaTaskUtil.getEventIds().contains("$eventId")) return
        scaleAsked = true
        CopdSuperviseScaleDialog.tryShow(this, eventId)
    }

    private fun registerHandlers() {
        // Expects an object of the form {eventId, params}. Keys and values of params are turned
        // into strings, and null entries are dropped. A missing or empty eventId tracks nothing,
        // but the callback is still answered so the page's call completes.
        bridge?.registerHandler("trackEvent") { data, callback ->
            val map = data as? Map<*, *>
            val eventId = map?.get("eventId")?.toString()
            if (!eventId.isNullOrEmpty()) {
                val params = HashMap<String, String>()
                (map["params"] as? Map<*, *>)?.forEach { (k, v) -> if (k != null && v != null) params[k.toString()] = v.toString() }
                TrackUtil.trackEventFromWeb(eventId, params)
            }
            callback(null)
        }
        bridge?.registerHandler("close") { _, callback ->
            callback(null)
            finish()
        }
        bridge?.registerHandler("back") { _, callback ->
            callback(null)
            goBack()
        }
    }

    private fun showNotFound() {
        // The loading overlay is hidden first so the two overlays are never shown together.
        binding.vloadingView.dismiss(false)
        binding.vloadingNotFoundView.show()
    }

    private fun goBack() {
        // Unlike onBackPressed, this calls finish() directly when there is no web history left.
        if (binding.webview.canGoBack()) binding.webview.goBack() else finish()
    }

    override fun onBackPressed() {
        if (binding.webview.canGoBack()) binding.webview.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        if (openedAt > 0) {
            // Counts whole seconds, truncated, so a page open for 2.9 s reports 2.
            val seconds = ((System.currentTimeMillis() - openedAt) / 1000).toInt()
            TrackUtil.trackEndWebview(hashMapOf("url" to (url ?: "")), seconds)
        }
        // The WebView is destroyed before the activity's own teardown runs.
        binding.webview.destroy()
        super.onDestroy()
    }
}

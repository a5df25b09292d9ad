/*
 * Launch screen that, only when it is the root of its task, either waits three seconds (the
 * protocol flag is already true) or shows a user agreement and privacy dialog whose agree button
 * sets that flag. Both paths end in goto_, which copies an optional push payload from the "body"
 * extra into AppConfig, starts third-party SDKs and opens the navigation screen on first launch or
 * the home screen otherwise. Dialog text carries two clickable titles that load agreement links
 * through BaseInfo and open them in a web view. Shared state lives in AppConfig fields.
 */
package com.cyvito.kekeapp.module

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaApplication
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.model.BaseInfo
import com.cyvito.kekeapp.data.model.NotifyCustomBean
import com.cyvito.kekeapp.data.model.NotifyExtraBean
import com.cyvito.kekeapp.data.model.NotifyPageExtraBean
import com.cyvito.kekeapp.databinding.ActivityLauncherBinding
import com.cyvito.kekeapp.module.home.HomeActivity

//启动页
class LauncherActivity : LucaBaseActivity() {
    private lateinit var binding: ActivityLauncherBinding
    private var paramIntent: Intent? = null

    companion object {
        /**
         * 3000 ms, used as both total time and tick interval, so the timer acts as one delay
         * before goto_ and onTick does nothing.
         */
        private const val TIME_COUNTDOWN = (1 * 3000).toLong()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(true)

        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        paramIntent = intent

        //不是任务栈根时直接关闭
        if (!isTaskRoot) {
            finish()
            return
        }

        // Comparing with true sends a null flag down the dialog path, the same as false.
        if (AppConfig.isAgreeUserProtocol == true) {
            object : CountDownTimer(TIME_COUNTDOWN, TIME_COUNTDOWN) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    goto_()
                }
            }.start()
        } else {
            val contentSpan: SpannableString = getProtocolMsgSpan()
            val sendListener: DialogInterface.OnClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    AppConfig.isAgreeUserProtocol = true
                    dialog.dismiss()
                    goto_()
                }

            val closeListener: DialogInterface.OnClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    finish()
                }

            // Unlike closeListener, this one finishes without calling dismiss on the dialog.
            val dismissListener: DialogInterface.OnClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    finish()
                }

            Dialogs.showMessageDialog(
                this,
                null,
                "用户协议与隐私政策",
                contentSpan,
                false,
                false,
                false,
                dismissListener,
                false,
                "同意",
                sendListener,
                "不同意并退出",
                closeListener,
                null
            )
        }

    }

    /**
     * Runs once per launch, from the timer or the agree button, and ends by finishing this
     * activity.
     */
    private fun goto_() {
        // 处理平台外部推送
        intent?.getStringExtra("body")?.let { body: String ->
            if (body.isNotEmpty()) {
                // The push payload is parsed as an untyped map; a malformed body is skipped and
                // the launch continues.
                val data = runCatching {
                    GsonUtils.getInstance().fromJson(body, MutableMap::class.java)
                }.getOrNull() ?: return@let
                // Only a string at body.custom counts, e.g. {"body":{"custom":"{...}"}}; a missing
                // key or non-string value gives null.
                val json = ((data["body"] as? MutableMap<*, *>)?.get("custom")) as? String
                try {
                    // With custom present, bodyExt from NotifyCustomBean is parsed again as
                    // NotifyExtraBean, and any null on that chain stores null; otherwise
                    // extra.bodyExt, a parsed map, is turned back into JSON for fromJSON, and
                    // paramExtraBean stays unchanged if the key is absent.
                    if (!json.isNullOrEmpty()) {
                        AppConfig.paramExtraBean =
                            NotifyCustomBean.fromJSON(json)?.bodyExt?.let { ext ->
                                NotifyExtraBean.fromJSON(ext)
                            }
                    } else {
                        (data["extra"] as? MutableMap<*, *>)?.also {
                            if (it.containsKey("bodyExt")) {
                                AppConfig.paramExtraBean =
                                    NotifyExtraBean.fromJSON(
                                        GsonUtils.getInstance()
                                            .toJson(it["bodyExt"])
                                    )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is only logged, so the page extra below is still built.
                    e.printStackTrace()
                }
                // Built from the whole payload map, whatever happened to paramExtraBean.
                AppConfig.paramPageExtraBean = NotifyPageExtraBean.build(data)
            }
        }

        // Both callers run on the main thread, where runOnUiThread runs the block at once.
        runOnUiThread {
            (application as? LucaApplication)?.initThirdSDK()

            // The !! throws if the flag is null; clearing it before the start means the navigation
            // screen opens only while it reads true.
            if (AppConfig.isFirstLaunch!!) {
                AppConfig.isFirstLaunch = false

                startActivity(Intent(this, NavigationActivity::class.java))
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
            }

            finish()
        }
    }

    /**
     * indexOf finds the first match, and each title appears twice in the text, so only the first
     * of each becomes clickable and coloured.
     */
    private fun getProtocolMsgSpan(): SpannableString {
        val content = "我们非常重视您的个人信息和隐私保护，在您使用可可管家和产品前，请务必仔细阅读《用户协议》和《隐私政策》，并充分理解协议条款内容。\n\n如您同意《用户协议》和《隐私政策》，请点击“同意”按钮，开始使用我们的产品和服务！"
        val span = SpannableString(content)
        val start = content.indexOf("《用户协议》")
        val end = start + "《用户协议》".length
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                gotoProtocolWeb(true)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#58AAC8")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val start1 = content.indexOf("《隐私政策》")
        val end1 = start1 + "《隐私政策》".length
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                gotoProtocolWeb(false)
            }
        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#58AAC8")), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return span
    }

    /**
     * The link is read from AppConfig.baseInfo inside the getAgreements callback, so it is taken
     * only after that call returns its result.
     */
    private fun gotoProtocolWeb(isUserProtocol: Boolean) {
        BaseInfo.getAgreements(this) {
            LucaNavUtil.gotoWebView(
                this,
                if (isUserProtocol) {
                    "用户协议"
                } else {
                    "隐私政策"
                },
                if (isUserProtocol) {
                    AppConfig.baseInfo.USER_AGREEMENT
                } else {
                    AppConfig.baseInfo.PRIVACY_AGREEMENT
                }
            )
        }
    }

}

/*
 * Runs the login screen, which offers three ways to sign in: one-key login through
 * LCFastLoginPlugin, a phone number with an SMS code, and WeChat authorization, whose code comes
 * back through the LiveEventBus key "WX_LOGIN_EVENT_CODE". Each path that yields a token map ends
 * in handleLoginResult. That method writes the credentials into AppConfig.user, then chains getMe,
 * checkUserInitData and, for initialized users, checkUserActiveInfo. These lead to a finish, the
 * questionnaire or the activation-code screen. A loading dialog is shown when a request starts and
 * dismissed on each end branch of that chain. The SMS resend countdown shares canSendCode,
 * timeDownCount and timeUtil between sendSMSCode and its timer ticks.
 */
package com.cyvito.kekeapp.module.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.http.VerifyCode
import com.cyvito.basesdk.util.MyRequestCallback
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaKeyboardUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.util.MyTimeUtil
import com.cyvito.kekeapp.common.view.LoginConfirmDialog
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.model.OnekeyLoginBean
import com.cyvito.kekeapp.data.model.QuestionData
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.data.upgrade.DialogUpgrade
import com.cyvito.kekeapp.databinding.ActivityLoginBinding
import com.cyvito.kekeapp.module.question.QuestionActivity
import com.cyvito.onekeylogin.FastLoginResultListener
import com.cyvito.onekeylogin.IPrivacyAgreementProvider
import com.cyvito.onekeylogin.LCFastLoginPlugin
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.message.api.UPushAliasCallback

class LoginActivity : LucaBaseActivity() {

    companion object {
        /**
         * Calls AppConfig.logout(false) before LoginHelper().login(), so the logout step always
         * comes first.
         */
        fun forward() {
            AppConfig.logout(false)
            LoginHelper().login()
        }
    }

    lateinit var binding: ActivityLoginBinding
    lateinit var timeUtil: MyTimeUtil

    /**
     * Seconds shown on the resend label. Each tick displays the value and then decrements it, so
     * the label reads 60s down to 0s over 61 ticks. When it drops to -1 it is reset to 60.
     */
    private var timeDownCount = 60
    /**
     * Set to false by a successful send and back to true when the countdown ends. While it is
     * false, sendSMSCode returns before making any request.
     */
    private var canSendCode = true

    /**
     * Must be configured by setupInit in initOneLoginPlugin before the one-key button can call
     * login on it.
     */
    val loginPlugin = LCFastLoginPlugin()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        // Forces the light theme for the app's default night mode, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Created before any send can happen, because the send-success callback starts this timer.
        timeUtil = MyTimeUtil()
        setContentView(binding.root)
        changeStatusBarColor(true)
        initView()
        initOneLoginPlugin()

        // 登陆的时候 检测版本升级
        DialogUpgrade.checkUpgrade()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<Any>("WX_LOGIN_EVENT_CODE").removeObserver {

        }
    }

    /**
     * Configures the plugin with a provider of agreement URLs, then wires the one-key button to
     * loginInternal.
     */
    private fun initOneLoginPlugin() {
        loginPlugin.setupInit(
            this, object : IPrivacyAgreementProvider {
                override fun getActivity(): Activity? {
                    return null
                }

                override fun privacyUrl(): String {
                    // The !! throws a NullPointerException if baseInfo has no privacy URL, so
                    // baseInfo must be filled before the plugin asks for it.
                    return AppConfig.baseInfo.PRIVACY_AGREEMENT!!
                }

                override fun userAgreementUrl(): String {
                    return AppConfig.baseInfo.USER_AGREEMENT!!
                }
            })

        binding.layoutOnekey.setOnClickListener {
            // Drops taps that isFastClick treats as repeats, so a double tap does not start two
            // plugin logins.
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener

            val activity = this

            loginInternal(activity, activity, LoginKickEachOther.isForcedNO())
        }
    }

    /**
     * The plugin reports code "0" for success, with res carrying the credential posted to the
     * server. Any other code treats res as a message and shows it as a toast. On success, the
     * agreement versions and URLs from AppConfig.baseInfo are sent along with res.
     */
    private fun loginInternal(
        activity: LoginActivity,
        activity1: LoginActivity,
        s: Int
    ) {

        activity.loginPlugin.login(object : FastLoginResultListener {
            override fun handle(code: String, res: String) {
                if (code == "0") {
                    // success.

                    val onekeyLoginBean = OnekeyLoginBean(
                        res,
                        AppConfig.baseInfo.USER_AGREEMENT_VERSION,
                        AppConfig.baseInfo.USER_AGREEMENT,
                        AppConfig.baseInfo.PRIVACY_AGREEMENT_VERSION,
                        AppConfig.baseInfo.PRIVACY_AGREEMENT
                    )

                    // Stays visible through the request and the whole post-login chain. Only the
                    // error and null-result branches downstream dismiss it.
                    activity.showLoadingDialog()
                    ApiRepo.postOnekeyLogin(
                        onekeyLoginBean,
                        onekeyLoginSubscriber(activity, activity1)
                    )
                } else {
                    // failed.
                    handleFailed(res)
                }
            }
        })
    }

    private fun handleFailed(res: String) {
        LucaAppUtil.showToast(res)
    }

    /**
     * Wraps the one-key request result. Success goes to handleOnekeySuccess. An error only
     * dismisses the loading dialog and shows no message of its own.
     */
    private fun onekeyLoginSubscriber(
        activity: LoginActivity,
        activity1: LoginActivity
    ): RequestSubscriber<Map<String, String>> {

        return object : RequestSubscriber<Map<String, String>>() {
            override fun onSuccess(objModel: Map<String, String>?) {
                handleOnekeySuccess(activity, objModel)
            }

            override fun onEndError(e: Throwable) {
                activity.dismissLoadingDialog()
            }
        }

    }

    /**
     * Tags analytics and crash reports with the user id when the response has one, then hands the
     * map to handleLoginResult. A null response just closes the dialog.
     */
    private fun handleOnekeySuccess(
        activity: LoginActivity,
        objModel: Map<String, String>?
    ) {
        if (objModel != null) {
            val kekeId = objModel.get("kekeUserId")
            // This cast needs phoneNo to be present: a null value makes it throw before
            // handleLoginResult is reached.
            val phone = objModel.get("phoneNo") as String

            // A missing kekeUserId only skips the tagging; login still proceeds.
            if (kekeId != null) {
                MobclickAgent.onProfileSignIn(kekeId)
                CrashReport.setUserId(kekeId)
            }
            activity.handleLoginResult(objModel, phone)
        } else {
            activity.dismissLoadingDialog()
        }
    }


    /**
     * Wires the keyboard handling, top bar, field listeners, buttons and the WeChat result
     * observer. The observer is bound to this activity's lifecycle.
     */
    override fun initView() {
        LucaKeyboardUtil.assistActivity(this, object : LucaKeyboardUtil.OnKeyboardShowListener {
            override fun onKeyboardShow() {
                currentFocus
            }

            override fun onKeyboardHidden() {
                // Clearing focus when the keyboard hides fires the fields' focus listeners below,
                // so closing the keyboard also triggers phone or code validation.
                currentFocus?.clearFocus()
            }
        })
        binding.root.setOnClickListener { LucaAppUtil.hideKeyboard(this) }

        binding.myTopBar.setLeftButtonIcon(R.mipmap.icon_back)
        binding.myTopBar.listener = object : MyAppListener<Any?>() {
            override fun finish(s: Any?) {
                // Needs s to be a Number; null or any other type makes the cast throw before the
                // Int overload is called.
                finish((s as Number).toInt())
            }

            fun finish(s: Int) {
                this@LoginActivity.finish()
            }
        }
        // Gaining focus resets the phone label and underline to neutral colors. Losing focus runs
        // checkPhone(true), which accepts an empty field silently but marks a malformed number red
        // with a toast.
        binding.etIphone.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.tvPhone.setTextColor(Color.BLACK)
                binding.linePhone.setBackgroundColor(Color.parseColor("#979797"))
            } else
                checkPhone(true)
            updateLoginBtn()
        }
        // Uses the same pattern for the code field. checkCode only flags non-empty codes shorter
        // than four characters.
        binding.etCode.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.tvCode.setTextColor(Color.BLACK)
                binding.lineCode.setBackgroundColor(Color.parseColor("#979797"))
            } else
                checkCode()

            updateLoginBtn()
        }

        // Every keystroke recomputes the login button's alpha, which loginAction reads as its
        // enabled flag.
        binding.etIphone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginBtn()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginBtn()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.tvGetCode.setOnClickListener {
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener
            sendSMSCode()
        }
        binding.ivCheckboxBtn.setOnClickListener {
            checkboxAction()
        }

        // 用户协议
        binding.tvUserProtocol.setOnClickListener {
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener
            LucaNavUtil.gotoWebView(this, "用户协议", AppConfig.baseInfo.USER_AGREEMENT)
        }
        // 隐私政策
        binding.tvPrivacyProtocol.setOnClickListener {
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener
            LucaNavUtil.gotoWebView(this, "隐私政策", AppConfig.baseInfo.PRIVACY_AGREEMENT)
        }

        binding.loginBtn.setOnClickListener {
            loginAction()
        }
        binding.layoutWx.setOnClickListener {
            wxLoginAction()
        }

        //微信登录回调监听
        LiveEventBus.get("WX_LOGIN_EVENT_CODE", String::class.java)
            .observe(this, object : Observer<String?> {
                // Null payloads are ignored. Only a non-null code starts the server exchange.
                override fun onChanged(wxCode: String?) {
                    if (wxCode != null) {
                        commitAuthWithWxcode(wxCode.toString())
                    }
                }
            })

    }

    /**
     * The phone is checked before canSendCode, so an invalid number returns silently, without a
     * toast and without touching the countdown. The loading dialog appears only once both checks
     * pass.
     */
    private fun sendSMSCode() {
        val phone = binding.etIphone.text.toString()
        if (!LucaAppUtil.checkPhone(phone))
            return

        LucaAppUtil.hideKeyboard(this)

        if (!canSendCode) {
            return
        }
        showLoadingDialog()

        // The request is built as a Runnable and given to LucaRequestUtil.inceptorTask instead of
        // being run here. That task's onFinish callback also dismisses the loading dialog.
        val runnable =
            Runnable {
                ApiRepo.sendPhoneCode(phone, object : RequestSubscriber<String>() {
                    override fun onStart() {
                        super.onStart()
                    }

                    override fun onSuccess(objModel: String?) {
                        dismissLoadingDialog()

                        // Cleared before the timer starts, so a tap during the countdown is
                        // rejected by the canSendCode check.
                        canSendCode = false
                        // Ticks every 1000 ms. View changes go through runOnUiThread, so they are
                        // applied on the main thread whatever thread the tick runs on.
                        timeUtil.start(1000) {
                            runOnUiThread {
                                binding.tvGetCode.text = "已发送（${timeDownCount}s）"
                                binding.tvGetCode.setTextColor(Color.parseColor("#919191"))
                                timeDownCount--

                                if (timeDownCount < 0) {
                                    this@LoginActivity.canSendCode = true
                                    timeUtil.stop()
                                    timeDownCount = 60
                                    binding.tvGetCode.text = "获取验证码"
                                    binding.tvGetCode.setTextColor(Color.parseColor("#95BDEC"))
                                }
                            }
                        }
                    }

                    override fun onEndError(e: Throwable) {
                        dismissLoadingDialog()
                    }
                })
            }

        LucaRequestUtil.inceptorTask(runnable, object : MyRequestCallback {
            override fun onFinish(code: Int, response: String?) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. The agreement
     * checkbox is checked last.
     */
    private fun loginAction() {
        if (LucaAppUtil.isFastClick())
            return

        // An alpha below 1 means updateLoginBtn judged the inputs incomplete, so the tap is
        // ignored without a message.
        if (binding.loginBtn.alpha < 1)
            return

        val phone = binding.etIphone.text.toString()
        val code = binding.etCode.text.toString()

        if (LucaAppUtil.isNull(phone)) {
            LucaAppUtil.showToast("请输入手机号")
            return
        }
        if (!LucaAppUtil.checkPhone(phone)) {
            LucaAppUtil.showToast("手机号格式错误")
            return
        }
        if (LucaAppUtil.isNull(code)) {
            LucaAppUtil.showToast("请输入验证码")
            return
        }
        // Codes of one to three characters, such as "123", are rejected here without contacting
        // the server.
        if (code.length < 4) {
            LucaAppUtil.showToast("验证码错误")
            return
        }
        // The visibility of ivCheckboxOk is the agreement flag: GONE means the user has not
        // accepted.
        if (binding.ivCheckboxOk.visibility == View.GONE) {
            LucaAppUtil.showToast("请勾选\"我已阅读并同意《用户协议》《隐私政策》\"")
            return
        }

        loginActionInternal(this, phone, code, LoginKickEachOther.isForcedNO())
    }

    /**
     * Shows the loading dialog and calls loginBySms. On an error, VerifyCode decides whether this
     * is the supervise-waiting-kick case. If so, a LoginKickEachOther dialog is shown with the
     * uuid parsed from the error; other errors only close the dialog.
     */
    private fun loginActionInternal(activity: LoginActivity, phone: String, code: String, s: Int) {
        activity.showLoadingDialog()
        ApiRepo.loginBySms(phone, code, object : RequestSubscriber<Map<String, String>>() {
            override fun onStart() {
                super.onStart()
            }

            override fun onSuccess(objModel: Map<String, String>?) {
                handleSmsSuccess(activity, phone, objModel)
            }

            override fun onEndError(e: Throwable) {
                activity.dismissLoadingDialog()
                if (VerifyCode.isSuperviseWaitingKick(e)) {
                    // 提示，然后 supervise
                    LoginKickEachOther.showDialogSuperviseLogin(activity,
                        VerifyCode.parseSuperviseWaitingKickUuid(e), object : IKickResultDelegate {
                            override fun onKickConfirm(params1: Map<String, *>?) {
                                // Confirming feeds the delegate's map into the normal success
                                // path. The cast is unchecked because of generic erasure, so a
                                // non-String value only fails later, where it is read as a String.
                                handleSmsSuccess(activity, phone, params1 as Map<String, String>?)
                            }

                            // Giving up leaves the screen as it is, with the loading dialog
                            // already dismissed.
                            override fun onKickGiveUp(params1: Any?) {
                            }

                        })
                }
            }
        })
    }

    /**
     * Does the same as handleOnekeySuccess, except the phone comes from the input field rather
     * than from the response.
     */
    private fun handleSmsSuccess(
        activity: LoginActivity,
        phone: String,
        objModel: Map<String, String>?
    ) {
        if (objModel != null) {
            val kekeId = objModel.get("kekeUserId")
            if (kekeId != null) {
                MobclickAgent.onProfileSignIn(kekeId)
                CrashReport.setUserId(kekeId)
            }
            activity.handleLoginResult(objModel, phone)

        } else {
            activity.dismissLoadingDialog()
        }
    }


    /**
     * Records the session in AppConfig.user and notifies listeners. It then closes any
     * LoginConfirmDialog, sets the push alias and starts getMe. The loading dialog stays open
     * until a later step finishes or fails.
     */
    internal fun handleLoginResult(objModel: Map<String, String>, phone: String) {

        // Requires AppConfig.user to be non-null. Keys missing from objModel leave the matching
        // fields null.
        AppConfig.user!!.apply {
            uaaUserId = objModel.get("uaaUserId")
            kekeUserId = objModel.get("kekeUserId")
            token = objModel.get("accessToken")
            // The qualifier is needed because the parameter phone shadows the user's phone
            // property.
            this@apply.phone = phone
            appId = objModel.get("appId")
        }.also { AppConfig.notifyUpdateUser() }

        //登录成功后 关闭确认弹窗
        LoginConfirmDialog.dismissDelay()

        //获取用户信息后 检查是否做过问卷 没做过进问卷页面
        val checkQuestion = Runnable {
            UserIsInitRepo.getMe(object : RequestSubscriber<Map<String, String>?>() {
                override fun onSuccess(bean: Map<String, String>?) {
                    // A null profile dismisses the dialog and stops the chain, leaving this screen
                    // open.
                    if (bean != null) {
                        AppConfig.notifyUpdateUser()
                        this@LoginActivity.checkUserInitData()
                    } else {
                        dismissLoadingDialog()
                    }
                }

                override fun onEndError(e: Throwable) {
                    dismissLoadingDialog()
                }
            })
        }
        // The alias result is ignored, and checkQuestion runs right after without waiting for it.
        TrackUtil.setAlias(this, object : UPushAliasCallback {
            override fun onMessage(p0: Boolean, p1: String?) {
            }
        })
        checkQuestion.run()
    }

    /**
     * Makes two calls in sequence. checkUserIsActive stores isActive, then getActivateInfo fills
     * the trial fields. The isActive value from the first call alone decides between finishing and
     * opening ActivateCodeActivity.
     */
    private fun checkUserActiveInfo() {

        ApiRepo.checkUserIsActive(object : RequestSubscriber<Boolean>() {
            override fun onSuccess(bean: Boolean?) {
                if (bean != null) {
                    AppConfig.user!!.isActive = bean
                    ApiRepo.getActivateInfo(object : RequestSubscriber<Map<String, String>>() {
                        override fun onSuccess(bean: Map<String, String>?) {
                            if (bean != null) {
                                AppConfig.user.apply {
                                    // For example "30" becomes 30, and a missing key gives null. A
                                    // non-numeric string makes toInt throw a
                                    // NumberFormatException.
                                    this?.surplusTime = bean.get("surplusTime")?.toInt()
                                    this?.endTime = bean.get("endTime")
                                    // String.toBoolean is true only for "true", ignoring case; any
                                    // other text gives false. A missing isActive key falls back to
                                    // false.
                                    this?.isTrial = bean.get("isTrial")?.toBoolean()
                                    this?.isActiveSurplusTime =
                                        bean.get("isActive")?.toBoolean() ?: false
                                }.also { AppConfig.notifyUpdateUser() }

                                if (AppConfig.user!!.isActive) {
                                    dismissLoadingDialog()
                                    finish()
                                } else {
                                    dismissLoadingDialog()
                                    startActivity(Intent(this@LoginActivity, ActivateCodeActivity::class.java))
                                    finish()
                                }
                            }
                        }

                        override fun onEndError(e: Throwable) {
                            dismissLoadingDialog()
                        }
                    })
                } else {
                    dismissLoadingDialog()
                }
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Asks whether the user finished the initial questionnaire. If they did, the screen closes and
     * the activation check starts. If not, the question data is loaded. A null answer at either
     * step only dismisses the dialog.
     */
    fun checkUserInitData() {
        ApiRepo.checkUserIsInit(object : RequestSubscriber<Boolean>() {
            override fun onSuccess(bean: Boolean?) {
                if (bean != null) {
                    AppConfig.user!!.isInit = bean
                    if (bean) {
                        dismissLoadingDialog()
                        finish()
                        // Starts after finish() has been requested; its callbacks still use this
                        // activity as their context.
                        this@LoginActivity.checkUserActiveInfo()
                    } else {
                        ApiRepo.getQuestionData(object : RequestSubscriber<QuestionData>() {
                            override fun onSuccess(bean: QuestionData?) {
                                dismissLoadingDialog()
                                if (bean != null) {
                                    AppConfig.questionData = bean
                                    // Question data without illness returns with the dialog
                                    // dismissed and this screen left open. The data is stored in
                                    // AppConfig before this check either way.
                                    if (bean.illness == null)
                                        return
                                    startActivity(Intent(this@LoginActivity, QuestionActivity::class.java))
                                    finish()
                                } else finish()
                            }

                            override fun onEndError(e: Throwable) {
                                dismissLoadingDialog()
                            }
                        })
                    }
                } else {
                    dismissLoadingDialog()
                }
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Flips the agreement mark between VISIBLE and GONE.
     */
    private fun checkboxAction() {
        if (binding.ivCheckboxOk.visibility == View.VISIBLE)
            binding.ivCheckboxOk.visibility = View.GONE
        else
            binding.ivCheckboxOk.visibility = View.VISIBLE
        updateLoginBtn()
    }

    /**
     * Returns true and resets the colors for a valid number, or for a blank one when isCanBlank
     * allows it. A malformed number turns the label and line red and shows a toast. A blank field
     * with isCanBlank false only shows a toast and leaves the colors unchanged.
     */
    private fun checkPhone(isCanBlank: Boolean): Boolean {
        val s = binding.etIphone.text.toString()
        if (LucaAppUtil.isNotNull(s)) {
            if (!LucaAppUtil.checkPhone(s)) {
                binding.tvPhone.setTextColor(Color.RED)
                binding.linePhone.setBackgroundColor(Color.RED)
                LucaAppUtil.showToast("手机号格式错误")
                return false
            }
        } else if (!isCanBlank) {
            LucaAppUtil.showToast("请输入手机号")
            return false
        }
        binding.tvPhone.setTextColor(Color.BLACK)
        binding.linePhone.setBackgroundColor(Color.parseColor("#979797"))
        return true
    }

    /**
     * Marks only codes of one to three characters. It never resets the colors; the focus-gain
     * listener does that.
     */
    private fun checkCode() {
        val s = binding.etCode.text.toString()
        if (LucaAppUtil.isNotNull(s)) {
            if (s.length < 4) {
                binding.tvCode.setTextColor(Color.RED)
                binding.lineCode.setBackgroundColor(Color.RED)
                LucaAppUtil.showToast("验证码错误")
            }
        }
    }

    /**
     * Alpha 1 needs a phone that passes checkPhone and any non-empty code. For example, a valid
     * phone with code "1" gives 1f, and loginAction then rejects the code for being too short.
     */
    private fun updateLoginBtn() {
        val phone = binding.etIphone.text.toString()
        val code = binding.etCode.text.toString()

        if (LucaAppUtil.checkPhone(phone) && LucaAppUtil.isNotNull(code))
            binding.loginBtn.alpha = 1f
        else
            binding.loginBtn.alpha = 0.3f
    }

    /**
     * Uses ScreenUtils.isFastClick rather than LucaAppUtil, and it requires agreement acceptance
     * first. The SendAuth request carries scope "snsapi_userinfo" and a fixed state. The app is
     * registered just before the request is sent. The result comes back through the LiveEventBus
     * observer set up in initView.
     */
    private fun wxLoginAction() {
        if (ScreenUtils.isFastClick())
            return
        if (binding.ivCheckboxOk.visibility == View.GONE) {
            LucaAppUtil.showToast("请勾选\"我已阅读并同意《用户协议》《隐私政策》\"")
            return
        }

        val wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        if (!wxapi.isWXAppInstalled) {
            LucaAppUtil.showToast("请先下载微信客户端")
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_login"
            wxapi.registerApp("YOUR_WX_APP_ID")
            wxapi.sendReq(req)
        }
    }

    /**
     * Sends the WeChat code through inceptorTask like the SMS send, but its onFinish does nothing.
     * This path also never shows a loading dialog itself.
     */
    private fun commitAuthWithWxcode(wxCode: String) {

        val runnable =
            Runnable {
                commitWxInternal(wxCode, this)
            }

        LucaRequestUtil.inceptorTask(runnable, object : MyRequestCallback {
            override fun onFinish(code: Int, response: String?) {
            }
        })

    }

    /**
     * Only the supervise-waiting-kick error is handled. On confirm, the delegate's map is wrapped
     * under "token", so handleWxSuccess sees the same shape as a server response. A null map
     * reaches the else branch there and opens phone binding.
     */
    private fun commitWxInternal(wxCode: String, activity: LoginActivity) {
        ApiRepo.loginWx(wxCode, object : RequestSubscriber<Map<String, Any>>() {
            override fun onSuccess(objModel: Map<String, Any>?) {
                handleWxSuccess(activity, objModel)
            }

            override fun onEndError(e: Throwable) {
                if (VerifyCode.isSuperviseWaitingKick(e)) {
                    // 提示，然后 supervise
                    LoginKickEachOther.showDialogSuperviseLogin(activity,
                        VerifyCode.parseSuperviseWaitingKickUuid(e), object : IKickResultDelegate {
                            override fun onKickConfirm(params1: Map<String, *>?) {
                                if (params1 == null)
                                    handleWxSuccess(activity, null)
                                else {
                                    val map = HashMap<String, Any>()
                                    map.put("token", params1)
                                    handleWxSuccess(activity, map)
                                }
                            }

                            override fun onKickGiveUp(params1: Any?) {
                            }

                        })
                }
            }
        })
    }

    /**
     * Expects a map whose "token" entry is a credential map and whose "wx" entry is a String. If
     * the token is usable, the user is signed in, with "" used when phoneNo is missing. Otherwise,
     * the wx value, which may be null, goes to the phone-binding screen. A null objModel does
     * nothing.
     */
    private fun handleWxSuccess(
        activity: LoginActivity,
        objModel: Map<String, *>?
    ) {
        if (objModel != null) {
            val tokenObj = objModel.get("token")
            val token: Map<String, String>?
            token = if (tokenObj is Map<*, *>) {
                // This cast is unchecked: only the outer Map type is verified, not the types of
                // its keys or values.
                tokenObj as Map<String, String>
            } else
                null
            val wx = objModel.get("wx")
            val wx1: String?
            wx1 = if (wx is String) {
                wx as String
            } else
                null

            if (token != null) {
                val kekeId = token.get("kekeUserId")
                if (kekeId != null) {
                    MobclickAgent.onProfileSignIn(kekeId)
                    CrashReport.setUserId(kekeId)
                }
                activity.handleLoginResult(token, token.get("phoneNo") ?: "")
            } else {
                LoginConfirmDialog.dismissDelay()
                LucaNavUtil.gotoBindPhoneActivity(activity, wx1)
            }

        }
    }
}

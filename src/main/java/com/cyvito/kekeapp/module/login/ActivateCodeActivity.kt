/*
 * Runs the screen where a user activates an account, either by typing a nine-character code or by
 * scanning a QR code with a camera scanner screen. Both paths first fetch an agreement for the
 * code, and may show it and record the user's consent. Only then does the typed path call
 * consumeCode and the scanned path call postQrcode. After activation, the screen checks whether
 * the user is already initialised and either closes or opens QuestionActivity when question data
 * exists. The cached channel configuration in bean is shared between the initial load and the "how
 * to get a code" dialog, and the scan launcher must be registered in initView before it is used.
 */
package com.cyvito.kekeapp.module.login

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.text.HtmlCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.ActivateCodeDialog
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.ActivateChannelConfigureBean
import com.cyvito.kekeapp.data.model.ActivateQrScanSiteInfo
import com.cyvito.kekeapp.data.model.QuestionData
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivityActivateBinding
import com.cyvito.kekeapp.module.question.QuestionActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yzq.zxinglibrary.bean.ZxingConfig

class ActivateCodeActivity : LucaBaseActivity() {

    private lateinit var binding: ActivityActivateBinding
    private var type: Int = 0
    /**
     * Channel configuration, filled by initData and reused by the "how to get a code" link; it
     * stays null if loading fails, and then the link fetches it again.
     */
    var bean: ActivateChannelConfigureBean? = null
    /**
     * Registered once in initView; gotoInviteQrScanner uses it and does nothing while it is null.
     */
    private var qrcodeLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and initData run, because both read and write its
        // views.
        binding = ActivityActivateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        TrackUtil.trackActivatePage()

        // A type of 0, the default when the extra is missing, hides the top bar's left button; any
        // other value makes that button close the screen.
        type = intent.getIntExtra("type", 0)
        binding.root.setOnClickListener {
            LucaAppUtil.hideKeyboard(this)
        }
        if (type == 0) {
            binding.myTopBar.hiddleLeftButton()
        } else {
            binding.myTopBar.listener = object : MyAppListener<Int>() {
                override fun finish(`object`: Int) {
                    finish()
                }

            }
        }
        // Local tip text shown until initData replaces it with the server's explain text.
        binding.tvDes.text = Html.fromHtml(getString(R.string.activate_tip), Html.FROM_HTML_MODE_COMPACT)
        binding.btnLater.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            TrackUtil.trackActivateLater()
            // A signed-in user simply leaves the screen; anyone else is sent to login.
            if (AppConfig.isLogin()) {
                finish()
            } else {
                LucaNavUtil.gotoLogin(this)
            }
        }
        binding.btnOk.setOnClickListener {
            okAction()
        }
        binding.tvHowGetCode.setOnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            TrackUtil.trackActivateHint()
            // Loads the configuration lazily when initData did not provide it. If this request
            // also fails, no dialog appears.
            if (bean == null) {
                HomeRepo.getActivateSupportChannels(object :
                    RequestSubscriber<ActivateChannelConfigureBean?>() {
                    override fun onSuccess(resp: ActivateChannelConfigureBean?) {
                        bean = resp
                        showActivateCodeDialog()
                    }

                    override fun onEndError(e: Throwable) {
                    }
                })
            } else {
                showActivateCodeDialog()
            }
        }
        // Clears the hint while the field has focus and restores it on blur.
        binding.etCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.etCode.hint = ""
            } else {
                binding.etCode.hint = "请输入9位激活码"
            }
        }
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The full opacity is only a visual cue at nine or more characters; the button
                // stays clickable, and okAction does its own length check.
                if (s != null && s.length >= 9) {
                    binding.btnOk.alpha = 1f
                } else {
                    binding.btnOk.alpha = 0.3f
                }
            }

        })
        // Sets the starting state, since the watcher only runs after the text changes.
        binding.btnOk.alpha = 0.3f

        binding.inviteQrScanner.setOnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestPermissions(this)
        }

        // registerForActivityResult must be called before the activity reaches STARTED, so it is
        // done here during onCreate and not when the scan button is tapped.
        registerInviteQrScanner()
    }

    override fun initData() {
        super.initData()
        HomeRepo.getActivateSupportChannels(object :
            RequestSubscriber<ActivateChannelConfigureBean?>() {
            override fun onStart() {
                super.onStart()
                // The loading dialog opens as the request starts, and both success and error close
                // it.
                showLoadingDialog()
            }

            override fun onSuccess(resp: ActivateChannelConfigureBean?) {
                dismissLoadingDialog()
                bean = resp
                // When the response is null, the local tip from initView stays in place.
                if (bean != null) {
                    binding.tvDes.text =
                        HtmlCompat.fromHtml(bean?.explain ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }

        })
    }

    fun showActivateCodeDialog() {
        ActivateCodeDialog().apply {
            // Passes whatever configuration is cached, which may be null if the lazy load returned
            // no body.
            configureBean = bean
            show(supportFragmentManager, "activate_dialog")
        }
    }

    /**
     * Returns true only when the package manager has info for pkgName; a missing package is caught
     * and reported as false.
     */
    fun isPkgInstalled(context: Context, pkgName: String): Boolean {
        var packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    /**
     * 检查激活码是否开通
     */
    @SuppressLint("CheckResult")
    private fun okAction() {
        if (LucaAppUtil.isFastClick()) {
            return
        }

        val text = binding.etCode.text.toString()
        /* 输入非法 */
        if (text.length < 9) return

        // The typed code goes through the same agreement step as a scanned one before it is
        // submitted.
        showActiveCodeAgreementDialog(text, object : AgreementDelegate {
            override fun onActionAgree(code: String, info: ActivateQrScanSiteInfo) {
                // The callback's code and info are ignored here; okActionInternal reads the input
                // field again when it submits.
                okActionInternal()
            }

        })
    }

    /**
     * 提交激活码
     */
    private fun okActionInternal() {
        /* 激活码 */
        val code = binding.etCode.text.toString()
        /* 用户 */
        val phone = AppConfig.user!!.phone!!

        ApiRepo.consumeCode(phone, code, object : RequestSubscriber<String>() {
            override fun onStart() {
                super.onStart()
                showLoadingDialog()
            }

            override fun onSuccess(value: String?) {
                TrackUtil.trackActivateSuccess()
                // The toast is posted through the field's view queue, while the follow-up work
                // waits 1500 ms. The loading dialog stays open across that delay until
                // checkUserActiveInfo closes it.
                binding.etCode.post {
                    LucaAppUtil.showToast("激活成功")
                }
                binding.etCode.postDelayed({
                    /* 标记用户已激活 */
                    AppConfig.user!!.isActive = true
                    /* 通知激活码激活 */
                    LiveEventBus.get<Any>("ACTIVATE_CODEV_EVENT").post(true)
                    // Continues the chain: refresh activation info, then check initialisation,
                    // then possibly open the questionnaire.
                    checkUserActiveInfo()
                }, 1500)
            }

            override fun onEndError(e: Throwable) {
                Log.e("xxxxxx", "message:" + e.message)
                dismissLoadingDialog()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key on ACTION_DOWN returns false here. dispatchKeyEvent runs before this method
        // and already consumes every back event.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            false
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * 检测激活信息
     */
    private fun checkUserActiveInfo() {
        ApiRepo.getActivateInfo(object : RequestSubscriber<Map<String, String>>() {
            override fun onSuccess(t: Map<String, String>?) {
                // A null map leaves the loading dialog open and stops the chain.
                if (t != null) {
                    dismissLoadingDialog()
                    AppConfig.user?.apply {
                        // Each field is taken from the map by its key. A missing isActive becomes
                        // false, while a missing surplusTime, endTime or isTrial becomes null.
                        this.surplusTime = t["surplusTime"]?.toInt()
                        this.endTime = t["endTime"]
                        this.isTrial = t["isTrial"]?.toBoolean()
                        this.isActiveSurplusTime = t["isActive"]?.toBoolean() ?: false
                    }
                    // Saves the updated user through AppConfig before the initialisation check.
                    AppConfig.notifyUpdateUser()
                    // 检测用户是否初始化
                    checkUserInitData()
                }
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * 检测用户是否初始化。
     */
    fun checkUserInitData() {
        ApiRepo.checkUserIsInit(object : RequestSubscriber<Boolean>() {
            override fun onSuccess(t: Boolean?) {
                // A null answer does nothing, so the screen stays open.
                t?.let {
                    AppConfig.user!!.isInit = it
                    // An initialised user just closes the screen. Otherwise question data is
                    // fetched; QuestionActivity opens only when that data is non-null, and the
                    // screen closes in every outcome of that request.
                    if (it) {
                        finish()
                    } else {
                        ApiRepo.getQuestionData(object : RequestSubscriber<QuestionData>() {
                            override fun onSuccess(t: QuestionData?) {
                                if (t != null) {
                                    AppConfig.setQuestionData(t)
                                    startActivity(Intent(baseContext, QuestionActivity::class.java))
                                }
                                finish()
                            }

                            override fun onEndError(e: Throwable) {
                                finish()
                            }
                        })
                    }
                }
            }

            // A failed initialisation check leaves the user on this screen.
            override fun onEndError(e: Throwable) {
            }
        })
    }

    fun registerInviteQrScanner() {
        // The contract passes the launch Intent through unchanged and returns the result Intent as
        // is. The callback therefore sees null when the scanner returns no data.
        qrcodeLauncher = registerForActivityResult(object : ActivityResultContract<Intent, Intent?>() {
            override fun createIntent(context: Context, input: Intent): Intent = input
            override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
                return intent
            }
        }) { result ->
            result?.getStringExtra("codedContent")?.let { content ->
                showActiveCodeAgreementDialog(content, object : AgreementDelegate {
                    override fun onActionAgree(code: String, info: ActivateQrScanSiteInfo) {
                        checkQrcode(content)
                    }
                })
            }
        }
    }

    private fun requestPermissions(activity: ActivateCodeActivity) {
        // Permissions are checked in a fixed order: camera, then storage, then the scanner opens.
        requestCameraPermission(activity)
    }

    private fun requestCameraPermission(activity: ActivateCodeActivity) {
        val rxPermissions = RxPermissions(activity)
        // With the camera already granted, the flow skips straight to the storage check without
        // showing the explanation dialog.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            requestFilePermission(activity)
        } else {
            Dialogs.showMessageDialog(
                activity,
                R.drawable.ic_record2,
                "授权使用相机",
                "请授权可可管家访问您的相机,扫码二维码激活账号。",
                false,
                true,
                false,
                null,
                false,
                "同意并前往设置",
                { dlg, which ->
                    dlg.dismiss()
                    // requestEach emits one result for the camera. A grant moves on to storage; a
                    // denial with no rationale to show (the "don't ask again" case) opens system
                    // settings; any other denial does nothing.
                    RxPermissions(activity).requestEach(Manifest.permission.CAMERA)
                        .subscribe { permission ->
                            if (permission.granted) {
                                requestFilePermission(activity)
                            } else if (!permission.shouldShowRequestPermissionRationale) {
                                LucaNavUtil.gotoSetting(activity)
                            }
                        }
                },
                "拒绝",
                { dlg, which ->
                    dlg.dismiss()
                },
                null
            )
        }
    }

    private fun requestFilePermission(activity: ActivateCodeActivity) {
        val rxPermissions = RxPermissions(activity)
        val write = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val read = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Both storage permissions must already be granted for the scanner to open directly.
        if (write && read) {
            activity.gotoInviteQrScanner()
        } else {
            Dialogs.showMessageDialog(
                activity,
                R.drawable.ic_file,
                "授权访问设备照片",
                "请授权可可管家访问您设备上的照片、媒体内容和文件。",
                false,
                true,
                false,
                null,
                false,
                "同意并前往设置",
                { dlg, which ->
                    dlg.dismiss()
                    // requestEachCombined merges the two permissions into one result, which is
                    // granted only when both are granted. The same settings fallback applies as
                    // for the camera.
                    RxPermissions(activity).requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    ).subscribe { permission ->
                        if (permission.granted) {
                            activity.gotoInviteQrScanner()
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            LucaNavUtil.gotoSetting(activity)
                        }
                    }
                },
                "拒绝",
                { dlg, which ->
                    dlg.dismiss()
                },
                null
            )
        }
    }

    fun gotoInviteQrScanner() {
        // The scanner screen reads this configuration from the "zxingConfig" extra; the three
        // colours are given as resource ids.
        val config = ZxingConfig().apply {
            isPlayBeep = true
            isShake = true
            isShowFlashLight = true
            isDecodeBarCode = true
            reactColor = R.color.color_qr_code
            frameLineColor = R.color.color_qr_code
            scanLineColor = R.color.color_qr_code
            isFullScreenScan = false
        }
        val intent = Intent(this, ActivateQrcodeCaptureActivity::class.java)
        intent.putExtra("zxingConfig", config)
        // The result comes back to the callback registered in registerInviteQrScanner.
        qrcodeLauncher?.launch(intent)
    }

    @SuppressLint("CheckResult")
    fun checkQrcode(qr: String?) {
        showLoadingDialog()
        // qr must be non-null. The response map is not read; only success or failure matters here.
        ApiRepo.postQrcode(qr!!, object : RequestSubscriber<Map<String, Any>>() {
            override fun onSuccess(resp: Map<String, Any>?) {
                ApiRepo.checkUserIsInit(object : RequestSubscriber<Boolean>() {
                    override fun onSuccess(t: Boolean?) {
                        // A null or false answer counts as not initialised. In that case the
                        // loading dialog stays open until checkQuestionDataThenQrcode closes it.
                        if (t == true) {
                            dismissLoadingDialog()
                            finish()
                        } else {
                            checkQuestionDataThenQrcode()
                        }
                    }

                    override fun onEndError(e: Throwable) {
                        dismissLoadingDialog()
                    }
                })
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * 获取用户是否发起问诊
     */
    fun checkQuestionDataThenQrcode() {
        ApiRepo.getQuestionData(object : RequestSubscriber<QuestionData>() {
            override fun onSuccess(t: QuestionData?) {
                dismissLoadingDialog()
                if (t != null) {             // 用户已发起问诊
                    AppConfig.setQuestionData(t)
                    // Question data without an illness leaves the user on this screen, without
                    // opening the questionnaire and without finishing.
                    if (t.illness == null) return
                    startActivity(
                        Intent(
                            baseContext,
                            QuestionActivity::class.java
                        )
                    )
                    finish()
                } else {
                    finish()
                }
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
                finish()
            }

        })
    }

    /**
     * 显示激活码协议弹窗
     */
    @SuppressLint("CheckResult")
    private fun showActiveCodeAgreementDialog(code: String, action: AgreementDelegate) {
        showLoadingDialog()
        // The agreement is looked up for this specific code. A failed request closes the loading
        // dialog, and the delegate is never called.
        HomeRepo.getInviteQrScanAgreement(code, object : RequestSubscriber<ActivateQrScanSiteInfo?>() {
            override fun onSuccess(resp: ActivateQrScanSiteInfo?) {
                dismissLoadingDialog()
                if (resp == null) {
                    // With no agreement to show, the flow continues at once with an empty info
                    // object, and no consent is posted.
                    action.onActionAgree(code, ActivateQrScanSiteInfo())
                } else {
                    ActiveCodeAgreementDialog(resp.agreementInfo).apply {
                        // Consent is recorded on the server before the delegate runs; closing the
                        // dialog without confirming stops the flow.
                        setOnClickConfirmListener { view ->
                            agreeActivateAgreement(code, resp, action)
                        }
                    }.show(supportFragmentManager, "agreement")
                }
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * 同意协议
     */
    @SuppressLint("CheckResult")
    fun agreeActivateAgreement(code: String, info: ActivateQrScanSiteInfo, action: AgreementDelegate) {
        showLoadingDialog()
        // Requires the agreement info to carry a version, which is what gets posted as consent.
        HomeRepo.postInviteQrScanAgree(info.version!!, object : RequestSubscriber<Any?>() {
            override fun onSuccess(resp: Any?) {
                dismissLoadingDialog()
                // Hands back the original code together with the agreement info the user accepted.
                action.onActionAgree(code, info)
            }

            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }

        })
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back events, whether key down or key up, are consumed here and close the screen, even
        // when the top bar's button is hidden.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理back事件
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Single callback fired once the agreement step is done, either after the user's consent is
     * posted or right away when the code has no agreement.
     */
    interface AgreementDelegate {
        fun onActionAgree(code: String, info: ActivateQrScanSiteInfo)
    }
}

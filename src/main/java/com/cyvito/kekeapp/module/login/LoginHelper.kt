/*
 * Runs the one-tap login flow: it sets up the fast-login plugin on the current activity, sends the
 * plugin's token to the server, and on success writes the returned identity into the shared
 * AppConfig user before chaining follow-up requests. Control passes from login to
 * handleLoginResult, then getMe, then checkUserInitData, which leads either to the question screen
 * or to checkUserActiveInfo and possibly the activation screen. Plugin failure or the plugin's
 * other-way action opens LoginActivity instead. Every method casts AppConfig.currentActivity to
 * LucaBaseActivity, so the callers assume such an activity is in front.
 */
package com.cyvito.kekeapp.module.login

import android.app.Activity
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.view.LoginConfirmDialog
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.model.OnekeyLoginBean
import com.cyvito.kekeapp.data.model.QuestionData
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.event.RefreshUserDataWhenOnekey
import com.cyvito.kekeapp.module.question.QuestionActivity
import com.cyvito.onekeylogin.FastLoginResultListener
import com.cyvito.onekeylogin.IOtherWayLoginDelegate
import com.cyvito.onekeylogin.IPrivacyAgreementProvider
import com.cyvito.onekeylogin.LCFastLoginPlugin
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.message.api.UPushAliasCallback

class LoginHelper {

    /**
     * One plugin instance per helper; initOneLoginPlugin configures it and only then calls login
     * on it, so that order must be kept.
     */
    private val loginPlugin = LCFastLoginPlugin()

    /**
     * Public entry point; each call runs setupInit and registers the other-way delegate again
     * before starting a login.
     */
    fun login() {
        initOneLoginPlugin()
    }

    private fun initOneLoginPlugin() {
        // The cast throws if the current activity is null or is not a LucaBaseActivity.
        val act = AppConfig.currentActivity as LucaBaseActivity
        loginPlugin.setupInit(act, object : IPrivacyAgreementProvider {
            override fun getActivity(): Activity? {
                return null
            }

            override fun userAgreementUrl(): String {
                // The !! throws if the agreement URL has not been loaded into baseInfo when the
                // plugin asks for it.
                return AppConfig.baseInfo.USER_AGREEMENT!!
            }

            override fun privacyUrl(): String {
                return AppConfig.baseInfo.PRIVACY_AGREEMENT!!
            }
        })

        loginPlugin.setOtherWayLoginDelegate(object : IOtherWayLoginDelegate {
            override fun onOtherWay() {
                forwardLogin()
            }
        })
        // The activity captured here is the one later callbacks show and dismiss the loading
        // dialog on.
        fnLoginInternal(this, act, LoginKickEachOther.isForcedNO())
    }

    private fun fnLoginInternal(helper: LoginHelper, act: LucaBaseActivity, confirmed: Int) {
        loginPlugin.login(object : FastLoginResultListener {
            override fun handle(code: String?, res: String?) {
                // Only the code "0" counts as success; any other code, including null, sends the
                // user to the regular LoginActivity.
                if ("0" == code) {
                    // res is the plugin result, sent together with the agreement versions and URLs
                    // the user accepted.
                    val fastInfo = OnekeyLoginBean(
                        res,
                        AppConfig.baseInfo.USER_AGREEMENT_VERSION,
                        AppConfig.baseInfo.USER_AGREEMENT,
                        AppConfig.baseInfo.PRIVACY_AGREEMENT_VERSION,
                        AppConfig.baseInfo.PRIVACY_AGREEMENT
                    )
                    // The loading dialog shown here stays up across the whole request chain and is
                    // closed by a later error branch, null branch or final step.
                    act.showLoadingDialog()
                    ApiRepo.postOnekeyLogin(fastInfo, object : RequestSubscriber<Map<String, String>>() {
                        override fun onSuccess(t: Map<String, String>?) {
                            handleOnSuccess(helper, act, t)
                        }

                        override fun onEndError(e: Throwable) {
                            act.dismissLoadingDialog()
                        }
                    })
                } else {
                    helper.forwardLogin()
                }
            }
        })
    }

    /**
     * phoneNo must be present because of the !!, while kekeUserId is optional and is only
     * registered with analytics and crash reporting when present.
     */
    private fun handleOnSuccess(helper: LoginHelper, act: LucaBaseActivity, map: Map<String, String>?) {
        if (map != null) {
            val kekeUserId = map["kekeUserId"]
            val phone = map["phoneNo"]!!

            if (null != kekeUserId) {
                MobclickAgent.onProfileSignIn(kekeUserId)
                CrashReport.setUserId(kekeUserId)
            }
            // The dialog is left open here, since the next steps keep using it.
            helper.handleLoginResult(map, phone)
        } else {
            act.dismissLoadingDialog()
        }
    }

    fun forwardLogin() {
        val activity = AppConfig.currentActivity as LucaBaseActivity
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    /**
     * AppConfig.user must already exist. Five fields are copied from the map, then observers are
     * notified and refreshed before the profile request starts.
     */
    fun handleLoginResult(t: Map<String, String>, phone: String) {
        val activity = AppConfig.currentActivity as LucaBaseActivity

        AppConfig.user!!.uaaUserId = t["uaaUserId"]
        AppConfig.user!!.kekeUserId = t["kekeUserId"]
        AppConfig.user!!.token = t["accessToken"]
        AppConfig.user!!.phone = phone
        AppConfig.user!!.appId = t["appId"]

        AppConfig.notifyUpdateUser()
        LiveEventBus.get(RefreshUserDataWhenOnekey::class.java).post(RefreshUserDataWhenOnekey())

        LoginConfirmDialog.dismissDelay()
        // The Runnable is not posted anywhere; it runs on the calling thread at the end of this
        // method, after the push alias is set.
        val taskUserInfo = object : Runnable {
            override fun run() {
                UserIsInitRepo.getMe(object : RequestSubscriber<Map<String, String>>() {
                    override fun onSuccess(t: Map<String, String>?) {
                        // The content of the getMe result is never read; only whether it is
                        // non-null decides between continuing and closing the dialog.
                        if (null != t) {
                            AppConfig.notifyUpdateUser()
                            LiveEventBus.get(RefreshUserDataWhenOnekey::class.java).post(RefreshUserDataWhenOnekey())
                            checkUserInitData()
                        } else {
                            activity.dismissLoadingDialog()
                        }
                    }
                    override fun onEndError(e: Throwable) {
                        activity.dismissLoadingDialog()
                    }
                })
            }
        }

        // The alias callback ignores its result, so alias registration never blocks or changes the
        // login flow.
        TrackUtil.setAlias(activity, object : UPushAliasCallback {
            override fun onMessage(isSuccess: Boolean, message: String?) {
            }
        })
        taskUserInfo.run()
    }

    /**
     * The server's init flag is stored on the user. An initialised user moves on to the activation
     * check, and a new user gets the questionnaire data.
     */
    fun checkUserInitData() {
        val activity = AppConfig.currentActivity as LucaBaseActivity

        ApiRepo.checkUserIsInit(object : RequestSubscriber<Boolean>() {
            override fun onSuccess(t: Boolean?) {
                if (null != t) {
                    val isInit = t
                    AppConfig.user!!.isInit = isInit
                    if (isInit) {
                        activity.dismissLoadingDialog()
                        checkUserActiveInfo()
                    } else {
                        ApiRepo.getQuestionData(object : RequestSubscriber<QuestionData>() {
                            override fun onSuccess(t: QuestionData?) {
                                activity.dismissLoadingDialog()
                                if (null != t) {
                                    AppConfig.questionData = t
                                    // questionData is stored even when illness is null, but
                                    // QuestionActivity opens only when illness is present.
                                    if (t.illness == null) {
                                        return
                                    }
                                    activity.startActivity(Intent(activity, QuestionActivity::class.java))
                                }
                            }

                            override fun onEndError(e: Throwable) {
                                activity.dismissLoadingDialog()
                            }
                        })
                    }
                } else {
                    activity.dismissLoadingDialog()
                }
            }

            override fun onEndError(e: Throwable) {
                activity.dismissLoadingDialog()
            }
        })
    }

    /**
     * isActive is stored first, and activation info is then fetched whatever its value. Its value
     * picks the final screen at the end.
     */
    fun checkUserActiveInfo() {
        val mainActivity = AppConfig.currentActivity as LucaBaseActivity

        ApiRepo.checkUserIsActive(object : RequestSubscriber<Boolean>() {
            override fun onSuccess(t: Boolean?) {
                if (null != t) {
                    AppConfig.user!!.isActive = t
                    ApiRepo.getActivateInfo(object : RequestSubscriber<Map<String, String>>() {
                        override fun onSuccess(t: Map<String, String>?) {
                            if (null != t) {
                                // takeUnless skips the field update when there is no user, though
                                // the user!! further down still needs one.
                                AppConfig.takeUnless { null == it.user }?.user?.apply {
                                    // A missing key yields null, and a non-numeric value throws
                                    // NumberFormatException. toBoolean is true only for "true" in
                                    // any case, so "TRUE" gives true and "yes" gives false; a
                                    // missing isActive gives false.
                                    surplusTime = t["surplusTime"]?.toInt()
                                    endTime = t["endTime"]
                                    isTrial = t["isTrial"]?.toBoolean()
                                    isActiveSurplusTime = t["isActive"]?.toBoolean() ?: false
                                }

                                AppConfig.notifyUpdateUser()
                                // The dialog is closed in both branches, and only inactive users
                                // are then sent on to ActivateCodeActivity.
                                if (AppConfig.user!!.isActive) {
                                    mainActivity.dismissLoadingDialog()
                                } else {
                                    mainActivity.dismissLoadingDialog()
                                    mainActivity
                                        .startActivity(
                                            Intent(mainActivity, ActivateCodeActivity::class.java)
                                        )
                                }
                            }
                        }

                        override fun onEndError(e: Throwable) {
                            mainActivity.dismissLoadingDialog()
                        }
                    })
                } else {
                    mainActivity.dismissLoadingDialog()
                }
            }

            override fun onEndError(e: Throwable) {
                mainActivity.dismissLoadingDialog()
            }
        })
    }
}

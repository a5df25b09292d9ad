/*
 * Central navigation helpers: each function builds an Intent and starts a screen, from system app
 * settings and login to web pages in WebActivity. Dashboard links are query strings built from
 * AppConfig.user (appId, illnessCode) plus an optional date and eventId, then passed to
 * gotoWebView with type 1, a loader and no navigation bar. gotoTaskPre gates the pre-monitoring
 * questionnaire in order: login first, then a server init check, then a required city, then
 * routing by illness type. When no illnessCode is cached, it fetches the user first.
 */
package com.cyvito.kekeapp.common.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.model.LucaStatusEnum
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughTaskPreActivity
import com.cyvito.kekeapp.module.copd.copdpretaskv2.CopdPretaskEntryActivity
import com.cyvito.kekeapp.module.h5.WebActivity
import com.cyvito.kekeapp.module.home.HomeActivity
import com.cyvito.kekeapp.module.login.LoginActivity
import com.cyvito.kekeapp.module.login.LucaBindPhoneActivity
import com.cyvito.kekeapp.module.task.LucaTaskPreActivity

object LucaNavUtil {

    /**
     * Opens the system details screen of this app, addressed by a package: URI built from the
     * caller's package name.
     */
    fun gotoSetting(context: Context) {
        val appDetailsIntent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        appDetailsIntent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(appDetailsIntent)
    }

    /**
     * 跳转到指定的链接
     */
    fun gotoWebView(context: Context, url:String?, type:Int = 0, hasLoading:Boolean = false, hasNavigation:Boolean  = true, options: Bundle? = null) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("type", type)
        intent.putExtra("hasLoading", hasLoading)
        intent.putExtra("hasNavigation", hasNavigation)
        intent.putExtra("options", options)
        // NEW_TASK lets callers pass an application or other non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens a web page with a title (kept in the options under "title"). */
    fun gotoWebView(context: Context?, title: String?, url: String?) {
        // A null context makes the call return without opening anything; the title travels inside
        // the options bundle, not as its own extra.
        gotoWebView(context ?: return, url, options = Bundle().apply { putString("title", title) })
    }

    fun gotoApplicationSettings(context: Context) = gotoSetting(context)

    fun gotoLogin(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Binds a phone number to the WeChat account of [wxBindToken]. */
    fun gotoBindPhoneActivity(activity: Activity, wxBindToken: String?) {
        activity.startActivity(Intent(activity, LucaBindPhoneActivity::class.java).putExtra("wxBindToken", wxBindToken))
    }

    /** The report of a finished session: [bundle] carries its eventId; [finish] closes the calling screen. */
    fun gotoDashboard(activity: Activity, bundle: Bundle, finish: Boolean = false) {
        // Always asks for the eventId to be appended, and finishes the caller only after the web
        // screen has been started.
        gotoDashboard(activity, null, bundle, true)
        if (finish) activity.finish()
    }

    /**
     * 跳转仪表盘
     */
    fun gotoDashboard(context: Context, dashboardDate: String? = null, options: Bundle? = null, containsEventId:Boolean = false) {
        var params = LucaNavUtil.buildDashboardParams(dashboardDate)

        val user = AppConfig.user
        val illnessCode = user?.illnessCode
        // Only chronic-cough users get the /chroniccough page; every other type, including an
        // unrecognised code, falls back to /dashboard.
        var dashboardUrl = if (LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.getType(illnessCode) === LucaStatusEnum.EILLNESS_TYPE.TYPE_CHRONIC_COUGH)
            LucaRequestUtil.getDashboardUrl() + "/chroniccough" else LucaRequestUtil.getDashboardUrl() + "/dashboard"

        if (containsEventId) {
            // The eventId value may be of any type in the bundle and is turned into text by
            // toString; a missing key adds nothing.
            var eventId = options?.get("eventId")?.toString()
            if (null != eventId) {
                if (params.length == 0) {
                    params = "eventId=${eventId}"
                } else {
                    params += "&eventId=${eventId}"
                }
            }
        }

        // Example: appId a1, date d and eventId e9 give
        // .../dashboard?appId=a1&dashboardDate=d&eventId=e9; with none of them the URL ends in a
        // bare ?.
        dashboardUrl = if (dashboardUrl.contains("?")) dashboardUrl + "&" + params else dashboardUrl + "?" + params

        gotoWebView(context = context, url = dashboardUrl, type = 1, hasLoading = true, hasNavigation = false, options = options)
    }

    /**
     * Joins appId and dashboardDate with & only when both exist: a null appId with date d gives
     * dashboardDate=d, and both null give an empty string.
     */
    fun buildDashboardParams(dashboardDate: String? = null): String {
        val user = AppConfig.user
        val appId: String? = user?.appId
        var params = if (appId != null) {
            "appId=${appId}"
        } else ""

        if (dashboardDate != null) {
            params += if (appId != null) "&dashboardDate=${dashboardDate}" else "dashboardDate=${dashboardDate}"
        }
        return params
    }

    /**
     * Extends a given (pushed) URL with the dashboard params instead of building the dashboard
     * address from LucaRequestUtil.
     */
    fun gotoDashboardWithPush(context: Context, url:String, dashboardDate: String? = null, options: Bundle? = null ) {
        var params = LucaNavUtil.buildDashboardParams(dashboardDate)
        var dashboardUrl = if (url.contains("?")) {
            val user = AppConfig.user
            val illnessCode = user?.illnessCode

            // illnessCode is inserted only for URLs that already have a query and only when params
            // is non-empty; e.g. h?x=1 with code c and appId a1 becomes
            // h?x=1&illnessCode=c&appId=a1.
            url + "&" + if (null != illnessCode && params.length > 0) ("illnessCode=${illnessCode}&" + params) else params
        } else {
            url + "?" + params
        }
        gotoWebView(context = context, url = dashboardUrl, type = 1, hasLoading = true, hasNavigation = false, options = options)
    }

    /**
     * 跳转常见问题
     */
    fun gotoCommonQuestion(context: Context) {
        gotoWebView(context, LucaRequestUtil.getCommonQuestionUrl(), 2, hasLoading = true, hasNavigation = false, options = null)
    }

    fun gotoTaskPre(context: Context) {
        if (AppConfig.isLogin()) {
            // The cast requires a LucaBaseActivity context; any other Context throws
            // ClassCastException here.
            UserIsInitRepo.interceptInit(context as LucaBaseActivity, object : RequestSubscriber<Boolean>() {
                override fun onSuccess(resp: Boolean?) {
                    // Nothing happens when the check returns false or null, and failures are
                    // dropped silently in onEndError.
                    if(resp != null && resp) {
                        if (AppConfig.getCity() == null ) {
                            // The dialog is kept in AppConfig until OK clears it; the city picker
                            // opens only when the caller is HomeActivity, otherwise OK just closes
                            // the dialog.
                            AppConfig.setDialogCity(Dialogs.showMessageDialog(
                                context = context,
                                message = "请先设置您的区域",
                                messageTip = "监测前请设置您的区域以便可可管家结合天气情况为您提供健康建议。",
                                cancelVisibility = true,
                                okTxt = "去设置",
                                okClick = DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    AppConfig.setDialogCity(null)
                                    if (context is HomeActivity) {
                                        context.showCityPicker()
                                    }
                                }
                            ))
                        } else {
                            gotoTaskPreInternal(context)
                        }
                    }
                }

                override fun onEndError(e: Throwable) {
                }
            })
        } else {
            LucaNavUtil.gotoLogin(context)
        }
    }

    private fun gotoTaskPreInternal(context: Context) {
        fun fnPretask() {
            val user = AppConfig.user
            val illnessCode = user?.illnessCode

            // getType maps the cached illnessCode to an illness type; asthma and the zero type
            // share the generic pre-task screen.
            when(LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.getType(illnessCode)) {
                LucaStatusEnum.EILLNESS_TYPE.TYPE_ASTHMA, LucaStatusEnum.EILLNESS_TYPE.TYPE_ZERO -> {
                    val intent = Intent(context, LucaTaskPreActivity::class.java)
                    context.startActivity(intent)
                }
                LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD -> {
                    val intent = Intent(context, CopdPretaskEntryActivity::class.java)
                    context.startActivity(intent)
                }
                LucaStatusEnum.EILLNESS_TYPE.TYPE_CHRONIC_COUGH -> {
                    val intent = Intent(context, ChronicCoughTaskPreActivity::class.java)
                    context.startActivity(intent)
                }
                else -> {
                    // Unmapped codes only show a toast with the raw code, and no screen opens.
                    LucaAppUtil.showToast("用户illnessCode=${illnessCode}未处理,不能进入监测前问卷")
                }
            }
        }

        val user = AppConfig.user
        val illnessCode = user?.illnessCode
        // A null or empty illnessCode means the user has not been loaded yet.
        if (illnessCode != null && illnessCode.length > 0) {
            fnPretask()
        } else {
            // 先拉取用户信息再进入监测前问卷
            UserIsInitRepo.getMe(object : RequestSubscriber<Map<String, String>>() {
                // fnPretask rereads AppConfig.user when called, so it routes on whatever user is
                // held after getMe succeeds; a failed fetch opens nothing.
                override fun onSuccess(resp: Map<String, String>?) {
                    fnPretask()
                }

                override fun onEndError(e: Throwable) {
                }
            })
        }
    }
}

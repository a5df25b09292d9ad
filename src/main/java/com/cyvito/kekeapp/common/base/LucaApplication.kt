/*
 * Runs once per process at start-up to wire crash handling, push, analytics, remote configuration
 * and activity tracking. The process name is compared with the package name so the recording
 * lifecycle, kick-out handler and agreement-gated SDKs start only in the default process, while
 * push client config, activity callbacks and the secondary-process push path run in every process.
 * Every third-party SDK and network call waits for AppConfig.isAgreeUserProtocol to be true. A
 * counter of started activities turns activity start/stop events into foreground and background
 * tracking. initWithCheckingProject replays most of this setup for a caller-supplied context.
 */
package com.cyvito.kekeapp.common.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.coughsdk.record.RecordControllerContext
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.customcrash.activity.CustomErrorActivity
import com.cyvito.kekeapp.module.LauncherActivity
import com.cyvito.kekeapp.common.module.push.PushHelper
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.RxHttpPluginsInit
import com.cyvito.kekeapp.data.api.SysContentRepo
import com.cyvito.kekeapp.data.api.ValueCallback
import com.cyvito.kekeapp.data.model.BaseInfo
import com.cyvito.kekeapp.data.tracker.TrackOperationPointer
import com.cyvito.kekeapp.module.login.LoginKickEachOther
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.ut.device.UTDevice

class LucaApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // getProcessName may return null; the comparison below then fails and the default-process
        // block is skipped.
        val processName = getProcessName(this, Process.myPid())
        val packageName = packageName
        // AppConfig must be initialised first because the agreement checks further down read it.
        AppConfig.init(this)
        // The crash config is applied before install, so a crash opens CustomErrorActivity and a
        // restart goes to LauncherActivity.
        CaocConfig.Builder.create().errorActivity(CustomErrorActivity::class.java).restartActivity(LauncherActivity::class.java).apply()
        CustomActivityOnCrash.install(this)
        if (packageName == processName) {
            RecordControllerContext.registerLifecycle(this)
            LoginKickEachOther.initKickHandler()
            initThirdSDK()
        }
        PushHelper.initAccsClientConfig(this)
        registerLifecycle()
        // With false, this does nothing in the main process, because initThirdSDK already started
        // push there on a thread. In any other process, it initialises push synchronously.
        initUmengSDK(false)
        System.out.println("LucaApplication------onCreate")
    }

    fun initThirdSDK() {
        // Comparing with true treats both null and false as not agreed.
        if (AppConfig.isAgreeUserProtocol() == true)  {
            UTDevice.generateUtdid(this);
            initBugly()
            initUmengSDK(true)
            initRemoteSysConfig()
        }
    }

    private fun initRemoteSysConfig() {
        var isAgreeUserProtocol = AppConfig.isAgreeUserProtocol() == true
        val processName = getProcessName(this, Process.myPid())
        val packageName = packageName
        if (isAgreeUserProtocol) {
            // City list, system content and launch tracking run inside the callback given to
            // initConfigDetails. initHttp and getAgreement are called directly after it, not from
            // that callback.
            LucaRequestUtil.initConfigDetails {
                initCityList()
                initSysContent()
                TrackOperationPointer.trackAppLaunch()
            }
            initHttp()
            getAgreement()
        }
    }

    private fun initBugly() {
        initBuglyInternal(this)
    }

    /**
     * 初始化友盟
     */
    private fun initUmengSDK(ini: Boolean) {
        if (AppConfig.isAgreeUserProtocol() != true) {
            return
        }
        UMConfigure.setLogEnabled(true)
        if (UMUtils.isMainProgress(this)) {
            if (ini) {
                // In the main process, push setup runs on a new thread so onCreate does not wait
                // for it.
                Thread(Runnable {
                    PushHelper.init(applicationContext, null)
                }).start()
            }
        } else {
            if (!ini) {
                PushHelper.init(applicationContext, null)
            }
        }
    }

    private fun initCityList() {
        // The result is ignored; the callback body is empty.
        SysContentRepo.initCityList(object : ValueCallback<Any>{
            override fun <T> onCompleted(isSuccess: Boolean, value: T) {
            }
        })
    }

    /**
     * The subscriber is optional so other callers can observe the request; start-up passes none.
     */
    fun initSysContent(requestSubscriber: RequestSubscriber<String?>? = null) {
        SysContentRepo.initSysContent(requestSubscriber)
    }

    private fun getAgreement() {
        val reqSub = object : RequestSubscriber<String?>() {
            override fun onStart() {
                super.onStart()
            }

            // The JSON body is parsed into BaseInfo and stored globally. onEndError is empty, so a
            // failed request leaves AppConfig's base info unchanged.
            override fun onSuccess(baseInfoInString: String?) {
                //解析model
                val baseInfo = GsonUtils.getInstance().fromJson<BaseInfo>(
                    baseInfoInString,
                    BaseInfo::class.java
                )
                AppConfig.setBaseInfo(baseInfo)
            }

            override fun onEndError(throwable: Throwable) {
            }
        }
        ApiRepo.getBaseInfo(reqSub)
    }

    /**
     * Counts activities that are started but not yet stopped. For a switch from A to B, B starts
     * (1→2) before A stops (2→1), so no background event fires. Leaving the app drops the count to
     * 0 and triggers handleEnterBackground.
     */
    var count = 0
    private fun registerLifecycle() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStopped(activity: Activity) {
                count--
                if (count == 0) {
                    handleEnterBackground()
                }

                TrackOperationPointer.trackPageLifecycle(activity.javaClass.toString() + "#onActivityStopped")
            }

            override fun onActivityStarted(activity: Activity) {
                // The count is checked before incrementing, so only the first visible activity
                // reports foreground.
                if (count == 0) {
                    handleEnterForeground()
                }
                count++
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                TrackOperationPointer.trackPageLifecycle(activity.javaClass.toString() + "#onActivityCreated")
            }

            override fun onActivityResumed(activity: Activity) {
                TrackOperationPointer.trackPageLifecycle(activity.javaClass.toString() + "#onActivityResumed")
                val content = "--------onActivityResumed" + activity.packageName
                System.out.print(content)
            }

            override fun onActivityPaused(activity: Activity) {
                TrackOperationPointer.trackPageLifecycle(activity.javaClass.toString() + "#onActivityPaused")
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                TrackOperationPointer.trackPageLifecycle(activity.javaClass.toString() + "#onActivityDestroyed")
            }
        })
    }

    /**
     * Foreground and background tracking are both deferred through initConfigDetails, like the
     * launch event.
     */
    private fun handleEnterForeground(){
        LucaRequestUtil.initConfigDetails {
            TrackOperationPointer.trackAppEnterForeground()
        }
    }

    private fun handleEnterBackground(){
        LucaRequestUtil.initConfigDetails {
            TrackOperationPointer.trackAppEnterBackground()
        }
    }

    companion object {
        /**
         * Scans running processes linearly. Returns null when the system list is null or no entry
         * has this pid.
         */
        fun getProcessName(cxt: Context, pid: Int): String? {
            val am = cxt.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val runningApps = am.runningAppProcesses ?: return null
            for (procInfo in runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName
                }
            }
            return null
        }

        fun initBuglyInternal(context: Context) {
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true)
            CrashReport.setAppChannel(
                context,
                "prod"
            )
        }

        /**
         * Acts only when the given context is itself the LucaApplication instance; any other
         * context does nothing. Unlike onCreate, there is no process-name check and no
         * crash-screen setup, and initHttp runs before AppConfig.init. Any exception is printed,
         * not rethrown.
         */
        fun initWithCheckingProject(context: Context) {
            try {
                if (context.applicationContext is LucaApplication) {
                    val kekeApplication = context.applicationContext as LucaApplication
                    if (context is LucaApplication) {
                        initHttp()
                        AppConfig.init(context)
                        RecordControllerContext.registerLifecycle(context)
                        LoginKickEachOther.initKickHandler()
                        PushHelper.initAccsClientConfig(context)
                        context.registerLifecycle()
                        kekeApplication.initThirdSDK()
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        /**
         * 初始化http
         */
        fun initHttp() {
            RxHttpPluginsInit.initHttp()
        }
    }
}

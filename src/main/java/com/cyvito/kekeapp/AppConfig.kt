package com.cyvito.kekeapp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import com.cyvito.basesdk.BaseAppConfig
import com.cyvito.basesdk.BaseCallback
import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.ActivateCodeAdapter
import com.cyvito.kekeapp.data.model.ActivateChannelItem
import com.cyvito.kekeapp.data.model.BaseInfo
import com.cyvito.kekeapp.data.model.CityInfo
import com.cyvito.kekeapp.data.model.DataItem
import com.cyvito.kekeapp.data.model.NotifyExtraBean
import com.cyvito.kekeapp.data.model.NotifyPageExtraBean
import com.cyvito.kekeapp.data.model.QuestionData
import com.cyvito.kekeapp.data.model.SysContent
import com.cyvito.kekeapp.data.model.User
import com.cyvito.kekeapp.module.city.model.City
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's shared state. The login (user and token), the agreement and first-launch flags, the city, the COPD
 * recheck flag and the knowledge/message timestamps are kept in the preference file "keke_app_config", so they
 * survive a restart; the rest lives for the process.
 */
object AppConfig {
    private const val PREFS = "keke_app_config"

    @get:JvmName("appContextValue")
    lateinit var appContext: Context

    /** The screen in front (set by each screen as it starts and resumes). */
    @get:JvmName("currentActivityValue")
    @set:JvmName("currentActivityValue")
    lateinit var currentActivity: Activity

    /** The signed-in user; an empty [User] (no token) when logged out. */
    @JvmField
    var user: User = User()

    @JvmField
    var baseInfo: BaseInfo = BaseInfo()

    @JvmField
    var sysContent: SysContent? = null

    @JvmField
    var questionData: QuestionData = QuestionData()

    /** The chosen city; each change is stored. */
    @get:JvmName("cityValue")
    var city: City? = null
        set(value) {
            field = value
            prefs?.edit()?.putString("city", value?.let { GsonUtils.getInstance().toJson(it) })?.apply()
        }

    @JvmField
    var cityList: Map<String, List<CityInfo>>? = null

    @JvmField
    var dialogCity: Dialog? = null

    var paramExtraBean: NotifyExtraBean? = null
    var paramPageExtraBean: NotifyPageExtraBean? = null
    var playUrlDragPlan: String? = null

    // The onboarding questionnaire's answers, kept until it is submitted.
    var illnessSelectModel: DataItem? = null
    var ageSelectModel: DataItem? = null
    var sexSelectModel: DataItem? = null
    var dyspneaUpNumModel: DataItem? = null
    var hospitalInNumModel: DataItem? = null
    var dragSelectData: ArrayList<Map<String, Any?>>? = null
    var selectDrugEditors: List<Map<String, String>>? = ArrayList()
    val questionActivities = mutableListOf<Activity>()

    /** A flag stored under [key] as it is set. */
    class StoredFlag(private val key: String) {
        fun get(): Boolean = prefs?.getBoolean(key, false) ?: false

        fun set(value: Boolean) {
            prefs?.edit()?.putBoolean(key, value)?.apply()
        }
    }

    private val copdRecheck = StoredFlag("copdRecheck")

    private val prefs: SharedPreferences?
        get() = if (this::appContext.isInitialized) appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE) else null

    fun init(context: Context) {
        appContext = context.applicationContext
        BaseAppConfig.appContext = context.applicationContext
        LucaRequestUtil.initHosts()
        BaseAppConfig.callback = object : BaseCallback {
            override fun onLogout() {
                logout()
            }
        }
        val p = prefs ?: return
        user = p.getString("user", null)?.let { json -> runCatching { GsonUtils.getInstance().fromJson(json, User::class.java) }.getOrNull() } ?: User()
        city = p.getString("city", null)?.let { json -> runCatching { GsonUtils.getInstance().fromJson(json, City::class.java) }.getOrNull() }
    }

    fun getAppContext(): Context = appContext

    fun getCurrentActivity(): Activity? = if (this::currentActivity.isInitialized) currentActivity else null

    fun setCurrentActivity(activity: Activity) {
        currentActivity = activity
    }

    fun getUser(): User = user

    fun getToken(): String = user.token ?: ""

    fun isLogin(): Boolean = !user.token.isNullOrEmpty()

    @get:JvmName("loginState")
    val isLogin: Boolean
        get() = isLogin()

    /** Stores the user as it stands now; callers that need open screens refreshed post the event themselves. */
    fun notifyUpdateUser() {
        prefs?.edit()?.putString("user", GsonUtils.getInstance().toJson(user))?.apply()
    }

    /** Drops the login; with [gotoLogin] the login screen opens. */
    fun logout(gotoLogin: Boolean = true) {
        user = User()
        dragSelectData = null
        prefs?.edit()?.remove("user")?.apply()
        LiveEventBus.get<Any>("ACTIVATE_LOGOUT_EVENT").post(true)
        if (gotoLogin) LucaNavUtil.gotoLogin(getCurrentActivity() ?: appContext)
    }

    /** Whether the user accepted the user agreement and privacy policy; null until asked. */
    @get:JvmName("agreeUserProtocol")
    var isAgreeUserProtocol: Boolean?
        get() = prefs?.takeIf { it.contains("agree") }?.getBoolean("agree", false)
        set(value) {
            prefs?.edit()?.putBoolean("agree", value == true)?.apply()
        }

    fun isAgreeUserProtocol(): Boolean? = isAgreeUserProtocol

    var isFirstLaunch: Boolean?
        get() = prefs?.getBoolean("firstLaunch", true) ?: true
        set(value) {
            prefs?.edit()?.putBoolean("firstLaunch", value == true)?.apply()
        }

    /** When the knowledge list was last seen (epoch seconds). */
    var lastStageTime: Long?
        get() = prefs?.getLong("lastStageTime", System.currentTimeMillis() / 1000) ?: (System.currentTimeMillis() / 1000)
        set(value) {
            prefs?.edit()?.putLong("lastStageTime", value ?: 0L)?.apply()
        }

    /** When the latest message was last seen (epoch seconds). */
    fun setLastStageTimeMsgNew(seconds: Long) {
        prefs?.edit()?.putLong("lastStageTimeMsgNew", seconds)?.apply()
    }

    fun getCity(): City? = city

    fun setBaseInfo(info: BaseInfo) {
        baseInfo = info
    }

    fun getSysContent(): SysContent? = sysContent

    fun setSysContent(content: SysContent?) {
        sysContent = content
    }

    fun setQuestionData(data: QuestionData) {
        questionData = data
    }

    fun setCityList(list: Map<String, List<CityInfo>>?) {
        cityList = list
    }

    fun setDialogCity(dialog: Dialog?) {
        dialogCity = dialog
    }

    /** Set after the COPD onboarding: the home screen then asks for the COPD scale once. */
    fun isCopdQuestionDialogShouldRechecking(): StoredFlag = copdRecheck

    fun gotoWebUrl(context: Context, item: ActivateChannelItem) = ActivateCodeAdapter(null).gotoWebUrl(context, item)

    fun gotoMiniProgrammer(context: Context, item: ActivateChannelItem) = ActivateCodeAdapter(null).gotoMiniProgrammer(context, item)

    /** Opens the WeChat customer service chat ("联系我们"). */
    fun openWXLinkUs(context: Context) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false)
        if (!runCatching { api.isWXAppInstalled }.getOrDefault(false)) {
            LucaAppUtil.showToast("请先下载微信客户端")
            return
        }
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = "YOUR_WX_CORP_ID"
        req.url = "YOUR_WX_CUSTOMER_SERVICE_URL"
        api.sendReq(req)
    }
}

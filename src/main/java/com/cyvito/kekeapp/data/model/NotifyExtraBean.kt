/*
 * Parses a push notification's custom type and params and routes the tap to a screen.
 * handleMessage first sends logged-out users to login and stores this bean on
 * AppConfig.paramExtraBean, then dispatches on type. Learning, message and weather pushes open
 * activities directly, while webview and drug-plan pushes go through forwardWebview and
 * forwardDrugPlan, which parse params or check the user's init state asynchronously. Every started
 * activity gets FLAG_ACTIVITY_NEW_TASK because Android requires it when startActivity is called
 * from a non-activity context.
 */
package com.cyvito.kekeapp.data.model

import android.content.Context
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughEntryActivity
import com.cyvito.kekeapp.module.chroniccough.TypeStepChronicCough
import com.cyvito.kekeapp.module.h5.WebActivity
import com.cyvito.kekeapp.module.home.HomeWeatherActivity
import com.cyvito.kekeapp.module.insideletter.InsideLetterActivity
import com.cyvito.kekeapp.module.knowledge.KnowledgeCenterActivity
import com.cyvito.kekeapp.module.login.TakePillPlanActivity
import com.umeng.message.entity.UMessage
import java.io.Serializable

class NotifyExtraBean : Serializable {

    //push消息的自定义参数
    var type: String? = null
    /**
     * Holds JSON object text that only forwardWebview reads, as a flat map of string keys to
     * string values.
     */
    var params: String? = null


    /**
     * Returns true only when type exactly equals one of the ENOTIFICATION_EXT_TYPE strings, and
     * false for a null type. handleMessage does not call this method and compares each type
     * itself.
     */
    fun isSupportType(): Boolean {

        type?.let { realType ->
            for (item in LucaStatusEnum.ENOTIFICATION_EXT_TYPE.values()) {
                if (item.type == type) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Returns true when the push was consumed, including the login redirect and the weather
     * address-dialog fallback. Returns false for a null or unrecognised type.
     */
    fun handleMessage(context: Context, msg: UMessage?): Boolean {

        // Without a login no target screen is opened. The bean is stored on AppConfig, and true is
        // still returned.
        if (!AppConfig.isLogin()) {
            AppConfig.paramExtraBean = this
            LucaNavUtil.gotoLogin(context)
            return true
        }

        this.type?.let { realType ->

            //学习
            realType.let { type ->
                if (type == LucaStatusEnum.ENOTIFICATION_EXT_TYPE.TYPE_LEARNING.type) {
                    val intent = Intent(
                        context,
                        KnowledgeCenterActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(
                        intent
                    )
                    return true
                }

                //站内信
                if (type == LucaStatusEnum.ENOTIFICATION_EXT_TYPE.TYPE_MSG.type) {
                    val intent = Intent(
                        context,
                        InsideLetterActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(
                        intent
                    )
                    return true
                }

                //天气
                if (type == LucaStatusEnum.ENOTIFICATION_EXT_TYPE.TYPE_WEATHER.type) {

                    // Weather needs a city. Without one, an event is posted asking listeners to
                    // show the address dialog, and the push still counts as handled.
                    if (AppConfig.city != null) {
                        val intent = Intent(
                            context,
                            HomeWeatherActivity::class.java
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(
                            intent
                        )
                    } else {
                        LiveEventBus.get<String>("NOTIFY_SHOW_ADDRESS_DIALOG_EVENT")
                            .post("notify_show_address_dialog_event")
                    }
                    return true
                }

                //H5
                if (type == LucaStatusEnum.ENOTIFICATION_EXT_TYPE.TYPE_WEBVIEW.type) {
                    forwardWebview(context)
                    return true
                }

                //用药
                if (type == LucaStatusEnum.ENOTIFICATION_EXT_TYPE.TYPE_DRUGPLAN.type) {
                    forwardDrugPlan(context)
                    return true
                }
            }
        }

        return false
    }


    /**
     * Does nothing when params is null. The isDashboard and url keys are read with exceptions
     * swallowed, so failures fall back to false and an empty url.
     */
    private fun forwardWebview(context: Context) {

        params?.let { realParams ->

            var isDashboard = false
            val map: HashMap<*, *>? = GsonUtils.getInstance().fromJson(realParams, HashMap::class.java)
            try {
                // isDashboard becomes true only for a String value that parses as true, e.g.
                // "true" or "TRUE". Any other value, or a missing key, leaves it false.
                map?.let { isDashboard = map.containsKey("isDashboard") && (map["isDashboard"] as String?)?.toString()?.toBoolean() ?: false }
            } catch (e: Exception) {}

            var url = ""
            try {
                url = map?.get("url") as String? ?: ""
            } catch (e: Exception) {}

            // The dashboard route runs two requests in order. interceptInit must report true and
            // then getMe must succeed before navigation with the url. An error in either request
            // ends the flow with nothing shown.
            if (isDashboard) { //dashboard
                UserIsInitRepo.interceptInit(
                    context,
                    object : RequestSubscriber<Boolean>() {
                        override fun onEndError(e: Throwable) {}
                        override fun onSuccess(initSuccess: Boolean?) {
                            if (initSuccess != null && initSuccess) {
                                UserIsInitRepo.getMe(object :
                                    RequestSubscriber<Map<String, String>?>() {
                                    override fun onSuccess(resp: Map<String, String>?) {
                                        LucaNavUtil.gotoDashboardWithPush(context, url, null)
                                    }

                                    override fun onEndError(e: Throwable) {
                                    }
                                })
                            }
                        }
                    })

            } else { //普通网页

                // Each params entry is copied as a String extra on WebActivity under the same key,
                // so url and any other fields pass through. A non-String key or value throws a
                // cast exception, which is only printed, and the activity is not started.
                try {
                    val intent = Intent(
                        context,
                        WebActivity::class.java
                    )
                    map?.let { realMap ->
                        for (key in realMap.keys) {
                            intent.putExtra(key as String, realMap[key] as String?)
                        }
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }


        }
    }


    /**
     * Opens a drug-plan screen only after interceptInit reports true. A null or false result, or
     * an error, does nothing. The target screen depends on the user's illnessCode.
     */
    private fun forwardDrugPlan(context: Context) {

        UserIsInitRepo.interceptInit(context, object : RequestSubscriber<Boolean>() {

            override fun onSuccess(resp: Boolean?) {

                if (resp != null && resp == true) {

                    val illCodeStr = AppConfig.user?.illnessCode

                    // COPD opens TakePillPlanActivity with FLAG_ACTIVITY_NEW_TASK, like the
                    // fallback branch.
                    if (LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.getType(illCodeStr) == LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD) {

                        val intent = Intent(context, TakePillPlanActivity::class.java)
                        intent.putExtra("type", 1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)

                    } else if (LucaStatusEnum.EILLNESS_TYPE.TYPE_CHRONIC_COUGH.type == illCodeStr) {
                        ChronicCoughEntryActivity.forward(
                            context,
                            TypeStepChronicCough.typeStepAddDrug,
                            illCodeStr,
                            true
                        )

                    } else {

                        // Any other code, including null, "ASTHMA" and "0", opens
                        // TakePillPlanActivity with type 1, the same as the COPD branch.
                        val intent = Intent(context, TakePillPlanActivity::class.java)
                        intent.putExtra("type", 1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }

                }
            }

            override fun onEndError(e: Throwable) {}
        })

    }


    companion object {

        val KEY_BODYEXT = "bodyExt"

        /**
         * Builds the bean from push extras JSON with the shared Gson instance. Null input gives
         * null.
         */
        fun fromJSON(jsonStr: String?): NotifyExtraBean? {
            return if (jsonStr == null) null else GsonUtils.getInstance()
                .fromJson(jsonStr, NotifyExtraBean::class.java)
        }
    }


}

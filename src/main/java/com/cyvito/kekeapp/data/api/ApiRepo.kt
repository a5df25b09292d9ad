/*
 * Wraps each backend call the app makes as a one-shot RxJava request. Every method first calls
 * RxHttpPluginsInit.initHttp(), then builds a GET or JSON POST with RxHttp, converts the response
 * and subscribes the caller's RequestSubscriber, which receives the result or the error. Two
 * methods fetch JSON configuration files by full URL as raw strings. The rest call relative
 * endpoints and decode the body through an anonymous DataParser subclass typed to the expected
 * result. The object keeps no state of its own: the login calls read agreement data from
 * AppConfig.baseInfo at call time, and the clock calls share a deviceTag and a fixed ANDROID
 * platform value.
 */
package com.cyvito.kekeapp.data.api

import com.google.gson.Gson
import com.cyvito.basesdk.http.DataParser
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.data.model.AlarmSuperviseBean
import com.cyvito.kekeapp.data.model.ChronicCoughDrugMetadata
import com.cyvito.kekeapp.data.model.DataItem
import com.cyvito.kekeapp.data.model.KnowledgeContentBean
import com.cyvito.kekeapp.data.model.KnowledgeTypeBean
import com.cyvito.kekeapp.data.model.OnekeyLoginBean
import com.cyvito.kekeapp.data.model.QuestionData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import rxhttp.wrapper.param.RxHttp

/**
 * Methods return Unit and report only through the subscriber, so a caller that needs the outcome
 * has to act inside its callbacks.
 */
object ApiRepo {
    /**
     * 获取协议配置
     */
    fun getBaseInfo(subscriber: RequestSubscriber<in String>) {
        // Called first in every method here, before any RxHttp builder is created, so whatever
        // setup it performs comes ahead of building the request.
        RxHttpPluginsInit.initHttp()
        // This is a full URL, unlike the relative paths used elsewhere here, and asString hands
        // the body to the subscriber as undecoded JSON text, so turning it into configuration is
        // up to the caller.
        RxHttp.get("https://cdn.config-host.example/common/configs/keke/agreement_setting.json")
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取系统内容配置
     */
    fun getSysContent(subscriber: RequestSubscriber<String>) {
        RxHttpPluginsInit.initHttp()
        // Follows the same raw-string pattern as getBaseInfo, so the subscriber receives the JSON
        // text and must decode it itself.
        RxHttp.get("https://cdn.config-host.example/common/configs/keke/keke_sys_content_v2.json")
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 发送验证码
     */
    fun sendPhoneCode(phone: String, subscriber: RequestSubscriber<String>) {
        RxHttpPluginsInit.initHttp()
        // Results are observed on Schedulers.io() rather than on the main thread used by the other
        // methods here. The subscriber's callbacks therefore run off the UI thread, and any view
        // update has to be posted back.
        RxHttp.postJson("/keke/login/sms/send")
            .add("phoneNo", phone)
            .asParser(object : DataParser<String>() {})
            .observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 验证码登录
     */
    fun loginBySms(
        phone: String,
        smsCode: String,
        subscriber: RequestSubscriber<Map<String, String>>
    ) {
        RxHttpPluginsInit.initHttp()
        // The four agreement fields are read from AppConfig.baseInfo when this runs, so the
        // versions and URLs sent with the login are whatever that object holds at that moment.
        RxHttp.postJson("/keke/login/sms")
            .add("phoneNo", phone)
            .add("smsCode", smsCode)
            .add("userAgreementVersion", AppConfig.baseInfo.USER_AGREEMENT_VERSION)
            .add("userAgreementUrl", AppConfig.baseInfo.USER_AGREEMENT)
            .add(
                "privacyAgreementVersion",
                AppConfig.baseInfo.PRIVACY_AGREEMENT_VERSION
            )
            .add("privacyAgreementUrl", AppConfig.baseInfo.PRIVACY_AGREEMENT)
            .asParser(object : DataParser<Map<String, String>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取用户信息
     */
    fun getMe(subscriber: RequestSubscriber<Map<String, String>>) {
        RxHttpPluginsInit.initHttp()
        // The empty anonymous subclass keeps the full type argument, here Map<String, String>, in
        // its superclass signature, where it survives erasure and can be read by reflection.
        RxHttp.get("/keke/user/my")
            .asParser(object : DataParser<Map<String, String>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取激活状态
     */
    fun checkUserIsActive(subscriber: RequestSubscriber<Boolean>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/redeem/isActive")
            .asParser(object : DataParser<Boolean>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }
    /**
     * 获取激活信息
     */
    fun getActivateInfo(subscriber: RequestSubscriber<Map<String,String>>){
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/redeem/surplus/time")
            .asParser(object : DataParser<Map<String, String>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }
    /**
     * 是否初始化
     */
    fun checkUserIsInit(subscriber: RequestSubscriber<Boolean>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/user/isInit")
            .asParser(object : DataParser<Boolean>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取疾病年龄性别信息
     */
    fun getQuestionData(subscriber: RequestSubscriber<QuestionData>) {
        RxHttpPluginsInit.initHttp()
        // The types parameter is repeated in the path once per dictionary (KK_ILLNESS, SEX,
        // AGE_GROUP and COPD_AGE_GROUP), so all four come back in one QuestionData response;
        // requesting another dictionary means appending another types= pair.
        RxHttp.get("/keke/public/dict/list?types=KK_ILLNESS&types=SEX&types=AGE_GROUP&types=COPD_AGE_GROUP")
            .asParser(object : DataParser<QuestionData>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取药品品规信息
     */
    fun getDrugData(subscriber: RequestSubscriber<ArrayList<DataItem>>) {
        RxHttpPluginsInit.initHttp()
        // Calls the same path prefix as getChronicCoughDrugsQuery but sends no isFilter parameter
        // and decodes to a list of DataItem.
        RxHttp.get("/keke/public/plan/drug")
            .asParser(object : DataParser<ArrayList<DataItem>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 保存用户初始化信息
     */
    fun saveUserInitData(params: Map<String, Any?>, subscriber: RequestSubscriber<String>) {
        RxHttpPluginsInit.initHttp()
        // addAll copies each map entry into a top-level JSON field, so the keys must match the
        // fields the endpoint reads. The map's type allows null values, and these are handed to
        // addAll like any other value.
        RxHttp.postJson("/keke/user/init")
            .addAll(params)
            .asParser(object : DataParser<String>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 验证激活码
     */
    fun consumeCode(phone: String, code: String, subscriber: RequestSubscriber<String>) {
        RxHttpPluginsInit.initHttp()
        // The phone argument is sent under the key phoneNoOrUid and the code under redeemCode.
        RxHttp.postJson("/keke/redeem/consume")
            .add("phoneNoOrUid", phone)
            .add("redeemCode", code)
            .asParser(object : DataParser<String>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取用户药品清单
     */
    fun getDrugBill(subscriber: RequestSubscriber<ArrayList<Map<String, Any>>>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/drug/new")
            .asParser(object : DataParser<ArrayList<Map<String, Any>>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 保存药品清单
     */
    fun saveDrugBill(
        params: Map<String, List<*>>,
        subscriber: RequestSubscriber<String>
    ) {
        RxHttpPluginsInit.initHttp()
        // Each map value is a list sent as a JSON array under its key; for example, a map with one
        // key holding two items posts a single array of two elements.
        RxHttp.postJson("/keke/drug/save/new")
            .addAll(params)
            .asParser(object : DataParser<String>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 稍后激活
     */
    fun laterActive(subscriber: RequestSubscriber<String>) {
        RxHttpPluginsInit.initHttp()
        // Posts a JSON body with no fields, so only the endpoint path carries the request.
        RxHttp.postJson("/keke/redeem/trial")
            .asParser(object : DataParser<String>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 微信登录
     */
    fun loginWx(wxCode: String, subscriber: RequestSubscriber<Map<String, Any>>) {
        RxHttpPluginsInit.initHttp()
        // Sends the code from the caller as code, together with the same four agreement fields as
        // loginBySms, also read from AppConfig.baseInfo at call time.
        RxHttp.postJson("/keke/login/wx")
            .add("code", wxCode)
            .add("userAgreementVersion", AppConfig.baseInfo.USER_AGREEMENT_VERSION)
            .add("userAgreementUrl", AppConfig.baseInfo.USER_AGREEMENT)
            .add(
                "privacyAgreementVersion",
                AppConfig.baseInfo.PRIVACY_AGREEMENT_VERSION
            )
            .add("privacyAgreementUrl", AppConfig.baseInfo.PRIVACY_AGREEMENT)
            .asParser(object : DataParser<Map<String, Any>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 微信绑定
     */
    fun loginWxSmsBinding(
        phone: String,
        smsCode: String,
        wxBindToken: String?,
        subscriber: RequestSubscriber<Map<String, String>>
    ) {
        RxHttpPluginsInit.initHttp()
        // The SMS code is sent under bindingCode rather than smsCode, and wxBindToken goes under
        // wx. The token is nullable and is passed to add without a check.
        RxHttp.postJson("/keke/login/sms/binding")
            .add("phoneNo", phone)
            .add("bindingCode", smsCode)
            .add("wx", wxBindToken)
            .add("userAgreementVersion", AppConfig.baseInfo.USER_AGREEMENT_VERSION)
            .add("userAgreementUrl", AppConfig.baseInfo.USER_AGREEMENT)
            .add(
                "privacyAgreementVersion",
                AppConfig.baseInfo.PRIVACY_AGREEMENT_VERSION
            )
            .add("privacyAgreementUrl", AppConfig.baseInfo.PRIVACY_AGREEMENT)
            .asParser(object : DataParser<Map<String, String>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取配置
     */
    fun getAlarmSuperviseConfiguration(
        deviceTag: String,
        subscriber: RequestSubscriber<AlarmSuperviseBean>
    ) {
        RxHttpPluginsInit.initHttp()
        // On a GET, add places deviceTag and platform in the query string, and platform is the
        // literal ANDROID in every clock request here.
        RxHttp.get("/keke/clock/my")
            .add("deviceTag", deviceTag)
            .add("platform", "ANDROID")
            .asParser(object : DataParser<AlarmSuperviseBean>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 提交打开状态
     */
    fun postAlarmSuperviseStatus(
        id: Long,
        deviceTag: String,
        subscriber: RequestSubscriber<Map<String, Any>>
    ) {
        RxHttpPluginsInit.initHttp()
        // The id is a Long, the same type that postAlarmSuperviseCreate delivers, and it is sent
        // together with deviceTag and platform as in the other clock calls.
        RxHttp.postJson("/keke/clock/status")
            .add("id", id)
            .add("deviceTag", deviceTag)
            .add("platform", "ANDROID")
            .asParser(object : DataParser<Map<String, Any>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 删除配置
     */
    fun postAlarmSuperviseDelete(
        id: Long,
        deviceTag: String,
        subscriber: RequestSubscriber<Map<String, Any>>
    ) {
        RxHttpPluginsInit.initHttp()
        // Takes the same id, deviceTag and platform fields as the status call, differing only in
        // the path.
        RxHttp.postJson("/keke/clock/delete")
            .add("id", id)
            .add("deviceTag", deviceTag)
            .add("platform", "ANDROID")
            .asParser(object : DataParser<Map<String, Any>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 创建配置
     */
    fun postAlarmSuperviseCreate(
        time: String,
        deviceTag: String,
        subscriber: RequestSubscriber<Long>
    ) {
        RxHttpPluginsInit.initHttp()
        // The subscriber receives a Long decoded from the response, which is the type that the
        // status, delete and update calls take as id.
        RxHttp.postJson("/keke/clock")
            .add("time", time)
            .add("deviceTag", deviceTag)
            .add("platform", "ANDROID")
            .asParser(object : DataParser<Long>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 更新时间
     */
    fun postAlarmSuperviseUpdateTime(
        id: Long,
        deviceTag: String,
        time: String,
        subscriber: RequestSubscriber<Map<String, Any>>
    ) {
        RxHttpPluginsInit.initHttp()
        // Sends the new time as a String, passed through without formatting, in the same form that
        // postAlarmSuperviseCreate sends it.
        RxHttp.postJson("/keke/clock/update")
            .add("id", id)
            .add("deviceTag", deviceTag)
            .add("time", time)
            .add("platform", "ANDROID")
            .asParser(object : DataParser<Map<String, Any>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取知识库的主题
     */
    fun getKnowledgeTypeList(subscriber: RequestSubscriber<List<KnowledgeTypeBean>>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/learning/tutorialType")
            .asParser(object : DataParser<List<KnowledgeTypeBean>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 获取知识库列表
     */
    fun getKnowledgeTypeContentPagination(
        pageNum: Int,
        pageSize: Int,
        tutorialTypeId: Long?,
        subscriber: RequestSubscriber<List<KnowledgeContentBean>>
    ) {
        RxHttpPluginsInit.initHttp()
        // A null tutorialTypeId drops the parameter instead of sending it empty. For example,
        // pageNum 1, pageSize 10 and null request newList?pageNum=1&pageSize=10, while an id of 5
        // adds &tutorialTypeId=5.
        if (tutorialTypeId != null) {
            RxHttp.get("/keke/learning/newList")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("tutorialTypeId", tutorialTypeId)
                .asParser(object : DataParser<List<KnowledgeContentBean>>() {})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
        } else {
            RxHttp.get("/keke/learning/newList")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asParser(object : DataParser<List<KnowledgeContentBean>>() {})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
        }

    }

    /**
     * Posts the caller's infoUrl under the key info and delivers the decoded JSON object as a map.
     */
    fun postQrcode(infoUrl: String, subscriber: RequestSubscriber<Map<String, Any>>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.postJson("/keke/qr/scan")
            .add("info", infoUrl)
            .asParser(object : DataParser<Map<String, Any>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    /**
     * 一键登录
     */
    fun postOnekeyLogin(
        bean: OnekeyLoginBean,
        subscriber: RequestSubscriber<Map<String, String>>
    ) {
        RxHttpPluginsInit.initHttp()
        // Gson turns the bean into a JSON string, and addAll adds that object's top-level fields
        // to the body. The request keys therefore follow the bean's serialised field names, and
        // renaming a field without a serialised-name annotation changes the key that is sent.
        RxHttp.postJson("/keke/login/quickLogin")
            .addAll(Gson().toJson(bean))
            .asParser(object : DataParser<Map<String, String>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }
    /**
     * Unlike the other GET calls, which use add, this one uses addQuery to put isFilter=false in
     * the query string, and the result decodes to ChronicCoughDrugMetadata instead of the DataItem
     * list that getDrugData returns.
     */
    fun getChronicCoughDrugsQuery(
        subscriber: RequestSubscriber<ChronicCoughDrugMetadata>
    ) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/public/plan/drug/new")
            .addQuery("isFilter", false)
            .asParser(object : DataParser<ChronicCoughDrugMetadata>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }
}

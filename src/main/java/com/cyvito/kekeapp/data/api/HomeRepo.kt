/*
 * Wraps the home-screen backend endpoints as a stateless singleton, so every call is independent
 * and nothing is cached between calls. Each method first calls RxHttpPluginsInit.initHttp(). It
 * then builds an RxHttp GET, JSON POST or multipart POST on a relative path and maps the response
 * through an anonymous DataParser subclass typed to the expected result. There are two call
 * shapes: most methods take a RequestSubscriber and start the request themselves, while the
 * new-message, weather, learning and city lookups return the Observable and send nothing until the
 * caller subscribes. Results are mostly observed on the Android main thread, but two Boolean
 * checks are observed on an IO thread, and one analytics post ignores its outcome.
 */
package com.cyvito.kekeapp.data.api

import com.google.gson.Gson
import com.cyvito.basesdk.http.DataParser
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.data.model.ActivateChannelConfigureBean
import com.cyvito.kekeapp.data.model.ActivateChannelItem
import com.cyvito.kekeapp.data.model.ActivateQrScanSiteInfo
import com.cyvito.kekeapp.data.model.BottomKnowledge
import com.cyvito.kekeapp.data.model.CityInfo
import com.cyvito.kekeapp.data.model.CopdInitScaleData
import com.cyvito.kekeapp.data.model.CopdSuperviseScaleData
import com.cyvito.kekeapp.data.model.DrugHomeBean
import com.cyvito.kekeapp.data.model.DubaobaoAlarm
import com.cyvito.kekeapp.data.model.DubaobaoAlarmSaveBean
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.data.model.HomeMonitorResult
import com.cyvito.kekeapp.data.model.InsideLetterBean
import com.cyvito.kekeapp.data.model.LucaSmartDeviceEnableBean
import com.cyvito.kekeapp.data.model.MyReportDatetimeBean
import com.cyvito.kekeapp.data.model.QiwubaoLastDataRecordWrap
import com.cyvito.kekeapp.data.model.WeatherInfo
import com.cyvito.kekeapp.data.model.pagination.PaginationInsideLetter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import rxhttp.wrapper.param.RxHttp

/**
 * 首页模块数据处理
 */
object HomeRepo {

    /**
     * Pages messages with the "current" and "pageSize" query parameters. Because the defaulted
     * pageIndex comes before the required pageSize, a caller relying on the default must name the
     * later arguments, e.g. getMsgList(pageSize = 20, subscriber = s) requests
     * current=1&pageSize=20.
     */
    fun getMsgList(
        pageIndex: Int = 1,
        pageSize: Int,
        subscriber: RequestSubscriber<PaginationInsideLetter>
    ) {
        // Called before the request is built, as in every method here, so whatever setup it
        // performs is in place before RxHttp is touched.
        RxHttpPluginsInit.initHttp()
        val param = RxHttp.get("/keke/msg")
            .add("current", pageIndex)
            .add("pageSize", pageSize)
        // The empty object body creates a DataParser subclass, which keeps PaginationInsideLetter
        // in its generic supertype at runtime. observeOn hands the parsed page to the subscriber
        // on the main thread, so it may update views directly.
        param
            .asParser(object : DataParser<PaginationInsideLetter>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 首页是否有新消息
     */
    fun getMsgHaveNew(): Observable<HashMap<String, Boolean>> {
        RxHttpPluginsInit.initHttp()
        // Returns the Observable without subscribing, so no request is sent until the caller
        // subscribes, and the caller owns the Disposable and any cancellation.
        return RxHttp.get("/keke/msg/haveNew")
            .asParser(object : DataParser<HashMap<String, Boolean>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Delivers the unread counts as a map from String to Int. The keys come from the server and
     * are not interpreted here.
     */
    fun getMsgUnreadNumber(subscriber: RequestSubscriber<HashMap<String, Int>>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/msg/unreadNum")
            .asParser(object : DataParser<HashMap<String, Int>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun setMsgRead(id: Long, subscriber: RequestSubscriber<Any>) {
        RxHttpPluginsInit.initHttp()
        // The id becomes the last path segment, so setMsgRead(42, s) posts to /keke/msg/read/42
        // with no added body fields.
        val url = String.format("/keke/msg/read/%s", id.toString())
        RxHttp.postJson(url)
            .asParser(object : DataParser<Any>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Fetches only the single newest message, and the subscriber receives it on the main thread.
     */
    fun getMsgNewSingle(subscriber: RequestSubscriber<InsideLetterBean>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/msg/new")
            .asParser(object : DataParser<InsideLetterBean>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getWeather(code: String): Observable<WeatherInfo> {
        RxHttpPluginsInit.initHttp()
        // Unlike the subscriber-based methods, this chain sets only observeOn and no subscribeOn.
        // The city code travels as the "id" query parameter.
        return RxHttp.get("/keke/public/city/weather")
            .add("id", code)
            .asParser(object : DataParser<WeatherInfo>() {})
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getLastMonitor(subscriber: RequestSubscriber<HomeMonitorResult>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/home/last/monitor/new")
            .asParser(object : DataParser<HomeMonitorResult>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Sends lastStageTime as a query parameter. Results are observed on Schedulers.io(), so the
     * subscriber runs off the main thread and must switch threads before touching views.
     */
    fun haveNewLearning(lastStageTime: Long, subscriber: RequestSubscriber<Boolean>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/learning/haveNew")
            .add("lastStageTime", lastStageTime)
            .asParser(object : DataParser<Boolean>() {})
            .observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Uses the same threading as haveNewLearning: the Boolean reaches the subscriber on an IO
     * thread, not the main thread.
     */
    fun checkUserIsActive(subscriber: RequestSubscriber<Boolean>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/redeem/isActive")
            .asParser(object : DataParser<Boolean>() {})
            .observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getLearning(): Observable<List<BottomKnowledge>> {
        RxHttpPluginsInit.initHttp()
        // Always asks for page 1 with 10 items, so callers cannot reach later pages through this
        // method.
        return RxHttp.get("/keke/learning/newList")
            .add("pageNum", 1)
            .add("pageSize", 10)
            .asParser(object : DataParser<List<BottomKnowledge>>() {})
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 城市信息
     */
    fun getCityList(): Observable<Map<String, List<CityInfo>>> {
        RxHttpPluginsInit.initHttp()
        return RxHttp.get("/keke/public/city/list")
            .asParser(object : DataParser<Map<String, List<CityInfo>>>() {})
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun queryCity(query: String): Observable<List<CityInfo>> {
        RxHttpPluginsInit.initHttp()
        // Passes the caller's text unchanged as the "query" parameter, with no trimming or length
        // check, so each call issues exactly one request.
        return RxHttp.get("/keke/public/city/search")
            .add("query", query)
            .asParser(object : DataParser<List<CityInfo>>() {})
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 根据省份和城市名匹配城市
     */
    fun getCityByName(provinceName: String?, cityName: String?): Observable<CityInfo> {
        RxHttpPluginsInit.initHttp()
        // Both getCityByName overloads take nullable arguments, so a call with two null literals
        // is ambiguous at compile time. Typed values are needed to pick this name-based lookup or
        // the coordinate one.
        return RxHttp.get("/keke/public/city/location")
            .add("provinceName", provinceName)
            .add("cityName", cityName)
            .asParser(object : DataParser<CityInfo>() {})
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 经纬度匹配到具体城市
     */
    fun getCityByName(latitude: Double?, longitude: Double?): Observable<CityInfo> {
        RxHttpPluginsInit.initHttp()
        // Latitude goes out as "lat" and longitude as "lon". Swapping the two Double arguments
        // compiles and queries a different point without any error here.
        return RxHttp.get("/keke/public/city/latlon")
            .add("lat", latitude)
            .add("lon", longitude)
            .asParser(object : DataParser<CityInfo>() {})
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取当前支持激活的渠道
     */
    fun getActivateSupportChannels(subscriber: RequestSubscriber<ActivateChannelConfigureBean?>) {
        RxHttpPluginsInit.initHttp()
        // The parser and the subscriber are both typed with a nullable bean, so the subscriber's
        // handling has to allow for a null configuration.
        RxHttp.get("/keke/redeem/channel")
            .asParser(object : DataParser<ActivateChannelConfigureBean?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getActivateMarketOperation(subscriber: RequestSubscriber<List<ActivateChannelItem>?>) {
        RxHttpPluginsInit.initHttp()
        // Same shape as the channel lookup, but the result is a nullable list of
        // ActivateChannelItem.
        RxHttp.get("/keke/redeem/activity")
            .asParser(object : DataParser<List<ActivateChannelItem>?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postMyNickname(nickName: String, subscriber: RequestSubscriber<Any>) {
        RxHttpPluginsInit.initHttp()
        // The nickname is sent under the key "realName" to the realName endpoint. Nothing here
        // validates or trims it.
        RxHttp.postJson("/keke/user/my/realName")
            .add("realName", nickName)
            .asParser(object : DataParser<Any>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postMyAvatar(avatar: File, subscriber: RequestSubscriber<Any>) {
        RxHttpPluginsInit.initHttp()
        // Builds a multipart form with the image under the part name "file" and sets the
        // Content-Type header explicitly. Only the File reference is passed, so the file must stay
        // readable until the upload completes.
        RxHttp.postForm("/keke/user/my/avatarImg")
            .addFile("file", avatar)
            .addHeader("Content-Type", "multipart/form-data")
            .asParser(object : DataParser<Any>(){})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postOperationPoint(dict: Map<String, Any>) {
        RxHttpPluginsInit.initHttp()
        // Fire-and-forget: the map's entries become top-level JSON fields, and the body is read as
        // a raw string without DataParser. Both callbacks are empty, so results and errors are
        // dropped. The empty error lambda also keeps RxJava from reporting the error as unhandled.
        // The Disposable is not kept, so the call cannot be cancelled.
        RxHttp.postJson("/keke/point")
            .addAll(dict).asString()
            .subscribe({ }, { })
    }

    fun getCopdInitScale(subscriber: RequestSubscriber<CopdInitScaleData>) {
        RxHttpPluginsInit.initHttp()
        // Sends no parameters, so the server alone decides which initial scale comes back.
        RxHttp.get("/keke/copd/getInitScale")
            .asParser(object : DataParser<CopdInitScaleData>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getCopdSuperviseScale(sid: Long, subscriber: RequestSubscriber<CopdSuperviseScaleData>) {
        RxHttpPluginsInit.initHttp()
        // The sid argument is sent as the "eventId" query parameter.
        RxHttp.get("/keke/copd/getSurveyScale")
            .add("eventId", sid)
            .asParser(object : DataParser<CopdSuperviseScaleData>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 判断当前是否处于激活有效期内
     */
    fun getWithinActiveTime(subscriber: RequestSubscriber<Boolean?>) {
        RxHttpPluginsInit.initHttp()
        // Asks whether the user is inside the activation validity window. Unlike
        // checkUserIsActive, the Boolean here is declared nullable and is observed on the main
        // thread.
        RxHttp.get("/keke/redeem/isRedeem")
            .asParser(object : DataParser<Boolean?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 激活扫码相关协议同意
     */
    fun getInviteQrScanAgreement(qr: String, subscriber: RequestSubscriber<ActivateQrScanSiteInfo?>) {
        RxHttpPluginsInit.initHttp()
        // The scanned QR content is passed unchanged as the "info" query parameter through
        // addQuery.
        RxHttp.get("/keke/qr/scan/site")
            .addQuery("info", qr)
            .asParser(object : DataParser<ActivateQrScanSiteInfo?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postInviteQrScanAgree(siteAgreementVersion: String, subscriber: RequestSubscriber<Any?>) {
        RxHttpPluginsInit.initHttp()
        // Posts the agreement version string as "siteAgreementVersion"; the reply body is parsed
        // as an untyped nullable value.
        RxHttp.postJson("/keke/agreement/site/agree")
            .add("siteAgreementVersion", siteAgreementVersion)
            .asParser(object : DataParser<Any?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 嘟宝宝提醒配置查询
     */
    fun getDubaobaoAlarmSetting(deviceId: Long, subscriber: RequestSubscriber<DubaobaoAlarm?>) {
        RxHttpPluginsInit.initHttp()
        // Looks up reminder settings for one device, identified by the deviceId query parameter.
        RxHttp.get("/keke/user/dbb/plan/getPlanRemind")
            .addQuery("deviceId", deviceId)
            .asParser(object : DataParser<DubaobaoAlarm?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 嘟宝宝提醒配置新增/修改
     */
    fun postDubaobaoAlarmSetting(dbb: DubaobaoAlarmSaveBean, subscriber: RequestSubscriber<Any?>) {
        RxHttpPluginsInit.initHttp()
        // Gson turns the bean into a JSON string, and addAll merges that object's top-level fields
        // into the request body. The field names sent therefore follow the bean's Gson
        // serialization rather than names written in this method.
        RxHttp.postJson("/keke/user/dbb/plan/saveRemind")
            .addAll(Gson().toJson(dbb))
            .asParser(object : DataParser<Any?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Returns the device status as an untyped map, so the caller must read and cast its values.
     */
    fun getDubaobaoEnableCheck(subscriber: RequestSubscriber<Map<String, Any>?>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/dbb/device/status")
            .asParser(object : DataParser<Map<String, Any>?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * The in-projected subscriber type lets a subscriber declared for a supertype of
     * List<DubaobaoDeviceBean> be passed.
     */
    fun getDubaobaoSequenceBind(subscriber: RequestSubscriber<in List<DubaobaoDeviceBean>>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/dbb/device/bind/list")
            .asParser(object : DataParser<List<DubaobaoDeviceBean>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postDubaobaoSequenceBind(
        sequence: String, drugs: List<Map<String, Any?>?>, subscriber: RequestSubscriber<Any?>
    ) {
        RxHttpPluginsInit.initHttp()
        // Wrapping drugs in a one-key map makes Gson produce an object with a "drugs" array, and
        // addAll then merges it beside "imei". For example, sequence "A1" and one drug map give a
        // body holding imei "A1" and a drugs array of one object.
        val body = mapOf("drugs" to drugs)
        RxHttp.postJson("/keke/dbb/device/bind")
            .add("imei", sequence)
            .addAll(Gson().toJson(body))
            .asParser(object : DataParser<Any?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postDubaobaoSequenceUnbind(sequence: String, subscriber: RequestSubscriber<Any?>) {
        RxHttpPluginsInit.initHttp()
        // Unbinds by the same "imei" key that postDubaobaoSequenceBind uses.
        RxHttp.postJson("/keke/dbb/device/unbound")
            .add("imei", sequence)
            .asParser(object : DataParser<Any?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Posts kickUuid as "uuid" to the forcedLanding endpoint and returns an untyped map.
     * postKickGiveUp sends the same field to the giveUpLogin endpoint, so both take the same
     * identifier.
     */
    fun postKickConfirm(kickUuid: String, subscriber: RequestSubscriber<Map<String, Any>?>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.postJson("/keke/login/forcedLanding")
            .add("uuid", kickUuid)
            .asParser(object : DataParser<Map<String, Any>?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postKickGiveUp(kickUuid: String, subscriber: RequestSubscriber<Any?>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.postJson("/keke/login/giveUpLogin")
            .add("uuid", kickUuid)
            .asParser(object : DataParser<Any?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 设备相关配置接口
     */
    fun getSmartDeviceEnableList(subscriber: RequestSubscriber<LucaSmartDeviceEnableBean?>) {
        RxHttpPluginsInit.initHttp()
        // Retrieves the smart-device enable configuration as one nullable bean.
        RxHttp.get("/keke/device/enable/list")
            .asParser(object : DataParser<LucaSmartDeviceEnableBean?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getQiwubaoRecordList(subscriber: RequestSubscriber<QiwubaoLastDataRecordWrap?>) {
        RxHttpPluginsInit.initHttp()
        // Fetches the latest Qiwubao data, wrapped in a single nullable bean.
        RxHttp.get("/keke/qwb/last/data")
            .asParser(object : DataParser<QiwubaoLastDataRecordWrap?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postQiwubaoDeviceBind(sequence: String, subscriber: RequestSubscriber<in Any>) {
        RxHttpPluginsInit.initHttp()
        // Unlike the Dubaobao calls, the sequence is sent under the key "mac".
        RxHttp.postJson("/keke/qwb/device/bind")
            .add("mac", sequence)
            .asParser(object : DataParser<Any?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postQiwubaoDeviceUnbind(sequence: String, subscriber: RequestSubscriber<in Any>) {
        RxHttpPluginsInit.initHttp()
        // Unbinding reuses the "mac" key, so callers pass the same value they used for binding.
        RxHttp.postJson("/keke/qwb/device/unbound")
            .add("mac", sequence)
            .asParser(object : DataParser<Any?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getMyReportDatetime(subscriber: RequestSubscriber<MyReportDatetimeBean?>) {
        RxHttpPluginsInit.initHttp()
        // Requests the date information of the latest monitoring report; no parameters are sent.
        RxHttp.get("/keke/home/last/lastMonitorDay")
            .asParser(object : DataParser<MyReportDatetimeBean?>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getHomeDrugList(subscriber: RequestSubscriber<List<DrugHomeBean>>) {
        RxHttpPluginsInit.initHttp()
        // Returns the home-screen drug list with a non-null list type argument, and the subscriber
        // receives it on the main thread.
        RxHttp.get("/keke/home/drug/list")
            .asParser(object : DataParser<List<DrugHomeBean>>(){})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}

/*
 * Wraps the survey-record endpoints used by the cough task. Each call first runs
 * RxHttpPluginsInit.initHttp(), then builds a GET or JSON POST with RxHttp and parses the body
 * with an anonymous DataParser for the expected type. Every call except cancelCoughTask observes
 * and subscribes on the Android main thread, so the caller's RequestSubscriber callbacks run on
 * the UI thread. postSuperviseEndBattery and cancelCoughTask take no subscriber. The first drops
 * both outcomes, and the second clears the stored event id through LucaTaskUtil either way.
 */
package com.cyvito.kekeapp.data.api

import com.cyvito.basesdk.http.DataParser
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.model.DrugRecordBean
import com.cyvito.kekeapp.data.model.LucaTaskPreModel
import com.cyvito.kekeapp.module.login.LucaTaskUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import rxhttp.wrapper.param.RxHttp

object TaskRepo {
    /**
     *
     * 获取当前任务所需要服用的药物
     */
    fun getSurverRecordDrug(subscriber: RequestSubscriber<List<DrugRecordBean>>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/survey/record/drug")
            .asParser(object : DataParser<List<DrugRecordBean>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }


    /**
     * 获取当前任务所需要服用的药物（新接口）
     */
    fun getSurverRecordDrugV2(subscriber: RequestSubscriber<List<DrugRecordBean>>) {
        RxHttpPluginsInit.initHttp()
        // Same request shape as getSurverRecordDrug, and only the path differs, so both deliver a
        // List<DrugRecordBean> to the subscriber.
        RxHttp.get("/keke/survey/record/drug/new")
            .asParser(object : DataParser<List<DrugRecordBean>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun postSuperviseEndBattery(eventId: String){
        RxHttpPluginsInit.initHttp()
        // Device label joins Build.BRAND and Build.MODEL; for example, brand B and model M give
        // "Android_B_M".
        var deviceName = "Android_${android.os.Build.BRAND}_${android.os.Build.MODEL}"
        // Battery level is read when this method runs and is sent as finishElectricity alongside
        // eventId and deviceName.
        var batteryCapacity = LucaAppUtil.getBatteryCapacity(AppConfig.appContext)
        RxHttp.postJson("/keke/survey/record/end")
            .add("eventId", eventId)
            .add("deviceName", deviceName)
            .add("finishElectricity", batteryCapacity)
            .asParser(object : DataParser<Any>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Consumer<Any>{
                override fun accept(t: Any?) {

                }
            },object :Consumer<Throwable>{
                // Passing an explicit error Consumer keeps a failed post from reaching RxJava's
                // global error handler, so the failure is silently dropped.
                override fun accept(t: Throwable?) {

                }
            })
    }

    /**
     * 获取上一条咳嗽记录数据
     */
    fun getLastSurverRecord(subscriber: RequestSubscriber<LucaTaskPreModel>) {
        RxHttpPluginsInit.initHttp()
        RxHttp.get("/keke/survey/record")
            .asParser(object : DataParser<LucaTaskPreModel>() {})
        .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 保存咳嗽任务数据
     */
    fun saveSurverRecord(
        params: Map<String, Any?>,
        subscriber: RequestSubscriber<Map<String, String>>
    ) {
        RxHttpPluginsInit.initHttp()
        // Every entry of params becomes a top-level JSON field as given, and the response is
        // parsed into a string map for the subscriber.
        RxHttp.postJson("/keke/survey/record/start")
            .addAll(params)
            .asParser(object : DataParser<Map<String, String>>() {})
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
    
    fun cancelCoughTask(eventId: Long){
        RxHttpPluginsInit.initHttp()
        // eventId travels as a query parameter, and with no observeOn or subscribeOn the callbacks
        // run on whatever thread the request emits on.
        RxHttp.get("/keke/survey/record/cancel")
            .add("eventId",eventId)
            .asParser(object : DataParser<String>() {})
            .subscribe(object :RequestSubscriber<String>(){
                // The local event id is removed on both success and failure, so the task is
                // dropped locally even when the server does not confirm the cancel.
                override fun onSuccess(value: String?) {
                    LucaTaskUtil.removeEventId(eventId.toString())
                }

                override fun onEndError(e: Throwable) {
                    LucaTaskUtil.removeEventId(eventId.toString())
                }

            })
    }
}

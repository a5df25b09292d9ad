/*
 * Keeps per-recording cough-monitoring state in shared preferences and drives the upload of that
 * state. Each entry's key is a prefix plus an event id. One key holds the list of pending event
 * ids. Each id then gets its own entries for the cough-record list, the duration, a fallback
 * interval, the monitor status and the cough count. Before upload,
 * fixCoughDurationWithIntervalBeforeUpload can copy the interval into a zero duration.
 * uploadCoughData then works on an IO thread: it cancels events that are too short, zips each
 * remaining event's audio files, uploads the zip and passes on to uploadReport. On success,
 * uploadReport clears that event's entries and files. showLastestMonitorHintDialog reads the same
 * entries to tell the user about an interrupted session.
 */
package com.cyvito.kekeapp.module.login

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.util.FilesUtils
import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.basesdk.util.MyJsonUtil
import com.cyvito.basesdk.util.SPUtils
import com.cyvito.coughsdk.files.FileManager
import com.cyvito.coughsdk.functions.EntityEventOnCough
import com.cyvito.coughsdk.services.RecordServiceManager
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.api.TaskRepo
import com.cyvito.kekeapp.data.tracker.TrackOperationPointer
import com.cyvito.kekeapp.event.RefreshUserDataEvent
import com.cyvito.kekeapp.module.supervise.CoughTimeAnalysis
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream
import kotlin.math.roundToLong

class LucaTaskUtil {
    companion object {

        /**
         * The only fixed key: it stores the pending event ids as one JSON array. The other
         * constants are prefixes that get the event id appended, e.g. "luca_coughdata_" + "42".
         */
        private const val kTaskEventIds = "luca_task_eventids"
        private const val kCoughData = "luca_coughdata_"
        private const val kCoughDuration = "luca_coughduration_"
        private const val kCoughDurationInterval = "luca_coughduration_interval_"
        private const val kCoughMonitorStatus = "luca_cough_monitor_status_"
        private const val kCoughMonitorCount = "luca_cough_monitor_count_"

        /**
         * Held only around the read-append-write in saveCoughData, so two concurrent record saves
         * cannot overwrite each other's appended entry. The id list and the numeric entries are
         * written without it.
         */
        private val lock = Object()

        /**
         * Parses the stored JSON array into a fresh list. A missing key or an empty string yields
         * a new empty list, so callers can add to or remove from the result and write it back.
         */
        internal fun getEventIds(): ArrayList<String> {
            val jsonString = SPUtils.get(AppConfig.appContext, kTaskEventIds, "") as? String ?: ""
            return if (jsonString.isEmpty()) {
                arrayListOf()
            } else {
                val listType = object : TypeToken<java.util.ArrayList<String>>() {}.type
                GsonUtils.instance.fromJson(jsonString, listType)
            }
        }

        /**
         * Appends without checking for an existing copy. Saving the same id twice stores it twice,
         * and the upload and fix loops will then visit it once per copy.
         */
        fun saveEventId(eventID: String) {
            val oldIds = getEventIds()
            oldIds.add(eventID)
            SPUtils.put(
                AppConfig.appContext,
                kTaskEventIds,
                GsonUtils.instance.toJson(oldIds)
            )
        }

        /**
         * ArrayList.remove drops only the first matching entry. If the id is absent, the list is
         * written back unchanged.
         */
        fun removeEventId(eventID: String) {
            val oldIds = getEventIds()
            oldIds.remove(eventID)
            SPUtils.put(
                AppConfig.appContext,
                kTaskEventIds,
                GsonUtils.instance.toJson(oldIds)
            )
        }

        /**
         * Each call appends one record map and rewrites the event's whole list as JSON. The work
         * per call therefore grows with the number of records already stored for that event.
         */
        fun saveCoughData(eventID: String, coughData: Map<String, Any>) {
            synchronized(lock) {
                val key = kCoughData + eventID
                val oldData = getCoughData(eventID) ?: arrayListOf()
                oldData.add(coughData)
                val tmpJson = GsonUtils.instance.toJson(oldData)
                SPUtils.put(AppConfig.appContext, key, tmpJson)
            }
        }

        /**
         * Builds a new list from the stored JSON on every call. Changes to the returned list are
         * not stored unless written back, as saveCoughData does.
         */
        fun getCoughData(eventID: String): java.util.ArrayList<Map<String, Any>>? {
            val key = kCoughData + eventID
            val jsonString = SPUtils.get(AppConfig.appContext, key, "") as? String ?: ""
            val listType = object : TypeToken<java.util.ArrayList<Map<String, Any>>>() {}.type
            return GsonUtils.instance.fromJson(jsonString, listType)
        }

        fun removeCoughData(eventID: String) {
            val key = kCoughData + eventID
            SPUtils.remove(AppConfig.appContext, key)
        }

        /**
         * The stored length of a monitoring session. uploadCoughData compares it with
         * LucaRequestUtil.testDurationOfCouph to decide whether to cancel or upload the event.
         */
        fun saveCoughDuration(eventID: String, duration: Long) {
            val key = kCoughDuration + eventID
            SPUtils.put(AppConfig.appContext, key, duration)
        }

        /**
         * Kept apart from the duration. It is only consulted while the duration is still 0, by
         * fixCoughDurationWithIntervalBeforeUpload and showLastestMonitorHintDialog.
         */
        fun saveCoughDurationInterval(eventID: String, interval: Long) {
            val key = kCoughDurationInterval + eventID
            SPUtils.put(AppConfig.appContext, key, interval)
        }

        fun getCoughDurationInterval(eventID: String): Long {
            val key = kCoughDurationInterval + eventID
            // A missing key, or a stored value that is not a Long, reads as 0, which every caller
            // treats as "no interval".
            return SPUtils.get(AppConfig.appContext, key, 0L) as? Long ?: 0L
        }

        /**
         * The status goes from "START" to "END". existsCoughMonitorException reports any event
         * whose status is anything other than "END".
         */
        fun saveCoughMonitorStart(eventID: String) {
            val key = kCoughMonitorStatus + eventID
            SPUtils.put(AppConfig.appContext, key, "START")
        }

        fun saveCoughMonitorEnd(eventID: String) {
            val key = kCoughMonitorStatus + eventID
            SPUtils.put(AppConfig.appContext, key, "END")
        }

        fun saveCoughMonitorCount(eventID: String, countOfCough: Int) {
            val key = kCoughMonitorCount + eventID
            SPUtils.put(AppConfig.appContext, key, countOfCough)
        }

        fun getCoughMonitorCount(eventID: String): Int {
            val key = kCoughMonitorCount + eventID
            // A missing key returns the default 0.
            return SPUtils.get(AppConfig.appContext, key, 0) as Int
        }

        fun existsCoughMonitorException(eventID: String): Boolean {
            val key = kCoughMonitorStatus + eventID
            // True for "START" and also when no status was ever stored, because a missing key
            // reads as the empty string.
            return "END" != (SPUtils.get(AppConfig.appContext, key, "") as? String ?: "")
        }

        fun getCoughDuration(eventID: String): Long {
            val key = kCoughDuration + eventID
            return SPUtils.get(AppConfig.appContext, key, 0L) as? Long ?: 0L
        }

        /**
         * Copies the interval into the duration for every pending event whose duration is 0 and
         * whose interval is not. The later length check in uploadCoughData then sees the interval
         * instead of 0; e.g. duration 0 with interval 1800 is stored as duration 1800. One
         * tracking call lists all ids and the fixed ones, and is sent only if something was fixed.
         * The return value tells whether any event changed.
         */
        fun fixCoughDurationWithIntervalBeforeUpload(): Boolean {
            val ids = getEventIds()
            var hasFix = false

            val tmpEventData: MutableMap<String, Any> = mutableMapOf()
            val eventidArr: MutableList<String> = mutableListOf()
            val phone = AppConfig.getUser()?.phone ?: ""

            for (eventID in ids) {
                val duration = getCoughDuration(eventID)
                val interval = getCoughDurationInterval(eventID)
                //fix
                if (duration == 0L && interval != 0L) {
                    saveCoughDuration(eventID, interval)
                    eventidArr.add(eventID)

                    val tmpParams = hashMapOf<String, String>()
                    tmpParams["action"] = "fixDuration"
                    tmpParams["phone"] = phone
                    tmpParams["eventID"] = eventID
                    // Holds the value read before the fix, which in this branch is always "0". The
                    // new value is logged under valInterval.
                    tmpParams["coughDuration"] = duration.toString()
                    tmpParams["valInterval"] = interval.toString()
                    tmpParams["configDuration"] = LucaRequestUtil.testDurationOfCouph.toString()
                    tmpEventData[eventID] = GsonUtils.instance.toJson(tmpParams)
                    hasFix = true
                }
            }
            // These summary keys share the map with the per-event entries above. An event id equal
            // to one of these key names would be overwritten.
            tmpEventData["eventIdArray"] = ids
            tmpEventData["eventIdFix"] = eventidArr
            tmpEventData["actionType"] = "actionFixDuration"
            if (eventidArr.size > 0) {
                TrackOperationPointer.trackSuperviseFixTime(tmpEventData)
            }

            return hasFix
        }

        /**
         * Also calls removeCoughInterval, which drops the interval, status and count. The record
         * list and the entry in the id list stay and are removed separately.
         */
        fun removeCoughDuration(eventID: String) {
            val key = kCoughDuration + eventID
            SPUtils.remove(AppConfig.appContext, key)
            removeCoughInterval(eventID)
        }

        fun removeCoughInterval(eventID: String) {
            val key = kCoughDurationInterval + eventID
            SPUtils.remove(AppConfig.appContext, key)

            val key1 = kCoughMonitorStatus + eventID
            SPUtils.remove(AppConfig.appContext, key1)

            val key2 = kCoughMonitorCount + eventID
            SPUtils.remove(AppConfig.appContext, key2)
        }


        /**
         * Converts a raw level to decibels as 20·log10(|volume|), keeps the sign of the input and
         * truncates toward zero. Examples: 1000 gives 60, -100 gives -40, and 0 stays 0 because
         * the logarithm is never taken for zero.
         */
        public fun getDBValue(volume: Int): Int {
            var db: Float = 0f
            if (volume > 0.0) {
                db = 20 * Math.log10(volume.toDouble()).toFloat()
            } else if (volume < 0.0) {
                db = -20 * Math.log10(-volume.toDouble()).toFloat()
            }
            return db.toInt()
        }

        fun cancelCoughData(taskId: Long) {
            TaskRepo.cancelCoughTask(taskId)
        }

        /**
         * The whole pass runs inside an Observable subscribed on the IO scheduler, so the call
         * returns at once. Both subscribe handlers are empty, so neither the emitted value nor a
         * thrown error reaches the caller.
         */
        fun uploadCoughData(applicationContext: Context, from: String) {
            Observable.create<Int> { emitter ->
                val ids = getEventIds()

                val tmpEventData: MutableMap<String, Any> = mutableMapOf()
                val cancelEventIds: MutableList<String> = mutableListOf()
                val phone = AppConfig.getUser()?.phone ?: ""

                TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "准备上传咳嗽数据", "eventIds" to ids, "phone" to phone))


                for (eventID in ids) {
                    val duration = getCoughDuration(eventID)
                    // An event shorter than the configured test duration is cancelled on the
                    // server and skipped. Its id, records and numbers stay stored here. The id
                    // must parse as a Long.
                    if (duration < LucaRequestUtil.testDurationOfCouph) {
                        cancelCoughData(eventID.toLong())
                        cancelEventIds.add(eventID)

                        val tmpParams = hashMapOf<String, String>()
                        tmpParams["action"] = "actionCancelDuration"
                        tmpParams["phone"] = phone
                        tmpParams["eventID"] = eventID
                        tmpParams["coughDuration"] = duration.toString()
                        tmpParams["configDuration"] = LucaRequestUtil.testDurationOfCouph.toString()
                        tmpEventData[eventID] = GsonUtils.instance.toJson(tmpParams)
                        continue
                    } else {

                        TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "准备基础数据中", "eventId" to eventID))

                        val coughData = getCoughData(eventID)
                        val coughDatas = arrayListOf<Map<String, Any>>()
                        val files = mutableListOf<File>()

                        coughData?.forEach {
                            val tmpTime = (it["time"] as? String ?: "0").toLong()

                            val entityJson = GsonUtils.instance.toJson(it["entity"])
                            val entity = GsonUtils.instance.fromJson<EntityEventOnCough>(entityJson, EntityEventOnCough::class.java)

                            // The entity time is integer-divided by 1000, e.g. 12345 becomes 12. A
                            // missing level falls back to the string "0.99", and a missing gender
                            // to an empty string.
                            val time = (entity.time ?: 0L) / 1000
                            val level = entity.level ?: "0.99"

                            val subtime = it["time"]
                            // The audio file name is the entity path plus ".wav", looked up in the
                            // event's cough folder. Every record goes into the report, but only
                            // files that exist on disk go into the zip.
                            val name = entity.path + ".wav"
                            val coghMap = hashMapOf<String, Any>("time" to time, "name" to name, "level" to level, "gender" to (entity.gender ?: ""))
                            coughDatas.add(coghMap)

                            val cachePath = FileManager.getRootCough(AppConfig.appContext, eventID)
                            val cacheFile = File(FileManager.wrapPathWithSlash(cachePath) + name)
                            if (cacheFile.exists()) {
                                files.add(cacheFile)
                            }
                        }

                        TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "准备zip文件开始", "eventId" to eventID, "fileSize" to files.size))


                        //zip
                        val zipFile = File(applicationContext.filesDir.absolutePath + "/COUGHS_ZIP/${eventID}.zip")
                        // Stays null when no zip is built in this pass. That happens either
                        // because a zip from an earlier pass already exists and is reused as it
                        // is, or because there are no files. Only an explicit false from
                        // FilesUtils.zip leads to deletion.
                        var comp: Boolean? = null
                        if (!zipFile.exists() && files.isNotEmpty()) {
                            if (!zipFile.parentFile.exists()) {
                                zipFile.parentFile.mkdirs()
                            }

                            zipFile.createNewFile()
                            comp = FilesUtils.zip(files, zipFile.absolutePath)

                            TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "准备zip文件完成", "eventId" to eventID, "fileSize" to files.size, "comp" to comp!!))

                        }

                        // Reached for every event that was not cancelled, whether or not a zip was
                        // built.
                        CoughTimeAnalysis.logTimeZipEnd()

                        // The failed archive is deleted so the next pass can rebuild it. The
                        // event's stored data is kept.
                        if (comp == false) {
                            TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "准备ZIP文件失败", "eventId" to eventID))
                            zipFile.delete()
                            continue
                        }


                        // Without a zip (no audio files were found), the report is sent straight
                        // away with no files to clean up.
                        if (zipFile.exists()) {
                            var secondsTimeout: Long = 60 * 1

                            try {
                                val count = ZipInputStream(FileInputStream(zipFile)).use { zipStream ->
                                    var endE = 0
                                    while (true) {
                                        if (zipStream.nextEntry == null) {
                                            break
                                        }
                                        endE++
                                    }
                                    endE
                                }
                                //超过400个文件时，每400个文件追加60秒
                                val limit = (count * 60) / 400F
                                if (limit > secondsTimeout) {
                                    secondsTimeout += limit.roundToLong()
                                }
                            } catch (ex: Exception) {
                                secondsTimeout = 60 * 10
                            }

                            TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "上传zip文件开始", "eventId" to eventID, "secondsTimeout" to secondsTimeout))
                            // The report is sent only from this callback, and only after code 0.
                            // For any other code, the zip and all stored entries stay in place, so
                            // a later call to uploadCoughData tries again with the existing zip.
                            LucaRequestUtil.uploadFileToDBServer(eventID, zipFile, secondsTimeout) { code, _ ->

                                TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "上传zip文件成功吗${code == 0}", "eventId" to eventID, "success" to (code == 0), "code" to code))

                                if (code == 0) {
                                    CoughTimeAnalysis.logTimeZipUpload()
                                    uploadReport(eventID, coughDatas, from, zipFile, files)

                                } else {
                                    TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "上传zip文件失败", "eventId" to eventID, "code" to code))
                                }

                            }
                        } else {
                            uploadReport(eventID, coughDatas, from, null, null)
                        }
                    }
                }

                // The cancellation summary is tracked only when at least one event was cancelled.
                // The emitter then signals completion to the empty subscriber.
                tmpEventData["eventIdArray"] = ids
                tmpEventData["cancelList"] = cancelEventIds
                tmpEventData["actionType"] = "actionCancelDuration"
                if (cancelEventIds.size > 0) {
                    TrackOperationPointer.trackSuperviseFixTime(tmpEventData)
                }
                emitter.onNext(1)
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({}, {})
        }

        /**
         * Sends the event id with one JSON file named "input.json", which holds the stored
         * duration, the cough records and the SDK version. On code 0 it deletes the files and
         * clears every stored entry for the event, then posts RefreshUserDataEvent. On any other
         * code it only tracks the failure, so the event stays pending.
         */
        internal fun uploadReport(eventID: String, coughDatas: ArrayList<Map<String, Any>>, from: String, zipfile: File?, files: List<File>?) {

            val duration = getCoughDuration(eventID)

            val paramsOfJSON = hashMapOf<String, Any>()
            paramsOfJSON["eventId"] = eventID
            val data = hashMapOf<String, Any>()
            data["duration"] = duration
            data["data"] = coughDatas
            data["sdkVersion"] = RecordServiceManager.getSdkVersion()

            paramsOfJSON["jsonFiles"] = arrayListOf<Map<String, String>>(hashMapOf("fileName" to "input.json", "fileInfo" to MyJsonUtil.toJsonString(data)))

            // Serializes the same data a second time, used only to report its length to tracking.
            val json = MyJsonUtil.toJsonString(data)
            TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "uploadToDBServer开始", "eventId" to eventID, "coughDataSize" to coughDatas.size.toString(), "inputJSONLength" to json.length))
            LucaRequestUtil.uploadToDBServer(paramsOfJSON, from, eventID) { code, msg ->
                if (code == 0) {
                    TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "uploadToDBServer成功", "eventId" to eventID))
                    // Files are deleted only when a zip was passed in. Reports sent without a zip
                    // leave the event folder in place.
                    zipfile?.let {
                        it.delete()
                        files?.forEach { f -> f.delete() }

                        //删除文件————AUDIO
                        val cachePath = FileManager.getRootCough(AppConfig.appContext, eventID)
                        FileManager.removeFile(cachePath)
                    }

                    // removeEventId takes the event out of later passes. removeCoughDuration also
                    // clears the interval, status and count, and removeCoughData clears the
                    // records.
                    removeEventId(eventID)
                    removeCoughDuration(eventID)
                    removeCoughData(eventID)
                    LiveEventBus.get(RefreshUserDataEvent::class.java).post(RefreshUserDataEvent())
                    CoughTimeAnalysis.logTimeCoughUploadEnd()
                } else {
                    TrackOperationPointer.trackUpload(mapOf("from" to from, "action" to "uploadToDBServer失败", "eventId" to eventID, "code" to code, "response" to (msg ?: "")))
                }
            }
        }

        /**
         * Looks for the first pending event whose duration is 0 while its interval is not, the
         * same test the fix method uses. Once that method has copied the interval, the event no
         * longer matches here. Shows a dialog for that event and returns whether one was shown.
         */
        fun showLastestMonitorHintDialog(activity: Activity, task: Runnable): Boolean {
            var showHint = false

            val existsIdWithException = getEventIds()

            var eventId: String? = null
            for (tmpId in existsIdWithException) {
                val duration = getCoughDuration(tmpId)
                val coughInterval = getCoughDurationInterval(tmpId)
                if (duration == 0L && coughInterval != 0L) {
                    eventId = tmpId
                    showHint = true
                    break
                }
            }

            if (showHint && eventId != null) {

                val count = getCoughMonitorCount(eventId)
                val coughInterval = getCoughDurationInterval(eventId)


                // An interval below the test duration gets a fixed message. Otherwise the message
                // includes the formatted interval and the stored cough count, wrapped in HTML font
                // tags for highlighting.
                val tips = if (coughInterval < LucaRequestUtil.testDurationOfCouph) {
                    "您上次监测意外中断，可可管家无法做出有效的咳嗽分析。"
                } else {
                    val durationString = LucaAppUtil.formatDuration(coughInterval.toInt())
                    String.format("您上次监测意外中断，有效监测<font color='#58AAC8'>%s</font>，监测到<font color='#58AAC8'>%d次</font>咳嗽。", durationString, count)
                }

                // The same comparison, below the test duration, also chooses the dialog icon
                // through isWithin.
                showDialogMonitor(activity, eventId, coughInterval < LucaRequestUtil.testDurationOfCouph, tips)
            }
            return showHint
        }

        /**
         * Shows a message dialog with two buttons. The first checks the login state: when logged
         * out it calls AppConfig.logout and stops, otherwise it opens the dashboard with a source
         * marker and the event id. The second only dismisses the dialog.
         */
        private fun showDialogMonitor(activity: Activity, eventId: String?, isWithin: Boolean, tips: String) {
            Dialogs.showMessageDialog(activity,
                if (isWithin) R.drawable.icon_supervise_minutes_within else R.drawable.icon_supervise_minutes_byound_cry,
                "<font color='#FFCA51'>很遗憾</font>",
                tips,
                true, false, true, null, false, "查看报告",

                DialogInterface.OnClickListener { v, p ->
                    v?.dismiss()
                    if (!AppConfig.isLogin()) {
                        AppConfig.logout()
                        return@OnClickListener
                    }
                    val bundle = Bundle()
                    bundle.putString("KEY_FROM_SOURCE", "KEY_FROM_SOURCE_SUPERVISE")
                    // The only caller shown passes a non-null id after its null check. The id must
                    // also parse as a Long.
                    bundle.putLong("eventId", eventId!!.toLong())
                    LucaNavUtil.gotoDashboard(activity, bundle = bundle)
                },

                "返回首页", DialogInterface.OnClickListener { v, p ->
                    v?.dismiss()

                }
            )
        }
    }
}

/*
 * Holds the recording and algorithm settings taken by CoughJniImpl.initConfigure: output
 * directories, audio format values, gender GMM resource paths and a precision value. The build
 * factory fills the directories from FileManager, ending each with a slash through
 * wrapPathWithSlash. It gets the two GMM file paths from FileSexWriter.
 */
package com.cyvito.coughsdk.entities

import android.content.Context

import com.cyvito.coughsdk.files.FileManager
import com.cyvito.coughsdk.files.FileSexWriter

/**
 * 录音参数和构建
 */
data class EntityRecordOptions(
    var eventId: String,
    var rootPath: String,
    var tmpPath: String,
    var othersPath: String,
    var sampleWavPath: String,
    var timestamp: Long = EntityDate.timestamp,
    val sampleRate: Int = 16000,
    val channelConfig: Int = 16,
    val audioFormat: Int = 16,
    var isMainEnviroment: Boolean = true,
    /** 算法模型性别判断gmm资源 */
    var filePathFemales: String = "",
    var filePathMales: String = "",
    /** 算法模型精度参数 */
    var precision: Float = 0.95F,
) {

    companion object {
        /**
         * sampleWavPath is left empty, and timestamp, sampleRate, channelConfig and audioFormat
         * keep their defaults. rootPath depends on eventId, while tmpPath and othersPath depend
         * only on context.
         */
        fun build(
            context: Context,
            eventId: String,
            isMainEnviroment: Boolean = true,
            precision: Float = 0.95F,
        ): EntityRecordOptions {
            val rootCoughPath = FileManager.getRootCough(context, eventId)
            val filePathFemales = FileSexWriter.writeFemalesGmm(context, false)
            val filePathMales = FileSexWriter.writeMalesGmm(context, false)
            return EntityRecordOptions(
                eventId = eventId,
                rootPath = FileManager.wrapPathWithSlash(rootCoughPath),
                tmpPath = FileManager.wrapPathWithSlash(FileManager.getRootTmp(context)),
                othersPath = FileManager.wrapPathWithSlash(FileManager.getRootOthers(context)),
                sampleWavPath = "",
                isMainEnviroment = isMainEnviroment,
                filePathFemales = filePathFemales,
                filePathMales = filePathMales,
                precision = precision
            )
        }

    }

}

/*
 * Bridges Kotlin to the native "algrithm" library. It passes record options in, feeds audio frames
 * or file data into a realtime stream, hands model results back to the native side and registers
 * an event listener. Feature output flows the other way through realtimeStreamOutputReceive, which
 * forwards it to outputDelegate.
 */
package com.cyvito.coughsdk.algrithm

import com.cyvito.coughsdk.entities.EntityRecordOptions
import com.cyvito.coughsdk.files.Logger
import com.cyvito.coughsdk.functions.FunctionJniEventListener
import com.cyvito.coughsdk.functions.FunctionTFReceiveStreamOutputDelegate

class CoughJniImpl {

    companion object {
        init {
            // This runs when the companion is initialized, which happens as the class is loaded.
            // So the library is loaded before getSdkVersion or any instance external method can
            // run.
            System.loadLibrary("algrithm")
        }

        external fun getSdkVersion(): String
    }

    external fun stringFromJNI(): String

    external fun initConfigure(options: EntityRecordOptions)

    @Deprecated("不再使用,需要实时流的方式进行处理")
    external fun initCoreUsageWavFile()

    // 初始化内部资源
    external fun realtimeStreamInit()

    // 音频帧数据更新处理
    external fun realtimeStreamUpdate(
        frameTimestamp: Long,
        frameBuffer: ByteArray,
        first: Byte,
        second: Byte,
        third: Byte
    )

    external fun realtimeStreamFileBuffer(fileName: String): ByteArray

    external fun realtimeStreamFileUpdate(frameTimestamp: Long, fileName: String)

    // 模型调度,传入模型结果
    external fun realtimeStreamModelDispatch(modelResults: Array<FloatArray>)

    // 释放使用过的资源
    external fun realtimeStreamClose()

    @Deprecated("不再使用,测试事件回调处理")
    external fun usageEventCallbackThread()

    @Deprecated("不再使用,需要实时流的方式进行处理")
    external fun decodePCM(pcmPath: String)

    // 设置事件回调监听
    external fun setEventListener(listener: FunctionJniEventListener)

    // 设置TFLite模型实时流时特征向量输出回调接口
    var outputDelegate: FunctionTFReceiveStreamOutputDelegate? = null

    // 实时流时C层特征输出
    fun realtimeStreamOutputReceive(output: ArrayList<ArrayList<FloatArray>>) {
        Logger.logD("realtimeStreamOutputReceive output size ${output.size} ")
        // When no delegate is set, the output is only logged and then dropped.
        outputDelegate?.let {
            it.onRealtimeStreamOutputReceived(output)
        }
    }
}

/*
 * Captures 16 kHz mono 16-bit microphone audio on its own thread and hands each read buffer to a
 * single-thread executor, which can write it to disk and feeds it to the native cough engine. The
 * engine's stream output is classified by TensorFlow Lite, and the results go back into the
 * engine. Engine events arrive as JSON strings and are parsed with Gson before reaching
 * eventListener. The order of calls is: construct, then doRecordInit (which must return true),
 * then start. doRecordStop clears isRunning, stops and releases the recorder, and closes the
 * engine stream under the impl lock.
 */
package com.cyvito.coughsdk.record

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder.AudioSource

import com.google.gson.Gson
import com.cyvito.coughsdk.algrithm.CoughJniImpl
import com.cyvito.coughsdk.entities.EntityDate
import com.cyvito.coughsdk.entities.EntityLogItem
import com.cyvito.coughsdk.entities.EntityNotificationOptions
import com.cyvito.coughsdk.entities.EntityRecordOptions
import com.cyvito.coughsdk.entities.EntityResultItem
import com.cyvito.coughsdk.entities.EntityTFLiteResult
import com.cyvito.coughsdk.files.FileManager
import com.cyvito.coughsdk.files.Logger
import com.cyvito.coughsdk.files.TensorLiteManager
import com.cyvito.coughsdk.functions.EntityEventOnCough
import com.cyvito.coughsdk.functions.EntityEventOnDecibel
import com.cyvito.coughsdk.functions.EntityEventOnException
import com.cyvito.coughsdk.functions.FunctionCoughDetectListener
import com.cyvito.coughsdk.functions.FunctionCoughLogListener
import com.cyvito.coughsdk.functions.FunctionJniEventListener
import com.cyvito.coughsdk.functions.FunctionSDKEventDelegate
import com.cyvito.coughsdk.functions.FunctionTFClassifyCompletedTask
import com.cyvito.coughsdk.functions.FunctionTFReceiveStreamOutputDelegate
import com.cyvito.coughsdk.services.RecordService

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RecordController(
    private val context: Context,
    private val options: EntityRecordOptions,
    private val params: EntityNotificationOptions
) : Thread(),
    FunctionTFReceiveStreamOutputDelegate,
    FunctionTFClassifyCompletedTask,
    FunctionJniEventListener {
    // audio init param
    companion object {
        const val audioSourceMic = AudioSource.MIC
        const val sampleRate = 16000
        const val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO
        const val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT
        const val BIT_DEPTH: Int = 16

        fun getSdkVersion(): String {
            return CoughJniImpl.getSdkVersion()
        }
    }

    /**
     * A single worker keeps frames in read order and serialises the index increments and the
     * realtimeStreamUpdate calls.
     */
    private val executeService: ExecutorService = Executors.newSingleThreadExecutor()
    private val impl = CoughJniImpl()

    private val minBufferSize =
        AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)

    /**
     * Each blocking read fills this whole size; for example, a 1280-byte minimum gives 192000
     * bytes, which is 6 s at 32000 bytes per second.
     */
    private val bufferSizeInByte = minBufferSize * 150
    var index = 0

    // audio param
    @Volatile
    private var isRunning = true
    private var audioRecord: AudioRecord? = null

    /**
     * The foreground read buffer is reused on every loop pass; dispatch works on a copy, so the
     * next read does not disturb queued frames.
     */
    private var byteArrrayFront = ByteArray(bufferSizeInByte)
    /**
     * The background buffer is four times larger. It is created on the first background read and
     * set back to null once the app returns to the foreground.
     */
    private var byteArrrayBack: ByteArray? = null
    private lateinit var tensorLiteManager: TensorLiteManager

    // 后台时使用更大的缓冲区
    private fun getTargetByteArray(): ByteArray {
        // The choice follows RecordControllerContext.isBackend, which only changes after
        // registerLifecycle has been called.
        if (RecordControllerContext.isBackend.get()) {
            if (byteArrrayBack == null) {
                byteArrrayBack = ByteArray(bufferSizeInByte * 4)
            }
            return byteArrrayBack!!
        } else {
            byteArrrayBack = null
            return byteArrrayFront
        }
    }

    init {
        tensorLiteManager = TensorLiteManager(context)

        // This wires engine stream output to onRealtimeStreamOutputReceived; engine events are
        // wired later, in doRecordInit.
        impl.outputDelegate = this
    }

    override fun run() {
        super.run()

        System.out.println("RecordController-最小片段是$minBufferSize")
        // notification

        if (options.isMainEnviroment) {
            // The foreground record service, with its notification options, is started only in the
            // main environment.
            RecordService.startRecordService(context, params)
        }


        //pull audio data
        while (isRunning) {

            // The buffer is picked again on each pass, so a switch between foreground and
            // background takes effect on the next read.
            val targetByteArray = getTargetByteArray()
            val realBufferSize = targetByteArray.size
            // Zeroing makes a short read leave trailing zeros instead of stale samples, because
            // the whole buffer is dispatched and not only the bytes read.
            targetByteArray.fill(0, 0, targetByteArray.size)
            val front = audioRecord?.read(targetByteArray, 0, realBufferSize)
            // The stop check comes after the blocking read, so a read that finishes after
            // doRecordStop is dropped and the thread exits.
            if (!isExecuting()) return

            // If doRecordInit was not run or failed, there is no recorder, read yields null and
            // the loop ends.
            if (audioRecord == null) break

            // 读取返回 -2、-3 时丢弃本帧
            if (front != AudioRecord.ERROR_INVALID_OPERATION && front != AudioRecord.ERROR_BAD_VALUE) {

                // The copy gives each queued task its own array, because the next read overwrites
                // targetByteArray.
                val frameBuffer = targetByteArray.copyOf(targetByteArray.size)

                dispatchData(frameBuffer)
            }

        }
    }

    override fun start() {
        super.start()
    }

    private fun dispatchData(frameBuffer: ByteArray) {
        println("RecordController--dispatchData ${frameBuffer.size}")
        logListener?.onCoughLogReceived(EntityLogItem("dispatchData frameBuffer转发 ${frameBuffer.size}字节"))

        executeService.execute {
            // index numbers the dump files; only the executor thread changes it.
            index++
            if (options.rootPath.isNotEmpty()) {
                // The dump is written under othersPath with the name index_eventId_timestamp.txt,
                // but whether it happens depends on rootPath being non-empty.
                FileManager().writeBytesToFile(
                    options.othersPath,
                    "${index}_${options.eventId}_${EntityDate.timestamp}.txt",
                    frameBuffer
                )
            }

            // Locking on impl pairs with doRecordStop, so realtimeStreamClose cannot run between
            // the running check and the update. Tasks still queued after a stop see isRunning as
            // false and return.
            synchronized(impl) {
                if (!isExecuting()) {
                    Logger.logD("实时音频流，但消费线程已经停止，不能再转发realtimeStreamUpdate")
                    return@execute
                }
                // The first three bytes of the frame are passed as separate arguments alongside
                // the whole frame.
                impl.realtimeStreamUpdate(
                    EntityDate.timestamp,
                    frameBuffer,
                    frameBuffer[0],
                    frameBuffer[1],
                    frameBuffer[2]
                )
            }
        }
    }


    /**
     * Returns false without touching the engine if the recorder fails to initialise. On success,
     * the classifier interpreter, the engine configuration and the stream are set up, and
     * recording starts. It must run before start(), or run() finds no recorder and exits.
     */
    fun doRecordInit(): Boolean {


        audioRecord = AudioRecord(
            audioSourceMic,
            sampleRate,
            channelConfig,
            audioFormat,
            bufferSizeInByte
        )

        if (audioRecord?.state == AudioRecord.STATE_UNINITIALIZED) {
            return false;
        }
        tensorLiteManager.initializeInterpret()
        impl.initConfigure(options)
        impl.realtimeStreamInit()

        impl.setEventListener(this)

        audioRecord?.startRecording()
        return true
    }

    /**
     * Clearing isRunning first makes the read loop, pending executor tasks and classifier
     * callbacks stop forwarding data.
     */
    fun doRecordStop() {
        isRunning = false

        if (options.isMainEnviroment) {
            RecordService.stopRecordService(context)
        }

        if (audioRecord != null) {
            // stop is called only while recording, but release runs in every case.
            if (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord?.stop()

            }


        }

        audioRecord?.release()
        synchronized(impl) {
            impl.realtimeStreamClose()
        }


    }

    fun isExecuting(): Boolean {
        return isRunning
    }

    var logListener: FunctionCoughLogListener? = null
    /**
     * Stream output is copied into arrays and classified asynchronously, and onTFClassifyCompleted
     * on this object receives the result.
     */
    override fun onRealtimeStreamOutputReceived(output: java.util.ArrayList<java.util.ArrayList<FloatArray>>) {
        // compute cough
        // 这里我们可以将处理好的数据发送给tf-lite 计算
        tensorLiteManager.write2TFAndClassifyAsync(getMetaData(output), this)

        logListener?.onCoughLogReceived(EntityLogItem("onRealtimeStreamOutputReceived音频切割接收${output.size}条"))

    }

    // 在本地进行metaData预处理，然后发送给tfLite
    private fun getMetaData(output: java.util.ArrayList<java.util.ArrayList<FloatArray>>): Array<Array<FloatArray>> {
        // The nested lists become arrays of the same shape whose inner FloatArrays are shared, not
        // copied. Nanoseconds divided by 1000000 give whole milliseconds, so 2500000 ns logs 2.
        val size = output.size
        val nanoTime = System.nanoTime()
        val metaData: Array<Array<FloatArray>> =
            Array(size) { i -> Array(output[i].size) { j -> output[i][j] } }
        val end = System.nanoTime()
        val costFloat = end - nanoTime
        val millis = costFloat / 1000000

        Logger.logD("预处理的时间为" + millis + "ms")

        return metaData
    }


    var detectListener: FunctionCoughDetectListener? = null
    /**
     * A null result is ignored, and after a stop results are not fed back. Otherwise the rows go
     * back to the engine, and each row's description is collected; a row whose toEntity returns
     * null adds null to the summary.
     */
    override fun onTFClassifyCompleted(result: Array<FloatArray>?) {
        result?.let {
            Logger.logD("tensorflow 处理完成，tf-lite结果需要流转给clip-cough")
            if (!isExecuting()) {
                Logger.logD("tensorflow 处理完成，但消费线程已经停止，不能再转发onTFClassifyCompleted")
                return
            }
            impl.realtimeStreamModelDispatch(it)
            val descs = ArrayList<String?>()

            it.forEach {
                val entity = EntityTFLiteResult.toEntity(it)
                descs.add(entity?.description())
            }

            detectListener?.onCoughDetectReceived(EntityResultItem("onTFClassifyCompleted音频识别完成${result.size}条," + descs))
        }
    }

    var eventListener: FunctionSDKEventDelegate? = null

    override fun onCoughStart() {
        eventListener?.onCoughStart()
    }

    /**
     * A null payload forwards null. Malformed JSON makes Gson throw here before the listener is
     * called, and the same holds for onDecibel and onException.
     */
    override fun onCough(data: String?) {
        if (null == data) {
            eventListener?.onCough(null)
            return
        }

        val cough = Gson().fromJson<EntityEventOnCough>(data, EntityEventOnCough::class.java)
        eventListener?.onCough(cough)

    }

    override fun onDecibel(data: String?) {
        if (null == data) {
            eventListener?.onDecibel(null)
            return
        }
        val decibel = Gson().fromJson<EntityEventOnDecibel>(
            data,
            EntityEventOnDecibel::class.java
        )

        eventListener?.onDecibel(decibel)
    }

    override fun onException(data: String?) {
        if (data === null) {
            eventListener?.onException(null)
            return
        }
        val item = Gson().fromJson<EntityEventOnException>(data, EntityEventOnException::class.java)

        eventListener?.onException(item)
    }
}

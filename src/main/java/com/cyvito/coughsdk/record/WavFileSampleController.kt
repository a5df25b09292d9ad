/*
 * Captures 16 kHz mono 16-bit microphone audio on its own thread, or feeds WAV files, into the
 * native cough-detection stream held by CoughJniImpl, and passes the results on to listeners.
 * Every mic frame and every file goes through one single-thread executor to the native stream. The
 * native side returns segmented features through onRealtimeStreamOutputReceived, and
 * TensorLiteManager classifies them asynchronously. onTFClassifyCompleted sends the result back to
 * the native stream and to detectListener, and in batch mode counts it toward a cough ratio. Call
 * doRecordInit before start(), and call doRecordStop to end the loop; usingFileWay, set by the
 * load methods, decides how files are fed and whether results are counted.
 */
package com.cyvito.coughsdk.record

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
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
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class WavFileSampleController(
    private val context: Context,
    private val options: EntityRecordOptions,
    private val params: EntityNotificationOptions,
) :
Thread(),
FunctionTFReceiveStreamOutputDelegate,
FunctionTFClassifyCompletedTask,
FunctionJniEventListener {

    companion object {
        /**
         * At 16000 samples per second, mono and 16-bit, one second of audio is 32000 bytes, which
         * sets how much time one buffer read covers.
         */
        const val sampleRate = 16000
        const val channelConfig = AudioFormat.CHANNEL_IN_MONO
        const val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        const val audioSourceMic = MediaRecorder.AudioSource.MIC

        // 定义pcm 位深
        const val BIT_DEPTH = 16
    }

    var eventListener: FunctionSDKEventDelegate? = null
    var logListener: FunctionCoughLogListener? = null
    var detectListener: FunctionCoughDetectListener? = null
    /**
     * Incremented on the executor before each dispatch; dispatchData also uses it to name the
     * dumped frame file.
     */
    var index = 0
    private var audioRecord: AudioRecord? = null
    /**
     * Counts every file handed to the native stream across all pages and batches, and is used only
     * in log text.
     */
    private var updateCount: AtomicInteger = AtomicInteger(0)
    /**
     * run() sets this to true on entry, and doRecordStop clears it so the loop exits once the
     * current blocking read returns.
     */
    private var isRunning = true
    private val way_file = 1
    private val way_frame = 2
    private val way_batch = 3
    private val way_bits_set = 4
    /**
     * loadWavFile reads way_file and way_frame; the two batch loaders set way_batch and
     * way_bits_set; only way_batch makes analysisCough count results.
     */
    private var usingFileWay = way_file
    fun changeWayFile() {
        usingFileWay = way_file
    }
    fun changeWayFrame() {
        usingFileWay = way_frame
    }

    /**
     * Number of classification results in batch mode that hold at least one cough row; each batch
     * load resets it to 0.
     */
    private val batchCoughCount = AtomicInteger(0)
    private var batchSize = 0

    private val impl = CoughJniImpl()
    /**
     * Because the executor has one thread, all native stream updates run one at a time in the
     * order they were submitted, so mic frames and file feeds never run inside CoughJniImpl at the
     * same moment.
     */
    private val executeService: ExecutorService = Executors.newSingleThreadExecutor()
    private val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
    /**
     * Example: if getMinBufferSize returned 1280 bytes, this would be 192000 bytes, so one full
     * read covers 6 seconds of audio at 32000 bytes per second.
     */
    private val bufferSizeInByte = minBufferSize *150
    private var byteArrrayFront:ByteArray = ByteArray(bufferSizeInByte)
    private var byteArrrayBack:ByteArray? = null
    /**
     * While isBackend is set, a buffer four times larger is allocated once and reused, so each
     * read asks for four times as much audio. Back in the foreground it is dropped and the front
     * buffer is used again.
     */
    private fun getTargetByteArray():ByteArray {
        return if (RecordControllerContext.isBackend.get()) {
            byteArrrayBack ?: ByteArray(bufferSizeInByte*4).also { byteArrrayBack = it }
        }else {
            byteArrrayBack = null
            byteArrrayFront
        }
    }

    private val tensorLiteManager = TensorLiteManager(context)

    /**
     * In way_file mode the path goes straight to the native stream. In way_frame mode the file is
     * read into a buffer and pushed like a mic frame. In the batch modes nothing is dispatched,
     * but the log line is still sent.
     */
    fun loadWavFile(fileName: String) {
        logListener?.onCoughLogReceived(EntityLogItem("dispatchData 文件转发 ${fileName}"))
        executeService.execute {
            index++
            if (usingFileWay == way_file) {
                impl.realtimeStreamFileUpdate(EntityDate.timestamp, fileName)
            } else if (usingFileWay == way_frame) {
                val list = impl.realtimeStreamFileBuffer(fileName)
                list?.let {
                    // Like dispatchData, this passes the first three bytes as separate arguments,
                    // so the buffer must hold at least three bytes.
                    impl.realtimeStreamUpdate(EntityDate.timestamp, it,it[0],it[1],it[2])
                }
            }
        }
    }

    /** 批量操作文件列表  */
    fun loadWavFileBatch(fileList: List<File>) {
        // batchSize is the denominator for the cough ratio in analysisCough: the files that are
        // not skipped by name.
        batchSize = fileList.size
        usingFileWay = way_batch
        batchCoughCount.set(0)
        // Files whose names contain either string are left out of both batchSize and dispatch.
        val strings = arrayOf("f2298", "f3329")
        batchSize -= fileList.count { file -> strings.any { file.name.contains(it) } }
        logListener?.onCoughLogReceived(EntityLogItem("dispatchData 文件转发 ${fileList.size} 条"))
        executeService.execute {
            index++
            val map = LinkedHashMap<Int, MutableList<File>>()
            var count = 0
            var page = 0
            fileList.forEach {
                var pass = false
                strings.forEach { ignored ->
                    if (it.name.contains(ignored)) {
                        pass = true
                    }
                }
                if (pass) return@forEach
                // Because the check runs before the increment, count reaches 1001 before the page
                // changes, so each page holds 1001 files: files 1 to 1001 go to page 0 and file
                // 1002 starts page 1.
                if (count > 1_000) {
                    ++page
                    count = 0
                }
                ++count
                if (!map.containsKey(page)) {
                    map[page] = mutableListOf()
                }
                map[page]?.add(it)
            }
            // LinkedHashMap keeps insertion order, so pages are queued in order. Each page becomes
            // its own executor task that runs after this one finishes.
            map.keys.forEach {
                executeUpdateSomeFiles(map[it])
            }

        }
    }

    /** 批量操作文件列表  */
    fun loadWavFileBitsSet(fileList: List<File>) {
        batchSize = fileList.size
        usingFileWay = way_bits_set
        batchCoughCount.set(0)
        logListener?.onCoughLogReceived(EntityLogItem("dispatchData 文件转发 ${fileList.size} 条"))
        executeService.execute {
            index++
            val map = LinkedHashMap<Int, MutableList<File>>()
            var count = 0
            var page = 0
            fileList.forEach {
                if (count > 1_000) {
                    ++page
                    count = 0
                }
                ++count
                if (!map.containsKey(page)) {
                    map[page] = mutableListOf()
                }
                map[page]?.add(it)
            }
            map.keys.forEach {
                executeUpdateSomeFiles(map[it])
            }

        }
    }

    /**
     * Queues one task per page that passes each file's absolute path to the native stream in turn.
     * A failure of type Error is logged, and the loop moves on to the next file.
     */
    private fun executeUpdateSomeFiles(fileList: MutableList<File>?) {
        executeService.execute {
            fileList?.forEach {
                val uc = updateCount.getAndAdd(1)
                Logger.logD("analysisCough---dispatchData #count=$uc#文件转发 ${it.name}  ")
                try {
                    impl.realtimeStreamFileUpdate(EntityDate.timestamp, it.absolutePath)
                } catch (e: Error) {
                    Logger.logD("analysisCough--- 处理出错 ${it.name} ")
                    e.printStackTrace()
                }


            }
        }

    }
    init {
        impl.outputDelegate = this
    }

    /**
     * Starts the foreground service in the main environment, then loops, reading one whole target
     * buffer per call and sending a copy to dispatchData.
     */
    override fun run() {
        super.run()
        println("RecordController-最小片段是${minBufferSize}")
        if (options.isMainEnviroment) {
            RecordService.startRecordService(context,params)
        }

        isRunning = true
        while (isRunning) {
            val targetByteArray = getTargetByteArray()
            val length = targetByteArray.size
            // Zeroing first means a short read leaves zeros in the tail instead of audio from the
            // previous frame.
            targetByteArray.fill(0,0,targetByteArray.size)

            val readBytes = audioRecord?.read(targetByteArray, 0, length)
            // If a stop happens during the blocking read, the loop exits here without dispatching
            // the partial frame.
            if (!isRunning || audioRecord == null) {
                break
            }
            if (readBytes == AudioRecord.ERROR_INVALID_OPERATION || readBytes == AudioRecord.ERROR_BAD_VALUE) {
                continue

            }
            // A copy is needed because the buffer is reused on the next read while the executor
            // task still holds this frame.
            val frameBuffer = targetByteArray.copyOf(targetByteArray.size)
            dispatchData(frameBuffer)
        }

    }

    override fun start() {
        super.start()


    }
    /**
     * Each frame is also written to tmpPath as "<index>.txt" before it goes to the native stream,
     * on the same executor task.
     */
    private fun dispatchData(frameBuffer:ByteArray){
        println("RecordController--dispatchData ${frameBuffer.size}")
        logListener?.onCoughLogReceived(EntityLogItem("dispatchData frameBuffer转发 ${frameBuffer.size}字节"))
        executeService.execute {
            index++
            FileManager().writeBytesToFile(options.tmpPath, "${index}.txt", frameBuffer)

            impl.realtimeStreamUpdate(
                EntityDate.timestamp,
                frameBuffer,
                frameBuffer[0], frameBuffer[1], frameBuffer[2]
            )
        }
    }


    /**
     * Returns false if the AudioRecord failed to initialise, leaving the interpreter and the
     * native stream untouched. On success, the model, configuration, stream and event listener are
     * all set up before recording starts, so the first read already has a stream ready.
     */
    @Throws(IOException::class)
    fun doRecordInit(): Boolean {

        audioRecord = AudioRecord(
            audioSourceMic,
            sampleRate,
            channelConfig,
            audioFormat,
            bufferSizeInByte
        )
        if (audioRecord!!.state == AudioRecord.STATE_UNINITIALIZED) {
            return false
        }
        tensorLiteManager.initializeInterpret()

        impl.initConfigure(options)
        // 初始化流
        impl.realtimeStreamInit()
        impl.setEventListener(this)
        // 开始采集
        audioRecord?.startRecording()
        return true
    }

    /**
     * The flag is cleared first so the run loop stops at its next check. The recorder is then
     * released and the native stream closed, so recording again requires a new doRecordInit.
     */
    fun doRecordStop() {
        isRunning = false
        if (options.isMainEnviroment) {
            RecordService.stopRecordService(context)
        }

        if (audioRecord?.state == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord?.stop()
        }
        audioRecord?.release()
        impl.realtimeStreamClose()
    }

    /**
     * Only the outer containers are rebuilt as arrays; the inner FloatArrays are the same objects
     * the native side delivered. The elapsed conversion time is logged in milliseconds.
     */
    private fun getMetaData(output: ArrayList<ArrayList<FloatArray>>): Array<Array<FloatArray>> {
        val start = System.nanoTime()
        val outputList = Array<Array<FloatArray>>(output.size) {
            val b = output[it]
            Array<FloatArray>(b.size) { it1 ->
                b[it1]
            }
        }
        val milliseconds = (System.nanoTime() - start)/1_000_000


        Logger.logD("预处理的时间为${milliseconds}ms")
        return outputList
    }

    override fun onRealtimeStreamOutputReceived(output: ArrayList<ArrayList<FloatArray>>) {

        // Classification is asynchronous, and its result comes back through onTFClassifyCompleted
        // because this object is passed as the callback.
        tensorLiteManager.write2TFAndClassifyAsync(getMetaData(output), this)
        logListener?.onCoughLogReceived(EntityLogItem("onRealtimeStreamOutputReceived音频切割接收${output.size}条"))
    }

    /**
     * A non-null result is fed back to the native stream, which produces the cough events, and
     * described to detectListener. analysisCough runs even for null, where it does nothing.
     */
    override fun onTFClassifyCompleted(result: Array<FloatArray>?) {
        result?.let {
            Logger.logD("tensorflow 处理完成，tf-lite结果需要流转给clip-cough")
            impl.realtimeStreamModelDispatch(it)
            detectListener?.onCoughDetectReceived(EntityResultItem("onTFClassifyCompleted音频识别完成${it.size}条,${it.map { row ->
                EntityTFLiteResult.toEntity(row)?.description()
            }}"))
        }

        analysisCough(result)
    }

    /**
     * Counts a result once if any row in it is a cough. Example: 3 cough results with batchSize 10
     * gives a ratio of 0.3. Double division by a batchSize of 0 gives NaN or Infinity rather than
     * throwing.
     */
    fun analysisCough(result: Array<FloatArray>?) {
        if (usingFileWay == way_batch) {
            result?.let {
                var isCough = false
                for (f in it) {
                    // The variable is overwritten for each row, but the loop breaks on the first
                    // cough, so a true value is kept.
                    isCough = EntityTFLiteResult.toEntity(f)?.isCough()?:false
                    if (isCough) {
                        break
                    }
                }
                if (isCough) {
                    batchCoughCount.addAndGet(1)
                }

                val ratio = (1.0 * batchCoughCount.get()) / batchSize
                Logger.logD("analysisCough---$ratio,共${batchCoughCount.get()}/${batchSize}条")
                logListener?.onCoughLogReceived(EntityLogItem("analysisCough分析占比--$ratio,共${batchCoughCount.get()}/${batchSize}条"))
                detectListener?.onCoughDetectReceived(EntityResultItem("analysisCough分析占比--$ratio,共${batchCoughCount.get()}/${batchSize}条"))
            }

        }

    }

    // 事件回调

    override fun onCoughStart() {
        eventListener?.onCoughStart()
    }

    /**
     * Native events arrive as JSON strings and are parsed with Gson into event entities. A null
     * string is forwarded as a null entity; onDecibel and onException follow the same pattern.
     */
    override fun onCough(data: String?) {
        var coughData: EntityEventOnCough? = null
        if (data == null) {
            eventListener?.onCough(coughData)
            return
        }
        coughData = Gson().fromJson(data, EntityEventOnCough::class.java)
        eventListener?.onCough(coughData)
    }

    override fun onDecibel(data: String?) {
        var decibel: EntityEventOnDecibel? = null
        if (data == null) {
            eventListener?.onDecibel(decibel)
            return
        }
        decibel = Gson().fromJson(data, EntityEventOnDecibel::class.java)
        eventListener?.onDecibel(decibel)
    }

    override fun onException(data: String?) {
        var exception: EntityEventOnException? = null
        if (data == null) {
            eventListener?.onException(exception)
            return
        }
        exception = Gson().fromJson(data, EntityEventOnException::class.java)
        eventListener?.onException(exception)
    }
}

/*
 * Memory-maps a TensorFlow Lite model from the assets, builds an Interpreter with the Flex
 * delegate, and records the input tensor's shape. It then classifies batches on a single
 * background thread. initializeInterpret must run before classification; until then each
 * classification reports null. close is queued on the same thread, so it runs after any
 * classification already submitted.
 */
package com.cyvito.coughsdk.files

import android.content.Context
import android.content.res.AssetFileDescriptor
import com.cyvito.coughsdk.entities.EntityTFLiteResult
import com.cyvito.coughsdk.functions.FunctionTFClassifyCompletedTask
import com.cyvito.coughsdk.functions.FunctionTFClassifyTask
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.flex.FlexDelegate

class TensorLiteManager(var context: Context) {

    companion object {
        private const val TAG = "TensorLiteManager"

        private const val MODEL_FILE_NAME = "model.tflite"
        private const val OUTPUT_CLASSES_COUNT = 2

        /**
         * Converts the numeric metadata cube to floats, keeping its shape: a 2×3×4 source gives a
         * 2×3×4 result. The sizes of the first row and first cell are used for every row, so the
         * source must be rectangular.
         */
        fun getMetaData(): Array<Array<FloatArray>> {
            val array3d = TensorLiteMetadata.getMetaData()
            return Array(array3d.size) { i ->
                Array(array3d[0].size) { j ->
                    FloatArray(array3d[0][0].size) { k ->
                        array3d[i][j][k].toFloat()
                    }
                }
            }
        }
    }

    var interpreter: Interpreter? = null
    var isInitialized: Boolean = false
    var inputK: Int = 0
    var inputM: Int = 0
    var inputN: Int = 0
    var modelInputSize: Int = 0
    var numDimensions: Int = 0
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    @Throws(IOException::class)
    private fun loadTFModel(): ByteBuffer {
        // openFd works only for assets stored uncompressed in the package, and the mapping covers
        // just this asset's byte range.
        val fileDescriptor: AssetFileDescriptor = context.assets.openFd(MODEL_FILE_NAME)
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.declaredLength
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
    }

    @Throws(IOException::class)
    fun initializeInterpret() {
        val tfliteModel = loadTFModel()
        val options = Interpreter.Options()
        // The Flex delegate lets the interpreter run TensorFlow ops that the built-in Lite op set
        // does not include.
        options.addDelegate(FlexDelegate())
        val tfliteInterpreter = Interpreter(tfliteModel, options)
        val inputTensor = tfliteInterpreter.getInputTensor(0)
        val inputShape = inputTensor.shape()
        inputK = inputShape[0]
        inputM = inputShape[1]
        inputN = inputShape[2]
        // Bytes of one sample, excluding the first dimension. Example: shape [1, 40, 100] with
        // float32 gives 40 × 100 × 4 = 16000.
        modelInputSize = inputM * inputN * inputTensor.dataType().byteSize()
        numDimensions = inputTensor.numDimensions()

        interpreter = tfliteInterpreter
        // Set last, so a failure in any earlier step leaves the manager reported as uninitialized.
        isInitialized = true
    }

    private fun write2TFAndClassify(dataList: Any): Array<FloatArray>? {
        if(isInitialized.not()){
            return null
        }
        val traceStart = System.nanoTime()

        // dataList must be an array whose length is the batch size; each element gets one output
        // row of OUTPUT_CLASSES_COUNT scores, which run fills in.
        val numOfInference = (dataList as Array<*>).size
        val result = Array(numOfInference) { FloatArray(OUTPUT_CLASSES_COUNT) }
        interpreter?.run(dataList, result)

        val traceEnd = System.nanoTime()
        // Integer division truncates: 12,345,678 ns gives 12 ms.
        val inferenceTime = (traceEnd - traceStart) / 1_000_000

        Logger.logD("识别分类的处理时间为" + inferenceTime + "ms")

        for (i in 0 until numOfInference) {
            val tfLiteResult = EntityTFLiteResult.toEntity(result[i])
            Logger.logD("识别分类的处理结果 " + i + " 为 " + tfLiteResult?.description())
        }

        return result
    }

    /**
     * Tasks run one at a time in the order they are submitted. The callback is called on the
     * executor's thread, not the caller's, and gets null if the model was not initialized.
     */
    fun write2TFAndClassifyAsync(dataList: Any, callback: FunctionTFClassifyCompletedTask) {
        val task: FunctionTFClassifyTask = object : FunctionTFClassifyTask() {
            override fun run() {
                val result: Array<FloatArray>? = write2TFAndClassify(dataList)
                this.callback?.onTFClassifyCompleted(result)
            }
        }
        task.callback = callback
        executorService.execute(task)
    }

    fun close() {
        // Closing through the executor means no queued classification runs while the interpreter
        // is being closed.
        executorService.execute { interpreter?.close() }
    }
}

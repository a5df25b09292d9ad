/*
 * Runs image classification with a TensorFlow Lite model read from the app assets, on one
 * background thread. initializeInterpret must run first: it memory-maps the model, builds the
 * interpreter with NNAPI enabled, and reads the input tensor shape to size the input buffer. Until
 * then isInitialized stays false and classification returns null. write2TFAndClassiyAsync queues
 * work on the executor, where the bitmap is scaled to the model size, packed as normalized
 * grayscale floats, and run to fill one row of class scores that goes to the callback. close
 * queues the interpreter release on the same executor, so it runs after classifications already
 * queued.
 */
package com.cyvito.coughsdk.files

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.cyvito.coughsdk.functions.FunctionTFClassifyCompletedTask
import com.cyvito.coughsdk.functions.FunctionTFClassifyTask
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.tensorflow.lite.Interpreter

class TensorLiteSample(context: Context) {
    companion object {
        private const val TAG = "TensorLiteSample"

        private const val MODEL_FILE_NAME = "mnist.tflite"
        /**
         * Length of the single output row allocated for each run.
         */
        private const val OUTPUT_CLASSES_COUNT = 10;
        private const val PIXEL_SIZE = 1
        /**
         * Bytes per float32 value written into the input buffer.
         */
        private const val FLOAT_TYPE_SIZE = 4
    }

    var interpreter: Interpreter? = null
    var context = context

    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    var inputImageWidth: Int = 0
    var inputImageHeight: Int = 0
    /**
     * Input buffer size in bytes, e.g. 4 * 28 * 28 * 1 = 3136 for a 28x28 single-channel tensor.
     */
    var modelInputSize: Int = 0

    var isInitialized = false

    @Throws(IOException::class)
    private fun loadTFModel(): ByteBuffer {
        val fileDescriptor = context.assets.openFd(MODEL_FILE_NAME)
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.declaredLength
        // Offset and declared length are both needed because the asset can sit inside a larger
        // packed file.
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
    }

    @Throws(IOException::class)
    fun initializeInterpret() {
        val tfModel = loadTFModel()

        val options = Interpreter.Options()
        options.setUseNNAPI(true)
        val interpreter = Interpreter(tfModel, options)
        val shape = interpreter.getInputTensor(0).shape()
        // Shape is read as [batch, width, height, ...], so index 0 is skipped.
        inputImageWidth = shape[1]
        inputImageHeight = shape[2]
        modelInputSize = FLOAT_TYPE_SIZE * inputImageWidth * inputImageHeight * PIXEL_SIZE;

        this.interpreter = interpreter

        isInitialized = true
    }

    private fun write2TFAndClasify(bitmap: Bitmap): Array<FloatArray>?{
        if (!isInitialized)
            return null

        var start = System.nanoTime()
        var scaledBitmap = Bitmap.createScaledBitmap(bitmap, inputImageWidth, inputImageHeight, true)
        var byteBuffer = convertBitmapToByteBuffer(scaledBitmap)
        var end = System.nanoTime()
        Log.d(TAG,"预处理的时间为${((end - start) / 1000000)}ms")


        start = System.nanoTime()
        // One batch row of OUTPUT_CLASSES_COUNT scores, filled in place by run.
        val result = Array(1) { FloatArray(OUTPUT_CLASSES_COUNT) }
        interpreter?.run(byteBuffer, result)
        end = System.nanoTime()

        Log.v(TAG,"识别分类的处理时间为${(end - start) / 1000000}ms")

        return result
    }

    fun write2TFAndClassiyAsync(bitmap: Bitmap, callback:FunctionTFClassifyCompletedTask) {
        var executeTask = object: FunctionTFClassifyTask(){
            override fun run() {
                callback?.onTFClassifyCompleted(write2TFAndClasify(bitmap))
            }
        }
        executeTask.callback = callback
        // The single-thread executor runs tasks one at a time in submission order, so
        // classifications never overlap.
        executorService.execute(executeTask)
    }

    fun close(){
        executorService.execute{
            interpreter?.close()
        }
    }

    private fun convertBitmapToByteBuffer(bitmap: Bitmap): ByteBuffer {
        val byteBuffer = ByteBuffer.allocateDirect(modelInputSize)
        byteBuffer.order(ByteOrder.nativeOrder())

        // Sized from the model dimensions; the scaled bitmap must match them for getPixels to fit.
        val intValues = IntArray(inputImageWidth * inputImageHeight)
        bitmap.getPixels(
            intValues, 0, bitmap.width, 0, 0,
            bitmap.width,
            bitmap.height
        )
        var pixel = 0
        for (i in 0 until inputImageWidth * inputImageHeight) {
            val `val` = intValues[pixel++]

            // Convert RGB to grayscale and normalize pixel value to [0..1].
            val normalizedPixelValue = (
                    (`val` shr 16 and 0xFF) + (`val` shr 8 and 0xFF) + (`val` and 0xFF)
                    ) / 3.0f / 255.0f
            byteBuffer.putFloat(normalizedPixelValue)
        }
        return byteBuffer
    }
}

package com.cyvito.coughsdk.files

/**
 * Reference input of the cough model: one window of the native features, [1][40 frames][32 bands]
 * of log-energy in dB re full scale, here for silence, every value at the feature floor.
 */
class TensorLiteMetadata {
    companion object {
        private const val FRAMES = 40
        private const val BANDS = 32
        private const val FLOOR_DB = -100.0

        fun getMetaData(): Array<Array<DoubleArray>> {
            // A fresh array each call, shaped 1×40×32, so a caller may fill it without touching
            // others.
            return Array(1) { Array(FRAMES) { DoubleArray(BANDS) { FLOOR_DB } } }
        }
    }
}

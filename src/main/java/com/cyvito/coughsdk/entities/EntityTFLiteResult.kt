/*
 * Wraps a two-class model prediction as separate not-cough and cough confidences.
 */
package com.cyvito.coughsdk.entities

class EntityTFLiteResult(var confidenceNotCough: Float = 0F, var confidenceCough: Float = 0F) {

    companion object {
        /** 当前支持的分类数*/
        const val P_OUTPUT_CLASSES_COUNT = 2
        private const val P_COUGH_MIN = 0.5F

        /**
         * Index 0 maps to not-cough and index 1 to cough. The result is null for any array whose
         * length is not 2.
         */
        fun toEntity(prediction: FloatArray): EntityTFLiteResult? {
            if (prediction.size != P_OUTPUT_CLASSES_COUNT) {
                return null
            }
            return EntityTFLiteResult(prediction[0], prediction[1])
        }
    }


    /**
     * Only the cough confidence is checked, against 0.5 inclusive, so [0.5, 0.5] counts as a
     * cough.
     */
    fun isCough() = confidenceCough >= P_COUGH_MIN

    override fun toString(): String {
        return "EntityTFLiteResult(confidenceNotCough=$confidenceNotCough, confidenceCough=$confidenceCough)"
    }

    fun description(): String {
        return "[$confidenceNotCough,$confidenceCough]"
    }


}

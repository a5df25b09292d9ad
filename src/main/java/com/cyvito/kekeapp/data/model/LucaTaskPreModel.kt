/*
 * Holds one patient's pre-task questionnaire answers as mutable, serializable fields in three
 * groups: general drug counts and symptom flags, a chronic-cough group and a COPD group. The
 * chronic-cough answers round-trip with ChronicCoughTaskPreModel. toChronicCoughTaskPreModel
 * builds one from this object, and the companion copy writes one back into an existing instance.
 * The COPD and all-zero checks only read fields.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class LucaTaskPreModel(

    var xbkDrugNum: Int = 0,
    var xdDrugNum: Int = 0,
    var sldDrugNum: Int? = null,
    var isHospital: Int = 0,

    var isOftenCough: Int = 0,
    var isLifeFall: Int = 0,
    var isDyspnea: Int = 0,
    var isWeak: Int = 0,
    var isChestTightness: Int = 0,
    var isAsthma: Int = 0,
    var isNightCoughAggravation: Int = 0,
    var isAnxiety: Int = 0,
    var isWalkTalkDifficulty: Int = 0,

    // chronic cough
    var bdndDrugNum: Int? = 0,
    var senDrugNum: Int? = 0,
    var amlzDrugNum: Int? = 0,
    var asmDrugNum: Int? = 0,
    var isNoseStuffyItchy: Int? = 0,
    var isClearThroat: Int? = 0,
    var isHiccup: Int? = 0,
    var isSourStomachHeartburn: Int? = 0,
    var isNightCough: Int? = 0,
    var isNothing: Int? = 0,

    // copd
    var isCopdCoughAggravation: Int? = 0,
    var isCopdSputumUp: Int? = 0,
    var isCopdNotEnoughAir: Int? = 0,
    var isCopdLaborious: Int? = 0,
    var isCopdRestrictedActivity: Int? = 0,
    var isCopdUseDrug: Int? = 0,
    var isCopdAddDrugNum: Int? = 0,
    var isCopdInHospital: Int? = 0

) : Serializable {
    /**
     * Null COPD answers count as 0. The loop returns true at the first of the five symptom answers
     * equal to 3, so cough 3 with the other four null gives true. Drug-use and hospital answers
     * are not checked.
     */
    fun isCopdSemeiographyHeavy(): Boolean {
        val ids: Array<Int> = arrayOf(
            isCopdCoughAggravation ?: 0,
            isCopdSputumUp ?: 0,
            isCopdNotEnoughAir ?: 0,
            isCopdLaborious ?: 0,
            isCopdRestrictedActivity ?: 0
        )
        for (i in ids.asList()) {
            if (i == 3) return true
        }
        return false
    }

    /**
     * Only the nine general symptom flags are compared. Drug counts, chronic-cough and COPD fields
     * are ignored, so a model with isNightCough = 1 still returns true.
     */
    fun isAllZero(): Boolean {
        return isOftenCough == 0
                && isLifeFall == 0
                && isDyspnea == 0
                && isWeak == 0
                && isChestTightness == 0
                && isAsthma == 0
                && isNightCoughAggravation == 0
                && isAnxiety == 0
                && isWalkTalkDifficulty == 0
    }

    fun toChronicCoughTaskPreModel(): ChronicCoughTaskPreModel {
        // Arguments are passed by position, so their order must match the ChronicCoughTaskPreModel
        // constructor's parameter order.
        return ChronicCoughTaskPreModel(
            isHospital, xbkDrugNum, bdndDrugNum, senDrugNum, amlzDrugNum, asmDrugNum,
            isNoseStuffyItchy, isClearThroat, isHiccup, isSourStomachHeartburn, isNightCough, isNothing
        )
    }

    companion object {
        /**
         * Mutates dst in place and returns that same instance. Only the twelve fields listed below
         * are overwritten, and every other field keeps dst's earlier value.
         */
        fun copy(dst: LucaTaskPreModel, src: ChronicCoughTaskPreModel): LucaTaskPreModel {
            dst.isHospital = src.isHospital
            dst.xbkDrugNum = src.xbkDrugNum

            dst.bdndDrugNum = src.bdndDrugNum
            dst.senDrugNum = src.senDrugNum
            dst.amlzDrugNum = src.amlzDrugNum
            dst.asmDrugNum = src.asmDrugNum

            dst.isNoseStuffyItchy = src.isNoseStuffyItchy
            dst.isClearThroat = src.isClearThroat
            dst.isHiccup = src.isHiccup
            dst.isSourStomachHeartburn = src.isSourStomachHeartburn
            dst.isNightCough = src.isNightCough
            dst.isNothing = src.isNothing

            return dst
        }
    }
}

package com.cyvito.kekeapp.module.login

/**
 * Drug codes of the plan catalogue (/keke/public/plan/drug) and lookups of a saved plan by drug
 * kind. 信必可 comes in three strengths (A/B/C), the others in one.
 */
object DrugCoughSortHelper {
    const val DRUG_CODE_XBK_NO_A = "XBK01" // 信必可都保 80/4.5μg
    const val DRUG_CODE_XBK_NO_B = "XBK02" // 信必可都保 160/4.5μg
    const val DRUG_CODE_XBK_NO_C = "XBK03" // 信必可都保 320/9μg
    const val DRUG_CODE_SDAC = "SDAC01" // 沙丁胺醇
    const val DRUG_CODE_SLD = "SLD01" // 舒利迭
    const val DRUG_CODE_SEN = "SEN01" // 顺尔宁

    /**
     * Exact, case-sensitive match on the three 信必可 codes.
     */
    fun containsXbk(code: String): Boolean {
        return code == DRUG_CODE_XBK_NO_A || code == DRUG_CODE_XBK_NO_B || code == DRUG_CODE_XBK_NO_C
    }

    /**
     * The first saved entry ({drugCode, drugName, amUseNum, pmUseNum, …}) that is a 信必可, or null.
     */
    fun filterXbk(drugs: List<Map<String, Any?>>?): Map<String, Any?>? {
        // A missing drugCode becomes "" and never matches. A null list gives null.
        return drugs?.firstOrNull { containsXbk(it["drugCode"]?.toString() ?: "") }
    }

    fun filterSdac(drugs: List<Map<String, Any?>>?): Map<String, Any?>? {
        // Plain equality with the stored value, so only a String equal to the code matches.
        return drugs?.firstOrNull { it["drugCode"] == DRUG_CODE_SDAC }
    }

    fun filterSld(drugs: List<Map<String, Any?>>?): Map<String, Any?>? {
        return drugs?.firstOrNull { it["drugCode"] == DRUG_CODE_SLD }
    }
}

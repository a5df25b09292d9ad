/*
 * Describes a drug shown on the home screen with its planned and used counts. It maps the drug
 * code, using the DrugCoughSortHelper constants, to a group check and to a placeholder drawable.
 * The companion method adds up the use counts across a list of drugs.
 */
package com.cyvito.kekeapp.data.model

import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.module.login.DrugCoughSortHelper

data class DrugHomeBean(
    var drugCode: String? = null,
    var drugName: String? = null,
    var drugPlanNum: Int? = null,
    var drugUseNum: Int? = null,
) {
    /**
     * True only when the code equals one of the three Xinbike constants.
     */
    fun isSupportDrugXinbike(): Boolean {
        return listOf(
            DrugCoughSortHelper.DRUG_CODE_XBK_NO_A,
            DrugCoughSortHelper.DRUG_CODE_XBK_NO_B,
            DrugCoughSortHelper.DRUG_CODE_XBK_NO_C,
        ).contains(drugCode)
    }

    fun isSuportDrugShadingAnchun(): Boolean {
        return DrugCoughSortHelper.DRUG_CODE_SDAC.equals(drugCode)
    }

    fun isSupportDrugShulidie(): Boolean {
        return DrugCoughSortHelper.DRUG_CODE_SLD.equals(drugCode)
    }

    fun isSupportShunerning(): Boolean {
        return DrugCoughSortHelper.DRUG_CODE_SEN.equals(drugCode)
    }

    /**
     * Returns the drawable for whichever Xinbike code matches, or null for any other code.
     */
    fun getPlaceholderXinbike(): Int? {
        if (DrugCoughSortHelper.DRUG_CODE_XBK_NO_A.equals(drugCode)) {
            return R.drawable.icon_home_drug_thumb_xbk_a
        } else if (DrugCoughSortHelper.DRUG_CODE_XBK_NO_B.equals(drugCode)) {
            return R.drawable.icon_home_drug_thumb_xbk_b
        } else if (DrugCoughSortHelper.DRUG_CODE_XBK_NO_C.equals(drugCode)) {
            return R.drawable.icon_home_drug_thumb_xbk_c
        }

        return null
    }

    fun getPlaceholderShadinganchun(): Int {
        return R.drawable.icon_home_drug_thumb_sdan
    }

    fun getPlaceholderShulidie(): Int {
        return R.drawable.icon_home_drug_thumb_shulidie
    }

    /**
     * Checks the groups in the order Xinbike, ShadingAnchun, Shulidie and returns that group's
     * drawable id. Any other code gives null, including a code for which only isSupportShunerning
     * is true, so callers must handle a missing placeholder.
     */
    fun getPlaceholder(): Int? {
        if (isSupportDrugXinbike()) {
            return getPlaceholderXinbike()
        } else if (isSuportDrugShadingAnchun()) {
            return getPlaceholderShadinganchun()
        } else if (isSupportDrugShulidie()) {
            return getPlaceholderShulidie()
        }
        return null
    }

    companion object {
        /**
         * A null list counts as empty, and a null drugUseNum adds 0, so entries with 2, null and 3
         * total 5.
         */
        fun totalDrugUseNum(drugs: List<DrugHomeBean>?): Int {
            return (drugs ?: emptyList()).sumBy { drugHomeBean -> drugHomeBean.drugUseNum ?: 0 }
        }
    }
}

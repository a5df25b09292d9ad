/*
 * Builds a drug list from the caller's chosen drug plus up to three entries of the activity's
 * drugInfo2, appending each as a map to the shared drugs list. Each entry carries drugCode,
 * drugName, amUseNum, pmUseNum and isPrimary, and only the first one is marked primary. Depending
 * on callerActivity.type, the list is either posted through ApiRepo.saveDrugBill or stored in
 * AppConfig before a delayed redirect.
 */
package com.cyvito.kekeapp.module.login

import androidx.lifecycle.lifecycleScope
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.ApiRepo
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveActionTask(
    private var item: Map<String, Any>,
    private var amUseNum: Int,
    private var pmUseNum: Int,
    private var drugs: Ref.ObjectRef<ArrayList<Map<String, Any?>>>,
    private var activity: TakePillPlanActivity,
    private var drugShulidieMorningNum: Int,
    private var drugShulidieAfternoonNum: Int,
    private var callerActivity: TakePillPlanActivity
): Runnable{
    override fun run() {

        // 用户自主选择药品
        HashMap<String, Any?>().also {
            // A missing code falls back to "0" and a missing name to an empty string, and every
            // entry below uses the same defaults.
            it["drugCode"] = item["code"] ?: "0"
            it["drugName"] = item["name"] ?: ""
            it["amUseNum"] = amUseNum.toInt()
            it["pmUseNum"] = pmUseNum.toInt()
            // Only this entry gets isPrimary 1, and it is appended before any drugInfo2 entry.
            it["isPrimary"] = 1
            drugs.element.add(it)
        }

        run {
            // If the element is not a Map, as? yields null and an empty map is used, so an entry
            // is still added with code "0".
            val obj = activity.drugInfo2[0] as? Map<String, Any?>
            val item = obj ?: HashMap<String, Any?>()

            // am
            val amNum = activity.binding.btnDrugMorningShadinganchun.text.toString().toInt()
            // pm
            val pmNum = activity.binding.btnDrugAfternoonShadinganchun.text.toString().toInt()


            // The counts come from the button labels parsed with toInt, which throws
            // NumberFormatException if a label is not a plain integer.
            HashMap<String, Any?>().also {
                it["drugCode"] = item["code"] ?: "0"
                it["drugName"] = item["name"] ?: ""
                it["amUseNum"] = amNum
                it["pmUseNum"] = pmNum
                it["isPrimary"] = 0
                drugs.element.add(it)
            }
        }

        run {
            if (activity.drugInfo2 == null) {
                return@run
            }
            // The later entries are optional: with size 2 only the drugShulidie entry is added,
            // and with size 3 both are added.
            if (activity.drugInfo2.size > 1) {

                val obj = activity.drugInfo2[1] as? Map<String, Any?>
                val item = obj ?: HashMap<String, Any?>()

                HashMap<String, Any?>().also {
                    it["drugCode"] = item["code"] ?: "0"
                    it["drugName"] = item["name"] ?: ""
                    it["amUseNum"] = drugShulidieMorningNum.toInt()
                    it["pmUseNum"] = drugShulidieAfternoonNum.toInt()
                    it["isPrimary"] = 0
                    drugs.element.add(it)
                }
            }
            if (activity.drugInfo2.size > 2) {
                val obj = activity.drugInfo2[2] as? Map<String, Any?>
                val item = obj ?: HashMap<String, Any?>()

                HashMap<String, Any?>().also {
                    it["drugCode"] = item["code"] ?: "0"
                    it["drugName"] = item["name"] ?: ""
                    it["amUseNum"] = if (activity.isCoverShunerningChecked) 1 else 0
                    it["pmUseNum"] = if (activity.isCoverShunerningChecked) 1 else 0
                    it["isPrimary"] = 0
                    drugs.element.add(it)
                }
            }
        }


        // type is read from callerActivity while the data comes from activity; with type 1 the
        // list and the editor names go to the server, and SaveResultSubscriber handles the reply.
        if (callerActivity.type == 1){
            val queryMap = mapOf(
                "drugs" to drugs.element,
                "customDrugs" to activity.binding.viewDrugEditor.allNameMaps
            )
            queryMap.let {
                ApiRepo.saveDrugBill(it, SaveResultSubscriber(activity))
            }
        } else {
            // 出参
            AppConfig.dragSelectData = drugs.element
            AppConfig.selectDrugEditors = activity.binding.viewDrugEditor.allNameMaps
            LucaAppUtil.showToast("保存成功")

            // 延时后在主线程处理
            activity.lifecycleScope.launch {
                // The redirect runs 1500 ms after the toast, and the coroutine belongs to
                // activity's lifecycleScope, so it is cancelled if that scope ends first.
                delay(1500)
                withContext(Dispatchers.Main) {
                    SaveRedirectAction(activity).redirect()
                }
            }
        }
    }
}

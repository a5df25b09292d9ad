/*
 * Lets the user pick drugs for a chronic-cough record, either to create a new entry or to edit a
 * saved drug bill. On setup it loads the drug catalogue metadata and then the device bind list. It
 * then builds one adapter bean per catalogue drug, pre-checked from the saved bill in edit mode or
 * from the activity's current selection otherwise. Confirming first checks the bind list, may warn
 * through DubaobaoDrugEmptyDialog, and then runs doCommit. In edit mode doCommit saves the bill to
 * the server; otherwise it hands the result to the activity. The bottom card runs an enable check
 * and then opens a bind or unbind dialog for the first bound device.
 */
package com.cyvito.kekeapp.module.chroniccough

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaKeyboardUtil
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.model.ChronicCoughDrugBean
import com.cyvito.kekeapp.data.model.ChronicCoughDrugMetadata
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.databinding.FragmentChronicCoughTabAddDrugBinding
import com.cyvito.kekeapp.module.dubaobao.DubaobaoDrugEmptyDialog
import com.cyvito.kekeapp.module.dubaobao.DubaobaoSequenceBindDialog
import com.cyvito.kekeapp.module.dubaobao.DubaobaoSequenceUnbindDialog
import com.cyvito.kekeapp.module.login.DrugCoughSortHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 第2步：准备药附加。
 */
class ChronicCoughStepAddDrugFragment : Fragment() {
    /**
     * Inflated in onCreateView; every later callback reads views through it, so it must not be
     * touched before onCreateView runs.
     */
    lateinit var binding: FragmentChronicCoughTabAddDrugBinding

    /**
     * Catalogue response, set when the drug query succeeds; isPrimary reads its requiredDrug list
     * and returns 0 while it is still null.
     */
    var meta: ChronicCoughDrugMetadata? = null

    /**
     * One entry per catalogue drug, appended in initDrugs; the commit check, footer visibility,
     * bindFlag filtering and filterCheckedBeans all read the checked flags from here.
     */
    val beans: MutableList<ChronicCoughDrugAdapterBean> = mutableListOf()
    var adapter: ChronicCoughDrugAdapter? = null
    /**
     * While this is false in edit mode, the confirm button re-enables editing instead of
     * committing, and the bottom card does nothing; it is also passed to the adapter's setEnable.
     */
    var enableCommit: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentChronicCoughTabAddDrugBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the top bar, the keyboard handling and the two buttons, then loads data: edit mode
     * chains getDrugBill, the catalogue query and the bind list; new mode chains only the
     * catalogue query and the bind list. The loading dialog stays up until the end of the chain or
     * until the first error.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.myTopBar.setLeftButtonIcon(R.drawable.nav_back)
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                activity?.finish()
            }
        }
        initViewDrugEditor()
        // isFastClick drops rapid repeat taps, so a double tap cannot open two dialogs or start
        // two requests.
        binding.vcardActionBottom.setOnClickListener(fun(v) {
            if (LucaAppUtil.isFastClick()) {
                return
            }
            tryShowBottomBindDialog()
        })
        binding.actionConfirm.setOnClickListener(fun(v) {
            if (LucaAppUtil.isFastClick()) {
                return
            }
            // In this state the first tap only unlocks editing and relabels the button, and the
            // next tap commits.
            if (isEdit() && !enableCommit) {
                enableCommit = true
                adapter?.setEnable(true)
                binding.actionConfirm.text = "保存"
                return
            }
            // commit gates doCommit behind the bind-list check and the possible warning dialog.
            commit(this, Runnable { doCommit() })
        })
        // Null when the fragment is detached, so every loading-dialog call below is skipped in
        // that case.
        val targetActivity = activity as LucaBaseActivity?
        if (isEdit()) {
            enableCommit = true
            binding.actionConfirm.text = "保存"
            ApiRepo.getDrugBill(object :
                RequestSubscriber<ArrayList<Map<String, Any>>>() {
                override fun onStart() {
                    super.onStart()
                    targetActivity?.showLoadingDialog()
                }

                override fun onSuccess(t: ArrayList<Map<String, Any>>?) {
                    // A null bill response is treated as an empty bill, so the chain still
                    // continues.
                    run {
                        // targets holds saved entries with a drug code, used later to pre-check
                        // catalogue beans; list holds names of custom drugs for the editor.
                        val targets = arrayListOf<Map<String?, Any>>()
                        val list = mutableListOf<String>()
                        // 无 drugCode 的为自定义药物，只显示名称
                        t?.forEach {
                            // Example: [{drugCode:"A1", drugName:"X"}, {drugName:"my syrup"}]
                            // gives targets=[the A1 map] and list=["my syrup"]; an entry with
                            // neither a code nor a String name is dropped.
                            if (it["drugCode"] == null) {
                                (it["drugName"] as? String)?.let { name ->
                                    list.add(name)
                                }
                            } else {
                                targets.add(HashMap(it))
                            }
                        }
                        binding.viewDrugEditor.renderCellViews(list)
                        // Nested so that the catalogue and the bind list both arrive before
                        // initDrugs runs with the saved targets.
                        ApiRepo.getChronicCoughDrugsQuery(object :
                            RequestSubscriber<ChronicCoughDrugMetadata>() {
                            override fun onSuccess(resp: ChronicCoughDrugMetadata?) {
                                // Null when the response is null, in which case initDrugs gets an
                                // empty catalogue and no beans are created.
                                val list = resp?.toList()
                                meta = resp
                                requestBindList(object :
                                    RequestSubscriber<List<DubaobaoDeviceBean>?>() {
                                    override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                                        targetActivity?.dismissLoadingDialog()
                                        initDrugs(list ?: listOf(), targets, resp)
                                    }

                                    override fun onEndError(e: Throwable) {
                                        targetActivity?.dismissLoadingDialog()
                                    }
                                })
                            }

                            override fun onEndError(e: Throwable) {
                                targetActivity?.dismissLoadingDialog()
                            }
                        })
                    }
                }

                override fun onEndError(e: Throwable) {
                    targetActivity?.dismissLoadingDialog()
                }
            })
        } else {
            enableCommit = true
            binding.actionConfirm.text = "保存"
            // New mode pre-fills the custom-drug editor from the activity's selectDrugEditors,
            // keeping only entries whose drugName is a String.
            val target = activity as ChronicCoughEntryActivity?
            target?.selectDrugEditors?.let {
                val list = mutableListOf<String>()
                it.forEach {
                    (it["drugName"] as? String)?.let { name ->
                        list.add(name)
                    }
                }
                binding.viewDrugEditor.renderCellViews(list)
            }
            // Here the loading dialog is shown before the request, while the edit path shows it
            // from onStart.
            targetActivity?.showLoadingDialog()
            ApiRepo.getChronicCoughDrugsQuery(object :
                RequestSubscriber<ChronicCoughDrugMetadata>() {
                override fun onSuccess(resp: ChronicCoughDrugMetadata?) {
                    val list = resp?.toList()
                    meta = resp
                    requestBindList(object :
                        RequestSubscriber<List<DubaobaoDeviceBean>?>() {
                        override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                            targetActivity?.dismissLoadingDialog()
                            // Selected drugs become code maps; a missing code turns into "", which
                            // can only check a bean whose code is also "".
                            val targets = arrayListOf<Map<String?, Any>>()
                            target?.selectedDrugs?.forEach {
                                val map = HashMap<String?, Any>()
                                map["drugCode"] = it.code ?: ""
                                map["drugName"] = it.name ?: ""
                                targets.add(map)
                            }
                            initDrugs(list ?: listOf(), targets, resp)
                        }

                        override fun onEndError(e: Throwable) {
                            targetActivity?.dismissLoadingDialog()
                        }
                    })
                }

                override fun onEndError(e: Throwable) {
                    targetActivity?.dismissLoadingDialog()
                }
            })
        }
    }

    /**
     * Shows loading, fetches the bind list, then either runs function directly or asks first
     * through a dialog; on a request error only the loading dialog is dismissed and nothing is
     * committed.
     */
    private fun commit(fragment: ChronicCoughStepAddDrugFragment, function: Runnable) {
        val activity = fragment.activity as LucaBaseActivity?
        activity?.showLoadingDialog()
        fragment.requestBindList(object : RequestSubscriber<List<DubaobaoDeviceBean>?>() {
            override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                activity?.dismissLoadingDialog()
                // 已绑定设备却没选中对应药物时，先弹窗提示
                if ((resp.isNullOrEmpty() || fragment.beans.any {
                        DrugCoughSortHelper.containsXbk(it.code ?: "") && it.checked
                    })) {
                    function.run()
                } else {
                    showDrugEmptyDialog(fragment, function)
                }
            }

            override fun onEndError(e: Throwable) {
                activity?.dismissLoadingDialog()
            }
        })
    }

    /**
     * Only the confirm button continues the commit; cancel does nothing, so the commit is dropped.
     */
    private fun showDrugEmptyDialog(fragment: ChronicCoughStepAddDrugFragment, function: Runnable) {
        val activity = fragment.activity as LucaBaseActivity?
        DubaobaoDrugEmptyDialog().apply {
            onClickConfirmListener = View.OnClickListener { function.run() }
            onClickCancelListener = View.OnClickListener {}
        }.also {
            // The dialog is shown only while an activity is attached.
            activity?.let { activity -> it.show(activity.supportFragmentManager, "DubaobaoDrugEmptyDialog") }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initViewDrugEditor() {
        // Hides the bottom step bar while the soft keyboard is up so it does not sit above the
        // keyboard, and restores it and clears focus when the keyboard closes.
        LucaKeyboardUtil.assistActivity(activity, object : LucaKeyboardUtil.OnKeyboardShowListener {
            override fun onKeyboardHidden() {
                binding.vcardActionBottomStep.visibility = View.VISIBLE
                activity?.currentFocus?.clearFocus()
            }

            override fun onKeyboardShow() {
                activity?.currentFocus
                binding.vcardActionBottomStep.visibility = View.GONE
            }
        })
        // Taps on the background, the scroll view or the editor's add button all close the
        // keyboard, clear focus and show the bottom bar again after a short delay.
        binding.root.setOnClickListener {
            LucaAppUtil.hideKeyboard(activity)
            activity?.currentFocus?.clearFocus()
            delayVisibleBottomStep()
        }
        binding.scrollView.setOnClickListener {
            LucaAppUtil.hideKeyboard(activity)
            activity?.currentFocus?.clearFocus()
            delayVisibleBottomStep()
        }
        binding.viewDrugEditor.setOnAddClickListener {
            LucaAppUtil.hideKeyboard(activity)
            activity?.currentFocus?.clearFocus()
            delayVisibleBottomStep()
        }
    }

    /**
     * False when the fragment is detached or the activity's isEdit flag is false.
     */
    fun isEdit(): Boolean {
        return (activity as ChronicCoughEntryActivity?)?.isEdit ?: false
    }

    fun initDrugs(
        list: List<ChronicCoughDrugBean>, selects: ArrayList<Map<String?, Any>>, resp: List<DubaobaoDeviceBean>?
    ) {
        // A bean is checked when some selection map has a drugCode equal to the bean's code; extra
        // keeps the catalogue bean so that later filters can cast it back.
        list.forEach {
            beans.add(
                ChronicCoughDrugAdapterBean(
                    name = it.name ?: "",
                    checked = selects.any { select -> select["drugCode"] == it.code },
                    code = it.code,
                    extra = it,
                )
            )
        }

        // With a bound device this refreshes the footer; on the first call the adapter is not yet
        // created, so the notify inside does nothing.
        if (!resp.isNullOrEmpty()) {
            selectDrugForced()
        }

        // Needs an attached activity because of the !!; any item change recomputes the footer.
        adapter = ChronicCoughDrugAdapter(
            activity!!,
            object : OnItemChangeListener {
                override fun onItemChanged(item: ChronicCoughDrugAdapterBean) {
                    tryShowCardIndicatorFooter()
                }
            }
        ).apply {
            setEnable(enableCommit)
        }
        // Three fixed columns, each item taking exactly one span.
        binding.vgrid.layoutManager = GridLayoutManager(
            getActivity()!!, 3, RecyclerView.VERTICAL, false
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1 // 每个项目占据的Span数量
                }
            }
        }
        binding.vgrid.adapter = adapter
        adapter?.loadAll(beans)
        // Fires the listener once with the first bean so the footer matches the initial checked
        // state; the listener ignores which item it gets.
        if (beans.isNotEmpty()) {
            adapter?.listener?.onItemChanged(beans.get(0))
        }
    }

    /**
     * Shows loading, asks the server whether the device feature is enabled, then fetches bound
     * devices: with none it offers binding, otherwise it offers unbinding the first one.
     */
    fun tryShowBottomBindDialog() {
        if (isEdit() && !enableCommit) {
            return
        }
        val activity = activity as ChronicCoughEntryActivity?
        activity?.showLoadingDialog()
        requestDubaobaoEnableCheck(object : RequestSubscriber<Map<String, Any>?>() {
            override fun onSuccess(resp: Map<String, Any>?) {
                // A missing or non-Boolean flag counts as false, so the user sees the toast and no
                // dialog opens.
                val flag = (resp?.get("flag") as? Boolean) ?: false
                if (!flag) {
                    activity?.dismissLoadingDialog()
                    LucaAppUtil.showToast("暂不支持该设备")
                    return
                }
                HomeRepo.getDubaobaoSequenceBind(object :
                    RequestSubscriber<List<DubaobaoDeviceBean>?>() {
                    override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                        activity?.dismissLoadingDialog()
                        // Only the first bound device is used; an empty or null list means no
                        // device is bound.
                        val item: DubaobaoDeviceBean? = if (!resp.isNullOrEmpty()) {
                            resp.get(0)
                        } else {
                            null
                        }

                        // In edit mode the bind dialog receives every bean whose catalogue entry
                        // has bindFlag true, whether it is checked or not, with 1 morning and 1
                        // evening dose; in new mode the list is empty.
                        val selectedDrugs = ArrayList<Map<String, Any>>()
                        if (isEdit()) {
                            getBindFlagYesDrugs().forEach {
                                if (it.bindFlag == true) {
                                    selectedDrugs.add(
                                        mapOf(
                                            "drugCode" to (it.code ?: ""),
                                            "drugName" to (it.name ?: ""),
                                            "amUseNum" to 1,
                                            "pmUseNum" to 1,
                                            "isPrimary" to isPrimary(it.code ?: ""),
                                        )
                                    )
                                }
                            }
                        }
                        // 未绑定设备时弹出绑定窗口，否则弹出解绑窗口
                        if (item == null) {
                            DubaobaoSequenceBindDialog().apply {
                                this.selectedDrugs = selectedDrugs
                                // After binding, the grid and the footer are refreshed.
                                onClickConfirmListener = View.OnClickListener {
                                    selectDrugForced()
                                }
                            }.show(
                                activity!!.supportFragmentManager, "DubaobaoSequenceBindDialog"
                            )
                        } else {
                            showDialogDubaobaoUnbind(item)
                        }
                    }

                    override fun onEndError(e: Throwable) {
                        activity?.dismissLoadingDialog()
                    }
                })
            }

            override fun onEndError(e: Throwable) {
                activity?.dismissLoadingDialog()
            }
        })
    }

    /**
     * The footer is visible exactly when at least one checked bean's code passes containsXbk.
     */
    fun tryShowCardIndicatorFooter() {
        if (beans.any { it.checked && DrugCoughSortHelper.containsXbk(it.code ?: "") }) {
            binding.vcardIndicatorFooter.visibility = View.VISIBLE
        } else {
            binding.vcardIndicatorFooter.visibility = View.GONE
        }
    }

    /**
     * Redraws the grid from beans and recomputes the footer without changing any checked flag.
     */
    fun selectDrugForced() {
        adapter?.notifyDataSetChanged()
        tryShowCardIndicatorFooter()
    }

    /**
     * Relies on initDrugs always storing a ChronicCoughDrugBean in extra; the cast fails for any
     * other type.
     */
    fun getBindFlagYesDrugs(): List<ChronicCoughDrugBean> {
        val list = mutableListOf<ChronicCoughDrugBean>()
        beans.forEach {
            val bean = it.extra as ChronicCoughDrugBean
            if (bean.bindFlag == true) {
                list.add(bean)
            }
        }
        return list
    }

    /**
     * Keeps catalogue order, because beans was built in that order.
     */
    fun filterCheckedBeans(): List<ChronicCoughDrugBean> {
        val list = mutableListOf<ChronicCoughDrugBean>()
        beans.forEach { if (it.checked) list.add(it.extra as ChronicCoughDrugBean) }
        return list
    }

    /**
     * Returns 1 when the code appears in meta.requiredDrug, otherwise 0, which also covers a null
     * meta or requiredDrug. Example: requiredDrug codes [A1], so "A1" gives 1 and "B2" gives 0.
     */
    fun isPrimary(drugCode: String): Int {
        return if (meta?.requiredDrug?.any { it.code == drugCode } == true) 1 else 0
    }

    /**
     * Edit mode posts checked drugs plus the editor's custom names to the server; new mode passes
     * the same data to the activity with no request.
     */
    fun doCommit() {
        val activity = activity as ChronicCoughEntryActivity?
        val target = filterCheckedBeans()
        if (isEdit()) {
            val drugs = mutableListOf<Map<String?, Any>>()
            target.forEach {
                drugs.add(
                    mapOf(
                        "drugCode" to (it.code ?: ""),
                        "drugName" to (it.name ?: ""),
                        "amUseNum" to 1,
                        "pmUseNum" to 1,
                        "isPrimary" to isPrimary(it.code ?: ""),
                    )
                )
            }
            // Each drug is sent with fixed doses of 1 and 1 and an isPrimary flag taken from meta.
            val params = mapOf(
                "drugs" to drugs,
                "customDrugs" to binding.viewDrugEditor.allNameMaps,
            )
            ApiRepo.saveDrugBill(params, object : RequestSubscriber<String>() {
                override fun onStart() {
                    activity?.showLoadingDialog()
                    super.onStart()
                }

                // Finishes the activity 1500 ms after the success toast; the delay runs in the
                // activity's lifecycleScope, so it is cancelled if the activity is destroyed
                // first.
                override fun onSuccess(resp: String?) {
                    activity?.dismissLoadingDialog()
                    LucaAppUtil.showToast("保存成功")
                    activity?.lifecycleScope?.launch {
                        delay(1500)
                        activity?.finish()
                    }
                }

                override fun onEndError(e: Throwable) {
                    activity?.dismissLoadingDialog()
                }
            })
        } else {
            // The success toast appears before saveDrug runs, because nothing here can fail.
            LucaAppUtil.showToast("保存成功")
            activity?.saveDrug(target.toMutableList(), binding.viewDrugEditor.allNameMaps)
        }
    }

    /**
     * Shows the device IMEI; confirming posts the unbind and requires imei to be non-null, because
     * of the !!.
     */
    fun showDialogDubaobaoUnbind(item: DubaobaoDeviceBean) {
        val activity = activity as ChronicCoughEntryActivity?
        DubaobaoSequenceUnbindDialog(
            contentText = item.imei.toString(),
        ).apply {
            onClickConfirmListener = View.OnClickListener {
                activity?.showLoadingDialog()
                HomeRepo.postDubaobaoSequenceUnbind(
                    item.imei!!, object : RequestSubscriber<Any?>() {
                        override fun onSuccess(resp: Any?) {
                            activity?.dismissLoadingDialog()
                            LucaAppUtil.showToast("解绑成功")
                            // Tells LiveEventBus subscribers of "dbbBindStatus" that the device is
                            // no longer bound.
                            LiveEventBus.get<Any>("dbbBindStatus").post(false)
                            // Refreshes the user profile after unbinding; both the result and any
                            // error are ignored here.
                            UserIsInitRepo.getMe(object :
                                RequestSubscriber<Map<String, String>>() {
                                override fun onStart() {
                                    super.onStart()
                                }

                                override fun onSuccess(resp: Map<String, String>?) {}

                                override fun onEndError(e: Throwable) {}
                            }

                            )
                        }

                        override fun onEndError(e: Throwable) {
                            activity?.dismissLoadingDialog()
                        }
                    })
            }
        }.show(
            activity!!.supportFragmentManager, "DubaobaoSequenceUnbindDialog"
        )
    }

    /**
     * Forwards only onSuccess and onEndError to task, so an onStart override in task is never
     * called; a null task makes the call fire and forget.
     */
    private fun requestDubaobaoEnableCheck(
        task: RequestSubscriber<Map<String, Any>?>?,
    ) {
        HomeRepo.getDubaobaoEnableCheck(object :
            RequestSubscriber<Map<String, Any>?>() {
            override fun onSuccess(resp: Map<String, Any>?) {
                task?.onSuccess(resp)
            }

            override fun onEndError(e: Throwable) {
                task?.onEndError(e)
            }
        })
    }

    /**
     * Same forwarding wrapper for the bound-device list, shared by setup, commit and the enable
     * flow; onStart of task is not forwarded.
     */
    fun requestBindList(
        task: RequestSubscriber<List<DubaobaoDeviceBean>?>,
    ) {
        HomeRepo.getDubaobaoSequenceBind(object :
            RequestSubscriber<List<DubaobaoDeviceBean>?>() {
            override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                task.onSuccess(resp)
            }

            override fun onEndError(e: Throwable) {
                task.onEndError(e)
            }
        })
    }

    /**
     * Waits 50 ms on the main thread before showing the bottom bar, so it reappears just after the
     * hide-keyboard call.
     */
    private fun delayVisibleBottomStep() {
        Observable.just(1).delay(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe() {
                binding.vcardActionBottomStep.visibility = View.VISIBLE
            }
    }
}

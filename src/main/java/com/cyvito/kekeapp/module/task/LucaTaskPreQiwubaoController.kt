/*
 * Drives the Qiwubao device card on the task prep screen: it takes views from one of two screen
 * bindings, starts a BLE scan and connect through QiwubaoActorImpl, and turns the callbacks into
 * view visibility changes. Connection changes arrive through an anonymous delegate, are stored in
 * connectStatus and drawn by changeCardTheme. Upload status and report callbacks arrive through
 * the two implemented interfaces and are drawn inside runOnMainThread. historyCount and
 * isRefreshOnce are shared by these paths and pick card A or B, the upload card and the button
 * state. Call a binding init method, then initController, and call release when finished.
 */
package com.cyvito.kekeapp.module.task

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.view.MyButton
import com.cyvito.kekeapp.databinding.ActivityTaskPreBinding
import com.cyvito.kekeapp.databinding.ActivityTaskPreCopdBinding
import com.cyvito.kekeapp.databinding.LayoutQiwubaoConnectStatusBinding
import com.cyvito.kekeapp.module.qiwubao.QiwubaoRecordDialog
import com.cyvito.kekeapp.module.qiwubao.ble.IQiwubaoConnectStatusDelegate
import com.cyvito.kekeapp.module.qiwubao.ble.IQiwubaoDataReportDelegate
import com.cyvito.kekeapp.module.qiwubao.ble.IQiwubaoDeviceFindDelegate
import com.cyvito.kekeapp.module.qiwubao.ble.IQiwubaoStatusFetchDelegate
import com.cyvito.kekeapp.module.qiwubao.ble.QiwubaoActorImpl
import com.cyvito.kekeapp.module.qiwubao.ble.QiwubaoConnectStatus
import com.cyvito.kekeapp.module.qiwubao.ble.QiwubaoDataTask
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/*
* 此类属于 LucaTaskPre 用于填充启气宝数据
* */
class LucaTaskPreQiwubaoController(viewRoot: Any?) : IQiwubaoStatusFetchDelegate,
    IQiwubaoDataReportDelegate {

    /**
     * When true, the status fetch callback forces card B over card A whatever the status is. It is
     * set by fetch status 4 or a successful report, and cleared only by a connecting-fail status.
     */
    private var isRefreshOnce: Boolean = false
    /**
     * Holds the last status from the connect delegate. changeCardTheme and
     * onQiwubaoStatusFetchChanged compare it against the status copies below.
     */
    var connectStatus = 0
    private var imageView4: ImageView? = null
    private var btnDrug2: MyButton? = null
    private var layoutQiwubaoConnectStatus: LayoutQiwubaoConnectStatusBinding? =
        null
    private var vcardQiwubaoStatusfetchPrepare: ConstraintLayout? = null
    private var vcardQiwubaoStatusfetchStart: ConstraintLayout? = null

    private var vbtnQiwubaoStatusfetchStart: MyButton? = null
    var activity: LucaBaseActivity? = null
    private var viewRoot: Any? = null

    /**
     * This and the next method fill the same fields from two layouts that share view ids. Until
     * one of them runs, every view field is null and each ?. update does nothing.
     */
    fun initWithActivityTaskPreBinding(vbind: ActivityTaskPreBinding?) {
        layoutQiwubaoConnectStatus = vbind?.layoutQiwubaoConnectStatus
        vcardQiwubaoStatusfetchPrepare = vbind?.vcardQiwubaoStatusfetchPrepare
        vcardQiwubaoStatusfetchStart = vbind?.vcardQiwubaoStatusfetchStart
        btnDrug2 = vbind?.btnDrug2
        vbtnQiwubaoStatusfetchStart = vbind?.vbtnQiwubaoStatusfetchStart
        imageView4 = vbind?.imageView4
    }

    fun initWithActivityTaskPreCopdBinding(vbind: ActivityTaskPreCopdBinding?) {
        layoutQiwubaoConnectStatus = vbind?.layoutQiwubaoConnectStatus
        vcardQiwubaoStatusfetchPrepare = vbind?.vcardQiwubaoStatusfetchPrepare
        vcardQiwubaoStatusfetchStart = vbind?.vcardQiwubaoStatusfetchStart
        btnDrug2 = vbind?.btnDrug2
        vbtnQiwubaoStatusfetchStart = vbind?.vbtnQiwubaoStatusfetchStart
        imageView4 = vbind?.imageView4
    }

    init {
        // Only null-checked later: when null, changeCardTheme and onQiwubaoStatusFetchChanged make
        // no view changes at all.
        this.viewRoot = viewRoot
    }


    fun deleteHistoryData() {

    }

    /**
     * Set from outside by setHistoryCount and here by onQiwubaoDataReportSuccess. Setting it does
     * not redraw; it is read at the next status change or fetch callback.
     */
    private var historyCount: String? = null
    fun setHistoryCount(count: String?) { historyCount = count }

    val actorImpl: QiwubaoActorImpl = QiwubaoActorImpl() // 扫描连接管理
    var dataTask: QiwubaoDataTask? = null // 启气宝数据上报查询,初始化确定
    private var isReleased = false
    /**
     * The same value goes to both QiwubaoActorImpl.initBle and initActor.
     */
    val connectFailedRetryCount = 3
    // 设备连接状态
    val connectStatusSearching: Int =
        QiwubaoConnectStatus.connectStatusSearching
    val connectStatusConnecting: Int =
        QiwubaoConnectStatus.connectStatusConnecting
    val connectStatusFindEmpty: Int =
        QiwubaoConnectStatus.connectStatusFindEmpty

    val connectStatusConnectingFail: Int =
        QiwubaoConnectStatus.connectStatusConnectingFail

    val connectStatusConnectingSuccess: Int =
        QiwubaoConnectStatus.connectStatusConnectingSuccess

    /**
     * Set by initController before the first scan; scan and each retry click pass it to
     * scanDevice.
     */
    var targetDeviceName: String? = null
    /**
     * The isReleased flag makes repeat calls no-ops. The data task is released before all
     * connections are dropped.
     */
    fun release() {
        if (isReleased) {
            return
        }
        isReleased = true
        if (dataTask != null) {
            dataTask?.release()
        }
        actorImpl.disconnectAll()
    }

    fun initController(deviceName: String, activity: LucaBaseActivity) {
        // On a finishing activity nothing is stored and no scan starts, so activity stays null and
        // the history dialog click does nothing.
        if (activity.isFinishing) {
            Log.d("BleActor", "蓝牙初始化失败 initController")
            return
        }
        // The name and activity must be stored before initBleActorImpl, because its last step,
        // scan(), reads both fields.
        targetDeviceName = deviceName
        this.activity = activity
        initBleActorImpl(activity)
        initViews()
    }

    private fun initBleActorImpl(activity: Activity) {
        // 扫描连接
        QiwubaoActorImpl.initBle(activity, connectFailedRetryCount, null, null)
        // The data task is built and given both delegates before setDataTask binds it to the
        // actor, so reports from the connection reach this controller.
        dataTask = QiwubaoDataTask()
        dataTask?.setStatusFetchDelegate(this)
        dataTask?.setReportDelegate(this)
        // 初始化扫描连接管理
        actorImpl.initActor(
            connectFailedRetryCount, true, true, false // 自动扫描，自动连接，仅连接一次
        )

        // 设备连接状态回调
        actorImpl.setDelegate(object : IQiwubaoConnectStatusDelegate {
            override fun onQiwubaoConnectStatusChanged(status: Int) {
                Log.d("BleActor", "设备状态修改," + QiwubaoConnectStatus.toStatusString(status))
                // A failed connection clears isRefreshOnce, so after a reconnect card A can show
                // again until a new report or status 4 arrives.
                if (status == connectStatusConnectingFail) {
                    isRefreshOnce = false
                }
                changeConnectStatus(status)
            }
        })
        // 扫描设备回调
        actorImpl.setFindDelegate(object : IQiwubaoDeviceFindDelegate {
            override fun onQiwubaoDeviceFind(device: BleDevice) {
            }
        })
        // 将连接管理，与数据回调绑定
        actorImpl.setDataTask(dataTask)
        // 开始扫描
        scan()
    }

    /*
     *界面初始化
     */
    private fun initViews() { // 重试搜索
        // Tapping the broken-connection card starts a new scan for the same device name. Fast
        // repeat taps are dropped.
        layoutQiwubaoConnectStatus?.vcardQwbConnectBroken?.setOnClickListener {
            // 防抖动
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            scan()
        }
        // 显示历史数据记录
        layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.setOnClickListener {
            // 防抖动
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // Guards the activity!! below, because initController can return before it sets
            // activity.
            if (activity == null) return@setOnClickListener
            QiwubaoRecordDialog().show(
                activity!!.supportFragmentManager,
                "QiwubaoRecordDialog"
            )
        }
    }

    /*
     * 扫描设备
     */
    private fun scan() {
        actorImpl.scanDevice(
            activity, targetDeviceName
        )
    }

    /*
     *扫描设备状态改变
     */
    private fun changeConnectStatus(s: Int) {
        // Store the status before redrawing, since changeCardTheme reads connectStatus and not a
        // parameter.
        connectStatus = s
        changeCardTheme()
    }


    /**
     * 更改卡片主题 候选值：
     * connectStatusSearching -> viewRoot.vcardQwbSearching
     * connectStatusConnecting -> viewRoot.vcardQwbConnecting
     * connectStatusFindEmpty -> viewRoot.vcardQwbConnectBroken
     * connectStatusConnectingFail -> viewRoot.vcardQwbConnectBroken
     * connectStatusConnectingSuccess -> viewRoot.vcardQwbConnectYesA/vcardQwbConnectYesB
     */
    private fun changeCardTheme() {
        // Each known status shows at most one of the five status cards. A status outside the five
        // leaves these cards as they were, yet still takes the non-success branch below.
        if (viewRoot != null) { // 正在搜索 蓝牙模块的状态
            if (connectStatus == connectStatusSearching) {
                layoutQiwubaoConnectStatus?.vcardQwbSearching?.visibility = View.VISIBLE
                layoutQiwubaoConnectStatus?.vcardQwbConnecting?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectBroken?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.GONE
            } else if (connectStatus == connectStatusFindEmpty) { // 连接断开
                layoutQiwubaoConnectStatus?.vcardQwbSearching?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnecting?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectBroken?.visibility = View.VISIBLE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.GONE
            } else if (connectStatus == connectStatusConnecting) { // 正在连接
                layoutQiwubaoConnectStatus?.vcardQwbSearching?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnecting?.visibility = View.VISIBLE
                layoutQiwubaoConnectStatus?.vcardQwbConnectBroken?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.GONE
            } else if (connectStatus == connectStatusConnectingFail) { // 连接失败
                layoutQiwubaoConnectStatus?.vcardQwbSearching?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnecting?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectBroken?.visibility = View.VISIBLE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.GONE
            } else if (connectStatus == connectStatusConnectingSuccess) { // 连接成功
                layoutQiwubaoConnectStatus?.vcardQwbSearching?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnecting?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectBroken?.visibility = View.GONE
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                // On success the branch hides all five cards; the history check that follows then
                // shows exactly one of A or B.
                layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.GONE
            }
            if (connectStatus == connectStatusConnectingSuccess) {
                // 有历史条数时显示 B，否则显示 A
                if ((!historyCount.isNullOrEmpty() && historyCount != "请选择")) {
                    layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                    layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.VISIBLE
                } else {

                    layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.VISIBLE
                    layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.GONE
                }
            } else { // 设备未连接的时候，强制显示数据上传按钮
                // For any status other than success, the prepare card is forced visible and the
                // start card hidden; the status cards themselves are left as set above.
                vcardQiwubaoStatusfetchPrepare?.visibility = View.VISIBLE
                vcardQiwubaoStatusfetchStart?.visibility = View.GONE
            }
        }
    }


    /**
     * 数据上传状态改变
     * status= -1=查询失败，0 = 正在上传，1 =已完成，2=暂无数据，3=不支持，4=连接异常
     */
    override fun onQiwubaoStatusFetchChanged(status: Int) {
        Log.d("BleActor", "正在更新数据的上传状态statusFetch=$status,connectStatus=$connectStatus")
        if (viewRoot != null) { // 连接上了
            // The view changes are posted through runOnMainThread, because this callback comes
            // from the data task.
            runOnMainThread {
                if (connectStatus == connectStatusConnectingSuccess) {
                    // 设置卡片状态
                    if (status == 0) {
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.VISIBLE
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.GONE
                    } else if (status == 1) {
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.VISIBLE
                    } else if (status == 2) {
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.VISIBLE
                    } else if (status == 3) {
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.VISIBLE
                    } else if (status == 4) {
                        isRefreshOnce = true
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.VISIBLE
                    }
                    // Applied after the status branches, so with isRefreshOnce set, status 0 still
                    // ends with B shown instead of A.
                    if (isRefreshOnce) {
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesA?.visibility = View.GONE
                        layoutQiwubaoConnectStatus?.vcardQwbConnectYesB?.visibility = View.VISIBLE
                    }
                    val count = historyCount ?: ""
                    // 准备上传
                    if (status == 0 || status == 4) {
                        vcardQiwubaoStatusfetchPrepare?.visibility = View.VISIBLE
                        vcardQiwubaoStatusfetchStart?.visibility =
                            View.GONE

                        vbtnQiwubaoStatusfetchStart?.text = count

                    } else { // 还有数据要上传
                        // The history count is shown only when it is a real number other than
                        // zero. For example, status 1 with count "0" shows the start card with the
                        // 正在更新 text instead.
                        if (count.isNotEmpty() && count != "0" && count != "请选择") {
                            vcardQiwubaoStatusfetchPrepare?.visibility = View.GONE
                            vcardQiwubaoStatusfetchStart?.visibility = View.VISIBLE
                            vbtnQiwubaoStatusfetchStart?.text = count
                        } else {
                            vcardQiwubaoStatusfetchPrepare?.visibility = View.GONE
                            vcardQiwubaoStatusfetchStart?.visibility = View.VISIBLE
                            vbtnQiwubaoStatusfetchStart?.text = "正在更新  "
                        }
                    }


                    // The button is enabled only when the count parses to 0. For example, "5"
                    // disables it and hides imageView4, while null or a non-number such as 请选择
                    // throws or skips and leaves it enabled.
                    if (historyCount == null) {
                        setButtonClickable(true)
                    } else {
                        try {
                            setButtonClickable(historyCount!!.toInt() == 0)
                        } catch (e: Exception) {
                            setButtonClickable(true)
                        }

                    }
                    Log.d("BleActor", "A正在更新数据的上传状态 button prepare 不可见，button start 可见 ")
                } else { // 设备未连接的时候，强制显示数据上传按钮
                    // When not connected, both buttons show the stored count if there is one, and
                    // the button is always enabled.
                    vcardQiwubaoStatusfetchPrepare?.visibility = View.VISIBLE
                    vcardQiwubaoStatusfetchStart?.visibility = View.GONE
                    if (historyCount != null) {
                        btnDrug2?.text = historyCount!!.toString()
                        vbtnQiwubaoStatusfetchStart?.text = historyCount!!.toString()
                    }
                    setButtonClickable(true)
                    Log.d("BleActor", "B正在更新数据的上传状态 button prepare可见，button start不可见 ")
                }
            }
        }
    }

    /**
     * Button state and imageView4 always change together: enabled shows the image, disabled makes
     * it INVISIBLE, which keeps its layout space.
     */
    private fun setButtonClickable(b: Boolean) {
        btnDrug2?.setClickable(b)
        btnDrug2?.isEnabled = b
        if (b) {
            imageView4?.visibility = View.VISIBLE
        } else {
            imageView4?.visibility = View.INVISIBLE
        }
    }

    /**
     * isCheck fills the button with colorA for both updateColor arguments. Otherwise it uses white
     * with 0 as the second argument. The text and image are white in both cases.
     */
    private fun updateBtnDrugTheme(v: MyButton?, down: ImageView?, isCheck: Boolean) {
        if (v != null) {
            val colorA = Color.parseColor("#58AAC8")
            if (isCheck) {
                v.setTextColor(Color.WHITE)
                v.updateColor(colorA, colorA)
                down?.setImageResource(R.mipmap.arrow_down_white)
            } else {
                v.setTextColor(Color.WHITE)
                v.updateColor(Color.WHITE, 0)
                down?.setImageResource(R.mipmap.arrow_down_white)
            }
        }
    }

    /**
     * 对于启气宝数据上传全部完成
     */
    override fun onQiwubaoDataReportSuccess(count: Int) {
        Log.d("BleActor", "onQiwubaoDataReportSuccess 上报成功 ")
        // Stores count into historyCount and sets isRefreshOnce, so later fetch callbacks show
        // card B and the same count. For example, count 3 labels both buttons "3" and disables
        // btnDrug2 with imageView4 hidden. Count 0 leaves it enabled.
        runOnMainThread {
            Log.d("BleActor", "onQiwubaoDataReportSuccess 上报成功B ")
            btnDrug2?.text = count.toString()
            vbtnQiwubaoStatusfetchStart?.text = count.toString()
            historyCount = count.toString()
            isRefreshOnce = true
            updateBtnDrugTheme(
                btnDrug2, imageView4, true
            )
            setButtonClickable(count == 0)
        }
    }


    // 在主线程执行
    fun runOnMainThread(subscriber: Consumer<Int>) {
        // Emits a single 0 on the Android main thread. Kotlin callers pass a lambda that ignores
        // the value, so this acts only as a hop to the main thread for the UI code.
        Observable.just(0)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}

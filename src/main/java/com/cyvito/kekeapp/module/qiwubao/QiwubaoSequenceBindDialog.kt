/*
 * Runs a full-screen dialog that scans over Bluetooth for a device, shows the scan and connection
 * progress, and passes the sequence text to a listener once the user confirms a successful
 * connection. onStart sizes the window, hooks keyboard show and hide to a spacer view, starts
 * observing liveDataConnectStatus and then calls initBleActorImpl. That method builds a fresh
 * QiwubaoActorImpl, registers its status and device-found delegates, and after one second starts
 * the first scan. Every status change, whether from the actor or from doRescan, goes through
 * postValue on the LiveData. The observer copies it into connectStatus and repaints the cards, so
 * the views only change on the main thread.
 */
package com.cyvito.kekeapp.module.qiwubao

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaKeyboardUtil
import com.cyvito.kekeapp.databinding.DialogQiwubaoBindSequenceBinding
import com.cyvito.kekeapp.module.qiwubao.ble.IQiwubaoConnectStatusDelegate
import com.cyvito.kekeapp.module.qiwubao.ble.IQiwubaoDeviceFindDelegate
import com.cyvito.kekeapp.module.qiwubao.ble.QiwubaoActorImpl
import com.cyvito.kekeapp.module.qiwubao.ble.QiwubaoConnectStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 通过蓝牙搜索并连接奇物宝设备，连接成功后提交设备序列号
class QiwubaoSequenceBindDialog : DialogFragment() {

    /**
     * Inflated in onCreateView; every view access below goes through it, so it must not be touched
     * before that runs.
     */
    lateinit var binding: DialogQiwubaoBindSequenceBinding
    /**
     * Replaced on every initBleActorImpl call; the previous instance is disconnected first.
     */
    lateinit var actorImpl: QiwubaoActorImpl

    var onClickConfirmListener: View.OnClickListener? = null

    var selectedDrugs = ArrayList<Map<String, Any>>()

    var mLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null //监听软键盘高度改变的监听器
    var mWindowHeight //记录当前窗口高度
            : Int = 0
    /**
     * Pixel height given to the spacer when the keyboard shows; nothing in this class measures or
     * changes it.
     */
    var softKeyboardHeight = 600 // default

    var commitClickListener: ICommitClickListener? = null  // 提交编号

    /**
     * Last device reported by the find delegate, overwritten on each report.
     */
    var device: BleDevice? = null
    /**
     * Passed to scanDevice as the name to look for; it stays null unless a caller sets it before a
     * scan starts.
     */
    var targetDeviceName: String? = null
    /**
     * Mirrors the last status the observer received. changeCardTheme only changes visibility when
     * this equals one of the five status constants.
     */
    var connectStatus = 0
    /**
     * Main-thread handler used only for the delayed spacer collapse;
     * removeCallbacksAndMessages(null) cancels any collapse still pending.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Handed to both QiwubaoActorImpl.initBle and initActor.
     */
    val connectFailedRetryCount = 3  // 连接重试次数

    val connectStatusSearching = QiwubaoConnectStatus.connectStatusSearching
    val connectStatusConnecting = QiwubaoConnectStatus.connectStatusConnecting
    val connectStatusFindEmpty = QiwubaoConnectStatus.connectStatusFindEmpty
    val connectStatusConnectingFail =
        QiwubaoConnectStatus.connectStatusConnectingFail
    val connectStatusConnectingSuccess =
        QiwubaoConnectStatus.connectStatusConnectingSuccess
    /**
     * postValue lets delegate callbacks arrive on any thread, while the observer still runs on the
     * main thread.
     */
    val liveDataConnectStatus = MutableLiveData<Int>()

    interface ICommitClickListener {
        fun doCommit(sequence: String?)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogQiwubaoBindSequenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("RtlHardcoded")
    override fun onStart() {
        super.onStart()

        dialog?.let {
            //调用getWindow()
            it.window?.apply {
                decorView?.setPadding(0, 0, 0, 0)
                // Fully transparent background, so only the layout's own cards are drawn over the
                // activity.
                setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
                // The window is not resized for the keyboard; the vspacer height below makes room
                // for it instead.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) //软键盘显示区域模式
            }
            val lp = it.window?.attributes
            // Width and height are set to the full screen size, so the dialog covers the whole
            // activity.
            lp?.width = ScreenUtils.getScreenWidth(activity)
            lp?.height = ScreenUtils.getScreenHeight(activity)
            lp?.windowAnimations = R.style.dialog_animation_pop_up
            it.window?.attributes = lp

            LucaKeyboardUtil.assistActivity(activity, object :
                LucaKeyboardUtil.OnKeyboardShowListener {
                // Cancels a pending collapse first, so a hide followed within 200 ms by a show
                // leaves the spacer at full height.
                override fun onKeyboardShow() {
                    //键盘弹出
                    handler.removeCallbacksAndMessages(null)
                    val spaceLayoutParams: ViewGroup.LayoutParams =
                        binding.vspacer.layoutParams
                    spaceLayoutParams.height = softKeyboardHeight
                    binding.vspacer.layoutParams = spaceLayoutParams
                }

                override fun onKeyboardHidden() {
                    //键盘隐藏
                    handler.removeCallbacksAndMessages(null)
                    // The collapse waits 200 ms. A keyboard show before then removes it, so a
                    // quick hide and show does not make the content jump.
                    handler.postDelayed({
                        val spaceLayoutParams: ViewGroup.LayoutParams =
                            binding.vspacer.layoutParams
                        spaceLayoutParams.height =
                            0
                        binding.vspacer.layoutParams = spaceLayoutParams
                    }, 200)
                }
            })
        }


        // Each delivered status is stored and then drawn. Because postValue merges values posted
        // before the main thread runs, only the newest status is delivered.
        liveDataConnectStatus.observe(activity!!) {
            connectStatus = it
            changeCardTheme()
        }
        // Draws the current connectStatus right away, before any new value arrives.
        changeCardTheme()

        initBleActorImpl()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every observer this activity holds on the LiveData when the fragment is
        // destroyed.
        activity?.let {
            liveDataConnectStatus.removeObservers(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Success confirm closes the dialog, drops all connections and then commits whatever text
        // is in vtextSequence, which may have been edited or filled from the found device's name.
        binding.btnConfirmConnectingSuccess.setOnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }

            dismissAllowingStateLoss()
            actorImpl.disconnectAll()

            // TODO: 这里使用输入的名称，还是设备的名称？
            doCommit(binding.vtextSequence.text.toString())
        }

        // Find-empty and connect-fail both recover the same way, with a full new scan rather than
        // a reconnect to the stored device.
        binding.btnConfirmFindEmpty.setOnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // 重新搜索
            doRescan()
        }

        binding.btnConfirmConnectingFail.setOnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // 重新连接
            doRescan()
        }

        // Close has no fast-click guard; it dismisses and disconnects without committing anything.
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
            actorImpl.disconnectAll()
        }


    }

    private fun initBleActorImpl() {
        // 初始化
        QiwubaoActorImpl.initBle(activity, connectFailedRetryCount, null, null)
        // On the first call actorImpl is unset, and reading it would throw. On later onStart
        // calls, the old actor's connections are closed before it is replaced.
        if (this::actorImpl.isInitialized) {
            actorImpl.disconnectAll()
        }
        actorImpl = QiwubaoActorImpl()
        actorImpl.initActor(connectFailedRetryCount, true, false, true)

        // 监听设备连接或者断开状态
        actorImpl.setDelegate(object : IQiwubaoConnectStatusDelegate {
            override fun onQiwubaoConnectStatusChanged(status: Int) {
                Log.d(
                    "BleActor",
                    "设备状态修改," + QiwubaoConnectStatus.toStatusString(status)
                )

                // Every actor status is forwarded to the LiveData, so the cards follow the actor's
                // own reports after doRescan's Searching.
                changeConnectStatus(status)

                if (status == QiwubaoConnectStatus.connectStatusSearching) {
                } else if (status == QiwubaoConnectStatus.connectStatusFindEmpty) {
                } else if (status == QiwubaoConnectStatus.connectStatusConnecting) {
                } else if (status == QiwubaoConnectStatus.connectStatusConnectingFail) {
                } else if (status == QiwubaoConnectStatus.connectStatusConnectingSuccess) {
                }
            }
        })

        actorImpl.setFindDelegate(object : IQiwubaoDeviceFindDelegate {
            override fun onQiwubaoDeviceFind(device: BleDevice) {
                // Delegate calls are passed straight to handleDeviceFind, which writes to the
                // view. No thread switch happens in this class, so the view write occurs on
                // whatever thread the actor uses.
                handleDeviceFind(device)
            }

        })


        // 延迟1秒后开始搜索
        activity?.let {
            // Started in the fragment's lifecycleScope, so closing the dialog within the 1 s
            // delay cancels the pending scan.
            lifecycleScope.launch(){
                // The scan starts 1000 ms after launch on the main dispatcher, inside the
                // fragment's lifecycleScope.
                withContext(Dispatchers.Main){
                    delay(1000L)
                    doRescan()
                }
            }
        }
    }

    /**
     * Each found device replaces both the stored device and the sequence text, so any manual edit
     * is overwritten by a later find.
     */
    private fun handleDeviceFind(d: BleDevice) {
        device = d
        // 找到设备，保存
        binding.vtextSequence.setText(d.bleName)
    }

    /**
     * Posts Searching before asking the actor to scan. If the actor reports a status before the
     * main thread runs, the Searching card is skipped and only the newer status is shown.
     */
    private fun doRescan() {
        changeConnectStatus(connectStatusSearching)
        actorImpl.scanDevice(activity, targetDeviceName)
    }

    private fun changeConnectStatus(s: Int) {
        liveDataConnectStatus.postValue(s)
    }

    /**
     * Shows exactly one card and one confirm button for a matched status and hides the other four
     * of each. For example, FindEmpty shows vcardActionFindEmpty and btnConfirmFindEmpty. An
     * unmatched value leaves every view as it was.
     */
    private fun changeCardTheme() {

        if (connectStatus == connectStatusSearching) {
            // 搜索中
            binding.vcardActionSearching.visibility = View.VISIBLE
            binding.vcardActionConnecting.visibility = View.GONE
            binding.vcardActionConnectingSuccess.visibility = View.GONE
            binding.vcardActionFindEmpty.visibility = View.GONE
            binding.vcardActionConnectingFail.visibility = View.GONE  // 之前是fail，变化成searching需要取消fail

            // 搜索中
            binding.btnConfirmSearching.visibility = View.VISIBLE
            binding.btnConfirmConnectingSuccess.visibility = View.GONE
            binding.btnConfirmFindEmpty.visibility = View.GONE
            binding.btnConfirmConnecting.visibility = View.GONE
            binding.btnConfirmConnectingFail.visibility = View.GONE  // 之前是fail，变化成searching需要取消fail

        } else if (connectStatus == connectStatusFindEmpty) {
            // 没有搜索到
            binding.vcardActionSearching.visibility = View.GONE
            binding.vcardActionConnecting.visibility = View.GONE
            binding.vcardActionConnectingSuccess.visibility = View.GONE
            binding.vcardActionFindEmpty.visibility = View.VISIBLE
            binding.vcardActionConnectingFail.visibility = View.GONE

            binding.btnConfirmSearching.visibility = View.GONE
            binding.btnConfirmConnectingSuccess.visibility = View.GONE
            binding.btnConfirmFindEmpty.visibility = View.VISIBLE
            binding.btnConfirmConnecting.visibility = View.GONE
            binding.btnConfirmConnectingFail.visibility = View.GONE
        } else if (connectStatus == connectStatusConnecting) {
            // 连接中
            binding.vcardActionSearching.visibility = View.GONE
            binding.vcardActionConnecting.visibility = View.VISIBLE
            binding.vcardActionConnectingSuccess.visibility = View.GONE
            binding.vcardActionFindEmpty.visibility = View.GONE
            binding.vcardActionConnectingFail.visibility = View.GONE

            binding.btnConfirmSearching.visibility = View.GONE
            binding.btnConfirmConnectingSuccess.visibility = View.GONE
            binding.btnConfirmFindEmpty.visibility = View.GONE
            binding.btnConfirmConnecting.visibility = View.VISIBLE
            binding.btnConfirmConnectingFail.visibility = View.GONE
        } else if (connectStatus == connectStatusConnectingFail) {
            // 连接失败
            binding.vcardActionSearching.visibility = View.GONE
            binding.vcardActionConnecting.visibility = View.GONE
            binding.vcardActionConnectingSuccess.visibility = View.GONE
            binding.vcardActionFindEmpty.visibility = View.GONE
            binding.vcardActionConnectingFail.visibility = View.VISIBLE

            binding.btnConfirmSearching.visibility = View.GONE
            binding.btnConfirmConnectingSuccess.visibility = View.GONE
            binding.btnConfirmFindEmpty.visibility = View.GONE
            binding.btnConfirmConnecting.visibility = View.GONE
            binding.btnConfirmConnectingFail.visibility = View.VISIBLE
        } else if (connectStatus == connectStatusConnectingSuccess) {
            // 连接成功
            binding.vcardActionSearching.visibility = View.GONE
            binding.vcardActionConnecting.visibility = View.GONE
            binding.vcardActionConnectingSuccess.visibility = View.VISIBLE
            binding.vcardActionFindEmpty.visibility = View.GONE
            binding.vcardActionConnectingFail.visibility = View.GONE

            binding.btnConfirmSearching.visibility = View.GONE
            binding.btnConfirmConnectingSuccess.visibility = View.VISIBLE
            binding.btnConfirmFindEmpty.visibility = View.GONE
            binding.btnConfirmConnecting.visibility = View.GONE
            binding.btnConfirmConnectingFail.visibility = View.GONE
        }
    }

    /**
     * Silently does nothing when no commitClickListener has been set.
     */
    private fun doCommit(sequence: String?) {
        commitClickListener?.doCommit(sequence)
    }


}

/*
 * Runs a timed cough-monitoring screen. It starts the cough SDK's recording service, receives
 * cough, decibel and exception callbacks through FunctionSDKEventDelegate, counts coughs at or
 * above a threshold, and stores every cough event on the IO dispatcher. A Lottie animation drives
 * the screen through the status field: 1 loops between frames 145 and 205, 2 plays forward while
 * pressed, 3 rewinds after release, and 4 marks the end. When the animation ends, the login kick
 * state is checked first, then one of two result dialogs is shown. Elapsed seconds come from
 * elapsedRealtime minus startTimeInterval, are saved every minute by a Timer, and survive
 * recreation through the saved-instance Bundle.
 */
package com.cyvito.kekeapp.module.supervise

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.cyvito.basesdk.http.VerifyCode
import com.cyvito.basesdk.util.DataTimeUtil
import com.cyvito.basesdk.util.MyAppUtil
import com.cyvito.coughsdk.entities.EntityNotificationOptions
import com.cyvito.coughsdk.entities.EntityRecordOptions
import com.cyvito.coughsdk.functions.EntityEventOnCough
import com.cyvito.coughsdk.functions.EntityEventOnDecibel
import com.cyvito.coughsdk.functions.EntityEventOnException
import com.cyvito.coughsdk.functions.FunctionSDKEventDelegate
import com.cyvito.coughsdk.services.RecordServiceManager
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.common.view.LongClickView
import com.cyvito.kekeapp.common.view.SuperviseConfirmDialog
import com.cyvito.kekeapp.common.view.SuperviseStatusView
import com.cyvito.kekeapp.data.api.TaskRepo
import com.cyvito.kekeapp.data.tracker.TrackOperationPointer
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivitySuperviseBinding
import com.cyvito.kekeapp.module.login.IKickStatusDelegate
import com.cyvito.kekeapp.module.login.LoginActivity
import com.cyvito.kekeapp.module.login.LoginKickEachOther
import com.cyvito.kekeapp.module.login.LucaTaskUtil
import com.cyvito.kekeapp.module.task.LucaTaskPreQiwubaoController
import com.tencent.bugly.crashreport.CrashReport
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("Registered")
class SuperviseSDKActivity : LucaBaseActivity(), FunctionSDKEventDelegate {

    /**
     * Created only when the intent carries a non-empty targetQwbDeviceName, and released in
     * onDestroy.
     */
    var qiwubaoController: LucaTaskPreQiwubaoController? = null
    /**
     * Assigned in start(). When battery is low that happens 1500 ms after onCreate, so onDestroy
     * checks isInitialized before calling stop().
     */
    lateinit var recordServiceManager: RecordServiceManager
    /**
     * Lazy because binding is set in onCreate; the first access comes later, from initLottie or
     * onPause.
     */
    private val animation: LottieAnimationView by lazy { binding.imgSurStatus }

    private lateinit var binding: ActivitySuperviseBinding

    /**
     * Values used: 0 initially, 1 once the buttons are shown and the idle loop runs, 2 while
     * pressed, 3 after release until frame 145, and 4 after the animation ends.
     */
    private var status: Int = 0
    private var lastStatus = 0
    /**
     * Makes showBtn and the switch to status 1 happen only the first time the animation reaches
     * frame 145.
     */
    private var btnShow = false
    var eventId: Long = 0
    private var surveyId: Long = 0 //预筛查任务Id

    /**
     * Written by onDecibel, with 0 when the entity is null, and shown once a second by the timer
     * task.
     */
    private var volume = 0

    private var statusView: SuperviseStatusView? = null
    private lateinit var longProgressBar: LongProgressBar

    //计时器
    private var timer: Timer? = null
    /**
     * Saves the elapsed duration every 60 s after a 1 s delay, on the Timer's own thread.
     */
    private var updateTimeTask: Timer? = null    //定时保存时长
    private var animatorSet: AnimatorSet? = null
    private var animatorLongPress: ObjectAnimator? = null
    private var animatorDayBy: ObjectAnimator? = null
    /**
     * elapsedRealtime counts from boot, so a value restored from the Bundle can still be compared
     * within the same boot. For example, a start of 100000 ms and a check at 1900000 ms give
     * (1900000-100000)/1000 = 1800 s.
     */
    var startTimeInterval = SystemClock.elapsedRealtime() //开始启动时间毫秒
    /**
     * Holds the coughs that passed the threshold; it is restored from the Bundle so counting
     * continues after recreation.
     */
    var onCoughCount: AtomicInteger = AtomicInteger(0)
    /**
     * -1 means the activity was not recreated. Otherwise it holds the elapsedRealtime from the
     * last onSaveInstanceState, reported as outKilled and outTimeDiff.
     */
    var outTime: Long = -1L
    var outCoughCount: Int = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuperviseBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // eventId is the record path and the key for every LucaTaskUtil save, count and upload.
        eventId = intent.getLongExtra("eventId", 0L)
        surveyId = intent.getLongExtra("surveyId", 0L)
        TrackOperationPointer.setEventId("$eventId")
        // Shared across instances through the companion object, so each new monitoring screen
        // resets it and may post the end-battery request once.
        isPostEnding = false

        // Overwrites the fresh start time and the counters with the saved ones, so duration and
        // count keep running from the first launch.
        if (savedInstanceState != null) {
            // 此时说明activity是被系统回收后重新创建的
            val oTime = savedInstanceState.getLong("outTime", 0L)
            val sTime = savedInstanceState.getLong("startTime", 0L)
            savedInstanceState.getLong("outEventId", 0L)
            // A missing key yields 0, so the count restarts at zero rather than -1.
            val oCount = savedInstanceState.getInt("outCoughCount", 0)
            startTimeInterval = sTime
            onCoughCount.set(oCount)
            outTime = oTime
            outCoughCount = oCount
        }

        // Below 50 % battery, a bottom hint is added and initView/startTask wait 1500 ms, so
        // recording starts later. Otherwise both run at once.
        if (LucaAppUtil.getBatteryCapacity(AppConfig.appContext) < 50) {
            val vg = binding.vcontent
            val tv = TextView(this)
            tv.text = "目前手机电量使用过半，建议保持手机充电状态"
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.BOTTOM
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            // -0x1 is ARGB 0xFFFFFFFF, opaque white text.
            tv.setTextColor(-0x1)
            tv.setBackgroundResource(R.drawable.bg_battery_toast)
            val m = MyAppUtil.dip2px(40f)
            lp.setMargins(m, 0, m, MyAppUtil.dip2px(60F))
            tv.setPadding(MyAppUtil.dip2px(10F), MyAppUtil.dip2px(10F), MyAppUtil.dip2px(10F), MyAppUtil.dip2px(10F))
            vg.addView(tv, lp)
            binding.root.postDelayed({
                // When the activity is already destroyed, the delayed setup is skipped,
                // recordServiceManager stays uninitialized, and onDestroy does not call stop().
                if (isDestroyed) return@postDelayed
                val animator = ObjectAnimator.ofFloat(tv, "alpha", 1f, 0f)
                animator.duration = 1500
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        animator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                vg.removeView(tv)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                        })
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }
                })
                animator.start()
                initView()
                startTask()
            }, 1500)
        } else {
            initView()
            startTask()
        }
        // Runs right away in both branches, independent of the battery delay.
        initQwbBle()

    }

    /**
     * Saves the current time as outTime. After recreation, (outTime - startTimeInterval)/1000
     * gives the seconds elapsed when the state was saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("outTime", SystemClock.elapsedRealtime())
        outState.putLong("startTime", startTimeInterval)
        outState.putLong("outEventId", eventId)
        outState.putInt("outCoughCount", onCoughCount.get())
    }

    /**
     * Pauses the press-scale pulse and hides the Lottie view; onResume reverses both.
     */
    override fun onPause() {
        super.onPause()
        runOnUiThread {
            animatorLongPress?.pause()
            if (animation.isVisible) {
                animation.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        runOnUiThread {
            if (animatorLongPress?.isPaused == true) {
                animatorLongPress?.resume()
            }

            if (!animation.isVisible) {
                animation.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化齐物宝
     */
    fun initQwbBle() {
        // A missing or empty name leaves qiwubaoController null, so the later release call is
        // skipped.
        val targetQwbDeviceName = intent.getStringExtra("targetQwbDeviceName")
        if (targetQwbDeviceName != null && targetQwbDeviceName.isNotEmpty()) {
            qiwubaoController = LucaTaskPreQiwubaoController(null).also {
                it.initController(targetQwbDeviceName, this)
            }
        }
    }

    /**
     * Order matters for what follows: the pulse starts, the Lottie listeners and both timers are
     * set up, then the status view and progress bar exist before any press callback can use them.
     */
    override fun initView() {
        super.initView()
        starScaleLongPressButton()
        initLottie()
        initTimer()
        initUpdateTimeTask()
        statusView = SuperviseStatusView(binding.statusViewContent).also {
            it.dismiss()
        }
        longProgressBar = LongProgressBar(binding.longProgressBar)

        // A press jumps to frame 205 with status 2 so the update listener plays forward. Releasing
        // before the end (status != 4) sets status 3 and speed -4 to rewind fast to frame 145.
        // After the end, releasing only hides the bar.
        binding.longClickView.setMyClickListener(object : LongClickView.MyClickListener {
            override fun beginClick() {
                setStatus(2)
                animation.frame = 205
                animatorDayBy?.cancel()
                // The previous day-background fade is cancelled first so two alpha animators never
                // run on bgDay at once.
                animatorDayBy = showDayBg(true)
                longProgressBar.show()
            }

            override fun longClickFinish() {
                if (status != 4) {
                    setStatus(3)
                    animation.speed = -4f
                    animatorDayBy?.cancel()
                    animatorDayBy = showDayBg(false)
                }
                longProgressBar.dismiss()
            }

            override fun singleClickFinish() {
                if (status != 4) {
                    setStatus(3)
                    animation.speed = -4f
                    animatorDayBy?.cancel()
                    animatorDayBy = showDayBg(false)
                }
                longProgressBar.dismiss()
            }
        })

        // Tapping the record image defers to the status view's quick-click handling, which can
        // reveal the decibel and error text.
        binding.imgRecord.setOnClickListener {
            statusView?.requireQuickClickAndShow()
        }
    }

    private fun startTask() {
        // Reads the same extra as onCreate, so eventId is set even if startTask is the first to
        // run.
        eventId = intent.getLongExtra("eventId", 0L)
        TrackOperationPointer.setIsMonitor(true) // 此对象是单例的，所以需要切换回来将已存储的值覆盖
        TrackOperationPointer.trackSuperviseStart()
        start()
    }

    /**
     * 开始监测过程
     */
    private fun start() {
        val path = eventId.toString()
        val collect_threshold = LucaRequestUtil.getCollect_threshold()
        // The record path is the eventId string, and the collect threshold comes from
        // LucaRequestUtil.
        val optionsRecord = EntityRecordOptions.build(this, path, false, collect_threshold)
        val optionsNotification = EntityNotificationOptions(
            R.mipmap.ic_launcher,
            SuperviseSDKActivity::class.java,
            "咳嗽管家",
            "咳嗽检测中",
            false
        )
        recordServiceManager = RecordServiceManager(this, optionsRecord, optionsNotification)
        // Only the event listener is kept; the log and detect listeners are cleared.
        recordServiceManager.logListener = null
        recordServiceManager.detectListener = null
        recordServiceManager.eventListener = this
        recordServiceManager.startRecordService()
    }

    /**
     * 停止监测过程
     */
    fun stop() {
        // Needs recordServiceManager to be initialized. The dialog and animation-end paths reach
        // it only after start(), and onDestroy checks first.
        recordServiceManager.stopRecordService()
    }

    ///////////////////////////// FunctionSDKEventDelegate /////////////////////////////

    override fun onCoughStart() {
        LucaTaskUtil.saveCoughMonitorStart("$eventId")
    }

    /**
     * A null event is dropped without being counted or stored.
     */
    override fun onCough(entity: EntityEventOnCough?) {
        if (entity == null) {
            return
        }
        // The path is captured before switching threads and stored as the event's time.
        val time = entity.path
        runOnUiThread {
            //保存咳嗽次数
            val level = entity.level?.toFloat() ?: 0f
            // A null level counts as 0. Only levels at or above the cough threshold raise the
            // count, but every non-null event is saved below. For example, with threshold 0.5, a
            // level of 0.3 is stored but not counted.
            if (level >= LucaRequestUtil.getCough_threshold()) {
                val count = onCoughCount.addAndGet(1)
                LucaTaskUtil.saveCoughMonitorCount("$eventId", count)
            }
        }
        // Runs in lifecycleScope, so a save still pending when the activity is destroyed is
        // cancelled.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val map = hashMapOf<String, Any>()
                map["time"] = time.toString()
                map["entity"] = entity
                LucaTaskUtil.saveCoughData("$eventId", map)
            }
        }
    }

    override fun onDecibel(entity: EntityEventOnDecibel?) {
        volume = entity?.toDBIntValue() ?: 0
        runOnUiThread {
            // Pushes the latest decibel value to the status view on the UI thread; the timer shows
            // the same value in tvVoice.
            statusView?.refreshDbText("LucaSDK-onRecordingProgress volume=$volume")
        }
    }

    override fun onException(entity: EntityEventOnException?) {
        // The message falls back to the text "null" when the entity or its message is missing, and
        // it is tracked, reported to Bugly and shown as a toast.
        val msg = "咳嗽监测SDK异常${entity?.message ?: "null"}"
        TrackOperationPointer.trackSDKOnError(msg)
        CrashReport.postCatchedException(Exception(msg))
        runOnUiThread {
            LucaAppUtil.showToast(msg)
            statusView?.refreshErrorText(msg)
        }
    }

    /*初始化监测动画，动画结束时保存监测结果并弹窗*/
    @SuppressLint("DefaultLocale")
    private fun initLottie() {
        // Image assets for the Lottie JSON are loaded from the assets folder lottie/images/.
        animation.imageAssetsFolder = "lottie/images/"
        animation.setAnimation("lottie/monitor.json")
        animation.playAnimation()

        animation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Status 4 stops the update listener's state changes. The saving and dialogs run only
            // when checkKickStatus finds the session was not kicked.
            override fun onAnimationEnd(animation: Animator) {
                setStatus(4)
                longProgressBar.dismiss()
                checkKickStatus {
                    LucaTaskUtil.saveCoughMonitorEnd("$eventId")
                    val endTime = SystemClock.elapsedRealtime()
                    // Whole seconds since start; a negative value is reported to Bugly, and the
                    // run continues.
                    val duration = (endTime - startTimeInterval) / 1000
                    if (duration < 0) {
                        CrashReport.postCatchedException(Exception("系统时间取出异常duration=${duration},endTime=${endTime},startTime=${startTimeInterval}"))
                    }
                    TrackOperationPointer.trackSuperviseAnimationEnd(
                        mapOf(
                            "diffDuration" to duration,
                            "startTimeInterval" to startTimeInterval,
                            "endTime" to endTime,
                            "configureDuration" to LucaRequestUtil.getTestDurationOfCouph(),
                            "onCoughCount" to onCoughCount.get(),
                            "isWithin30Minutes" to (duration < LucaRequestUtil.getTestDurationOfCouph()),
                            "outTime" to outTime,
                            "outKilled" to (outTime != -1L),
                            "outCoughCount" to outCoughCount,
                            "outTimeDiff" to (outTime - startTimeInterval) / 1000
                        )
                    )
                    // When elapsed seconds fall below the configured test duration, recording
                    // keeps running and only the reminder dialog appears. For example, with 1800
                    // configured, 1750 s takes this branch and 1800 s takes the other.
                    if (duration < LucaRequestUtil.getTestDurationOfCouph()) {
                        show30minResultDialog(onCoughCount.get())
                        TrackOperationPointer.trackSuperviseWithin30Minutes()
                    } else {
                        // Both end paths share this flag, so postSuperviseEndBattery is sent once
                        // until the next onCreate resets it.
                        if (!isPostEnding) {
                            TaskRepo.postSuperviseEndBattery("$eventId")
                            isPostEnding = true
                        }

                        // 命令停止录音
                        stop()

                        // log
                        CoughTimeAnalysis.logTimeCoughStop()

                        // showDialog
                        showResultDialog(duration, onCoughCount.get())

                        //log
                        CoughTimeAnalysis.logTimeCoughUploadStart()
                        // The final duration is saved before the upload starts, so the upload
                        // carries it.
                        saveCoughDuration()
                        LucaTaskUtil.uploadCoughData(applicationContext, "监测页的动画停止后")

                        // Switches the shared tracker back out of monitor mode, which startTask
                        // turned on.
                        TrackOperationPointer.setIsMonitor(false)
                        TrackOperationPointer.trackSuperviseBeyond30Minutes()
                        TrackOperationPointer.trackSuperviseEnd()

                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        // Runs each frame as the state machine. In status 1, speed flips at frames 205 and 145 to
        // ping-pong between them. In status 2 it plays forward. In status 3 it rewinds until frame
        // 145, then returns to status 1.
        animation.addAnimatorUpdateListener {
            Log.d("animation", "frame=${animation.frame}  status=$status")
            // The first frame at or past 145 reveals the buttons; btnShow stops this from
            // repeating.
            if (animation.frame >= 145 && !btnShow) {
                setStatus(1)
                showBtn()
            }
            if (status == 1) {
                if (animation.frame >= 205) {
                    animation.speed = -1.0f
                }
                if (animation.frame <= 145) {
                    animation.speed = 1.0f
                }
            }
            if (status == 2) {
                animation.speed = 1f
                // The progress bar follows frames 205 through 264 of the press segment.
                longProgressBar.updateTheme(animation.frame, 205, 264)

            }
            if (status == 3) {
                if (animation.frame <= 145) {
                    setStatus(1)
                    animation.speed = 1.0f
                }
            }
        }
    }

    /**
     * 这里在30分钟测试结束时判断本地还能否请求
     */
    private fun checkKickStatus(taskRunnable: Runnable) {
        // Shows a loading dialog until the kick check answers. On kick-out, every dialog choice
        // finishes this activity, and two of them open login first. Otherwise taskRunnable runs. A
        // null code counts as not kicked.
        showLoadingDialog()
        LoginKickEachOther.checkKickStatus(object : IKickStatusDelegate {
            override fun onNext(code: Int?) {
                dismissLoadingDialog()
                if (code != null && VerifyCode.isKickOut(code)) {
                    LoginKickEachOther.showDialogKick(this@SuperviseSDKActivity, { _, _ ->
                        LoginActivity.forward()
                        this@SuperviseSDKActivity.finish()
                    }, { _, _ ->
                        LoginActivity.forward()
                        this@SuperviseSDKActivity.finish()
                    }) {
                        this@SuperviseSDKActivity.finish()
                    }
                } else {
                    taskRunnable.run()
                }
            }
        })
    }

    /**
     * Saves only the duration and does not upload; this keeps a recent value stored if the process
     * dies before the end.
     */
    private fun initUpdateTimeTask() {
        updateTimeTask = Timer()
        updateTimeTask?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                saveCoughDurationInterval()
            }
        }, 1000, 1000L * 60)
    }


    /**
     * Keeps the previous value in lastStatus before switching.
     */
    private fun setStatus(statusNow: Int) {
        this.lastStatus = status
        this.status = statusNow
    }

    //30分钟结束时的弹窗
    internal fun showResultDialog(time: Long, onCoughCount: Int) {
        // Used for the full-length result. time is in seconds and formatted by second2Time, and
        // the dialog cannot be cancelled.
        TrackUtil.trackBeyond30MinutesShow()
        val msg = String.format(getString(R.string.notice_msg_permission_detect_end), DataTimeUtil.second2Time(time.toInt()), "${onCoughCount}次")
        SuperviseConfirmDialog.showMessageDialog(this,
            R.drawable.icon_couph_usage_award, "<font color='#000000'>完成监测</font>", msg,
            false,
            false,
            true,
            null,
            false,
            "查看报告",
            { di, _ ->
                TrackUtil.trackBeyond30MinutesButtonReport()
                di?.dismiss()
                val bundle = Bundle()
                bundle.putString("KEY_FROM_SOURCE", "KEY_FROM_SOURCE_SUPERVISE")
                bundle.putLong("eventId", eventId)
                // Opens the dashboard with the eventId and a source tag, then finishes this
                // screen.
                LucaNavUtil.gotoDashboard(this, bundle = bundle, finish = true)
                finish()
                CoughTimeAnalysis.logTimeForwardDashboard()
            },
            "返回首页",
            { dialog, _ ->
                TrackUtil.trackBeyond30MinutesButtonHome()
                dialog?.dismiss()
                finish()
            },
            "重试",
            {
                // Retry only re-uploads and re-tracks the end; the dialog stays open.
                LucaTaskUtil.uploadCoughData(applicationContext, "完成监测提示框的重试按钮")
                TrackOperationPointer.trackSuperviseBeyond30Minutes()
                TrackOperationPointer.trackSuperviseEnd()
            })
        // A 100 ms vibration accompanies the dialog.
        LucaAppUtil.makeVibrateShort(this, 100)
    }

    /**
     * Used for the short result. A count of 0 picks a separate message string.
     */
    internal fun show30minResultDialog(onCoughCount: Int) {
        TrackUtil.trackWithin30MinutesShow()
        val msg = if (onCoughCount == 0) {
            String.format(getString(R.string.notice_msg_permission_detect_warn_0), "${onCoughCount}次", "30分钟")
        } else {
            String.format(getString(R.string.notice_msg_permission_detect_warn), "${onCoughCount}次", "30分钟")
        }
        Dialogs.showMessageDialog(this, R.mipmap.ic_bell, "提醒", msg, false,
            false,
            false,
            null,
            false,  //排除自定义布局
            "继续",
            { di, _ -> //右
                TrackUtil.trackWithin30MinutesButtonContinue()
                di.dismiss()
                // Continue resumes the idle loop: status 1, a 5 s background fade, and a replay
                // from frame 205. Recording was never stopped, so the duration keeps growing until
                // the next end.
                setStatus(1)
                hideDayBg()
                animation.frame = 205
                animation.playAnimation()

            },
            "停止监测",
            { di, _ -> //左
                TrackUtil.trackWithin30MinutesButtonHome()
                // Stop follows the full-length branch without its dialog: post end once, stop
                // recording, save the duration, upload, leave monitor mode, and finish.
                if (!isPostEnding) {
                    TaskRepo.postSuperviseEndBattery("$eventId")
                    isPostEnding = true
                }

                // 停止录音
                stop()

                //保存时长，并上传
                saveCoughDuration()
                LucaTaskUtil.uploadCoughData(applicationContext, "不足30分钟的停止监测的按钮")
                TrackOperationPointer.setIsMonitor(false)
                TrackOperationPointer.trackSuperviseEnd()
                di.dismiss()
                finish()

            },
            null
        )
    }

    /**
     * Fades in the press button and the stop label over 1 s and switches the tip texts. It runs
     * once, because it sets btnShow.
     */
    private fun showBtn() {
        ObjectAnimator.ofFloat(binding.longClickView, "alpha", 0f, 1f).let {
            it.duration = 1000
            it.start()
        }
        ObjectAnimator.ofFloat(binding.tvStop, "alpha", 0f, 1f).let {
            it.duration = 1000
            it.start()
        }

        binding.tvSupTip1.text = "监测正在进行中"
        binding.tvSupTip2.text = "您现在可以关闭屏幕，APP持续运作"
        btnShow = true
    }

    /**
     * Showing fades from 0 to 1 in 2 s. Hiding fades from the current alpha to 0 in 1 s, so
     * releasing halfway (alpha 0.5) fades from 0.5 without a jump. The animator is returned so the
     * caller can cancel it.
     */
    private fun showDayBg(isShow: Boolean): ObjectAnimator {
        if (isShow) {
            ObjectAnimator.ofFloat(binding.bgDay, "alpha", 0f, 1f).let {
                it.duration = 2000
                it.start()
                return it
            }
        } else {
            val alpha = binding.bgDay.alpha
            ObjectAnimator.ofFloat(binding.bgDay, "alpha", alpha, 0f).let {
                it.duration = 1000
                it.start()
                return it
            }
        }
    }

    /**
     * Unlike showDayBg(false), this always starts from alpha 1 and lasts 5 s.
     */
    private fun hideDayBg() {
        ObjectAnimator.ofFloat(binding.bgDay, "alpha", 1f, 0f).let {
            it.duration = 5000
            it.start()
        }
    }

    /**
     * Each second, after a 1 s delay, updates the wall-clock HH:mm text and the last volume on the
     * UI thread.
     */
    private fun initTimer() {
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    binding.tvSuperviseTime.text = DataTimeUtil.timeStamp2Date(Calendar.getInstance().timeInMillis / 1000, "HH:mm")
                    binding.tvVoice.text = String.format(getString(R.string.volume_value), volume)
                }
            }
        }
        timer?.schedule(task, 1000, 1000)
    }

    /**
     * Cancels the pulse and both timers, stops recording only if it started, and releases the
     * device controller.
     */
    override fun onDestroy() {
        super.onDestroy()
        animatorLongPress?.cancel()
        timer?.cancel()
        updateTimeTask?.cancel()
        if (::recordServiceManager.isInitialized) {
            stop()
        }
        qiwubaoController?.release()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Saves the total seconds for the final result and then the interval value too, so both stored
     * durations agree at stop time.
     */
    fun saveCoughDuration() {      //每次点击停止时保存时长
        val endTime = SystemClock.elapsedRealtime()
        LucaTaskUtil.saveCoughDuration("$eventId", (endTime - startTimeInterval) / 1000)
        saveCoughDurationInterval()
    }

    //定时任务时只保存时长，不上传
    fun saveCoughDurationInterval() {
        val endTime = SystemClock.elapsedRealtime()
        LucaTaskUtil.saveCoughDurationInterval("$eventId", (endTime - startTimeInterval) / 1000)
    }

    private fun startScaleBreathAnimation() {
        val scaleX = ObjectAnimator.ofFloat(binding.longClickView, "scaleX", 0.8f, 1.2f).also {
            it.repeatCount = ValueAnimator.INFINITE
        }
        val scaleY = ObjectAnimator.ofFloat(binding.longClickView, "scaleY", 0.8f, 1.2f).also {
            it.repeatCount = ValueAnimator.INFINITE
        }

        animatorSet = AnimatorSet().also {
            it.playTogether(scaleX, scaleY)
            it.duration = 1500L
            it.interpolator = BraetheInterpolatorN()
            it.start()
        }
    }

    /**
     * Shrinks the button to 0.8 scale and back every 600 ms, without end. It is kept in
     * animatorLongPress so onPause, onResume and onDestroy can pause, resume or cancel it.
     */
    private fun starScaleLongPressButton() {
        binding.longClickView.setBackgroundResource(R.drawable.icon_surpvise_ring_btn)
        val h1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f)
        val h2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f)
        ObjectAnimator.ofPropertyValuesHolder(binding.longClickView, h1, h2).also {
            animatorLongPress = it
            it.repeatMode = ValueAnimator.REVERSE
            it.repeatCount = ValueAnimator.INFINITE
            it.duration = 600
            it.start()
        }

    }

    /**
     * A back-key down event returns false here and never reaches super.onKeyDown; all other keys
     * are passed on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            false
        } else super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance in the process and
         * survives activity recreation.
         */
        var isPostEnding = false
    }
}

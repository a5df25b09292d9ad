/*
 * Screen for a nightly monitoring alarm tied to this device's tag, plus a card for a Dubaobao
 * device alarm. onCreate runs initView, which wires the clicks, observes alarmLiveData and starts
 * the Dubaobao fetch, and then initData, which builds the picker lists, requests the server
 * configuration and subscribes to bus events. The server reply reaches the alarmLiveData observer,
 * which fills selectedItem and the picker indices. Toggling or editing changes selectedItem first
 * and then calls the server; on success the item is saved locally and AlarmTaskController is
 * restarted. isAlarmConfigured decides whether the create endpoint or the status and update
 * endpoints are used.
 */
package com.cyvito.kekeapp.module.alarmsetting

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.HourMinutePickerDialog
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.AlarmSuperviseBean
import com.cyvito.kekeapp.data.model.DubaobaoAlarm
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivityAlarmSettingBinding
import com.cyvito.kekeapp.module.dubaobao.DubaobaoAlarmHintDialog
import com.cyvito.kekeapp.module.dubaobao.ViewItemDubaobaoAlarmCellController
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads and writes shared state only from the main thread, through LiveData observers, click
 * handlers and RequestSubscriber callbacks.
 */
class AlarmSettingActivity : LucaBaseActivity() {
    lateinit var binding: ActivityAlarmSettingBinding

    /**
     * Holds the server's alarm configuration; a null value means none exists yet. Written only
     * with postValue in getAlarmSupervise.
     */
    var alarmLiveData: MutableLiveData<AlarmSuperviseBean> = MutableLiveData()

    // 是否开启刷新配置提醒窗口
    var isDialogRequired = AtomicBoolean(false)

    /**
     * Working copy that the toggle and the picker change in place; it is non-null from the first
     * alarmLiveData callback on, and the edit handlers refuse to act while it is null.
     */
    var selectedItem: AlarmSuperviseBean? = null
    /**
     * True once the server has an alarm with an id; when false, toggling goes through the create
     * call instead of the status call.
     */
    var isAlarmConfigured = false // 是否已配置

    /**
     * Picker positions; because the lists are zero-padded from 00, each index equals its numeric
     * value, so "20:00" gives hourIndex 20 and minuteIndex 0.
     */
    var hourIndex = 0
    lateinit var hourList: Array<String>
    var minuteIndex = 0
    lateinit var minuteList: Array<String>

    /**
     * Recreated on every successful initDubaobaoController fetch, so the bus handlers reach
     * whichever instance was built last.
     */
    var dubaobaoController: ViewItemDubaobaoAlarmCellController? = null
    var dbbAlarm: DubaobaoAlarm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlarmSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initData()
    }

    /**
     * Runs on every return to the screen, so the permission banner reflects any change the user
     * made in system settings.
     */
    override fun onResume() {
        super.onResume()

        checkNotificationPermission()

        if (isDialogRequired.get()) {
            // Cleared before showing, so each "dbbAlarm" event yields at most one hint dialog,
            // shown on the next resume.
            isDialogRequired.set(false)

            DubaobaoAlarmHintDialog().show(supportFragmentManager, "DubaobaoAlarmHintDialog")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Marks the alarm task controller as not working once this screen is gone.
        AlarmTaskController.setIsWorking(false)

        LiveEventBus.get("dbbAlarm", DubaobaoAlarm::class.java).removeObserver { }
    }

    override fun initView() {
        super.initView()

        binding.myTopBar.updateTitle("我的闹钟");
        binding.myTopBar.updateTitleColorWhite();
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                this@AlarmSettingActivity.finish()
            }
        }

        // Fast repeated taps are dropped by isFastClick before any handler acts.
        binding.actionGrant.setOnClickListener(View.OnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@OnClickListener
            }

            gotoNotificationSetting()
        })

        binding.imgSettingAction.setOnClickListener(View.OnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@OnClickListener
            }

            // Toggling is blocked until notifications are enabled, because the alarm depends on
            // push notifications.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                LucaAppUtil.showToast("请开启推送通知的权限后，再配置监测闹钟")
                return@OnClickListener
            }

            setAlarmStatus()
        })

        binding.textSettingEditCard.setOnClickListener(View.OnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@OnClickListener
            }

            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                LucaAppUtil.showToast("请开启推送通知的权限后，再配置监测闹钟")
                return@OnClickListener
            }

            // Editing the time also requires the alarm to be switched on.
            if (selectedItem == null || !selectedItem!!.isOpen) {
                LucaAppUtil.showToast("请先开启夜间监测提醒")
                return@OnClickListener
            }

            showPickerDialog()
        })

        // The observer reads hourList, which initData builds before getAlarmSupervise can post a
        // value, so the lists exist when this runs. A null value falls back to an unsaved 20:00
        // item for this device tag with a null id.
        alarmLiveData.observe(this, object : Observer<AlarmSuperviseBean> {
            override fun onChanged(t: AlarmSuperviseBean?) {
                if (t == null) {
                    isAlarmConfigured = false

                    selectedItem = AlarmSuperviseBean(
                        null, TrackUtil.getDeviceTag(),
                        "20:00", null
                    )
                } else {
                    isAlarmConfigured = true

                    selectedItem = t
                }

                // hour
                var item = selectedItem
                // Matching is by string against the zero-padded lists; if no entry matches, the
                // previous index is kept.
                for (i in hourList.indices) {
                    if (hourList[i] ==  item?.getHour()) {
                        hourIndex = i
                        break
                    }
                }
                for (i in minuteList.indices) {
                    if (minuteList[i] == item?.getMinute()) {
                        minuteIndex = i
                        break
                    }
                }

                // The settings card is made visible only here, after the first configuration
                // reply, even when that reply is null.
                binding.vcardSetting.visibility = View.VISIBLE
                updateNotificationTheme()
            }
        })

        // Also rerun whenever a "dbbBindStatus" event arrives.
        initDubaobaoController()
    }

    override fun initData() {
        super.initData()

        // Must run before getAlarmSupervise so that the observer's index lookups have lists to
        // search.
        buildPickerList()
        getAlarmSupervise()

        // Another screen posts the changed Dubaobao alarm; this screen updates the current
        // controller and queues the hint dialog for the next onResume.
        LiveEventBus.get("dbbAlarm", DubaobaoAlarm::class.java).observe(
            this@AlarmSettingActivity,
            object : Observer<DubaobaoAlarm> {
                override fun onChanged(dubaobaoAlarm: DubaobaoAlarm?) {
                    this@AlarmSettingActivity.dbbAlarm = dubaobaoAlarm

                    dubaobaoController?.initControllerWithAlarm(dubaobaoAlarm)

                    isDialogRequired.set(true)
                }
            })

        // Any bind status change, whatever its value, rebuilds the Dubaobao card from the server.
        LiveEventBus.get("dbbBindStatus", Boolean::class.java).observe(this,
            object : Observer<Boolean> {
                override fun onChanged(status: Boolean?) {
                    initDubaobaoController()
                }
            })
    }

    /**
     * Fills hourList with "00" to "23" and minuteList with "00" to "59", so showPickerDialog can
     * join two entries into "HH:mm".
     */
    private fun buildPickerList() {
        val hourList: MutableList<String> = ArrayList<String>()
        val minuteList: MutableList<String> = ArrayList<String>()
        var i = 0
        while (i < 24) {
            val text = String.format("%02d", i)
            hourList.add(text)
            ++i
        }
        i = 0
        while (i < 60) {
            val text = String.format("%02d", i)
            minuteList.add(text)
            ++i
        }

        this.hourList = hourList.toTypedArray<String>()
        this.minuteList = minuteList.toTypedArray<String>()
    }

    private fun initDubaobaoController() {
        // The card stays hidden until a reply arrives; if the bind request fails, it stays hidden.
        binding.vcardAlarmDubaobao.visibility = View.GONE
        HomeRepo.getDubaobaoSequenceBind(object : RequestSubscriber<List<DubaobaoDeviceBean>>() {
            public override fun onSuccess(resp: List<DubaobaoDeviceBean>?) {
                // True only for a non-null, non-empty list; the controller receives this flag so
                // it can show the unbound state.
                val hasBindDeviceList = resp != null && resp.isNotEmpty()

                dubaobaoController = ViewItemDubaobaoAlarmCellController(
                    this@AlarmSettingActivity,
                    binding.vcardAlarmDubaobaoHeader,
                    binding.viewItemDubaobaoAlarmCell
                )

                if (hasBindDeviceList) {
                    // Only the first bound device is used; a first device with a null deviceId
                    // leaves the card hidden.
                    val deviceBean = resp!![0]

                    if (deviceBean?.deviceId != null) {
                        val deviceId: Long = deviceBean.deviceId!!

                        // The controller receives a copy made by copyWith rather than the list
                        // element.
                        val clone: DubaobaoDeviceBean = deviceBean.copyWith()
                        dubaobaoController?.initSelectedDeviceBean(clone)

                        // 获取智能闹钟
                        HomeRepo.getDubaobaoAlarmSetting(deviceId, object : RequestSubscriber<DubaobaoAlarm?>() {
                            // Whether or not the device has an alarm, the card is shown and the
                            // controller gets the bind flag and the alarm, which may be null.
                            public override fun onSuccess(resp: DubaobaoAlarm?) {
                                dbbAlarm = resp

                                if (dbbAlarm == null) {
                                    binding.vcardAlarmDubaobao.visibility = View.VISIBLE
                                    dubaobaoController?.initControllerWithDbb(hasBindDeviceList)
                                    dubaobaoController?.initControllerWithAlarm(dbbAlarm)
                                } else {
                                    binding.vcardAlarmDubaobao.visibility = View.VISIBLE
                                    dubaobaoController?.initControllerWithDbb(hasBindDeviceList)
                                    dubaobaoController?.initControllerWithAlarm(dbbAlarm)
                                }
                            }

                            // A failed alarm fetch leaves the card hidden even though a device is
                            // bound.
                            public override fun onEndError(e: Throwable) {
                            }
                        })
                    }
                } else {
                    // With no bound device, the card is shown in its unbound state with no alarm.
                    dbbAlarm = null

                    if (dbbAlarm == null) {
                        binding.vcardAlarmDubaobao.visibility = View.VISIBLE
                        dubaobaoController?.initControllerWithDbb(hasBindDeviceList)
                        dubaobaoController?.initControllerWithAlarm(dbbAlarm)
                    }
                }
            }

            public override fun onEndError(e: Throwable) {
            }
        })
    }

    // 检测推送中心是开启
    private fun checkNotificationPermission(): Boolean {
        // Toggles the banner and the grant button; onResume ignores the returned flag.
        var granted = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (granted) {
            binding.textNogrant.visibility = View.GONE
            binding.actionGrant.visibility = View.GONE
        } else {
            binding.textNogrant.visibility = View.VISIBLE
            binding.actionGrant.visibility = View.VISIBLE
        }
        return granted
    }

    /**
     * Chooses between three looks. Without permission, the card looks the same as "closed"
     * whatever isOpen is; with permission, isOpen picks the open or the closed icons and colors.
     */
    private fun updateNotificationTheme() {
        var isAuthorized = NotificationManagerCompat.from(this).areNotificationsEnabled()

        if (isAuthorized) {
            binding.textNogrant.visibility = View.GONE
            binding.actionGrant.visibility = View.GONE
        } else {
            binding.textNogrant.visibility = View.VISIBLE
            binding.actionGrant.visibility = View.VISIBLE
        }

        var isOpen = false
        if (selectedItem != null) {
            isOpen = selectedItem!!.isOpen
        }

        if (!isAuthorized) { // 未开启权限
            binding.textSettingHeader.setTextColor(Color.parseColor("#7DFFFFFF"))
            binding.textSettingTime.setTextColor(Color.parseColor("#7DFFFFFF"))
            binding.textSettingHint.setTextColor(Color.parseColor("#7DCCCCCC"))
            binding.imgSettingAction.setImageResource(R.drawable.icon_setting_close)
            binding.vcardSetting.setBackgroundResource(R.drawable.bg_alarm_gray)
            binding.textSettingEdit.setImageResource(R.drawable.icon_setting_edit_gray)
        } else {
            if (isOpen) { // 打开
                binding.textSettingHeader.setTextColor(Color.parseColor("#FFFFFF"))
                binding.textSettingTime.setTextColor(Color.parseColor("#FFFFFF"))
                binding.textSettingHint.setTextColor(Color.parseColor("#CCCCCC"))
                binding.imgSettingAction.setImageResource(R.drawable.icon_setting_open)
                binding.vcardSetting.setBackgroundResource(R.drawable.bg_alarm_gray)
                binding.textSettingEdit.setImageResource(R.drawable.icon_setting_edit)
            } else {            // 关闭
                binding.textSettingHeader.setTextColor(Color.parseColor("#7DFFFFFF"))
                binding.textSettingTime.setTextColor(Color.parseColor("#7DFFFFFF"))
                binding.textSettingHint.setTextColor(Color.parseColor("#7DCCCCCC"))
                binding.imgSettingAction.setImageResource(R.drawable.icon_setting_close)
                binding.vcardSetting.setBackgroundResource(R.drawable.bg_alarm_gray)
                binding.textSettingEdit.setImageResource(R.drawable.icon_setting_edit_gray)
            }
        }

        // The shown time always comes from selectedItem, so after an observer callback the text
        // matches the loaded or default time.
        if (selectedItem != null) {
            binding.textSettingTime.setText(selectedItem!!.time)
        }
    }

    /**
     * On API 26 and above opens the app's notification settings; below that, or if starting the
     * activity throws, it falls back to the general application settings.
     */
    fun gotoNotificationSetting() {
        try {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName())
                intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid)
                startActivity(intent)
            } else {
                LucaNavUtil.gotoApplicationSettings(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LucaNavUtil.gotoApplicationSettings(this)
        }
    }

    /**
     * Errors are ignored, so alarmLiveData never changes and the observer does not run.
     */
    fun getAlarmSupervise() {
        ApiRepo.getAlarmSuperviseConfiguration(TrackUtil.getDeviceTag(), object : RequestSubscriber<AlarmSuperviseBean>() {
            public override fun onSuccess(resp: AlarmSuperviseBean?) {
                if (resp != null) {
                    alarmLiveData.postValue(resp);
                } else {
                    alarmLiveData.postValue(null);
                }
            }

            public override fun onEndError(e: Throwable) {
            }
        })
    }

    /**
     * The picker opens at the current indices. On confirm it builds "HH:mm", so indices 7 and 30
     * give "07:30", and it stores the new time before calling setAlarmTime.
     */
    fun showPickerDialog() {
        val pickerListener = object : HourMinutePickerDialog.IHourMinutePickerListener {
            public override fun onClick(dialog: Dialog, pHourIndex: Int, pMintueIndex: Int) {
                dialog.dismiss()

                hourIndex = pHourIndex
                minuteIndex = pMintueIndex

                binding.textSettingTime.setText(hourList[pHourIndex] + ":" + minuteList[pMintueIndex])

                if (selectedItem != null) {
                    // setAlarmTime and a later create call both use this value, so it must be
                    // written before they run.
                    selectedItem!!.time = binding.textSettingTime.getText().toString()
                }

                setAlarmTime()
            }
        }

        HourMinutePickerDialog().showPickerPopDialog(
            this,
            null,
            hourList,
            hourIndex,
            minuteList,
            minuteIndex,
            true,
            "确定",
            pickerListener,
            "取消",
            null
        )
    }

    // 开启/关闭
    fun setAlarmStatus() {
        // Updates optimistically: the switch flips locally first, and revertAlarmStatus flips it
        // back if the server call fails.
        if (selectedItem != null) {
            if (selectedItem!!.isOpen) {
                selectedItem!!.switchStatusClose()
            } else {
                selectedItem!!.switchStatusOpen()
            }
            // Shows the edit control as soon as the alarm has been toggled once.
            binding.textSettingEdit.visibility = View.VISIBLE
            updateNotificationTheme()

            // Creates the alarm with the current time and device tag; hasLoading controls only
            // whether a loading dialog appears.
            val content_change = {hasLoading: Boolean ->
                ApiRepo.postAlarmSuperviseCreate(selectedItem!!.time!!, selectedItem?.deviceTag!!, object : RequestSubscriber<Long>() {
                    public override fun onStart() {
                        super.onStart()

                        if (hasLoading) {
                            this@AlarmSettingActivity.showLoadingDialog()
                        }
                    }

                    public override fun onSuccess(id: Long?) {
                        this@AlarmSettingActivity.dismissLoadingDialog()

                        // A null id leaves isAlarmConfigured false and saves nothing, but the
                        // local switch keeps its new state.
                        if (id != null) {
                            // 创建成功，需要更新本地的id
                            this@AlarmSettingActivity.isAlarmConfigured = true
                            selectedItem?.id = id

                            // 记录监测闹钟数据至本地
                            AlarmTask.saveAlarmSetting(selectedItem)

                            // 重新拉起闹钟任务，刷新并等待新的闹钟任务
                            AlarmTaskController.start(true)
                        }
                    }

                    public override fun onEndError(e: Throwable) {
                        this@AlarmSettingActivity.dismissLoadingDialog()
                        revertAlarmStatus()
                    }
                })
            }
            // The status endpoint needs a stored id; it is present once creation has succeeded or
            // the server has returned an existing configuration.
            if (isAlarmConfigured) {
                ApiRepo.postAlarmSuperviseStatus(selectedItem!!.id!!, selectedItem!!.deviceTag!!, object : RequestSubscriber<Map<String, Any>>() {
                    public override fun onStart() {
                        super.onStart()

                        this@AlarmSettingActivity.showLoadingDialog()
                    }

                    // The map returned in the response is not read; success alone triggers the
                    // local save and the task restart.
                    public override fun onSuccess(map: Map<String, Any>?) {
                        this@AlarmSettingActivity.dismissLoadingDialog()

                        // 记录监测闹钟数据至本地
                        AlarmTask.saveAlarmSetting(selectedItem)

                        // 重新拉起闹钟任务，刷新并等待新的闹钟任务
                        AlarmTaskController.start(true)
                    }

                    public override fun onEndError(e: Throwable) {
                        this@AlarmSettingActivity.dismissLoadingDialog()
                        revertAlarmStatus()
                    }
                })
            } else {
                // 首次设置
                content_change(true)
            }
        }
    }

    /**
     * Shared by both error paths: flips the switch back and redraws the card.
     */
    private fun revertAlarmStatus() {
        val item = selectedItem ?: return
        // A single flip undoes the optimistic flip made in setAlarmStatus.
        if (item.isOpen) item.switchStatusClose() else item.switchStatusOpen()
        updateNotificationTheme()
    }

    // 更新时间
    fun setAlarmTime() {
        // Reads the text view that showPickerDialog has just set, so the view and
        // selectedItem.time hold the same value here.
        val setTime = binding.textSettingTime.getText().toString()

        // 更新服务器
        if (isAlarmConfigured) {
            ApiRepo.postAlarmSuperviseUpdateTime(selectedItem!!.id!!, selectedItem!!.deviceTag!!, setTime,
                object : RequestSubscriber<Map<String, Any>>() {
                    public override fun onStart() {
                        super.onStart()

                        this@AlarmSettingActivity.showLoadingDialog()
                    }

                    public override fun onSuccess(map: Map<String, Any>?) {
                        this@AlarmSettingActivity.dismissLoadingDialog()

                        // 记录监测闹钟数据至本地
                        AlarmTask.saveAlarmSetting(selectedItem)

                        // 重新拉起闹钟任务，刷新并等待新的闹钟任务
                        AlarmTaskController.start(true)
                    }

                    // On failure only the loading dialog is closed; the text view and selectedItem
                    // keep the new time.
                    public override fun onEndError(e: Throwable) {
                        this@AlarmSettingActivity.dismissLoadingDialog()
                    }
                })
        }
    }
}

/*
 * Shows and saves the reminder settings for one device: a remaining count, a per-use count, a
 * warning threshold and a list of reminder times. `forward` puts the existing alarm and the device
 * bean into the intent. `onCreate` then runs `initView` to wire the click handlers and `initData`
 * to read the extras, fill the text views and build one row controller per saved time. The
 * `controllers` list is the shared state. Rows report removal through `onRemoved`, and
 * `updateAddTheme` recomputes the labels and the add button from that list. On confirm, `doCommit`
 * validates the input and `fnCommitInternal` posts it, then closes the screen and broadcasts the
 * new alarm.
 */
package com.cyvito.kekeapp.module.dubaobao

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.view.SinglePickerDialog
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.DubaobaoAlarm
import com.cyvito.kekeapp.data.model.DubaobaoDeviceBean
import com.cyvito.kekeapp.databinding.ActivityAlarmDubaobaoBinding
import com.cyvito.kekeapp.databinding.ViewItemDubaobaoAlarmBinding
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DubaobaoAlarmActivity :LucaBaseActivity(), OnRemoveViewItemDubaobaoAlarmDelegate {
    companion object{
        val DEFAULT_REMAIN_COUNT = 60
        /**
         * Both objects go in through `as? Serializable`, so a null or non-Serializable argument
         * becomes a null extra. The keys "params" and "dbbBean" must match the ones `initData`
         * reads.
         */
        fun forward(context : Context,params: DubaobaoAlarm?, dbbBean: DubaobaoDeviceBean?){
            var intent = Intent(context,DubaobaoAlarmActivity::class.java)
            intent.putExtra("params",params as? Serializable)
            intent.putExtra("dbbBean",dbbBean as? Serializable)
            context.startActivity(intent)
        }
    }
    lateinit var binding : ActivityAlarmDubaobaoBinding
    /**
     * Null means there is no saved configuration yet. In that case `initData` asks the user to add
     * a first reminder time.
     */
    var dbbAlarm : DubaobaoAlarm? = null
    var dbbBean: DubaobaoDeviceBean? = null
    /**
     * List order sets the row labels (提醒1, 提醒2, …) and the order of `notifyTime` in the saved
     * request.
     */
    var controllers = mutableListOf<ViewItemDubaobaoAlarmController>()
    /**
     * Picker option that clears a field. Choosing it writes empty text, so the hint
     * `OPTION_NO_SETTING_EMPTY` shows, and the commit sends null for that field.
     */
    val OPTION_NO_SETTING = "不设置"
    val OPTION_NO_SETTING_EMPTY = "未设置"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlarmDubaobaoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // `binding` must be inflated before both calls, because `initView` and `initData` write to
        // its views.
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        binding.myTopBar.updateTitle("设置都保宝提醒")
        binding.myTopBar.updateTitleColorWhite()
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                this@DubaobaoAlarmActivity.finish()
            }
        }
        // `isFastClick` keeps a quick double tap from opening the same picker twice.
        binding.vtextRemain.setOnClickListener {
            if(LucaAppUtil.isFastClick()){
                return@setOnClickListener
            }
            //设置剩余量
            showDialogRemainTime()
        }
        binding.vbtnReset.setOnClickListener {
            // Reset only writes the text. It uses the alarm's `defaultCount` when present,
            // otherwise 60, and saves nothing until confirm.
            val count = dbbAlarm?.defaultCount ?: DEFAULT_REMAIN_COUNT
            binding.vtextRemain.text = count.toString()
        }
        binding.vbtnAdd.setOnClickListener {
            addController()
        }
        binding.vtextUnitTime.setOnClickListener {
            if(LucaAppUtil.isFastClick()){
                return@setOnClickListener
            }
            showDialogUnitTime()
        }
        binding.vtextRemainWarning.setOnClickListener {
            if(LucaAppUtil.isFastClick()){
                return@setOnClickListener
            }
            showDialogRemainWarning()
        }
        binding.vbtnReset.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.vbtnConfirm.setOnClickListener {
            doCommit()
        }
    }

    override fun initData() {
        super.initData()
        this.dbbAlarm = intent.getSerializableExtra("params") as DubaobaoAlarm?
        this.dbbBean = intent.getSerializableExtra("dbbBean") as DubaobaoDeviceBean?
        binding.vtextRemain.text = (this.dbbAlarm?.overNum ?: DEFAULT_REMAIN_COUNT).toString()
        binding.vtextUnitTime.text = (this.dbbAlarm?.useDrugNum ?: "").toString()
        binding.vtextRemainWarning.text = (this.dbbAlarm?.warnSum ?: "").toString()
        binding.vtextUnitTime.hint = OPTION_NO_SETTING_EMPTY
        binding.vtextRemainWarning.hint = OPTION_NO_SETTING_EMPTY
        // `initControllers` returns at once when `dbbAlarm` is null. The null branch below then
        // opens the time picker so the user can create the first row.
        initControllers()
        if(this.dbbAlarm == null){
            LucaAppUtil.showToast("请先添加提醒时间")
            addController()
        }
    }

    /**
     * The options count down from 60 to 1 (i=1 gives "60", i=60 gives "1"). When no option equals
     * the current text, index 0, "60", is preselected.
     */
    private fun showDialogRemainTime(){
        val remainList = mutableListOf<String>()
        for(i in 1 until 61){
            remainList.add((61 - i).toString())
        }
        val finalList = remainList.toTypedArray()
        var selectIndex = 0
        for((index,label) in finalList.withIndex()){
            if(label == binding.vtextRemain.text){
                selectIndex = index
                break
            }
        }
        val picker = SinglePickerDialog()
        val listener = object : SinglePickerDialog.ISinglePickerListener{
            override fun onClick(dialog: Dialog, selectedIndex: Int) {
                val selectLabel = finalList[selectedIndex]
                binding.vtextRemain.text = selectLabel
                dialog.dismiss()
            }
        }
        val cancelListener = object : DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        }
        picker.showPickerPopDialog(this,
            null,
            finalList,
            selectIndex,
            true,
            "确认",
            listener,
            "取消",
            cancelListener
        )
    }
    private fun showDialogUnitTime(){
        // Index 0 clears the per-use count. The others are 1 to 5.
        val list = arrayOf(OPTION_NO_SETTING,"1","2","3","4","5")
        var selectIndex = 0
        for((index,label) in list.withIndex()){
            if(label == binding.vtextUnitTime.text){
                selectIndex = index
                break
            }
        }
        val picker = SinglePickerDialog()
        val listener = object : SinglePickerDialog.ISinglePickerListener{
            override fun onClick(dialog: Dialog, selectedIndex: Int) {
                val selectLabel = list[selectedIndex]
                // Confirming "不设置" empties the view instead of storing the option label.
                binding.vtextUnitTime.text = if(selectLabel == OPTION_NO_SETTING) "" else selectLabel
                dialog.dismiss()
            }
        }
        val cancelListener = object : DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        }
        picker.showPickerPopDialog(this,
            null,
            list,
            selectIndex,
            true,
            "确认",
            listener,
            "取消",
            cancelListener
        )
    }
    private fun showDialogRemainWarning(){
        val remainList = emptyList<String>().toTypedArray()
        var selectIndex = 0
        // The options are "不设置" followed by 1 to 20, so index n maps to the value n for n ≥ 1.
        val list = mutableListOf<String>(OPTION_NO_SETTING).apply {
            for(i in 1 until 21){
                add(i.toString())
            }
        }
        val finalList = list.toTypedArray()
        for((index,label) in finalList.withIndex()){
            if(label == binding.vtextRemainWarning.text){
                selectIndex = index
                break
            }
        }
        val picker = SinglePickerDialog()
        val listener = object : SinglePickerDialog.ISinglePickerListener{
            override fun onClick(dialog: Dialog, selectedIndex: Int) {
                val selectLabel = finalList[selectedIndex]
                binding.vtextRemainWarning.text = if(selectLabel == OPTION_NO_SETTING) "" else selectLabel
                dialog.dismiss()
            }
        }
        val cancelListener = object : DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        }
        picker.showPickerPopDialog(this,
            null,
            finalList,
            selectIndex,
            true,
            "确认",
            listener,
            "取消",
            cancelListener
        )
    }

    /**
     * Builds one row per saved time, in the saved order. It does nothing when there is no alarm or
     * its time list is null.
     */
    private fun initControllers(){
        val alarm = dbbAlarm ?: return
        for(item in alarm.getNotifyTimeList() ?: return){
            val viewItemBinding = ViewItemDubaobaoAlarmBinding.inflate(layoutInflater,null,false)
            val c = ViewItemDubaobaoAlarmController(viewItemBinding,this)
            c.delegate = this
            c.initViews(item)
            controllers.add(c)
            binding.vcardCells.addView(viewItemBinding.root)
            // Called after each row is added, so the labels and the add-button state stay in step
            // with the list.
            updateAddTheme()
        }
    }

    /**
     * Only the list is changed here; `updateAddTheme` then renumbers the remaining rows.
     */
    private fun removeController(c : ViewItemDubaobaoAlarmController){
        if(controllers.contains(c)){
            controllers.remove(c)
        }
        updateAddTheme()
    }

    private fun addController(){
        // The row is created only when the picker is confirmed, starting from "12:00". Cancelling
        // adds nothing.
        if(controllers.size > 3){
            return
        }
        ViewItemDubaobaoAlarmController.showPicker(this,"12:00",object : IShowPickerConfirmDelegate{
            override fun onConfirm(selectedValue: String) {
                val viewItemBinding = ViewItemDubaobaoAlarmBinding.inflate(layoutInflater,null,false)
                val c = ViewItemDubaobaoAlarmController(viewItemBinding,this@DubaobaoAlarmActivity)
                c.delegate = this@DubaobaoAlarmActivity
                c.initViews(selectedValue)
                controllers.add(c)
                binding.vcardCells.addView(viewItemBinding.root)
                updateAddTheme()
            }
        })
    }

    fun updateAddTheme(){
        // The add button is hidden and the hint is shown only when the count is exactly three.
        if(controllers.size == 3){
            binding.vtextHint.visibility = View.VISIBLE
            binding.vbtnAdd.visibility = View.GONE
        }else {
            binding.vtextHint.visibility = View.GONE
            binding.vbtnAdd.visibility = View.VISIBLE
        }
        // Labels are rebuilt from position. For example, removing 提醒1 out of three rows turns the
        // other two into 提醒1 and 提醒2.
        for((index,c) in controllers.withIndex()){
            c.setLabel("提醒${index+1}")
        }
    }

    override fun onRemoved(controller: ViewItemDubaobaoAlarmController) {
        removeController(controller)
    }

    /**
     * Requires at least one reminder row and a device bean before anything is sent. The three
     * values are trimmed but otherwise passed as text.
     */
    fun doCommit(){
        val remain = binding.vtextRemain.text.trim().toString()
        val unit = binding.vtextUnitTime.text.trim().toString()
        val warn = binding.vtextRemainWarning.text.trim().toString()
        if(controllers.size == 0){
            LucaAppUtil.showToast("请添加提醒时间")
            return
        }
        if(dbbBean == null){
            LucaAppUtil.showToast("设备ID缺失")
            return
        }
        fnCommitInternal(this, remain, unit, warn)
    }

    private fun isIntegerNumber(str: String): Boolean {
        val length = str.length
        if (length > 1){
            if(str.startsWith("0")){
                return false
            }
        }
        var i = 0
        while (i < length) {
            val c = str[i]
            if (c < '0' || c > '9') {
                return false
            }
            i++
        }
        return true
    }

    /**
     * Turns a field's text into a number, or null when the text is null or not parseable. A
     * cleared field therefore submits null rather than failing.
     */
    private fun toIntValue(str: String?): Int? {
       return  try {
            str?.toInt()
        }catch (e: Exception){
            null
        }
    }

    private fun fnCommitInternal(activity : DubaobaoAlarmActivity,remain: String, unit: String, warn: String) {
        // Starts from `deepCopy()` of the loaded alarm when there is one, otherwise from a new
        // `DubaobaoAlarm`. The three counts are overwritten from the screen.
        val params = (activity.dbbAlarm?.deepCopy() ?: DubaobaoAlarm()).apply {
            this.overNum = toIntValue(remain)
            this.useDrugNum = toIntValue(unit)
            this.warnSum = toIntValue(warn)
        }
        val selectList = mutableListOf<String>()
        var isDuplicated = false
        // Collects the non-null row times in row order. A repeat sets the flag but collection
        // continues. For example, 08:00, 12:00, 08:00 sets the flag at the third row.
        activity.controllers.forEach {
            val toSelect = it.getSelectTime()
            if(toSelect != null){
                if(selectList.contains(toSelect)){
                    isDuplicated = true
                }
                selectList.add(toSelect)
            }
        }
        // These fields are set before the duplicate check. On a duplicate the method returns after
        // the toast, and no request is made.
        params.notifyTime = selectList
        params.status = true
        if(isDuplicated){
            LucaAppUtil.showToast("提醒时间不可重复")
            return
        }
        // The `!!` relies on `doCommit` having already returned when `dbbBean` is null.
        val saveBean = params.toDubaobaoAlarmSaveBean(
            activity.dbbBean!!.deviceId,
            activity.dbbBean!!.deviceInfoId,
            true
        )
        // The loading dialog is dismissed on both the success path and the error path below.
        activity.showLoadingDialog()
        HomeRepo.postDubaobaoAlarmSetting(saveBean, object : RequestSubscriber<Any?>(){
            override fun onSuccess(t: Any?) {
                activity.dismissLoadingDialog()
                LucaAppUtil.showToast("保存成功")
                // Waits 1.5 s so the success toast can be seen, then closes the screen. It then
                // posts the saved alarm on the "dbbAlarm" channel so observers receive the new
                // settings.
                activity.lifecycleScope.launch {
                    delay(1500L)
                    activity.finish()
                    LiveEventBus.get("dbbAlarm",DubaobaoAlarm::class.java).post(params)
                }

            }
            // On error only the loading dialog is closed. The screen stays open with the user's
            // input, so confirm can be pressed again.
            override fun onEndError(e: Throwable) {
                activity.dismissLoadingDialog()
            }
        })
    }

}

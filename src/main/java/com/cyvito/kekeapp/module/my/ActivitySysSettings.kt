/*
 * Builds the settings screen, which shows the app version, a logout button, an entry that opens an
 * account-deletion dialog fragment, and a personalized-push toggle. The toggle state is one
 * Boolean in shared preferences that is read and written only through the companion functions. The
 * toggle icon is always redrawn from that stored value. Logout is confirmed first, then the push
 * alias is removed, and the screen is closed only once that removal answers.
 */
package com.cyvito.kekeapp.module.my

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cyvito.basesdk.BaseAppConfig
import com.cyvito.basesdk.util.AppUtils
import com.cyvito.basesdk.util.SPUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.DialogPopDestroy
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivitySysSettingBinding
import com.umeng.message.api.UPushAliasCallback

/**
 * 系统设置
 */

class ActivitySysSettings : LucaBaseActivity() {
    /**
     * Assigned in onCreate before initView runs, because every listener and lifecycle method below
     * reaches views through it.
     */
    lateinit var binding: ActivitySysSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySysSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    companion object SysPersonalSetting {
        fun setPersonalSetting(context: Context,isOpen:Boolean){
            SPUtils.put(context,"SYS_PERSONAL_SETTING_PUSH",isOpen)
        }
        fun getPersonalSetting(context: Context):Boolean{
            // The safe cast with the elvis operator turns a missing key, or a value of another
            // type, into false, so the toggle starts closed.
            return SPUtils.get(context,"SYS_PERSONAL_SETTING_PUSH",false) as? Boolean ?: false
        }
    }
    /**
     * This runs on every resume rather than once, so the button updates after returning from
     * login. INVISIBLE still keeps the button's layout space.
     */
    override fun onResume() {
        super.onResume()
        if (AppConfig.isLogin()) {
            binding.btnExit.visibility = View.VISIBLE
        } else {
            binding.btnExit.visibility = View.INVISIBLE
        }
    }


    override fun initView() {
        super.initView()
        binding.myTopBar.updateTitle("设置")
        binding.myTopBar.updateTitleColorWhite()
        binding.myTopBar.listener = object :MyAppListener<Int>(){
            override fun finish(obj: Int) {
                finish()
            }
        }

        binding.tvVersion.text = String.format(getString(R.string.app_version), AppUtils.getAppVersionName(this))

        binding.btnExit.setOnClickListener {
            // Taps that LucaAppUtil.isFastClick flags are dropped, so a double tap cannot open two
            // dialogs.
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            showExitConfirmDialog()
        }

        binding.vcardDestroy.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            showDestroyDialog()
        }

        initPersonalSetting()
    }

    override fun initData() {
        super.initData()
    }
    private fun initPersonalSetting() {
        updatePersonalSettingTheme()
        binding.imgPersonalSettingAction.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // A logged-out user is sent to login, and the stored preference is left unchanged.
            if (!AppConfig.isLogin()) {
                LucaNavUtil.gotoLogin(this)
                return@setOnClickListener
            }
            // This flips the stored value, for example from false to true, then redraws from
            // storage so the icon and the preference match.
            setPersonalSetting(this,!getPersonalSetting(this))
            updatePersonalSettingTheme()
        }
    }

    private fun updatePersonalSettingTheme() {
        if (getPersonalSetting(this)) {
            binding.imgPersonalSettingAction.setImageResource(R.drawable.icon_setting_open)
        } else {
            binding.imgPersonalSettingAction.setImageResource(R.drawable.icon_setting_close)
        }
    }

    fun showExitConfirmDialog() {
        Dialogs.showMessageDialog(
            this,
            null,
            "提示",
            "是否退出当前账户？",
            false,
            true,
            false,
            { dialog, which ->
                dialog?.dismiss()
            },
            false,
            "确认退出",
            { dialog, which ->
                dialog?.dismiss()
                // The loading dialog covers the screen until alias removal answers. isSuccess is
                // not read, so logout proceeds on both outcomes.
                showLoadingDialog()

                TrackUtil.deleteAlias(this,object :UPushAliasCallback{
                    override fun onMessage(isSuccess: Boolean, message: String?) {
                        // runOnUiThread puts the dialog, finish and logout calls on the main
                        // thread, whatever thread delivers the callback.
                        runOnUiThread {
                            dismissLoadingDialog()
                            finish()
                            BaseAppConfig.callback.onLogout()
                        }
                    }
                })
            }, null,
            { dialog, which ->
                dialog?.dismiss()
            }
        )
    }

    fun showDestroyDialog() {
        DialogPopDestroy().show(supportFragmentManager,"DialogPopDestroy")
    }

}

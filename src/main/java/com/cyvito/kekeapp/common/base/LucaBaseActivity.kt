/*
 * Base activity that every screen can extend to get shared behaviour. In onCreate it registers
 * itself as AppConfig's current activity and with LucaActivityManager, applies the immersive
 * status bar and observes liveDataDialog. showDialogKick posts true, and the observer then shows
 * one kick-out dialog that leads to login. Loading-dialog helpers marshal onto the UI thread. A
 * navigation-bar height helper and a getResources override that caps font scale are also provided.
 */
package com.cyvito.kekeapp.common.base

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.gyf.immersionbar.ImmersionBar
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaActivityManager
import com.cyvito.kekeapp.common.util.NavigationBarUtils
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.module.login.LoginActivity
import com.cyvito.kekeapp.module.login.LoginKickEachOther

import java.util.concurrent.atomic.AtomicBoolean

open class LucaBaseActivity : AppCompatActivity() {
    private var  alertDialog: AlertDialog? = null
    /**
     * Set through postValue in showDialogKick, so any thread may request the dialog. The observer
     * runs on the main thread.
     */
    var liveDataDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set while a kick-out dialog is visible so repeated true values do not stack dialogs. Cleared
     * by ok, cancel or dismiss.
     */
    private val isShowingDialogKick: AtomicBoolean = AtomicBoolean(false)

    fun isShowingDialogKick(): AtomicBoolean = isShowingDialogKick

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.setCurrentActivity(this)
        LucaActivityManager.getInstance().addActivity(this)
        changeStatusBarColor(false)
        val thizz = this
        // Bound to this activity's lifecycle, so values are delivered only while it is started and
        // the observer is removed when it is destroyed.
        liveDataDialog.observe(this, Observer { flag: Boolean? ->
            if (flag == null) return@Observer
            val that = this
            val context = thizz
            val result = flag
            if (that.isFinishing) return@Observer
            if (!result) return@Observer
            // A second true arriving while the dialog is already open is dropped here.
            if (that.isShowingDialogKick.get()) return@Observer
            that.isShowingDialogKick.set(true)
            LoginKickEachOther.showDialogKick(
                    context,
                    { _: DialogInterface, _: Int ->
                        that.isShowingDialogKick.set(false)
                        // Ok and cancel both clear the flag and send the user to login.
                        LoginActivity.forward()
                    }, //okClickListener
                    { _: DialogInterface, _: Int ->
                        that.isShowingDialogKick.set(false)
                        LoginActivity.forward()
                    }, //cancelClickListener
                    Runnable { that.isShowingDialogKick.set(false) } //dismissListener
            )
        })
    }

    protected open fun initView() {}

    protected open fun initData() {}

    override fun onPause() {
        super.onPause()
        TrackUtil.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        AppConfig.setCurrentActivity(this)
        TrackUtil.onResume(this)
    }

    fun changeStatusBarColor(isStatusBarBlack: Boolean) {
        ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarBlack, 0.2f)
                .transparentNavigationBar()
                .keyboardEnable(false) //有软键盘统一不做沉浸式处理
                .init()
    }

    /**
     * 显示等待框
     */
    fun showLoadingDialog() {
        runOnUiThread {
            alertDialog = AlertDialog.Builder(this@LucaBaseActivity).create()
            if (null != alertDialog) {
                // A ColorDrawable built with no argument has colour 0, so the window is
                // transparent and only view_loading is visible.
                alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable())
                alertDialog!!.setCancelable(false)
                // Back and search key presses are consumed, so keys cannot close the dialog.
                alertDialog!!.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
                    if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                        return@setOnKeyListener true
                    }
                    false
                }
                alertDialog!!.show()
                // The content is set after show(), because AlertDialog installs its own layout
                // when first shown and would replace an earlier view.
                alertDialog!!.setContentView(R.layout.view_loading)
                // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable again,
                // so an outside tap closes it even though the key listener still blocks back.
                alertDialog!!.setCanceledOnTouchOutside(true)
            }
        }
    }

    fun dismissLoadingDialog() {
        runOnUiThread {
            // Only the dialog most recently stored in alertDialog is dismissed.
            if (alertDialog != null && alertDialog!!.isShowing) {
                if (alertDialog != null) {
                    alertDialog!!.dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LucaActivityManager.getInstance().finishAcitivity(this)
        liveDataDialog.removeObservers(this)
    }

    /**
     * 获取虚拟按键的高度
     */
    val navigationBarHeight: Int
        get() {
            val metrics = DisplayMetrics()
            // Real metrics include the system bars, so totalHeight is the full physical height.
            windowManager.defaultDisplay.getRealMetrics(metrics)
            val totalHeight = metrics.heightPixels
            var result = 0
            if (isNavigationBarExist()) {
                val res = resources
                // If the platform dimension is missing, resourceId is 0 and the result stays 0.
                val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    result = res.getDimensionPixelSize(resourceId)
                }
            }
            if (result > 0) {
                // d is how much screen, status bar and navigation bar add up to beyond the real
                // height. For example, 2256 + 72 + 144 − 2400 = 72, so the result becomes 144 − 72
                // = 72.
                val d = ScreenUtils.getScreenHeight(this) + getStatusBarHeight(this) + result -
                        totalHeight
                if (d > 0) {
                    result -= d.toInt()
                }
            }

            return result
        }

    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 判断是否存在虚拟按键
     */
    fun isNavigationBarExist(): Boolean {
        return NavigationBarUtils.isNavigationBarExist(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // getResources is called only for its side effect of clamping the font scale.
        if (newConfig.fontScale != 1.0f) {
            getResources()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Font scale is capped at 1.5. For example, 2.0 becomes 1.5 and 1.3 is kept, with the
     * configuration reapplied either way. A scale of 1.0 returns the resources untouched.
     */
    override fun getResources(): Resources {
        //重写 修改字体大小后导致的app内显示异常
        val resources = super.getResources()
        val configuration: Configuration = resources.configuration
        val fontScale = configuration.fontScale
        if (fontScale != 1.0f) {
            if (fontScale > 1.5f) {
                configuration.fontScale = 1.5f
            }
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    fun showDialogKick() = liveDataDialog.postValue(true)
}

package com.cyvito.kekeapp.common.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.cyvito.kekeapp.AppConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Small helpers the screens share: toasts, click throttling, input checks, keyboard, battery, vibration. */
object LucaAppUtil {

    private const val FAST_CLICK_INTERVAL_MS = 500L
    /**
     * One timestamp shared by every caller, so a click anywhere counts as fast within 500 ms of an
     * accepted click elsewhere.
     */
    private var lastClickTime = 0L

    @JvmStatic
    fun showToast(text: String?) {
        // Null or empty text shows nothing.
        if (text.isNullOrEmpty()) return
        Toast.makeText(AppConfig.appContext, text, Toast.LENGTH_SHORT).show()
    }

    /** True when called again within 500 ms of the last accepted click, which the caller then ignores. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        // A rejected click leaves lastClickTime alone, so the window runs from the last accepted
        // click: clicks at 0, 300 and 600 ms give false, true, false.
        if (now - lastClickTime < FAST_CLICK_INTERVAL_MS) return true
        lastClickTime = now
        return false
    }

    /** A mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
    @JvmStatic
    fun checkPhone(phone: String?): Boolean = phone != null && Regex("^1[3-9]\\d{9}$").matches(phone)

    @JvmStatic
    fun isNull(s: String?): Boolean = s == null || s.trim().isEmpty()

    @JvmStatic
    fun isNotNull(s: String?): Boolean = !isNull(s)

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        // Without an activity or a focused view there is no keyboard to hide.
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Battery level in percent. */
    fun getBatteryCapacity(context: Context): Int {
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    /** Whether the user has granted location, so the city can be located without asking. */
    fun isLocationChecked(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Seconds as "X小时Y分钟" (hours left out when under one hour). */
    fun formatDuration(seconds: Int): String {
        // Leftover seconds are dropped: 3725 gives 1小时2分钟 and 59 gives 0分钟.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return if (hours > 0) "${hours}小时${minutes}分钟" else "${minutes}分钟"
    }

    fun makeVibrateShort(context: Context, milliseconds: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** A JSON array of objects as a list of maps. */
    fun getList(json: String): List<Map<String, Any?>> =
        Gson().fromJson(json, object : TypeToken<List<Map<String, Any?>>>() {}.type) ?: emptyList()
}

/*
 * Serializable user profile holding identity, token, illness, counters and bound devices. It turns
 * its activation and trial flags into a status label and message. Its Int? counters read as 0
 * instead of null.
 */
package com.cyvito.kekeapp.data.model

import android.content.Context

import com.cyvito.kekeapp.R

import java.io.Serializable

class User : Serializable{
    var avatarUrl: String? = null
    /**
     * 天数
     */
    var surplusTime: Int? = null
        get() {
            // A null value is replaced by 0 in the field on first read, so this getter never
            // returns null.
            field?: run{
                field = 0
            }
            return field
        }
    /**
     *  是否激活
     *  true:已激活
     *  false:未激活
     */
    var isActiveSurplusTime: Boolean = false
        get() {
            return field
        }
    /**
     *   用户试用结束、激活结束  时间
     */
    var endTime: String? = null
    var nickName: String? = null
    var uaaUserId: String? = null
    var kekeUserId: String? = null
    var appId: String? = null
    var token: String? = null

    var illnessCode: String? = null

    // 用户手机号
    var phone: String? = null

    // 真实姓名
    var realName: String? = null

    var isTrial:Boolean? = null

    var isInit:Boolean = false

    var isActive:Boolean = false

    var coughNum:Int? = null
        get() {
            // Same null-to-0 getter as surplusTime.
            field?: run{
                field = 0
            }
            return field
        }

    var sleepNum:Int? = null
        get() {
            field?: run{
                field = 0
            }
            return field
        }

    // 绑定的设备列表
    var deviceBindVoList: List<LucaSmartDeviceModel>? = null

    fun getText(context: Context):Pair<String,String> {
        var name = ""
        var string = ""

        // Negative days are clamped to 0, so -3 shows as 0.
        var day = surplusTime?.run {

            if(this < 0)
                0
            else
                this
        } ?: 0

        // Activation is checked first, so an activated user shows as activated even when isTrial
        // is true. A null or false isTrial without activation gives the message without a day
        // count.
        when{
            isActiveSurplusTime -> {
                name = "已激活"
                val stringId = context.getResources().getString(R.string.my_activated)
                string =
                    String.format(stringId, day)
            }
            isTrial == true -> {
                name = "试用中"
                val stringId = context.getResources().getString(R.string.my_trial)
                string = String.format(stringId, day)
            }
            else -> {
                name = "未激活"
                string = context.getResources().getString(R.string.my_trial_none)
            }
        }

        // First is the label (activated, in trial or not activated), second is the resource text.
        return Pair(name,string)

    }
}

/*
 * Records questionnaire completion as the finishing user's phone number in a private
 * SharedPreferences file: setStatusFinished writes it, isStatusFinished checks it against the
 * logged-in user, and clear erases it.
 */
package com.cyvito.kekeapp.module.question

import android.content.Context
import com.cyvito.kekeapp.AppConfig

/**
 * 问卷状态 验证类
 */
@Deprecated(message = "不再使用")
class QuestionStatusValidator {
 companion object {
  val SP_NAME = "QuestionStatusValidator"
  val KEY_STATUS = "KEY_STATUS"

  /**
   * 问卷是否完成
   */
  fun isStatusFinished(): Boolean {
   val sp = AppConfig.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
   val user = sp.getString(KEY_STATUS, "")
   // Finished only when logged in and the stored number equals the current user's phone; nothing
   // stored reads as an empty string.
   return if (AppConfig.isLogin()) {
    val currentPhone = AppConfig.getUser()?.phone
    return if (currentPhone == null) {
     false
    } else {
     if (user == null) false else user == currentPhone  //是否是当前手机号
    }
   } else {
    false
   }

  }

  /**
   * 完成问卷
   */
  fun setStatusFinished(phone: String) {
   AppConfig.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    .edit()
    .putString(KEY_STATUS, phone)
    .commit()

  }

  /**
   * 清除问卷记录
   */
  fun clear() {
   AppConfig.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    .edit()
    .clear()
    .commit()
  }
 }
}

/*
 * Gates a flow on whether the user has finished initialization, and refreshes the cached user
 * profile. interceptInit shows a loading dialog when the context is a LucaBaseActivity and runs
 * the check through LucaRequestUtil.inceptorTask. A true answer reports success to the caller. A
 * false answer falls through to getQuestionData, which caches the questionnaire in AppConfig and
 * opens QuestionActivity instead of notifying the caller. Every callback returns early once that
 * activity is finishing. getMe copies selected profile fields into AppConfig.user before
 * forwarding the map.
 */
package com.cyvito.kekeapp.data.api

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.MyRequestCallback
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.data.model.LucaSmartDeviceModel
import com.cyvito.kekeapp.data.model.QuestionData
import com.cyvito.kekeapp.module.question.QuestionActivity
import com.tencent.bugly.crashreport.CrashReport
import java.util.ArrayList

class UserIsInitRepo {

    companion object {

        /**
         * task gets onSuccess(true) only when the server reports the user as initialized.
         * onEndError fires on a failed request, on an empty questionnaire, or when inceptorTask
         * calls onFinish.
         */
        fun interceptInit(context: Context, task: RequestSubscriber<Boolean>) {
            // A plain Context still works, but it gets no loading dialog and no finishing check.
            var activity: LucaBaseActivity? = null
            if (context is LucaBaseActivity) {
                activity = context
            }
            activity?.showLoadingDialog()
            LucaRequestUtil.inceptorTask({
                ApiRepo.checkUserIsInit(object : RequestSubscriber<Boolean>() {
                    override fun onStart() {
                        super.onStart()
                    }

                    override fun onSuccess(resp: Boolean?) {
                        // Returning early on a finishing activity also skips dismissLoadingDialog
                        // and leaves task without any callback.
                        if (activity?.isFinishing == true) return
                        if (resp == true) {
                            activity?.dismissLoadingDialog()
                            task.onSuccess(true)
                        } else {
                            // The dialog stays up here, and getQuestionData dismisses it when its
                            // own request ends.
                            getQuestionData(context, task)
                        }
                    }

                    override fun onEndError(e: Throwable) {
                        if (activity?.isFinishing == true) return
                        task.onEndError(e)
                        activity?.dismissLoadingDialog()
                    }
                })
            }, object : MyRequestCallback {
                // code and response are ignored, and the caller always receives the same
                // IllegalArgumentException.
                override fun onFinish(code: Int, response: String?) {
                    if (activity?.isFinishing == true) return
                    task.onEndError(IllegalArgumentException("系统错误：域名参数异常"))
                    activity?.dismissLoadingDialog()
                }
            })
        }

        /**
         * On success this opens the questionnaire rather than calling task, so the caller hears
         * back only on errors.
         */
        private fun getQuestionData(context: Context, task: RequestSubscriber<Boolean>) {
            var activity: LucaBaseActivity? = null
            if (context is LucaBaseActivity) {
                activity = context
            }
            ApiRepo.getQuestionData(object : RequestSubscriber<QuestionData>() {
                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(t: QuestionData?) {
                    if (activity?.isFinishing == true) return
                    activity?.dismissLoadingDialog()
                    if (t != null) {
                        AppConfig.questionData = t
                        // Data is cached even when illness is null, but then no screen opens and
                        // task is not notified.
                        if (t.illness == null){
                            return
                        }
                        context.startActivity(Intent(context, QuestionActivity::class.java))
                    } else {
                        task.onEndError(IllegalAccessException("系统错误：问卷数据调取返回空"))
                    }
                }

                override fun onEndError(e: Throwable) {
                    if (activity?.isFinishing == true) return
                    task.onEndError(e)
                    activity?.dismissLoadingDialog()
                }
            })
        }

        /**
         * onStart, onSuccess and onEndError are forwarded to subscriber. The "in" projection lets
         * a subscriber typed for a supertype of the map receive it.
         */
        fun getMe(subscriber: RequestSubscriber<in Map<String, String>>) {
            ApiRepo.getMe(object : RequestSubscriber<Map<String, String>>() {
                override fun onStart() {
                    super.onStart()
                    subscriber.onStart()
                }

                override fun onSuccess(t: Map<String, String>?) {
                    if (t != null) {
                        // Fields are updated only when a user is already cached; otherwise the map
                        // passes through untouched.
                        AppConfig.user?.let { user ->
                            user.nickName = t["nickName"]
                            user.avatarUrl = t["avatarUrl"]
                            // A missing key leaves the count null, and a present value must be a
                            // numeric string for toInt.
                            user.sleepNum = t["sleepNum"]?.toInt()
                            user.coughNum = t["coughNum"]?.toInt()
                            user.illnessCode = t["illnessCode"]
                            // realName falls back to an empty string, while the other string
                            // fields may become null.
                            user.realName = t["realName"] ?: ""
                            t["deviceBindVoList"]?.let { source ->
                                val list = Gson().fromJson(source, ArrayList::class.java)
                                val list1 = ArrayList<LucaSmartDeviceModel>()
                                for (it in list) {
                                    val gson = Gson().toJson(it)
                                    val model =
                                        Gson().fromJson(gson, LucaSmartDeviceModel::class.java)
                                    list1.add(model)
                                }
                                user.deviceBindVoList = list1
                            }

                            // Any exception from setting the crash-report user id is swallowed, so
                            // the flow still reaches subscriber.onSuccess.
                            try {
                                //Bugly设置
                                CrashReport.setUserId(user.kekeUserId)
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // This runs even when t is null, so the subscriber receives and must handle a
                    // null map.
                    subscriber.onSuccess(t)
                }

                override fun onEndError(e: Throwable) {
                    subscriber.onEndError(e)
                }
            })
        }
    }
}

/*
 * Handles one account being logged in on two devices. It shows the prompt for taking over or
 * giving up a login, shows the notice that the user was logged out, and asks the server for the
 * login state. showDialogSuperviseLogin sends its buttons to fnConfirm or fnCancel, which post the
 * kick uuid through HomeRepo. The dialog closes and the IKickResultDelegate is called only when
 * that request succeeds. showDialogKick records every notice in the shared dialogList, so pressing
 * a button on one notice closes them all. initKickHandler installs the global RequestSubscriber
 * hooks and must run before responses that trigger them arrive.
 */
package com.cyvito.kekeapp.module.login

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import com.google.gson.Gson
import com.cyvito.basesdk.http.DataParser
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.http.VerifyCode
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaApplication
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.request.LucaRequestUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.api.RxHttpPluginsInit
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import java.math.BigDecimal
import java.util.Vector
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.param.RxHttp

class LoginKickEachOther {

    companion object {
        fun isForcedNO() = 0 // 0-非强制
        val isForcedYES = 1 // 1-强制

        /**
         * Shared by every showDialogKick call for the life of the process. It is a Vector, so each
         * add and remove is synchronized, and clearDialogs empties it whenever a button on any
         * notice is pressed.
         */
        val dialogList: Vector<Dialog> = Vector<Dialog>()

        /**
         * The cast throws ClassCastException unless the activity is a LucaBaseActivity. Both the
         * close action and the give-up button go to fnCancel, so only the continue button leads to
         * fnConfirm.
         */
        fun showDialogSuperviseLogin(activity: Activity, uuid: String?, positiveOnClickListener: IKickResultDelegate) {
            val targetActivity = activity as LucaBaseActivity
            Dialogs.showMessageDialog(
                context = activity,
                msgIcon = R.drawable.icon_warning_kick_b,
                msgTitle = "提醒",
                msgContent = "您的账号正在其他设备上进行监测，是否要继续登录，继续登录会结束另一台设备的监测，咳嗽数据将不被保留",
                isCancelable = true,
                isCloseIconVisiable = false,
                closeOnClickListener = DialogInterface.OnClickListener { dialog, which ->
                    fnCancel(targetActivity, uuid, positiveOnClickListener, dialog)
                },
                okText = "继续登录",
                okOnClickListener = DialogInterface.OnClickListener { dialog, which ->
                    fnConfirm(targetActivity, uuid, positiveOnClickListener, dialog)
                },
                cancelText = "放弃登录",
                cancelOnClickListener = DialogInterface.OnClickListener { dialog, which ->
                    fnCancel(targetActivity, uuid, positiveOnClickListener, dialog)
                },
                cancelTextColor = Color.parseColor("#FF716E")
            )
        }

        /**
         * A null uuid is sent as an empty string.
         */
        private fun fnConfirm(
            targetActivity: LucaBaseActivity?,
            s: String?,
            positiveOnClickListener: IKickResultDelegate,
            dialog: DialogInterface
        ) {
            // The loading indicator covers the request and is hidden on both success and error.
            targetActivity?.showLoadingDialog()
            HomeRepo.postKickConfirm(
                kickUuid = s ?: "",
                subscriber = object : RequestSubscriber<Map<String, Any>?>() {
                    override fun onSuccess(resp: Map<String, Any>?) {
                        targetActivity?.dismissLoadingDialog()
                        // The prompt closes only after the server accepts. On error it stays open,
                        // so the user can press a button again.
                        dialog.dismiss()
                        // The delegate receives the server's response map unchanged, which may be
                        // null.
                        positiveOnClickListener!!.onKickConfirm(resp)
                    }

                    override fun onEndError(e: Throwable) {
                        targetActivity?.dismissLoadingDialog()
                    }
                })
        }

        /**
         * Mirrors fnConfirm, but calls the give-up endpoint and discards the response body.
         */
        private fun fnCancel(
            targetActivity: LucaBaseActivity?,
            s: String?,
            positiveOnClickListener: IKickResultDelegate,
            dialog: DialogInterface
        ) {
            targetActivity?.showLoadingDialog()
            HomeRepo.postKickGiveUp(
                kickUuid = s ?: "",
                subscriber = object : RequestSubscriber<Any?>() {
                    override fun onSuccess(resp: Any?) {
                        targetActivity?.dismissLoadingDialog()
                        dialog.dismiss()
                        // The delegate always receives null here, whatever the server returned.
                        positiveOnClickListener!!.onKickGiveUp(null)
                    }

                    override fun onEndError(e: Throwable) {
                        targetActivity?.dismissLoadingDialog()
                    }
                })
        }

        /**
         * Tells the user they were logged out elsewhere. dismissListener runs at most once:
         * from the button handler or from the dismiss listener below, whichever comes first.
         */
        fun showDialogKick(
            activity: Activity,
            positiveOnClickListener: DialogInterface.OnClickListener,
            closeOnClickListener: DialogInterface.OnClickListener,
            dismissListener: Runnable?
        ) {
            // This is a captured local, so each shown notice has its own flag, shared by its two
            // button handlers and its dismiss listener.
            var dismissHandled = false
            val dlg: Dialog = Dialogs.showMessageDialog(
                    context = activity,
                    msgIcon = R.drawable.icon_warning_kick_a,
                    msgTitle = "提醒",
                    msgContent = "您的账号已其他设备上登录，已被系统登出，如需继续使用请重新登录",
                    isCancelable = true,
                    isCloseIconVisiable = false,
                    closeOnClickListener = DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        dialogList.remove(dialog)
                        // The current notice is removed first. Then any other notices still open
                        // are dismissed, for example when two kick-outs stacked two notices. Those
                        // other notices get only their dismissListener, through their dismiss
                        // listeners, and never their button callbacks.
                        clearDialogs()
                        // 回调
                        if (dismissListener != null && !dismissHandled) {
                            dismissHandled = true
                            dismissListener.run()
                        }
                        // The caller's close listener runs after dismissListener.
                        closeOnClickListener!!.onClick(dialog, which)
                    },
                    okText = "好的",
                    okOnClickListener = DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        dialogList.remove(dialog)
                        clearDialogs()
                        // 回调
                        if (dismissListener != null && !dismissHandled) {
                            dismissHandled = true
                            dismissListener.run()
                        }
                        positiveOnClickListener!!.onClick(dialog, which)
                    },
                    cancelText = null,
                    cancelOnClickListener = null
                )

            // This covers dismissals that don't come from this notice's buttons, such as a back
            // press (the dialog is cancelable) or clearDialogs closing it on behalf of another
            // notice.
            dlg.setOnDismissListener {
                // 回调
                if (dismissListener != null && !dismissHandled) {
                    dismissHandled = true
                    dismissListener!!.run()
                }
            }

            // The notice is added only after its listeners are set, so clearDialogs only ever
            // closes fully configured notices.
            dialogList.add(dlg)
        }

        /**
         * Takes the head of the list, dismisses it and removes it, and repeats until the list is
         * empty. An empty list returns at once.
         */
        private fun clearDialogs() {
            while (!dialogList.isEmpty()) {
                if (dialogList.size > 0) {
                    val dlg: Dialog = dialogList.get(0)
                    dlg.dismiss()
                    dialogList.remove(dlg)
                }
            }
        }

        fun initKickHandler() {
            RequestSubscriber.handlerKickOut = object : Runnable {
                override fun run() {
                    val currentActivity = AppConfig.currentActivity
                    // A kick-out that arrives while the current activity is finishing, or isn't a
                    // LucaBaseActivity, is dropped and no notice appears.
                    if (currentActivity.isFinishing) {
                        return
                    }
                    if (currentActivity !is LucaBaseActivity) {
                        return
                    }
                    currentActivity!!.showDialogKick()
                }
            }

            RequestSubscriber.handlerEmptyProjectCode = object : Runnable {
                override fun run() {
                    try {
                        // The GET param passes through the RxHttp assembly hook, so it carries the
                        // same common headers and parameters as real requests for the short
                        // request env.
                        val param = RxHttpPlugins.onParamAssembly<Param<*>>(
                            Param.get<Param<*>>(LucaRequestUtil.getShortRequestEnv())
                        )
                        // The token header is removed before the param is serialized, so it does
                        // not go into the crash report.
                        param.removeAllHeader("Authorization")

                        val map: Map<String, String> = mapOf(
                            "param" to Gson().toJson(param),
                            "userId" to (AppConfig.user?.kekeUserId).toString(),
                            "sysContentEmpty" to (AppConfig.sysContent == null).toString()
                        )

                        val ret = Gson().toJson(map)
                        CrashReport.postCatchedException(java.lang.IllegalStateException("projectCode为空主动上报", Throwable("projectCode为空主动上报，$ret")))

                        if (AppConfig.getAppContext() is LucaApplication) {
                            // projectCode为空时重新初始化
                            LucaApplication.initWithCheckingProject((AppConfig.getAppContext() as LucaApplication))
                        }
                    } catch (e: Exception) {
                        // Any failure is only printed. If it happens before the re-initialization,
                        // the re-initialization is skipped for this call.
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Reports a code to the delegate rather than throwing. A successful profile request and
         * most failures both report VerifyCode.SUCCESS_CODE[1]. Only server-supplied codes differ.
         */
        fun checkKickStatus(delegate: IKickStatusDelegate?) {
            // HTTP is configured first, so this works even before other requests have set up
            // RxHttp.
            RxHttpPluginsInit.initHttp()

            RxHttp.get("/keke/user/my")
                    .asParser(object : DataParser<Map<String, String>?>() {})
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableObserver<Map<String, String>?>() {
                        override fun onNext(t: Map<String, String>) {
                            delegate?.onNext(VerifyCode.SUCCESS_CODE[1])
                        }

                        override fun onError(e: Throwable) {
                            if (e is ParseException) {
                                val errorCode = e.errorCode
                                // The parser's error code arrives as a string and is turned into
                                // the Int passed on.
                                val code = errorCode.toInt()
                                delegate?.onNext(code)
                            } else if (e is HttpStatusCodeException) {
                                val errorBody = e.result
                                try {
                                    // Gson reads JSON numbers into a raw HashMap as Double. A body
                                    // of {"code":401} gives 401.0, and BigDecimal("401.0").toInt()
                                    // gives 401.
                                    val map = Gson().fromJson(errorBody, HashMap::class.java)

                                    val codeRaw = map?.get("code")
                                    var code: Int? = null
                                    if (codeRaw != null) {
                                        // 接口传过来的code为Number类型
                                        code = BigDecimal(codeRaw.toString()).toInt()
                                    }
                                    // A body without a code, or an empty body that Gson reads as
                                    // null, reports null.
                                    delegate?.onNext(code)
                                } catch (e: java.lang.Exception) {
                                    System.out.print("")
                                    // A body that isn't valid JSON is treated as the success code.
                                    delegate?.onNext(VerifyCode.SUCCESS_CODE[1])
                                }
                            } else {
                                delegate?.onNext(VerifyCode.SUCCESS_CODE[1])
                            }
                        }

                        override fun onComplete() {
                        }
                    })
        }

    }

}

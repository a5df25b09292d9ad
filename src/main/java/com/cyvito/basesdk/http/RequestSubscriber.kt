/*
 * Base Rx observer for HTTP requests that sorts failures and reports them to the user. Each
 * emitted value goes to onSuccess. onError classifies failures by exception type and server code,
 * runs onEndError for real errors, and may show a toast and run one of the companion's global
 * handlers for kick-out, empty project or 401. The handlers live in the companion, so one
 * assignment applies to every subscriber. The context is held weakly, and BaseAppConfig.appContext
 * is the fallback for toasts.
 */
package com.cyvito.basesdk.http

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.gson.Gson
import com.cyvito.basesdk.BaseAppConfig
import com.cyvito.basesdk.R
import io.reactivex.observers.DisposableObserver
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

/**
 * 网络请求订阅基类
 *
 * @param <T> 泛型
 */
abstract class RequestSubscriber<T> : DisposableObserver<T> {
    /**
     * 保持Context，避免引用导致不可释放
     */
     var contextWeakReference: WeakReference<Context>? = null

    constructor()

    /**
     * A null context leaves the reference null, so showMessage falls back to
     * BaseAppConfig.appContext.
     */
    constructor(context: Context?) {
        if (context != null) {
            this.contextWeakReference = WeakReference(context)
        }
    }

    public override fun onStart() {}

    override fun onNext(t: T & Any) {
        onSuccess(t)
    }

    /**
     * Parse errors carry the server code as numeric text. For example, DataParser given code 200
     * with null data lands here and becomes onSuccess(null), while code 3050 shows the message and
     * then runs handlerKickOut.
     */
    override fun onError(e: Throwable) {
        if (e is ParseException) {
            if (VerifyCode.isSuccess(e.errorCode.toInt())) {
                onComplete()
                onSuccess(null)
            } else {
                onEndError(e)
                showMessage(e.message)
                if (VerifyCode.isKickOut(e.errorCode.toInt())) {
                    handlerKickOut?.run()
                }else if(VerifyCode.isEmptyProjectCode(e.errorCode.toInt())){
                    handlerEmptyProjectCode?.run()
                }
            }
        } else if (e is TimeoutException) {
            // Passing a null message makes showMessage use the network-disconnected string.
            onEndError(e)
            showMessage(null)
        } else if (e is UnknownHostException) {
            onEndError(e)
            showMessage(null)
        } else if (e is HttpStatusCodeException) {
            onEndError(e)
            val result = e.result
            var defaultHashMap: HashMap<String?, Any?>? = null
            try {
                // Gson decodes numbers in a raw map as Double, so a body code of 3050 arrives as
                // 3050.0 and the BigDecimal step turns it back into 3050.
                val value = Gson().fromJson(result, HashMap::class.java)
                defaultHashMap = value as? HashMap<String?, Any?>
                val code = defaultHashMap?.get("code")?.toString()?.toBigDecimal()?.toInt()
                // The empty-project handler runs without ending the handling, unlike kick-out
                // below, which returns before the 401 check and the toast.
                if(VerifyCode.isEmptyProjectCode(code)){
                    handlerEmptyProjectCode?.run()
                }
                if (handlerKickOut != null && code != null && VerifyCode.isKickOut(code)) {
                    println("------HttpStatusCodeException--kickout--" + e.requestUrl)
                    handlerKickOut!!.run()
                    return
                }
            } catch (ex: Exception) {
                print("")
            }
            // A 401 shows no toast and only calls the global callback if one is set; other
            // statuses show the body's message field.
            if (e.statusCode == 401) {
                print("------HttpStatusCodeException--401--" + e.requestUrl + " " + e.result)
                if (handler401Callback != null) {
                    handler401Callback!!.onOccurred()
                }
            } else {
                try {
                    showMessage("网络错误:" + defaultHashMap?.get("message"))
                } catch (ex: Exception) {
                    showMessage("网络错误:$result")
                }
            }
        } else {
            onEndError(e)
            showMessage("网络错误:" + e.message)
        }

    }

    /**
     * Shows msg as a long toast using the weakly held context, or else the app context. It skips
     * finishing activities and posts to the main looper when called off the main thread.
     */
    fun showMessage(msg: String?) {
        contextWeakReference?.get()
        var context = contextWeakReference?.get()
        context =  context ?: BaseAppConfig.appContext
        if (context != null) {

            //回调中context可能已经销毁
            if (context is Activity) {
                val activity = context

                if (activity.isFinishing) {
                    return
                }
            }
            //使用默认 Toast
            var message = msg
            if (message == null)
                // A null msg stands for a network failure, so the resource text is shown instead.
                message = context.resources?.getString(R.string.text_network_disconnected)?:return

            if( Looper.getMainLooper()== Looper.myLooper()){
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }else{
                val finalMessage = message

                Handler(Looper.getMainLooper()).post {
                    try {
                        Toast.makeText(context, finalMessage, Toast.LENGTH_LONG).show()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
            }

        }

    }

    override fun onComplete() {

    }

    /**
     * 请求成功回调
     *
     * @param resp 返回响应体
     */
    abstract fun onSuccess(resp: T?)

    /**
     * 请求出错后进行的一些清理工作
     *
     * @param e 异常
     */
    open fun onEndError(e: Throwable) {}

    companion object {
        /**
         * 请求返回为成功代码
         *
         * @param t 服务响应异常
         * @return boolean
         */
        fun isSuccessCode(t: Throwable): Boolean {
            // Returns true only for a ParseException whose code is 0 or 200, meaning a success
            // response that had no data.
            if (t is ParseException) {
                if (VerifyCode.isSuccess(t.errorCode.toInt())) {
                    return true
                }
            }
            return false
        }

        /**
         * 请求返回为被踢下线代码
         */
        var handlerKickOut: Runnable? = null

        /**
         * 请求返回为空项目代码
         */
        var handlerEmptyProjectCode: Runnable? = null

        /**
         * 请求返回401状态时回调
         */
       var handler401Callback: IRequestSubscriber401Callback? = null
    }
}

/*
 * A base RxJava observer for callers that only consume values: subclasses implement onNext, errors
 * are only logged, and completion does nothing.
 */
package com.cyvito.basesdk.http

import android.util.Log
import io.reactivex.observers.DisposableObserver

/**
 * 只关心结果的订阅基类：子类实现 onNext，出错只记录日志
 */
abstract class BaseObserver<T> : DisposableObserver<T>() {

    override fun onError(e: Throwable) {
        Log.e("BaseObserver", "request failed", e)
    }

    override fun onComplete() {
    }
}

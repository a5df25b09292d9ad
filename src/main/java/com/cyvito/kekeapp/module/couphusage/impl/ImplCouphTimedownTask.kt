/*
 * Runs a countdown on a background thread: every second it lowers the remaining time and posts it
 * to the given LiveData, until it reaches zero or cancelTask is called. For maxTime 3 it posts 2,
 * 1 and 0, then ends after about three seconds.
 */
package com.cyvito.kekeapp.module.couphusage.impl

import androidx.lifecycle.MutableLiveData

/**
 * 计时任务
 */
class ImplCouphTimedownTask
/**
 * 初始化 timer，maxTime中时间为单位为秒
 */(maxTime: Int, timeLiveData: MutableLiveData<Int>?) : Thread() {
    private var _maxTime = 0
    private var _time = 0
    private var _timeLiveData: MutableLiveData<Int>? = null

    var _isRunning = true
    fun cancelTask() {
        // Clearing the flag first means an interrupted sleep leaves the loop at the next check
        // instead of posting another value.
        _isRunning = false
        try {
            this.interrupt()
        } catch (e: Exception) {
        }
    }

    override fun run() {
        super.run()
        while (_isRunning) {
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
            }
            if (!_isRunning) {
                break
            }
            --_time
            if (_timeLiveData != null) {
                _timeLiveData!!.postValue(_time)
            }
            if (_time <= 0) {
                break
            }
        }
    }

    init {
        _maxTime = maxTime
        _time = maxTime
        _timeLiveData = timeLiveData
    }
}

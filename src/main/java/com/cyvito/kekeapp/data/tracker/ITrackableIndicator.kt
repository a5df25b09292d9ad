/*
 * Declares the tracking calls for clicks, page views and dialog shows, one method per event. Most
 * methods take no arguments, so each call stands for one fixed event. The last four take optional
 * detail maps, and trackEventFromWeb also takes its event id from the caller.
 */
package com.cyvito.kekeapp.data.tracker

/**
 * 数据埋点
 */
interface ITrackableIndicator {
    /**
     * 开屏页点击test
     */
    fun trackSplashButtonTry()

    /**
     * 开屏页点击home
     */
    fun trackSplashButtonHome()

    fun trackHomeCircle()

    /**
     * 监护中心点击监护报告
     */
    fun trackMineReport()

    /**
     * 页面事件click
     */
    fun trackQuestionButtonStartSleep()

    /**
     * 页面事件click
     */
    fun trackHomeSuperviseStart()

    /**
     * 如何获取发票
     * 页面事件click
     */
    fun trackActivateHint()

    /**
     * 页面事件click
     */
    fun trackActivate2Taobao()

    /**
     * 页面事件click
     */
    fun trackActivate2Jindong()

    /**
     * 稍后填写
     * 页面事件click
     */
    fun trackActivateLater()

    /**
     * 页面事件view
     */
    fun trackHomeBottomLearning()

    /**
     * 填写成功
     */
    fun trackActivateSuccess()

    /**
     * 监护结束
     * 页面事件show
     */
    fun trackBeyond30MinutesShow()

    /**
     * 激活页面
     * 页面事件show
     */
    fun trackActivatePage()

    /**
     * 结束监护，生成监护简报
     * 页面事件click
     */
    fun trackBeyond30MinutesButtonReport()

    /**
     * 返回首页
     * 页面事件click
     */
    fun trackBeyond30MinutesButtonHome()

    /**
     * 少于30分钟监护提示弹框
     * 页面事件show
     */
    fun trackWithin30MinutesShow()

    fun trackUrgeDialogShow()

    fun trackUrgeDialogConfirm()

    /**
     * 少于30分钟监护提示弹框
     * 页面事件click
     */
    fun trackWithin30MinutesButtonHome()

    /**
     * 少于30分钟监护提示弹框
     * 页面事件click
     */
    fun trackWithin30MinutesButtonContinue()

    fun trackUploadFixDuration(dict: HashMap<String, String>? = null)

    fun trackEventFromWeb(eventId: String, dict: HashMap<String, String>? = null)

    /**
     * Unlike the other maps here, this one is a read-only Map with values of any type, so callers
     * need not convert numbers to strings first.
     */
    fun trackStartWebview(dict: Map<String, Any>? = null)

    /**
     * dict has a default but duration does not, so a call that leaves out dict must name the
     * second argument, as in trackEndWebview(duration = 5).
     */
    fun trackEndWebview(dict: HashMap<String, String>? = null, duration: Int)
}

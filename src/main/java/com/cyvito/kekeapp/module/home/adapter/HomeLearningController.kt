/*
 * Keeps the home screen's "fresh content" tip and the bottom-sheet knowledge list in step with the
 * server. A Timer ticks every minute into timerLiveData, which brings each tick onto the main
 * thread. Each tick asks HomeRepo whether learning items newer than AppConfig.lastStageTime exist
 * and, if so, fetches them, and it also asks HomeMsgController about new messages. Results flow
 * through bottomIndicatorLiveData, holding a count, and bottomAdapterLiveData, holding the list,
 * and both end in updateIndicatorTips, which redraws the tip text, the bouncing circle and the
 * arrow. initTimer must run before the other methods, and cancelTimer ends the cycle.
 */
package com.cyvito.kekeapp.module.home.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cyvito.basesdk.http.BaseObserver
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.MyAppUtil
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.BottomKnowledge
import com.cyvito.kekeapp.databinding.LayoutHomeBottomSheetBinding
import com.cyvito.kekeapp.databinding.LayoutHomeContentBinding
import com.cyvito.kekeapp.module.home.HomeActivity
import java.util.Timer
import java.util.TimerTask

/**
 * @desc 控制新鲜出炉 展示新多学习出来了
 */
class HomeLearningController internal constructor(
    var activity: HomeActivity,
    var contentLayout: LayoutHomeContentBinding,
    var bottomLayout: LayoutHomeBottomSheetBinding,
    var bottomAdapter: HomeKnowledgeAdapter?
) {
    /**
     * While this is true, the `enableVisitor || AppConfig.isLogin()` checks always pass, and the
     * early returns guarded by `!enableVisitor && ...` never run.
     */
    private val enableVisitor = true

    /**
     * Created by initTimer and stopped by cancelTimer.
     */
    private var timer: Timer? = null
    /**
     * Carries only the tick time, which the observer ignores; a tick exists only to trigger a
     * check on the main thread.
     */
    private val timerLiveData = MutableLiveData<Long>()

    //展示底部提示状态
    private val bottomIndicatorLiveData = MutableLiveData<Int>()

    //底部提示,同时是列表list底部数据
    private val bottomAdapterLiveData = MutableLiveData<List<BottomKnowledge>>()

    /**
     * Must exist before the first tick, because the tick observer calls checkHasNew on it.
     */
    private var msgController: HomeMsgController? = null

    /**
     * The observers are registered before the timer is scheduled, so the immediate first tick
     * (delay 0) already finds them.
     */
    fun initTimer() {
        //底部提示状态监控
        initBottomIndicatorEvent()

        //底部提示对应的列表
        initBottomAdapterEvent()

        msgController = HomeMsgController(activity, bottomLayout)
        msgController!!.initEvent()

        //通过定时器定时监控
        timerLiveData.observe(activity, object : Observer<Long?> {
            override fun onChanged(l: Long?) {
                //判断是否有更新的knowledge

                checkNewLearning()

                //判断是否有message 消息回复
                msgController?.checkHasNew{
                    // A new message reply sets the count to 1, which shows the same fresh-content
                    // tip as new learning items.
                    bottomIndicatorLiveData.postValue(if (enableVisitor || AppConfig.isLogin()) 1 else 0)
                }

            }
        })
        timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                timerLiveData.postValue(System.currentTimeMillis())
            }
        }
        // The task first runs at once and then every 60000 ms on the Timer's own thread, which is
        // why the task posts rather than sets the value.
        timer!!.schedule(task, 0, 60 * 1000)

    }


    private fun initBottomIndicatorEvent() {
        bottomIndicatorLiveData.observe(activity) {
            updateIndicatorTips()
        }
        // This uses setValue, so initTimer has to be called on the main thread; the starting count
        // of 0 shows the default tip.
        bottomIndicatorLiveData.value = 0
    }


    private fun initBottomAdapterEvent() {
        bottomAdapterLiveData.observe(activity, object : Observer<List<BottomKnowledge>?> {
            override fun onChanged(items: List<BottomKnowledge>?) {

                // An empty or null list shows rvEmpty and clears the adapter, so old items never
                // stay visible.
                val result = if (enableVisitor || AppConfig.isLogin()) items else null
                if (result.isNullOrEmpty()) {
                    bottomLayout.rvEmpty.visibility = View.VISIBLE
                    bottomAdapter?.data?.clear()
                    bottomAdapter?.notifyDataSetChanged()
                } else {
                    bottomLayout.rvEmpty.visibility = View.GONE
                    bottomAdapter?.data = result.toMutableList()
                    bottomAdapter?.notifyDataSetChanged()
                }

                //更新底部的状态提示
                updateIndicatorTips()
            }
        })
    }

    /**
     * It is kept so that each redraw and cancelTimer can stop the endless bounce before a new one
     * starts.
     */
    private var animTipsCircle: ObjectAnimator? = null
    private fun updateIndicatorAnim() {

        // Any count above 0 shows the bouncing circle, and 0 shows iconCircleTip instead.
        val timesCount = bottomIndicatorLiveData.value?:0

        contentLayout.tvFreshTip.visibility = View.VISIBLE
        if (contentLayout.icBottomArrow.drawable is AnimationDrawable) {
            (contentLayout.icBottomArrow.drawable as AnimationDrawable).stop()
        }

        if(animTipsCircle != null) {
            animTipsCircle?.cancel()
        }

        //设置状态小球
        if (timesCount > 0) {

            //显示小球
            contentLayout.tvRefreshCircle.visibility = View.VISIBLE
            contentLayout.iconCircleTip.visibility = View.GONE


            //动画效果
            contentLayout.tvRefreshCircle.setImageResource(R.drawable.ic_yellow_circle)

            //文字居中
            contentLayout.tvFreshTip.measure(0, 0)
            contentLayout.tvRefreshCircle.measure(0, 0)
            val lastBottom = contentLayout.tvFreshTip.height
            val balloon = MyAppUtil.dip2px(12f)
            // This centres the 12dp circle on the tip. For example, with top 100 px, height 60 px
            // and a 36 px circle at 3x density, the circle starts at 112 and moves to 52.
            val topPos = contentLayout.tvFreshTip.top + ((lastBottom - balloon) / 2)
            //实现弹动效果
            animTipsCircle = ObjectAnimator.ofInt(contentLayout.tvRefreshCircle, "top", topPos, topPos - 30 * 2)
            animTipsCircle!!.duration = 400
            // A repeat count of -1 is infinite, and REVERSE makes each 400 ms rise come back down.
            animTipsCircle!!.repeatCount = -1
            animTipsCircle!!.repeatMode = ValueAnimator.REVERSE
            animTipsCircle!!.interpolator = LinearInterpolator()
            animTipsCircle!!.start()

        } else {

            //显示消息
            contentLayout.tvRefreshCircle.visibility = View.GONE
            contentLayout.iconCircleTip.visibility = View.VISIBLE
            contentLayout.tvFreshTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }


        //箭头切换
        val skin = contentLayout.tvFreshTip.resources.newTheme()
        // A fresh theme is used to load the arrow, and it is restarted only if the arrow is an
        // AnimationDrawable, matching the stop() call earlier.
        val dr: Drawable = contentLayout.tvFreshTip.resources.getDrawable(R.drawable.home_arrow_indicator, skin)
        contentLayout.icBottomArrow.setImageDrawable(dr)
        if (dr is AnimationDrawable) {
            dr.start()
        }

    }

    /**
     * The tip text is picked in this order: a count of 1 or more shows the fresh text, otherwise
     * the first item's title, and otherwise the default "see more" text.
     */
    private fun updateIndicatorTips() {

        updateIndicatorAnim()

        val timesCount = bottomIndicatorLiveData.value?:0
        if (timesCount >= 1) {
            //内容提示
            contentLayout.tvFreshTip.text = "新鲜内容出炉啦"
            contentLayout.tvFreshTip.setBackgroundResource(0)
        } else {
            var item = bottomAdapterLiveData.value?.let {
                if (it.size > 0) {
                    it[0]
                } else {
                    null
                }
            }
            if (item == null) {
                contentLayout.tvFreshTip.text = "查看更多内容"
                contentLayout.tvFreshTip.setBackgroundResource(0)
            } else {
                contentLayout.tvFreshTip.text = item.title
                contentLayout.tvFreshTip.setBackgroundResource(0)
            }

        }
    }

    /**
     * For logged-out users, only the message state is cleared; no learning request is made.
     */
    private fun checkNewLearning() {
        if (!AppConfig.isLogin()) {
            msgController?.clear()
            return
        }

        // lastStageTime is dereferenced with !!, so it must already be set once the user is logged
        // in; errors are ignored until the next tick.
        HomeRepo.haveNewLearning(AppConfig.lastStageTime!!, object : RequestSubscriber<Boolean>() {

            override fun onEndError(e: Throwable) {

            }

            override fun onSuccess(t: Boolean?) {
                if (t?:false) {
                    //有新的元素
                    getLearningInternal(true)
                }
            }
        })
    }

    /**
     * When isNew is true, the list size becomes the indicator count, so 3 new items give 3; when
     * it is false, the count is left unchanged.
     */
    fun getLearningInternal(isNew: Boolean) {
        if (!enableVisitor && !AppConfig.isLogin()) {
            return
        }

        HomeRepo.getLearning().subscribe(object : BaseObserver<List<BottomKnowledge>>() {
            override fun onNext(list: List<BottomKnowledge>) {
                val result = if (enableVisitor || AppConfig.isLogin()) list else null
                if (isNew) {
                    val newCount = result?.size?:0
                    bottomIndicatorLiveData.postValue(newCount)
                }

                // The time is stored in seconds, so the next haveNewLearning check only asks about
                // items that came after this fetch.
                AppConfig.lastStageTime = System.currentTimeMillis() / 1000
                //更新Adapter
                bottomAdapterLiveData.postValue(result)
            }
        })
    }




    /**
     * Resetting to 0 makes the tip fall back to the first item's title or the default text.
     */
    fun forceUpdateBottomIndicatorDisplayed() {
        bottomIndicatorLiveData.value = 0
    }

    /**
     * This is a one-off refresh of the messages and the list that leaves the indicator count
     * untouched.
     */
    fun requestBottomContent() {

        if (!enableVisitor && !AppConfig.isLogin()) {
            //游客模式不需要检查message
            msgController?.clear()
            bottomIndicatorLiveData.postValue(0)
            bottomAdapterLiveData.postValue(null)
            return
        }

        msgController?.getMsgNewSingle()

        HomeRepo.getLearning().subscribe(object : BaseObserver<List<BottomKnowledge>>() {
            override fun onNext(list: List<BottomKnowledge>) {
                AppConfig.lastStageTime = System.currentTimeMillis() / 1000
                val result = if (enableVisitor || AppConfig.isLogin()) list else null
                bottomAdapterLiveData.postValue(result)
            }
        })
    }

    /**
     * This stops the minute ticks, the bounce animation and the message controller's own work.
     */
    fun cancelTimer() {
        timer?.cancel()
        timerLiveData.removeObserver { }
        bottomIndicatorLiveData.removeObserver { }
        bottomAdapterLiveData.removeObserver { }
        animTipsCircle?.cancel()
        msgController?.cancel()
    }
}

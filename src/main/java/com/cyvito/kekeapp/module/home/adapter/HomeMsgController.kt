/*
 * Drives the message card in the home screen's bottom sheet. initEvent attaches click handlers and
 * an observer on msgLiveData, then requests the newest message. Each fetched message is posted to
 * msgLiveData; the observer shows and themes the card with it, or hides the card when the user is
 * logged out or the value is null. checkHasNew asks whether anything new exists, stores the check
 * time, and on a positive answer runs the caller's task and fetches the newest message again.
 * initEvent must run first because it assigns msgView.
 */
package com.cyvito.kekeapp.module.home.adapter

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.BottomNoticeView
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.EnumMsgStatus
import com.cyvito.kekeapp.data.model.InsideLetterBean
import com.cyvito.kekeapp.databinding.LayoutHomeBottomSheetBinding
import com.cyvito.kekeapp.module.home.HomeActivity
import com.cyvito.kekeapp.module.insideletter.InsideLetterActivity
import com.cyvito.kekeapp.module.knowledge.KnowledgeCenterActivity

/**
 * 首页底栏消息
 *  */
class HomeMsgController(
    var activity: HomeActivity,
    var bottomLayout: LayoutHomeBottomSheetBinding
) {

    /**
     * Assigned at the start of initEvent, before the click handler and observer that read it are
     * attached.
     */
    lateinit var msgView: BottomNoticeView

    /**
     * A null value means there is nothing to show, and the observer hides the card.
     */
    var msgLiveData: MutableLiveData<InsideLetterBean?> = MutableLiveData()

    fun initEvent() {
        msgView = BottomNoticeView(bottomLayout.viewBottomNotice, bottomLayout.remindEmpty)

        bottomLayout.tvKnowledgeMore.setOnClickListener {
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            activity.startActivity(Intent(activity, KnowledgeCenterActivity::class.java))
        }

        bottomLayout.tvRemindMore.setOnClickListener {
            if (!AppConfig.isLogin()) {
                LucaNavUtil.gotoLogin(activity)
                return@setOnClickListener
            }
            activity.startActivity(Intent(activity, InsideLetterActivity::class.java))
        }

        bottomLayout.viewBottomNotice.root.setOnClickListener {
            if (!AppConfig.isLogin()) {
                LucaNavUtil.gotoLogin(activity)
                return@setOnClickListener
            }

            // With no bound item the click does nothing; otherwise the item is marked read and its
            // detail URL opens with an empty title.
            msgView.item?.let {
                readItem(it)
                LucaNavUtil.gotoWebView(activity, "", it.getMsgInfoUrl())
            }
        }

        // The card stays hidden until the observer receives a non-null message.
        msgView.dismiss()
        msgLiveData.observe(activity) {
            when {
                // Login is checked before the value, so a non-null message is still hidden once
                // the user is logged out.
                !AppConfig.isLogin() -> {
                    msgView.dismiss()
                }
                null == it -> {
                    msgView.dismiss()
                }
                else -> {
                    msgView.show()
                    msgView.updateTheme(it)
                }
            }
        }
        getMsgNewSingle()
    }

    fun cancel() {
        msgLiveData.removeObserver {}
    }

    fun clear() {
        // postValue delivers null on the main thread, and the observer then hides the card.
        msgLiveData.postValue(null)
    }

    fun getMsgNewSingle() {
        if (!AppConfig.isLogin()) {
            return
        }
        HomeRepo.getMsgNewSingle(object : RequestSubscriber<InsideLetterBean>() {
            override fun onSuccess(resp: InsideLetterBean?) {
                // Login is checked again because the user may log out while the request is
                // pending.
                msgLiveData.postValue(if (!AppConfig.isLogin()) null else resp)
            }

            override fun onEndError(e: Throwable) {

            }
        })
    }

    fun checkHasNew(msgNewTask: Runnable) {
        if (!AppConfig.isLogin()) {
            return
        }
        HomeRepo.getMsgHaveNew().subscribe({
            // A missing key counts as no new message.
            val hasNew = it.getOrDefault("isHaveNew", false) as Boolean
            // Stored in seconds, not milliseconds.
            AppConfig.setLastStageTimeMsgNew(System.currentTimeMillis() / 1000)
            if (hasNew) {
                msgNewTask.run()
                getMsgNewSingle()
            }
        }, {

        })
    }

    private fun readItem(item: InsideLetterBean) {
        if (!item.isStatusRead) {
            val id = item.id ?: return
            HomeRepo.setMsgRead(id, object : RequestSubscriber<Any>() {
                override fun onSuccess(resp: Any?) {
                    // The local status changes only after the server accepts the read call, so a
                    // second click before that sends another request.
                    item.status = EnumMsgStatus.STATUS_READ.type
                }

                override fun onEndError(e: Throwable) {
                }
            })
        }
    }
}

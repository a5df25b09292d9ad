/*
 * Sends app analytics events to the Umeng MobclickAgent and binds the signed-in user's id as the
 * Umeng push alias. Each named track method maps to a TrackEventKey constant and goes through
 * execute, which picks the onEvent overload according to whether attributes are present. Maps with
 * values of any type go through executeMultipleAguments, and WebView duration goes through
 * onEventValue. Each entry point prints its event or page name to stdout before the isEnabled
 * check. setAlias runs only after push registration reports success.
 */
package com.cyvito.kekeapp.data.tracker

import android.app.Activity
import android.content.Context
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.module.push.PushHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushAliasCallback
import com.umeng.message.api.UPushRegisterCallback

/**
 * Holds no instance state; callers use the companion members as TrackUtil.x.
 */
class TrackUtil {
    companion object : ITrackableIndicator {
        var enable = false

        public fun initTrack() {
            enable = true
        }

        /**
         * Every Umeng event call here uses the application-wide context from AppConfig, not the
         * calling activity.
         */
        fun getContext(): Context {
            return com.cyvito.kekeapp.AppConfig.appContext
        }

        /**
         * Common path for string-attribute events; dict defaults to null for events that carry no
         * attributes.
         */
        private fun execute(eventId: String, dict: HashMap<String, String>? = null) {
            println("eventId is  ${eventId}")
            if(!isEnabled())
            {
                return
            }
            // A null map, or one with no values such as an empty map, is sent with plain onEvent;
            // a map like {"k":"v"} is sent with its attributes.
            if (!(dict == null || dict!!.values.isEmpty())) {
                MobclickAgent.onEvent(getContext(), eventId, dict)
            } else {
                MobclickAgent.onEvent(getContext(), eventId)
            }
        }

        /**
         * Unlike execute, the map goes to onEventObject even when it is empty, and its values may
         * be non-strings.
         */
        fun executeMultipleAguments(eventId: String, dict: Map<String, Any>) {
            println("executeMultipleAguments eventId is  ${eventId}")
            if(!isEnabled())
            {
                return
            }
            MobclickAgent.onEventObject(getContext(), eventId, dict)
        }

        /**
         * Returns without registering when there is no user or the user id is empty; the callback
         * then never fires.
         */
        public fun setAlias(activity: Activity, callback: UPushAliasCallback) {
            var u = AppConfig.getUser()
            var uid = u?.uaaUserId
            if (uid == null || uid.length <= 0) {
                return
            }

            // The alias is set only inside onSuccess, so it waits until push registration delivers
            // a device token; on failure no alias is set.
            PushHelper.init(activity, object : UPushRegisterCallback {
                override fun onSuccess(deviceToken: String?) {
                    // Uses the same "Android" alias type that deleteAlias removes.
                    PushAgent.getInstance(AppConfig.appContext).setAlias(uid,"Android",callback)
                }

                override fun onFailure(s: String?, s1: String?) {
                }
            })
        }

        /**
         * Reads the current user id again and removes it under the "Android" alias type, without
         * waiting for push registration.
         */
        public fun deleteAlias(activity: Activity, callback: UPushAliasCallback) {
            var alias = AppConfig.getUser()?.uaaUserId
            PushAgent.getInstance(AppConfig.appContext).deleteAlias(alias, "Android", callback)
        }

        public fun getDeviceTag(): String
        {
            return ""+AppConfig.getUser()?.uaaUserId;
        }


        /**
         * Umeng session timing pairs this call with onResume for the same activity, so both should
         * come from matching lifecycle callbacks.
         */
        public fun onPause(activity: Activity) {
            println("onPause is  ${activity.javaClass!!.simpleName}")
            if(!isEnabled())
            {
                return
            }
            MobclickAgent.onPause(activity)
        }

        public fun onResume(activity: Activity) {
            println("onResume is  ${activity.javaClass!!.simpleName}")
            if(!isEnabled())
            {
                return
            }
            MobclickAgent.onResume(activity)
        }

        /**
         * Page timing is matched by name, so onPageEnd must receive the same string.
         */
        public fun onPageStart(name: String) {
            println("onPageStart is  ${name}")
            if(!isEnabled())
            {
                return
            }
            MobclickAgent.onPageStart(name)
        }

        public fun onPageEnd(name: String) {
            println("onPageEnd is  ${name}")
            if(!isEnabled())
            {
                return
            }
            MobclickAgent.onPageEnd(name)
        }

        /**
         * Passes the event id and attributes from web content through unchanged, so empty or null
         * attributes are sent without any.
         */
        override fun trackEventFromWeb(eventId: String, dict: HashMap<String, String>?) {
            execute(eventId, dict)
        }

        //闪屏开始体验Button点击
        override fun trackSplashButtonTry() {
            execute(TrackEventKey.key_eid_splash_btn_try)
        }

        //闪屏App切换到后台时Button点击
        override fun trackSplashButtonHome() {
            execute(TrackEventKey.key_eid_splash_btn_home)
        }

        //点击下载任意报告
        override fun trackMineReport() {
            execute(TrackEventKey.key_eid_mine_report)
        }

        //点击小圈子
        override fun trackHomeCircle() {
            execute(TrackEventKey.key_eid_home_circle)
        }

        //激活页面展示
        override fun trackActivatePage() {
            execute(TrackEventKey.key_eid_activate_page)
        }

        //激活页面button淘宝首页
        override fun trackActivate2Taobao() {
            execute(TrackEventKey.key_eid_activate2taobao)
        }

        //首页底部学习入口点击
        override fun trackHomeBottomLearning() {
            execute(TrackEventKey.key_eid_home_bottom_learning)
        }

        //激活提示
        override fun trackActivateHint() {
            execute(TrackEventKey.key_eid_activate_hint)
        }

        //激活页面跳转京东
        override fun trackActivate2Jindong() {
            execute(TrackEventKey.key_eid_activate2jindong)
        }

        //在home页面点击“开始远程管控”
        override fun trackHomeSuperviseStart() {
            execute(TrackEventKey.key_eid_home_supervise_start)
        }

        //在问题页面点击开始睡眠按钮
        override fun trackQuestionButtonStartSleep() {
            execute(TrackEventKey.key_eid_question_button_sleep_start)
        }

        //激活成功
        override fun trackActivateSuccess() {
            execute(TrackEventKey.key_eid_activate_success)
        }

        //激活页面再来一单
        override fun trackActivateLater() {
            execute(TrackEventKey.key_eid_activate_later)
        }

        //30分钟内 页面展示
        override fun trackWithin30MinutesShow() {
            execute(TrackEventKey.key_eid_supervise_within30_minutes_show)
        }

        //30分钟内 继续睡眠
        override fun trackWithin30MinutesButtonContinue() {
            execute(TrackEventKey.key_eid_supervise_within30_minutes_button_continue)
        }

        //30分钟内 回到首页
        override fun trackWithin30MinutesButtonHome() {
            execute(TrackEventKey.key_eid_supervise_within30_minutes_button_home)
        }

        //30分钟后 页面展示
        override fun trackBeyond30MinutesShow() {
            execute(TrackEventKey.key_eid_supervise_beyond30_minutes_show)
        }

        //30分钟后 查看睡眠报告
        override fun trackBeyond30MinutesButtonReport() {
            execute(TrackEventKey.key_eid_supervise_beyond30_minutes_button_report)
        }

        //30分钟后 回到首页
        override fun trackBeyond30MinutesButtonHome() {
            execute(TrackEventKey.key_eid_supervise_beyond30_minutes_button_home)
        }

        /**
         * The attributes, if any, are attached to the fixed upload-duration event id.
         */
        override fun trackUploadFixDuration(dict: HashMap<String, String>?) {
            execute(TrackEventKey.key_eid_track_upload_fix_duration, dict)
        }

        override fun trackStartWebview(dict: Map<String, Any>?) {
            // A null map becomes an empty map, so the event is still sent, with no attributes.
            executeMultipleAguments(TrackEventKey.key_eid_start_web_view, dict ?: mapOf())
        }

        /**
         * Bypasses execute so that duration is sent as the event's numeric value; this path prints
         * no log line.
         */
        override fun trackEndWebview(dict: HashMap<String, String>?, duration: Int) {
            if (!isEnabled()) {
                return
            }
            // A null dict is replaced by an empty map because onEventValue is always given a map
            // here.
            var mutableMap = dict ?: hashMapOf()
            MobclickAgent.onEventValue(AppConfig.appContext, TrackEventKey.key_eid_end_web_view, mutableMap, duration)
        }

        /**
         * The urge dialog's show and confirm events carry no attributes.
         */
        override fun trackUrgeDialogShow() {
            execute(TrackEventKey.key_eid_urge_dialog_show)
        }

        override fun trackUrgeDialogConfirm() {
            execute(TrackEventKey.key_eid_urge_dialog_confirm)
        }

        fun isEnabled(): Boolean {
            return true;
        }
    }
}

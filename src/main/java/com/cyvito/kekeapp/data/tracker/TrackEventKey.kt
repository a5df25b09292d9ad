/*
 * Holds the event id strings sent with tracked clicks, views and popups, as companion properties
 * read without an instance, e.g. TrackEventKey.key_eid_mine_report. Most keys share their name
 * with one method of ITrackableIndicator, and the start and end web view keys go with
 * trackStartWebview and trackEndWebview.
 */
package com.cyvito.kekeapp.data.tracker

class TrackEventKey {
    /**
     * Each key is a var, not a const, so any code can reassign it at runtime, and later events
     * then go out under the new string. From Java the keys are reached through getters such as
     * TrackEventKey.Companion.getKey_eid_mine_report().
     */
    companion object {
        /**
         * 开屏页点击test
         */
        var key_eid_splash_btn_try = "launchinstructionpage_btn_test_click"

        /**
         * 开屏页点击home
         */
        var key_eid_splash_btn_home = "launchinstructionpage_btn_index_click"

        /**
         * 监护中心点击监护报告
         */
        var key_eid_mine_report = "personalpage_menu_dashboard_click"

        var key_eid_home_circle = "index_summary_click"

        /**
         * The three dashboard keys differ only in their period, and ITrackableIndicator declares
         * no method for them.
         */
        var key_eid_dashboard_tab_day = "dashboard_daily_view"
        var key_eid_dashboard_tab_weak = "dashboard_weekly_view"
        var key_eid_dashboard_tab_month = "dashboard_monthly_view"

        /**
         * 页面事件show
         */
        var key_eid_activate_page = "activationpage_view"

        /**
         * 如何获取发票
         * 页面事件click
         */
        var key_eid_activate_hint = "activationpage_howtogetinfor_click"

        /**
         * 页面事件click
         */
        var key_eid_activate2taobao = "activationpage_popup_ali_click"

        /**
         * 页面事件click
         */
        var key_eid_activate2jindong = "activationpage_popup_JD_click"

        /**
         * 页面事件view
         */
        var key_eid_home_bottom_learning = "knowledgepage_view"

        /**
         * 页面事件click
         */
        var key_eid_home_supervise_start = "index_btn_start_click"

        /**
         * 页面事件click
         */
        var key_eid_question_button_sleep_start = "ginapage_btn_start_click"

        /**
         * 填写成功
         */
        var key_eid_activate_success = "activationpage_success"

        /**
         * 稍后填写
         * 页面事件click
         */
        var key_eid_activate_later = "activationpage_btn_later_click"


        /**
         * 少于30分钟监护提示弹框
         * 页面事件show
         */
        var key_eid_supervise_within30_minutes_show = "monitoring_within30"



        /**
         * 少于30分钟监护提示弹框
         * 页面事件click
         */
        var key_eid_supervise_within30_minutes_button_continue = "monitoring_within30_btn_continue_click"



        /**
         * 少于30分钟监护提示弹框
         * 页面事件click
         */
        var key_eid_supervise_within30_minutes_button_home =
            "monitoring_within30_btn_index_click"

        /**
         * 监护结束
         * 页面事件show
         */
        var key_eid_supervise_beyond30_minutes_show =
            "monitoring_finish"


        /**
         * 结束监护，生成监护简报
         * 页面事件click
         */
        var key_eid_supervise_beyond30_minutes_button_report =
            "monitoring_finish_btn_dashboard_click"


        /**
         * 返回首页
         * 页面事件click
         */
        var key_eid_supervise_beyond30_minutes_button_home =
            "monitoring_finish_btn_index_click"


        /**
         * Its string equals the property name without the key_eid_ prefix, as with the two web
         * view keys below, unlike the page keys above.
         */
        var key_eid_track_upload_fix_duration = "track_upload_fix_duration"

        /**
         * web事件
         */
        var key_eid_start_web_view = "start_web_view"
        /**
         * web事件结束
         */
        var key_eid_end_web_view = "end_web_view"

        /**
         * The show and confirm keys of this popup pair with trackUrgeDialogShow and
         * trackUrgeDialogConfirm.
         */
        var key_eid_urge_dialog_show = "medicationplan_copd_popup_view"


        var key_eid_urge_dialog_confirm = "medicationplan_copd_popup_btn_click"

    }
}

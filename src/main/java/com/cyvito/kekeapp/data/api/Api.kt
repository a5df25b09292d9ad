/*
 * Holds the app's server endpoints as compile-time string constants: two default hosts, absolute
 * CDN URLs for JSON configs, and relative paths that callers append to a host, as OpenApiRepo does
 * with its report path. Most entries are plain strings. path_msg_read carries a %s placeholder for
 * a value the caller supplies, and the dictionary query bakes its type filters into the query
 * string. getImageUrlWithCode builds a CDN image URL from a code.
 */
package com.cyvito.kekeapp.data.api

/**
 * Declared as a Kotlin object, so the constants are reached as Api.NAME with no instance, and each
 * const val is inlined wherever it is used.
 */
object Api {

    /**
     * Default API host. The relative paths below carry no scheme or host of their own.
     */
    public const val DEFAULT_HOST = "https://api.app.example"
    /**
     * A separate default host. This object assigns none of its paths to it.
     */
    public const val DEFAULT_DB_HOST = "https://dbm.app.example"

    ///////////////////////////////////////
    /// path definitions
    const val path_invite_qrcode = "/keke/qr/scan"
    /**
     * Extends the path_invite_qrcode prefix /keke/qr/scan with a /site segment.
     */
    const val path_invite_qr_scan_site = "/keke/qr/scan/site"
    /**
     * Agreement step for the site flow, which sits under /keke/agreement rather than /keke/qr.
     */
    const val path_invite_qr_agree_site = "/keke/agreement/site/agree"

    /**
     * Absolute URL like baseInfo and sysContent, so prefixing it with a host would produce an
     * invalid address.
     */
    public const val CONFIG_DETAILS_URL: String = "https://cdn.app.example/version-control/keke/android/details.json"

    /**
     * 查询app的基本信息
     */
    const val baseInfo = "https://cdn.app.example/common/configs/keke/agreement_setting.json"

    /**
     * 获取系统配置
     */
    const val sysContent = "https://cdn.app.example/common/configs/keke/keke_sys_content_v2.json"

    /**
     * 发送短信
     */
    const val sendCode = "/keke/login/sms/send"

    /**
     * 通过短信登录
     */
    const val loginWithSms = "/keke/login/sms"

    /**
     * Binding step of the SMS login, a sub-path of loginWithSms.
     */
    const val login_sms_binding_id = "/keke/login/sms/binding"

    /**
     * 一键登录
     */
    const val url_onekey_login = "/keke/login/quickLogin"

    /**
     * 通过微信登录
     */
    const val login_with_wechat_id = "/keke/login/wx"

    /**
     * 查询问卷的字典项
     */
    const val questions = "/keke/public/dict/list?types=KK_ILLNESS&types=SEX&types=AGE_GROUP&types=COPD_AGE_GROUP"

    /**
     * 用户登录后的用户信息初始化
     */
    const val userInit = "/keke/user/init"

    /**
     * 用户信息查询
     */
    const val path_my = "/keke/user/my"

    /**
     * 查询最新一份监测报告的日期
     */
    const val path_my_report_datetime = "/keke/home/last/lastMonitorDay"

    /**
     * Sits directly under /keke, with no group segment such as user or home.
     */
    const val path_operation_point = "/keke/point"
    /**
     * 查询兑换码剩余时间
     */
    const val activateInfo = "/keke/redeem/surplus/time"

    /**
     * Asks whether the user is initialised, and pairs with userInit, which performs that
     * initialisation.
     */
    const val userIsInit = "/keke/user/isInit"

    /**
     * Lives under /keke/redeem alongside consumeCode and laterActive, not under /keke/user like
     * userIsInit.
     */
    const val userIsActive = "/keke/redeem/isActive"

    /**
     * 消耗兑换码
     */
    const val consumeCode = "/keke/redeem/consume"

    /**
     * 后期补激活
     */
    const val laterActive = "/keke/redeem/trial"

    /***
     * 我的药物 列表
     */
    const val drug = "/keke/public/plan/drug"

    /***
     * 领取 兑换码
     */
    const val path_activate_redeem_channel = "/keke/redeem/channel"

    /***
     * 兑换码活动 接口
     */
    const val path_redeem_activity_operation = "/keke/redeem/activity"

    /**
     * 保存随访的药物最新
     */
    const val path_save_surver_drug = "/keke/survey/record/start"

    /***
     * 随访记录完结
     */
    const val path_supervise_battery_end = "/keke/survey/record/end"

    /***
     * 保存我的药物
     */
    const val path_drug_save = "/keke/drug/save/new"

    /**
     * 随访结果上报
     */
    const val path_surver_record = "/keke/survey/record"

    /**
     * 随访药物上报
     */
    const val path_surver_record_drug = "/keke/survey/record/drug"


    /**
     * Same base as path_surver_record_drug plus a /new suffix. Both constants remain, and each
     * caller picks one.
     */
    const val path_surver_record_drug_v2 = "/keke/survey/record/drug/new"

    /**
     * 用户更新头像 的地址
     */
    const val path_user_my_avatar = "/keke/user/my/avatarImg"


    /**
     * 用户更新姓名 的地址
     */
    const val path_user_my_nickname = "/keke/user/my/realName"

    /***
     * 点击“有”和“无”结束最后一次监测
     */
    const val path_last_monitor = "/keke/home/last/monitor/new"


    /**
     * 重复登录
     */
    const val path_kick_confirm = "/keke/login/forcedLanding"


    /**
     * 重复登录
     */
    const val path_kick_giveup = "/keke/login/giveUpLogin"

    /**
     * 获取分页消息列表
     */
    const val path_msg_list = "/keke/msg"

    /**
     * 查询是否有新消息
     */
    const val path_msg_have_new = "/keke/msg/haveNew"

    /**
     * 查询最后一则消息的信息
     */
    const val path_msg_new_single = "/keke/msg/new"

    /**
     * 标记消息已读
     */
    const val path_msg_read = "/keke/msg/read/%s"

    /**
     * 查询未读消息
     */
    const val path_msg_unread_number = "/keke/msg/unreadNum"



    /**
     * 查询药物列表
     */
    const val path_home_drug_list = "/keke/home/drug/list"


    /**
     * 查询是否有新的问题
     */
    const val path_have_new = "/keke/learning/haveNew"

    /**
     * 查询问题类型
     */
    const val path_learning_type = "/keke/learning/tutorialType"

    /**
     * 查询问题list
     */
    const val path_learning = "/keke/learning"

    /**
     * 查询问题list
     */
    const val path_learning_new_list = "/keke/learning/newList"

    /**
     * 查询城市列表
     */
    const val path_city_list = "/keke/public/city/list"

    /**
     * 按位置查询城市
     */
    const val path_city_query_loc = "/keke/public/city/location"
    /**
     * 按经纬度查询城市
     */
    const val path_city_query_loc_latitude_longitude = "/keke/public/city/latlon"

    /**
     * 查询天气
     */
    const val path_weather = "/keke/public/city/weather"

    /**
     * 停止记录
     */
    const val path_record_cancel = "/keke/survey/record/cancel"

    /**
     * 查询药物列表
     */
    const val url_chronic_cough_drugs_query = "/keke/public/plan/drug/new"

    /**
     * 查询是否在可激活时间段内
     */
    const val path_within_active_time = "/keke/redeem/isRedeem"

    /**
     * 查询打包给的智能设备列表
     */
    const val path_smartdevice_enable_list = "/keke/device/enable/list"

    /* ----------------- alarm --------------- */

    /**
     * 查询alarm列表
     */
    const val path_alarm_supervise = "/keke/clock/my"


    /**
     * 创建新的闹钟
     */
    const val path_alarm_supervise_create = "/keke/clock"

    /**
     * 修改闹钟状态
     */
    const val path_alarm_supervise_edit_status = "/keke/clock/status"

    /**
     * 修改闹钟时间
     */
    const val path_alarm_supervise_update_time = "/keke/clock/update"

    /**
     * 删除闹钟
     */
    const val path_alarm_supervise_delete = "/keke/clock/delete"

    /* -------------- dubaobao ----------- */

    /**
     * 查询度包宝启用状态
     */
    const val path_dubaobao_enable_check = "/keke/dbb/device/status"

    /**
     * 查询度包宝列表
     */
    const val path_dubaobao_sequence_query = "/keke/dbb/device/bind/list"
    /**
     * 度包宝解绑
     */
    const val path_dubaobao_sequence_unbind = "/keke/dbb/device/unbound"


    /**
     * 度包宝绑定
     */
    const val path_dubaobao_sequence_bind = "/keke/dbb/device/bind"


    /**
     * 查询度包宝计划
     */
    const val path_dubaobao_alarm_query = "/keke/user/dbb/plan/getPlanRemind"

    /**
     * 保存度包宝计划
     */
    const val path_dubaobao_alarm_save = "/keke/user/dbb/plan/saveRemind"

    /* -------------- COPD ------------ */
    /**
     * 查询随访量表
     */
    const val path_copd_get_supervise_scale = "/keke/copd/getSurveyScale"


    /**
     * Counterpart of path_copd_get_supervise_scale under the same /keke/copd prefix.
     */
    const val path_copd_get_init_scale = "/keke/copd/getInitScale"
    /**
     * 查询电池
     */
    const val path_battery = "/keke/xxx"



    /* ------------- new Qiwubao device ------------ */

    /**
     * 具外宝上报项目
     */
    const val path_qiwubao_report = "/open/qwb/report"

    /**
     * 启元具外宝绑定
     */
    const val path_qiwubao_device_bind = "/keke/qwb/device/bind"

    /**
     * 启元具外宝解绑
     */
    const val path_qiwubao_device_unbind = "/keke/qwb/device/unbound"

    /**
     * 具外宝激活后查询最后一条监测数据
     */
    const val path_qiwubao_record_list = "/keke/qwb/last/data"

    /* ---------------------------------- */
    /// domain & url method

    /**
     * 获取图片（安卓全局使用的图片）
     */
    fun getImageUrlWithCode(code: String) = "https://cdn.app.example/common/images/keke/${code}.png"

}

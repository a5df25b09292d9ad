/*
 * Central table of server result codes and the checks on them. The parsers use isSuccess and
 * LOGOUT_CODE, RequestSubscriber uses the kick-out and empty-project checks, and the supervise
 * checks read the code and data from thrown parse exceptions.
 */
package com.cyvito.basesdk.http

import rxhttp.wrapper.exception.ParseException

/**
 * 状态码校验器
 */
object  VerifyCode {

    /**
     * Both 0 and 200 count as success.
     */
    val SUCCESS_CODE = intArrayOf(0, 200)

    const val LOGOUT_CODE = 403

    fun isSuccess(code: Int): Boolean {
        for (s in SUCCESS_CODE) {
            if (s == code) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是空项目问题
     */
    const val CODE_EMPTY_PROJECT_ID = 3001

    /**
     * 登录被踢下线代码
     */
    const val CODE_KICK_OUT = 3050

    /**
     * 督导否定等待被踢
     */
    const val CODE_SUPERVISE_WAITING_KICK = 3401

    /**
     * 空项目
     */
    fun isEmptyProjectCode(code: Int?): Boolean {
        // Compares with 3001, the value of CODE_EMPTY_PROJECT_ID; null never matches.
        return code != null && code == 3001
    }

    /**
     * 被踢下线
     */
    fun isKickOut(code: Int): Boolean {
        return code == CODE_KICK_OUT
    }

    /**
     * 是否是督导否定等待被踢
     */
    fun isSuperviseWaitingKickCode(code: Int): Boolean {
        return code == CODE_SUPERVISE_WAITING_KICK
    }

    /**
     * 是否是督导否定等待被踢
     */
    fun isSuperviseWaitingKick(t: Throwable): Boolean {
        if (t is ParseException) {
            return isSuperviseWaitingKickCode(t.errorCode.toInt())
        }
        return false
    }

    /**
     * Returns data["uuid"] only for a DataParseException with code 3401 whose paramData is a map;
     * otherwise it returns null.
     */
    fun parseSuperviseWaitingKickUuid(t: Throwable): String? {
        if (isSuperviseWaitingKick(t)) {
            if (t is DataParseException) {
                if (t.paramData is Map<*, *>) {
                    return (t.paramData as Map<*, *>)["uuid"] as String?
                }
            }
        }
        return null
    }
}

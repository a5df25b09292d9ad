package com.cyvito.kekeapp.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Event: 远程管控界面需要刷新用户数据
 *
 */
data class RefreshUserDataEvent(var needRefresh: Boolean = true)
    : LiveEvent

package com.cyvito.kekeapp.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Event: 远程管控界面一件下单后需要刷新用户数据
 *
 */
data class RefreshUserDataWhenOnekey(var needRefresh: Boolean = true)
    : LiveEvent

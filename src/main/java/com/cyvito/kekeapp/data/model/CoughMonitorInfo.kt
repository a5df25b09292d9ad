/*
 * Pairs an integer duration and count, both zero by default, and implements Java Serializable.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class CoughMonitorInfo(
    val duration: Int = 0,
    val count: Int = 0
) : Serializable

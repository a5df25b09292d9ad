/*
 * Serializable holder carrying only a nullable name.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class WxAuthResultBean(
        var name: String? = null
) : Serializable

package com.cyvito.kekeapp.common.util

/** Click throttling for screens that import it under this name; the same rule as [LucaAppUtil.isFastClick]. */
object FastClickUtil {
    /**
     * Only delegates, so any change to the rule belongs in LucaAppUtil.isFastClick.
     */
    fun isFastClick(): Boolean = LucaAppUtil.isFastClick()
}

/*
 * Waits two seconds, then calls updatThemeDrug1Tips(false) on the main dispatcher, so it must run
 * inside a coroutine.
 */
package com.cyvito.kekeapp.module.copd.copdpretaskv2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun CopdPretaskEntryActivity.updateThemeDrug1TipsDelayed() {
    delay(2_000)
    withContext(Dispatchers.Main) {
        this@updateThemeDrug1TipsDelayed.updatThemeDrug1Tips(false)
    }
}

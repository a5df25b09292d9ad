/*
 * Waits two seconds without blocking, then calls updatThemeDrug1Tips(false) on the main thread.
 */
package com.cyvito.kekeapp.module.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun LucaTaskPreActivity.delayThenUpdateThemeDrug1Tips() {
    delay(2000L)
    withContext(Dispatchers.Main) {
        updatThemeDrug1Tips(false)
    }
}

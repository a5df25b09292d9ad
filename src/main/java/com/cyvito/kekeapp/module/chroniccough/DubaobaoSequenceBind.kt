/*
 * Waits two seconds in the caller's coroutine, then hides the first drug tip on the main thread.
 */
package com.cyvito.kekeapp.module.chroniccough

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ChronicCoughTaskPreActivity.updateDrugTipsAfterDelay() {
    delay(2000)
    withContext(Dispatchers.Main) {
        updatThemeDrug1Tips(false)
    }
}

/*
 * Global logout callback and app context; both must be set before first use.
 */
package com.cyvito.basesdk

import android.content.Context

object BaseAppConfig {

     lateinit var callback: BaseCallback
     lateinit var appContext: Context

}

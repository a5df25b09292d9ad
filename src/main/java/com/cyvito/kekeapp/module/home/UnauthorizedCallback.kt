/*
 * When a request gets a 401, shows a login confirmation dialog over the app's current activity.
 */
package com.cyvito.kekeapp.module.home

import com.cyvito.basesdk.http.IRequestSubscriber401Callback
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.view.LoginConfirmDialog

open class UnauthorizedCallback : IRequestSubscriber401Callback {

    override fun onOccurred() {
        LoginConfirmDialog.show(AppConfig.currentActivity)
    }

}

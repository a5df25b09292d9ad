/*
 * Opens the dashboard only when the request returns true, passing the date from the activity's
 * last monitor result; errors are ignored.
 */
package com.cyvito.kekeapp.module.home

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.common.util.LucaNavUtil

class DashboardSubscriber(private val activity: HomeActivity) :
    RequestSubscriber<Boolean>() {

    //TODO NO EXCEPTION
    override fun onSuccess(resp: Boolean?) {
        if (resp == true) {
            // If there is no last monitor result, the date passed is null.
            LucaNavUtil.gotoDashboard(activity, activity.lastMonitorResult?.dashboardDate)
        }
    }

    override fun onEndError(e: Throwable) {
    }

}

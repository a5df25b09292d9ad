/*
 * Supplies agreement page locations and versions, and refreshes them from the server before a task
 * runs. Getters fill null fields with a bundled asset page or "v1.0". getAgreements fetches base
 * info only while the user agreement version in the shared AppConfig.baseInfo is still the
 * default. It swaps in the parsed object and runs the task after success, after an error, or at
 * once.
 */
package com.cyvito.kekeapp.data.model

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.GsonUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.data.api.ApiRepo

class BaseInfo {
    /**
     * The default is written into the field on the first null read, so later reads return the same
     * asset page.
     */
    var USER_AGREEMENT: String? = null
        get() {
            if (field == null) {
                field = "file:///android_asset/agreements/keke/luca_keke_service_agreement_V1.html"
            }
            return field
        }
    var USER_AGREEMENT_VERSION: String? = null
        get() {
            if (field == null) {
                field = "v1.0"
            }
            return field
        }
    var PRIVACY_AGREEMENT: String? = null
        get() {
            if (field == null) {
                field = "file:///android_asset/agreements/keke/luca_keke_privacy_V1.html"
            }
            return field
        }
    var PRIVACY_AGREEMENT_VERSION: String? = null
        get() {
            if (field == null) {
                field = "v1.0"
            }
            return field
        }

    companion object {
        /**
         * Null and "v1.0" both count as default, matching the getters' fallback.
         */
        fun isVersonDefault(v: String?): Boolean {
            return v == null || v == "v1.0"
        }
        fun getAgreements(activity : LucaBaseActivity, task : Runnable) {
            if (isVersonDefault(AppConfig.baseInfo.USER_AGREEMENT_VERSION)) {
                activity.showLoadingDialog()
                ApiRepo.getBaseInfo(object : RequestSubscriber<String>(){
                    override fun onStart() {
                        super.onStart()
                    }
                    override fun onSuccess(data: String?) {
                        activity.dismissLoadingDialog()
                        // Fields missing from the response fall back to the getter defaults, so a
                        // missing version keeps triggering the request on later calls.
                        val info = GsonUtils.getInstance().fromJson(data, BaseInfo::class.java)
                        AppConfig.baseInfo = info
                        task.run()
                    }
                    override fun onEndError(e: Throwable) {
                        activity.dismissLoadingDialog()
                        task.run()
                    }
                })
            } else {
                task.run()
            }
        }
    }
}

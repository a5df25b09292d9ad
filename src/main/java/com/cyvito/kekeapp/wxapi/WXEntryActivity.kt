package com.cyvito.kekeapp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：微信授权登录成功后把 code 以 WX_LOGIN_EVENT_CODE 发给 LoginActivity，然后关闭。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    companion object {
        /** The app id and state LoginActivity sends with SendAuth.Req. */
        const val WX_APP_ID = "YOUR_WX_APP_ID"
        const val WX_AUTH_STATE = "wechat_sdk_login"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false)
        // Handled in both onCreate and onNewIntent, because a reused instance receives later
        // callbacks there.
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent on the newest callback.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        // An intent the SDK does not accept as WeChat's gets no answer.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        // Requests started from WeChat are not served; the page just closes.
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only a granted sign-in for our own request carries a code; cancel or denial posts nothing.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && resp.state == WX_AUTH_STATE && !resp.code.isNullOrEmpty()) {
            // The key must match the one LoginActivity observes. The event is posted before this
            // page finishes.
            LiveEventBus.get("WX_LOGIN_EVENT_CODE", String::class.java).post(resp.code)
        }
        finish()
    }
}

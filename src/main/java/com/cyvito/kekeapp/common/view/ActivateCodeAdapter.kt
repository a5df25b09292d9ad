/*
 * Shows each activation channel as a list row with its name and icon. Tapping a row opens either a
 * WeChat mini program or a web URL, depending on the item's type. Taps go through
 * LucaAppUtil.isFastClick first, and items whose type is neither TYPE_MP nor TYPE_WEB do nothing.
 * Failures show a toast instead of throwing.
 */
package com.cyvito.kekeapp.common.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.model.ActivateChannelItem
import com.cyvito.kekeapp.module.login.load
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * A null list is passed on as null; a non-null list is copied into a mutable list for the base
 * adapter.
 */
class ActivateCodeAdapter(dataList: List<ActivateChannelItem>?) :
    BaseQuickAdapter<ActivateChannelItem, BaseViewHolder>(
        R.layout.view_item_activate_code,
        dataList?.toMutableList()
    ) {
    override fun convert(holder: BaseViewHolder, item: ActivateChannelItem) {
        holder.setText(R.id.vchannel_name, item.name)
        // A null iconUrl is passed to load as an empty string.
        holder.getView<ImageView>(R.id.vchannel_icon).load(holder.itemView.context, item.iconUrl ?: "")
        holder.itemView.setOnClickListener {
            // Repeated fast taps are dropped, so one tap can't open the target twice.
            if (LucaAppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (ActivateChannelItem.ItemType.TYPE_MP == item.type) {
                gotoMiniProgrammer(it.context, item)
            } else if (ActivateChannelItem.ItemType.TYPE_WEB == item.type) {
                gotoWebUrl(it.context, item)
            }
        }
    }

    /**
     * 渠道跳转web
     * @param context Context
     * @param item ActivateChannelItem
     */
    fun gotoWebUrl(context: Context, item: ActivateChannelItem) {
        val url = item.url
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            // NEW_TASK lets startActivity work even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            LucaAppUtil.showToast("跳转失败")
        }

    }

    /**
     * 激活码渠道跳转微信小程序
     * @param context Context
     * @param item ActivateChannelItem
     */
    fun gotoMiniProgrammer(context: Context, item: ActivateChannelItem) {
        val appId = item.mpAppid
        val miniProguramId = item.mpUsername
        val miniPath = item.mpPath

        // The WeChat API is created with the item's app id, and the mini program is then chosen by
        // mpUsername and mpPath.
        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
        val req = WXLaunchMiniProgram.Req()
        var hasInstalledWx = false
        // If the install check throws, WeChat is treated as not installed.
        try {
            hasInstalledWx = wxapi.isWXAppInstalled
        } catch (e: Exception) {

        }
        if (hasInstalledWx) {
            req.userName = miniProguramId // 填小程序原始id
            req.path = miniPath ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // Always targets the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
            wxapi.sendReq(req)
        } else {
            LucaAppUtil.showToast("请先下载微信客户端")
        }
    }
}

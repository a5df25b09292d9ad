/*
 * Switches a bottom notice panel with a placeholder view: show() and dismiss() swap their
 * visibility. updateTheme() fills in the title and send time and keeps the bean in item, which
 * dismiss() clears to null.
 */
package com.cyvito.kekeapp.common.view

import android.view.View

import com.cyvito.kekeapp.data.model.InsideLetterBean
import com.cyvito.kekeapp.databinding.ViewBottomNoticeBinding

/**
 * 底部消息框
 */
class BottomNoticeView(
    var bottomNoticeBinding: ViewBottomNoticeBinding,
    var bottomEmptyView: View
) {
    var item: InsideLetterBean? = null

    fun show() {
        bottomNoticeBinding.viewBottomNotice.visibility = View.VISIBLE
        bottomEmptyView.visibility = View.GONE
    }

    fun dismiss() {
        bottomNoticeBinding.viewBottomNotice.visibility = View.GONE
        bottomEmptyView.visibility = View.VISIBLE
        // 清空数据
        item = null
    }

    /**
     * Does not change visibility; call show() to reveal the filled panel.
     */
    fun updateTheme(obj: InsideLetterBean) {
        bottomNoticeBinding.vtitle.text = obj.title
        bottomNoticeBinding.vtextTime.text = obj.sendTime
        // 关联数据
        item = obj
    }
}

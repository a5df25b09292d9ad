/*
 * Demo screen that ties seven tappable items to sample dialogs from Dialogs, plus a top bar that
 * closes the activity. onCreate inflates the view binding, then initView attaches every listener.
 * Items 6 and 7 show text from getProtocolMsgSpan or getProtocolUpdateMsgSpan, where two stretches
 * are colored and open a web page through LucaNavUtil when tapped. Every dialog button handler
 * here only dismisses its dialog.
 */
package com.cyvito.kekeapp.module

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.databinding.ActivityTestBinding

class TestActivity : LucaBaseActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // also assigns the binding first, then makes its root the content view, so binding is
        // ready before any view code runs.
        binding = ActivityTestBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // Must come after binding is assigned, because initView reads binding for every listener.
        initView()

    }

    override fun initView() {
        super.initView()
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(obj: Int) {
                // The qualified this is needed: a bare finish() inside the anonymous listener
                // would call the listener's own finish(obj) overload resolution or recurse rather
                // than closing the activity.
                this@TestActivity.finish()
            }
        }

        binding.tvItem1.setOnClickListener {
            Dialogs.showMessageDialog(
                this, null, "更新提示", getString(R.string.notice_msg_app_update), false, true, false,
                null, false, "好的", { dialog, _ -> dialog.dismiss() }, "稍后更新", { dialog, _ -> dialog.dismiss() }, null
            )
        }

        binding.tvItem2.setOnClickListener {
            Dialogs.showMessageDialog(
                this, R.mipmap.ic_location,
                "开启定位服务", getString(R.string.notice_msg_set_location), false, true, false,
                null, false, "开启定位", { dialog, _ -> dialog.dismiss() }, null, null, null
            )
        }

        binding.tvItem3.setOnClickListener {
            // Fills the resource template's placeholders in order, first the duration text, then
            // the count text; a template with more placeholders than arguments throws
            // MissingFormatArgumentException when tapped.
            val msg: String = String.format(
                getString(R.string.notice_msg_permission_detect_end),
                "8小时30分", "12次"
            )
            Dialogs.showMessageDialog(
                this, R.mipmap.ic_sponsor, "完成检测", msg,
                false, false, false, null, false,
                "查看报告", { dialog, _ -> dialog.dismiss() }, "返回首页", { dialog, _ -> dialog.dismiss() }, null
            )
        }

        binding.tvItem4.setOnClickListener {
            Dialogs.showMessagePopDialog(
                this, R.mipmap.ic_taobao, "如何获取激活码？",
                getString(R.string.notice_msg_active), false, true, false,
                null, "立即购买", { dialog, _ -> dialog.dismiss() }, null, null, null
            )
        }

        // Built once per initView call and handed to the picker dialog on every tap, so the
        // options are the same five strings each time.
        val pickerData = arrayOf("0", "1", "2", "3", "4")
        binding.tvItem5.setOnClickListener {
            Dialogs.showPickerPopDialog(
                this, null, "请选择吸入次数", pickerData,
                null, false, true, null, "确定",
                { dialog, _ -> dialog.dismiss() }, null, null
            )
        }

        binding.tvItem6.setOnClickListener {
            Dialogs.showMessageDialog(
                this, null, "用户协议与隐私政策", getProtocolMsgSpan(),
                false, true, false, null, false, "同意", { dialog, _ -> dialog.dismiss() }, "不同意并退出", { dialog, _ -> dialog.dismiss() }, null
            )
        }

        binding.tvItem7.setOnClickListener {
            Dialogs.showMessageDialog(
                this, null, "温馨提示", getProtocolUpdateMsgSpan(),
                false, true, false, null, false, "同意", { dialog, _ -> dialog.dismiss() }, "不同意并退出", { dialog, _ -> dialog.dismiss() }, null
            )
        }
    }

    /**
     * Builds the message, then attaches a ClickableSpan and a ForegroundColorSpan to each of two
     * fixed character ranges. Tapping the first range opens the user agreement page and the second
     * opens the privacy policy page.
     */
    private fun getProtocolMsgSpan(): SpannableString {
        val msg = "我们非常重视您的个人信息和隐私保护，在您使用可可管家和产品前，请务必仔细阅读《阅读协议》和《隐私政策》，并充分理解协议条款内容。\n\n如您同意《用户协议》和《隐私政策》，请点击“同意”按钮，开始使用我们的产品和服务！"
        // Hard-coded UTF-16 offsets into msg: each Chinese character and punctuation mark counts
        // as one unit, so any edit to msg before or inside these ranges means recounting all four
        // offsets.
        val startIndex1 = 38 //开始位置
        val endIndex1 = 43 //结束位置
        val spannableString = SpannableString(msg)

        val userProtocolSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LucaNavUtil.gotoWebView(
                    this@TestActivity, "用户协议",
                    AppConfig.baseInfo.USER_AGREEMENT
                )
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE makes the end index exclusive, so the span covers offsets 38
        // through 42, and text later inserted at either edge is not absorbed into the span.
        spannableString.setSpan(userProtocolSpan, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colors exactly the same range as the click span, so the visible highlight and the tap
        // area match.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#58AAC8")), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val startIndex2 = 45 //开始位置
        val endIndex2 = 51 //结束位置
        val privacyProtocolSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LucaNavUtil.gotoWebView(
                    this@TestActivity, "隐私政策",
                    AppConfig.baseInfo.PRIVACY_AGREEMENT
                )
            }
        }
        spannableString.setSpan(privacyProtocolSpan, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#58AAC8")), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * Same construction as getProtocolMsgSpan over a different message, so its offsets are counted
     * separately and are not interchangeable.
     */
    private fun getProtocolUpdateMsgSpan(): SpannableString {
        val msg = "尊敬的用户：\n\n为了向您提供更好的服务，我们近期对《阅读协议》和《隐私政策》部分条款进行了更新，请您再使用我们的产品与服务前仔细阅读并确认已充分理解上述协议。"
        // Counting starts at the first character, and each of the two newline characters counts as
        // one unit, so the offsets include the greeting line.
        val startIndex1 = 26 //开始位置
        val endIndex1 = 31 //结束位置
        val spannableString = SpannableString(msg)

        val userProtocolSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LucaNavUtil.gotoWebView(
                    this@TestActivity, "用户协议",
                    AppConfig.baseInfo.USER_AGREEMENT
                )
            }
        }
        spannableString.setSpan(userProtocolSpan, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#58AAC8")), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val startIndex2 = 33 //开始位置
        val endIndex2 = 39 //结束位置
        val privacyProtocolSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LucaNavUtil.gotoWebView(this@TestActivity, "隐私政策", AppConfig.baseInfo.PRIVACY_AGREEMENT)
            }
        }
        spannableString.setSpan(privacyProtocolSpan, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#58AAC8")), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

}

/*
 * Builds styled Android text through a fluent chain: each text, number or image call appends to
 * one SpannableStringBuilder and opens a new segment record holding that piece's start and end
 * offsets. Style calls that follow attach span objects to the most recent segment only. No span
 * touches the builder until build() walks every segment and applies its spans over its range, so
 * build() must come last. Colours, drawables and dp conversion resolve through a Context stored in
 * the companion by create(). Any style call made before the first segment exists fails when it
 * looks up the last segment.
 */
package com.cyvito.basesdk.util

import android.content.Context
import android.graphics.BlurMaskFilter
import android.os.Parcel
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.MaskFilterSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

class SpannableStringUtil {
    /**
     * Holds all appended text; anything appended to it directly gets no segment record and no
     * spans.
     */
    var builder: SpannableStringBuilder = SpannableStringBuilder()
    /**
     * One record per appended piece, in append order; its last entry is the target of every style
     * call.
     */
    private val infoList: MutableList<StringInfo> = ArrayList()

    //设置文字显示
    fun setText(text: String): SpannableStringUtil {
        builder.append(text)
        infoList.add(StringInfo())
        // Offsets are taken after the append: for "ab" then "cde", the second segment spans 2 to
        // 5.
        getLastInfo().startIndex = builder.length - text.length
        getLastInfo().endIndex = builder.length
        return this
    }

    //设置文字颜色
    fun setTextColor(color: Int): SpannableStringUtil {
        // color is a resource id resolved through the shared Context, not a raw ARGB value.
        val textColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, color))
        getLastInfo().styleList.add(textColorSpan)
        return this
    }

    //设置文字背景颜色
    fun setTextBgColor(color: Int): SpannableStringUtil {
        val textColorSpan = BackgroundColorSpan(ContextCompat.getColor(context, color))
        getLastInfo().styleList.add(textColorSpan)
        return this
    }

    //设置文字大小(dp)
    fun setTextSize(size: Int): SpannableStringUtil {
        // The true flag makes size a dp value, so it scales with screen density.
        val colorSpan = AbsoluteSizeSpan(size, true)
        getLastInfo().styleList.add(colorSpan)
        return this
    }

    //设置文字中间加删除线
    fun setTextStrikeThrough(): SpannableStringUtil {
        val strikethroughSpan = StrikethroughSpan()
        getLastInfo().styleList.add(strikethroughSpan)
        return this
    }

    //加下划线
    fun setTextUnderline(): SpannableStringUtil {
        val underlineSpan = UnderlineSpan()
        getLastInfo().styleList.add(underlineSpan)
        return this
    }

    //首行缩进
    fun setTextLeadingMargin(first: Int, rest: Int = 0): SpannableStringUtil {
        // Both margins are given in dp and converted to pixels here.
        val leadingMarginSpan = LeadingMarginSpan.Standard(dip2px(first.toFloat()), dip2px(rest.toFloat()))
        getLastInfo().styleList.add(leadingMarginSpan)
        return this
    }

    //下标
    fun setTextSubscript(number: Int): SpannableStringUtil {
        val source = Parcel.obtain()
        source.writeInt(number)
        val subscriptSpan = SubscriptSpan(source)
        // The number's decimal text becomes its own segment with the span already attached, so
        // later style calls also land on this number.
        builder.append(number.toString())
        infoList.add(StringInfo())
        getLastInfo().startIndex = builder.length - number.toString().length
        getLastInfo().endIndex = builder.length
        getLastInfo().styleList.add(subscriptSpan)
        source.recycle()
        return this
    }

    //上标
    fun setTextSuperscript(number: Int): SpannableStringUtil {
        val source = Parcel.obtain()
        source.writeInt(number)
        val superscriptSpan = SuperscriptSpan(source)
        // Same as the subscript case: the digits form a new segment that later style calls also
        // target.
        builder.append(number.toString())
        infoList.add(StringInfo())
        getLastInfo().startIndex = builder.length - number.toString().length
        getLastInfo().endIndex = builder.length
        getLastInfo().styleList.add(superscriptSpan)
        source.recycle()
        return this
    }

    //文字的横向拉伸比例
    fun setScaleX(proportion: Float): SpannableStringUtil {
        val scaleXSpan = ScaleXSpan(proportion)
        getLastInfo().styleList.add(scaleXSpan)
        return this
    }

    //设置相对大小
    fun setTextRelativeSize(proportion: Float): SpannableStringUtil {
        val relativeSizeSpan = RelativeSizeSpan(proportion)
        getLastInfo().styleList.add(relativeSizeSpan)
        return this
    }

    //对齐方式
    fun setAlign(align: Layout.Alignment): SpannableStringUtil {
        val alignmentSpan: AlignmentSpan = AlignmentSpan.Standard(align)
        getLastInfo().styleList.add(alignmentSpan)
        return this
    }

    //左边添加竖线
    fun setQuote(color: Int, stripeWidth: Int = 5, gapWidth: Int = 20): SpannableStringUtil {
        // Stripe and gap widths are passed through as pixels, unlike the dp margins above.
        val quoteSpan = QuoteSpan(ContextCompat.getColor(context, color), stripeWidth, gapWidth)
        getLastInfo().styleList.add(quoteSpan)
        return this
    }

    //列表
    fun setBullet(color: Int, gapWidth: Int = 10, gapRadius: Int = 10): SpannableStringUtil {
        // BulletSpan takes the third argument as the bullet radius, in pixels.
        val bulletSpan = BulletSpan(gapWidth, ContextCompat.getColor(context, color), gapRadius)
        getLastInfo().styleList.add(bulletSpan)
        return this
    }

    //添加模糊效果
    fun setBlur(radius: Float, style: BlurMaskFilter.Blur): SpannableStringUtil {
        val blurSpan = MaskFilterSpan(BlurMaskFilter(radius, style))
        getLastInfo().styleList.add(blurSpan)
        return this
    }

    //插入图片（占用一个占位字符）
    fun setDrawable(drawableId: Int, drawableWidth: Int, drawableHeight: Int): SpannableStringUtil {
        // The non-null assertion throws if the resource has no drawable. The bounds are pixels and
        // set the drawn image size.
        val drawable = ContextCompat.getDrawable(context, drawableId)!!
        drawable.setBounds(0, 0, drawableWidth, drawableHeight)
        val span = ImageSpan(drawable)
        // A single placeholder character carries the image, so this segment is always one
        // character long.
        builder.append("0")
        infoList.add(StringInfo())
        getLastInfo().startIndex = builder.length - 1
        getLastInfo().endIndex = builder.length
        getLastInfo().styleList.add(span)
        return this
    }

    //点击事件
    fun setClick(
        textView: TextView,
        listener: (String) -> Unit,
        isUnderline: Boolean = false
    ): SpannableStringUtil {
        // LinkMovementMethod routes taps to ClickableSpan, and onClick does not fire without it. A
        // highlight colour of 0 hides the pressed background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = 0
        // Captured now so the listener still reads this segment after more segments are appended.
        val lastInfo = getLastInfo()
        val span: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Unless underlining is requested, the default link underline and background are
                // cleared, while the colour set by super stays.
                if (!isUnderline) {
                    ds.isUnderlineText = false
                    ds.bgColor = 0
                }
            }

            override fun onClick(widget: View) {
                // Reads the builder at click time, so it returns whatever characters now sit in
                // the segment's range.
                listener.invoke(builder.subSequence(lastInfo.startIndex, lastInfo.endIndex).toString())
            }
        }
        lastInfo.styleList.add(span)
        return this
    }

    //文字样式（加粗、倾斜）
    fun setTextStyle(style: Int): SpannableStringUtil {
        val lastInfo = getLastInfo()
        // style takes the Typeface constants, such as BOLD or ITALIC.
        val span: StyleSpan = StyleSpan(style)
        lastInfo.styleList.add(span)
        return this
    }

    //建造
    fun build(): SpannableStringBuilder {
        // Spans are applied in segment order and, within a segment, in the order the style calls
        // were made.
        for (i in infoList) {
            if (i.styleList.size > 0) {
                for (k in 0 until i.styleList.size) {
                    val o: Any = i.styleList[k]
                    // With INCLUSIVE_EXCLUSIVE, text inserted later at a segment's start takes on
                    // its spans, but text added at its end does not.
                    builder.setSpan(o, i.startIndex, i.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return builder
    }

    private fun getLastInfo(): StringInfo {
        // Throws IndexOutOfBoundsException when no segment has been appended yet.
        return infoList[infoList.size - 1]
    }

    private fun dip2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Offsets are half-open, with start inclusive and end exclusive, matching setSpan.
     */
    class StringInfo {
        var startIndex = 0
        var endIndex = 0
        var styleList: MutableList<Any> = ArrayList()
    }

    companion object {
        /**
         * Shared by every instance, and each create call replaces it.
         */
        private lateinit var context: Context

        fun create(mContext: Context): SpannableStringUtil {
            // Replaces the Context that every builder reads, including builders made earlier.
            context = mContext
            return SpannableStringUtil()
        }
    }

}

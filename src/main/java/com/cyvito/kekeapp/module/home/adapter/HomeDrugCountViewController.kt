/*
 * Fills a home-screen drug card with up to three drug images and a styled total count, or shows
 * the empty view when the list is null or empty. The companion fetches the list through HomeRepo
 * and hands it to a HomeDrugCountViewDelegate, whose onCompleted result can go straight into
 * render. render works only on the two layouts held in the constructor fields; a null field just
 * skips its view lookups.
 */
package com.cyvito.kekeapp.module.home.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.MyAppUtil
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.api.Api
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.DrugHomeBean
import com.cyvito.kekeapp.module.login.load
import com.cyvito.kekeapp.module.login.loadUserAvatar

class HomeDrugCountViewController(
     var vcard_drug_empty_cells: ConstraintLayout? = null,
     var vcard_drug_cells: ConstraintLayout? = null,
) {

    fun render(resp: List<DrugHomeBean>?) {
        // Computed from the raw response, which may be null, before the empty check; the text
        // below shows this total, not the number of cells.
        val totalCount = DrugHomeBean.totalDrugUseNum(resp)
        val items: MutableList<DrugHomeBean> = (resp ?: listOf()).toMutableList()
        var count = items.size
        // A null or empty response ends here: the empty view is shown, the cells layout is hidden,
        // and nothing else is touched.
        if (count == 0) {
            vcard_drug_empty_cells?.visibility = View.VISIBLE
            vcard_drug_cells?.visibility = View.GONE
            return
        }
        vcard_drug_empty_cells?.visibility = View.GONE
        vcard_drug_cells?.visibility = View.VISIBLE

        val cell1: ViewGroup? = vcard_drug_cells?.findViewById(R.id.vcard_drug_cells_one)
        val cell2: ViewGroup? = vcard_drug_cells?.findViewById(R.id.vcard_drug_cells_two)
        val cell3: ViewGroup? = vcard_drug_cells?.findViewById(R.id.vcard_drug_cells_three)
        val cells: MutableList<ViewGroup?> = mutableListOf(cell1, cell2, cell3)
        // Every cell is hidden first so cells left over from an earlier, longer list do not stay
        // visible; only the first count cells are shown again below.
        cells.forEach { it ?: return@forEach
            it.visibility = View.GONE
        }
        // More items than the three cells fills only the three cells; the extra items get no
        // cell. The empty view stays hidden.
        if (count <= 0) return
        if (count > cells.size) count = cells.size

        // Right margin of the vertical guide line by shown cell count: one cell gives 0, two give
        // -dip2px(28) and three give -dip2px(56), indexed by count - 1, which is 0..2 after the
        // clamp above.
        val leftLineWidths: List<Int> = listOf(0, MyAppUtil.dip2px(28f) * -1, MyAppUtil.dip2px(56f) * -1)
        vcard_drug_cells?.findViewById<View?>(R.id.vhome_guide_line_vertical)?.also { it ->
            val layoutParams: MarginLayoutParams? = it.layoutParams as MarginLayoutParams?
            layoutParams?.also {
                it.rightMargin = leftLineWidths[count - 1]
            }
            it?.layoutParams = layoutParams
        }

        // 渲染文本
        vcard_drug_cells?.findViewById<TextView?>(R.id.vtext_drug_count)?.let {
            val counts = totalCount
            // Three pieces are built: a prefix and a suffix in white at 16dp, with the count
            // between them in #74E9EB at 36dp.
            val spannableStringBuilder = SpannableStringBuilder()
            val sp1 = SpannableString("共")
            val sp2 = SpannableString(counts.toString())
            val sp3 = SpannableString("次")
            sp1.setSpan(ForegroundColorSpan(Color.WHITE), 0, sp1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            sp1.setSpan(AbsoluteSizeSpan(MyAppUtil.dip2px(16f)), 0, sp1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            sp2.setSpan(ForegroundColorSpan(Color.parseColor("#74E9EB")), 0, sp2.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            sp2.setSpan(AbsoluteSizeSpan(MyAppUtil.dip2px(36f)), 0, sp2.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            sp3.setSpan(ForegroundColorSpan(Color.WHITE), 0, sp3.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            sp3.setSpan(AbsoluteSizeSpan(MyAppUtil.dip2px(16f)), 0, sp3.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableStringBuilder.append(sp1)
            spannableStringBuilder.append(sp2)
            spannableStringBuilder.append(sp3)
            it.text = spannableStringBuilder
        }

        // 渲染图片
        val displayCells = mutableListOf<ViewGroup?>()
        for (idx in 0 until count) {
            displayCells.add(cells[idx])
        }
        displayCells.forEachIndexed { index,  it ->
            it?.visibility = View.VISIBLE
            // Items follow list order, while each image goes into the mirrored cell; with count 3,
            // item 0's image lands in cell three and item 2's in cell one.
            val item = items[index]
            val placeholder = item.getPlaceholder()
            try {
                // cells are filled in reverse order
                val image = displayCells.get(count - 1 - index)?.getChildAt(0) as ImageView?
                image?.also {
                    // A null drugCode throws here; the catch prints it and moves on, leaving that
                    // cell shown without a new image.
                    val imageUrl = Api.getImageUrlWithCode(item.drugCode!!)
                    // An item with a placeholder uses loadUserAvatar; otherwise the plain load
                    // extension is used.
                    if (placeholder != null) {
                        it.loadUserAvatar(it.context, imageUrl, placeholder)
                    } else {
                        it.load(it.context, imageUrl)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun changeOpacity(opacity: Float) {

    }

    companion object {
        /**
         * Success forwards the list as given; any error ends in onCompleted(null), which render
         * treats like an empty list.
         */
        fun getHomeDrugList(delegate: HomeDrugCountViewDelegate) {
            HomeRepo.getHomeDrugList(object: RequestSubscriber<List<DrugHomeBean>>() {
                override fun onSuccess(t: List<DrugHomeBean>?) {
                    delegate.onCompleted(t)
                }

                override fun onEndError(e: Throwable) {
                    delegate.onCompleted(null)
                }
            })
        }
    }

    interface HomeDrugCountViewDelegate {
        fun onCompleted(resp: List<DrugHomeBean>?)
    }
}

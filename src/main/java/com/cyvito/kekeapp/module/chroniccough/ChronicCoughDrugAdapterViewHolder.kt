/*
 * Binds one drug bean to its tile. It sizes the tile as a square a third of the usable width,
 * loads the image from the bean's code, shows the name, and swaps the background and check mark by
 * checked state.
 */
package com.cyvito.kekeapp.module.chroniccough

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvito.basesdk.util.MyAppUtil
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.api.Api
import com.cyvito.kekeapp.databinding.ViewItemChronicCoughTabAddDrugBinding
import com.cyvito.kekeapp.module.login.load

class ChronicCoughDrugAdapterViewHolder(var binding: ViewItemChronicCoughTabAddDrugBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun doRender(item: ChronicCoughDrugAdapterBean?) {
        if (item == null) return

        val screenWidth = ScreenUtils.getScreenWidth(itemView.context)

        // Margin subtracted before the width is split. If dip2px(8F) returns 24, spacing is 64,
        // and on a 1080 px screen each tile is (1080 - 64) / 3 = 338 px after integer division.
        val spacing = MyAppUtil.dip2px(8F) * 2 + 16
        //设置每个item的宽度和高度
        val layoutParams =
            binding.layoutDrug.layoutParams
        layoutParams.width = (screenWidth - spacing) / 3
        layoutParams.height = layoutParams.width
        binding.layoutDrug.layoutParams = layoutParams

        val checked = item.checked
        binding.ivDrug.load(
            binding.ivDrug.context,
            Api.getImageUrlWithCode(item.code!!)
        )
        binding.vlabel.text = item.name
        if (checked) {
            binding.ivDrugBg.setImageResource(R.drawable.icon_drug_select)
            binding.ivDrugCheck.visibility = View.VISIBLE
        } else {
            binding.ivDrugBg.setImageResource(R.drawable.icon_drug_unselect)
            binding.ivDrugCheck.visibility = View.GONE
        }
    }
}

/*
 * Binds each weather item to a view_item_home_weather row, setting its label, level and
 * description text and colouring the level from the item's hex colour.
 */
package com.cyvito.kekeapp.module.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.data.model.WeatherItemBean

class HomeWeatherAdapter(data: MutableList<WeatherItemBean>) :
    BaseQuickAdapter<WeatherItemBean, BaseViewHolder>(R.layout.view_item_home_weather, data) {
    override fun convert(holder: BaseViewHolder, item: WeatherItemBean) {
        holder.setText(R.id.vlabel, item.group)
        holder.setText(R.id.vlevel, item.level)
        try {
            // colorHex is expected without a leading '#', so "FF8800" becomes "#FF8800". A null or
            // unparsable value makes parseColor throw, and the level falls back to white.
            holder.setTextColor(R.id.vlevel, Color.parseColor("#" + item.colorHex));
        } catch (e: Exception) {
            holder.setTextColor(R.id.vlevel, Color.WHITE);
        }
        holder.setText(R.id.vcontent, item.description)
    }
}

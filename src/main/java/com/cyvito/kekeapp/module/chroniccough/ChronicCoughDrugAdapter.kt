/*
 * Shows a list of drug tiles that the user checks or unchecks by tapping. loadAll supplies the
 * beans, and onBindViewHolder passes each one to the view holder for drawing. It also wires a
 * click that flips the bean's state through checkItem and then reports the bean to the listener.
 * setEnable turns those taps on or off.
 */
package com.cyvito.kekeapp.module.chroniccough

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvito.kekeapp.databinding.ViewItemChronicCoughTabAddDrugBinding

class ChronicCoughDrugAdapter(var context: Context, var listener: OnItemChangeListener) :
    RecyclerView.Adapter<ChronicCoughDrugAdapterViewHolder>() {

    /**
     * Held by reference, so checkItem changes the caller's beans directly. A null list counts as
     * zero items.
     */
    private var data: MutableList<ChronicCoughDrugAdapterBean>? = null
    private var enableCommit: Boolean = true

    fun setEnable(enable: Boolean) {
        enableCommit = enable
    }

    fun loadAll(data: MutableList<ChronicCoughDrugAdapterBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Sets checked on every bean whose code equals the item's code, so beans that share a code
     * change together, including two null codes. Then it redraws all rows.
     */
    fun checkItem(isChecked: Boolean, item: ChronicCoughDrugAdapterBean) {
        data?.forEach {
            if (it.code == item.code) {
                it.checked = isChecked
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChronicCoughDrugAdapterViewHolder {
        val binding = ViewItemChronicCoughTabAddDrugBinding.inflate(LayoutInflater.from(context))
        return ChronicCoughDrugAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChronicCoughDrugAdapterViewHolder, position: Int) {
        holder.doRender(data?.get(position))
        holder.binding.root.setOnClickListener {
            // While disabled, a tap neither changes the bean nor calls the listener.
            if (!enableCommit) return@setOnClickListener
            val bean = data?.get(position)
            if (bean != null) {
                checkItem(!bean.checked, bean)
                listener.onItemChanged(bean)
            }

        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

}

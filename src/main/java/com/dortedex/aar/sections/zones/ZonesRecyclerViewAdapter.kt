/*
 * Shows zones in a RecyclerView. updateZones stores a name-sorted copy of the list and redraws
 * every row. Each bind puts a fresh ZonesListItemViewModel on the list_item_zones binding, and a
 * row click passes that row's zone to itemClickCallback.
 */
package com.dortedex.aar.sections.zones

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.aar.R
import com.dortedex.aar.databinding.ListItemZonesBinding
import com.dortedex.aar.model.Zone

class ZonesRecyclerViewAdapter(val itemClickCallback: (Zone) -> Unit) : RecyclerView.Adapter<ZonesRecyclerViewAdapter.ItemViewHolder>() {
    private val zones: MutableList<Zone> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ListItemZonesBinding>(LayoutInflater.from(parent.context), R.layout.list_item_zones, parent, false)
        return ItemViewHolder(binding)
    }
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val zone = zones[position]
        holder.binding.viewModel = ZonesListItemViewModel(zone)
        // The listener captures the zone from this bind, so a recycled holder reports its current
        // row's zone.
        holder.itemView.setOnClickListener { itemClickCallback(zone) }
    }

    override fun getItemCount(): Int {
        return zones.size
    }

    class ItemViewHolder(val binding: ListItemZonesBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateZones(list: List<Zone>) {
        zones.clear()
        /**
         * sortedBy returns a new stable-sorted list, so zones with equal names keep their input
         * order.
         */
        zones.addAll(list.sortedBy { it.name })
        this.notifyDataSetChanged()
    }
}

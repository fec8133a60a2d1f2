/*
 * Shows sites in a RecyclerView, inflating one data-bound row per item and reporting taps through
 * itemClickCallback. updateSites replaces the whole list with a name-sorted copy and redraws every
 * row.
 */
package com.dortedex.aar.sections.sites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.aar.R
import com.dortedex.aar.databinding.ListItemSitesBinding
import com.dortedex.aar.model.Site

@Suppress("MemberVisibilityCanBePrivate")
class SitesRecyclerViewAdapter(val itemClickCallback: (Site) -> Unit) : RecyclerView.Adapter<SitesRecyclerViewAdapter.ItemViewHolder>() {

    class ItemViewHolder(val binding: ListItemSitesBinding) : RecyclerView.ViewHolder(binding.root)

    private val sites: MutableList<Site> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ListItemSitesBinding = DataBindingUtil.inflate(inflater, R.layout.list_item_sites, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val site = sites[position]
        holder.binding.viewModel = SitesItemViewModel(site)
        // The listener is set again on every bind, so a recycled row reports the site it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener {
            itemClickCallback(site)
        }
    }

    override fun getItemCount() = sites.size

    fun updateSites(list: List<Site>) {
        sites.clear()
        // Sorting here keeps the positions read in onBindViewHolder in name order; for example,
        // sites named B and A show as A, B.
        sites.addAll(list.sortedBy { it.name })
        notifyDataSetChanged()
    }

}
